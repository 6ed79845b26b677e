/*
 * Base for fixed-capacity queues that reach the slots of an Object array through raw Unsafe byte
 * offsets instead of indexes. Capacity is rounded up to a power of two so that a sequence number
 * ANDed with mask selects a slot. calcElementOffset turns that slot into a byte offset past a
 * padding region. Subclasses hold the sequence counters, write with soElementAt and read with
 * lvElementAt; iteration is unsupported.
 */
package unnamed;

import java.util.Iterator;

public abstract class ArrayQueue<E> extends java.util.AbstractQueue<E> {
    /**
     * Extra left shift on slot indexes, read from the sparse.shift system property with default 0;
     * each step doubles the spacing between used slots.
     */
    public static final int SPARSE_SHIFT = Integer.getInteger("sparse.shift", 0);
    public static int arrayShift;
    public static final long arrayBase;
    public final E[] buffer;
    public final long mask;

    static {
        // Element shift depends on the reference size reported by Unsafe.
        int arrayIndexScale = rx.internal.util.unsafe.UnsafeAccess.UNSAFE.arrayIndexScale(Object[].class);
        // arrayShift is log2 of the reference size plus SPARSE_SHIFT; with 4-byte references and
        // no sparse shift, slot 5 lies 5 << 2 = 20 bytes past arrayBase.
        if (4 == arrayIndexScale) {
            arrayShift = SPARSE_SHIFT + 2;
        } else if (8 == arrayIndexScale) {
            arrayShift = SPARSE_SHIFT + 3;
        } else {
            throw new IllegalStateException("Unknown pointer size");
        }
        // The base skips 32 reference-sized slots, e.g. 32 << 2 = 128 bytes for 4-byte references.
        // With SPARSE_SHIFT 0, the 64 extra array elements leave 32 unused slots before and after
        // the used range.
        arrayBase = rx.internal.util.unsafe.UnsafeAccess.UNSAFE.arrayBaseOffset(Object[].class) + (32 << (arrayShift - SPARSE_SHIFT));
    }

    public ArrayQueue(int i) {
        // A requested capacity of 100 becomes 128, giving mask 127.
        i = rx.internal.util.unsafe.Pow2.roundToPowerOfTwo(i);
        this.mask = (long) (i - 1);
        this.buffer = (E[]) new Object[((i << SPARSE_SHIFT) + 64)];
    }

    @Override
    public void clear() {
        while (poll() != null || !isEmpty()) {
        }
    }

    @Override
    public Iterator<E> iterator() {
        throw new UnsupportedOperationException();
    }

    public final long calcElementOffset(long j, long j2) {
        // With mask 127, sequence 130 wraps to slot 2.
        return arrayBase + ((j & j2) << arrayShift);
    }

    /**
     * j is a byte offset from calcElementOffset, not an index; putOrderedObject is a lazy store
     * that keeps ordering with earlier writes.
     */
    public final void soElementAt(E[] eArr, long j, E e) {
        rx.internal.util.unsafe.UnsafeAccess.UNSAFE.putOrderedObject(eArr, j, e);
    }

    public final E lvElementAt(E[] eArr, long j) {
        return (E) rx.internal.util.unsafe.UnsafeAccess.UNSAFE.getObjectVolatile(eArr, j);
    }

    public final long elementOffset(long j) {
        return calcElementOffset(j, this.mask);
    }

    /**
     * j must be an offset from elementOffset, not a raw sequence number.
     */
    public final E lvElement(long j) {
        return lvElementAt(this.buffer, j);
    }
}
