/*
 * A Setting typed to Float, passing key and value unchanged to the Setting constructor.
 */
package unnamed;

public final class FloatSetting extends Setting<Float> {
    public FloatSetting(String key, Float value) {
        super(key, value);
    }
}
