/*
 * A kotlin.Lazy that already holds its value: getValue returns the constructor argument,
 * isInitialized is always true, and toString prints the value, or "null" when it is null.
 */
package unnamed;

import java.io.Serializable;

public final class InitializedValue<T> implements kotlin.Lazy<T>, Serializable {
    public final T value;

    public InitializedValue(T value) {
        this.value = value;
    }

    @Override
    public T getValue() {
        return this.value;
    }

    @Override
    public boolean isInitialized() {
        return true;
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
