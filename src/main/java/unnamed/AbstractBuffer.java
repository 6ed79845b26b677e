/*
 * Base for bounded queues held in an AtomicReferenceArray whose length is a power of two, so that
 * an index can wrap with a bitwise and against mask instead of a modulo.
 */
package unnamed;

import java.util.AbstractQueue;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Base of array-backed queues (rx AtomicReferenceArrayQueue contract): the capacity is rounded up
 * to a power of two and indexes wrap with mask.
 */
public abstract class AbstractBuffer<E> extends AbstractQueue<E> {
    public final AtomicReferenceArray<E> buffer;
    public final int mask;

    public AbstractBuffer(int capacity) {
        // For example, a requested capacity of 10 becomes 16, mask becomes 15, and index 17 & 15
        // maps to slot 1.
        int actualCapacity = rx.internal.util.unsafe.Pow2.roundToPowerOfTwo(capacity);
        this.mask = actualCapacity - 1;
        this.buffer = new AtomicReferenceArray<E>(actualCapacity);
    }
}
