/*
 * A single method maps a thread name and its throwable to text.
 */
package unnamed;

/** Turns a throwable into an exception description (GA v4 ExceptionParser). */
public interface Formatter {
    String formatThrowable(String threadName, Throwable throwable);
}
