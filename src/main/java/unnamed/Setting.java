/*
 * Pairs a key with a default value; get always returns that default, since nothing here reads an
 * override.
 */
package unnamed;

/** A named setting with a default value (stands in for the shaded Gservices-style value holder). */
public class Setting<T> {
    public final String key;
    public final T defaultValue;

    public Setting(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** The value in effect: the default, as no overrides are read here. */
    public T get() {
        return defaultValue;
    }
}
