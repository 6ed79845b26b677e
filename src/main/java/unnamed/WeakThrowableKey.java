/*
 * Weak reference to a Throwable that can act as a hash key, comparing referents by identity rather
 * than by Throwable.equals.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** Weak map key that compares the referenced throwable by identity. */
public final class WeakThrowableKey extends WeakReference<Throwable> {
    private final int hash;

    public WeakThrowableKey(Throwable referent, ReferenceQueue<Throwable> queue) {
        super(referent, queue);
        // The identity hash is taken once, up front, so hashCode stays the same after the referent
        // is collected and get() starts returning null.
        this.hash = System.identityHashCode(referent);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        WeakThrowableKey other = (WeakThrowableKey) o;
        // Two keys match only when their stored hashes agree and get() yields the same object for
        // both.
        return hash == other.hash && get() == other.get();
    }
}
