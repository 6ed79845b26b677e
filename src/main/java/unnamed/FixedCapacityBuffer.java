/*
 * Abstract AbstractBuffer whose capacity is fixed at construction; it adds nothing else.
 */
package unnamed;

public abstract class FixedCapacityBuffer<E> extends AbstractBuffer<E> {

    public FixedCapacityBuffer(int capacity) {
        super(capacity);
    }

}
