/*
 * Abstract callback taking two Throwables to handle together.
 */
package unnamed;

public abstract class ExceptionHandler {
    public abstract void handle(Throwable t1, Throwable t2);
}
