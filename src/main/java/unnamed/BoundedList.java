/*
 * Abstract ArrayQueue subtype whose constructor just passes the minimum capacity upward.
 */
package unnamed;

public abstract class BoundedList<E> extends ArrayQueue<E> {
    public BoundedList(int minCapacity) {
        super(minCapacity);
    }
}
