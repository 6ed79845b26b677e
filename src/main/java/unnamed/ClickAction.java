/*
 * Callback contract that takes one value of type T and returns nothing.
 */
package unnamed;

public interface ClickAction<T> {
    void accept(T t);
}
