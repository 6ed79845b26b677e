/*
 * ConfigFlag whose get always returns the value given at construction; name is only stored.
 */
package unnamed;

/**
 * A flag holding a fixed value; name may be null.
 */
public final class FlagResultImpl<T> implements ConfigFlag<T> {
    public final T value;
    public final String name;

    public FlagResultImpl(T value, String name) {
        this.value = value;
        this.name = name;
    }

    @Override
    public T get() {
        return value;
    }
}
