/*
 * The stored value is final and may be null; the no-argument constructor gives null.
 */
package unnamed;

/** Holds an optional object given at construction (base of RefHolder). */
public abstract class ObjectHolder {
    public final Object value;

    public ObjectHolder() {
        this(null);
    }

    public ObjectHolder(Object value) {
        this.value = value;
    }
}
