/*
 * Generic result type with a nested, empty listener callback interface.
 */
package unnamed;

public interface ValueFuture<R> extends ResultBase<R> {

    public interface ListenerCallback extends ListenerBase {
    }
}
