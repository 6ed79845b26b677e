/*
 * Queue contract whose poll may throw a checked exception.
 */
package unnamed;

public interface Queue<T> {
    boolean offer(T value);
    T poll() throws Exception;
    void clear();
    boolean isEmpty();
}
