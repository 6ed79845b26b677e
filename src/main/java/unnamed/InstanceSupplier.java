/*
 * Supplier that always returns the one value given at construction; two instances are equal when
 * their values are equal, including when both are null.
 */
package unnamed;
import com.google.common.base.Objects;
import com.google.common.base.Supplier;

import java.io.Serializable;
import java.util.Arrays;

public final class InstanceSupplier<T> implements Supplier<T>, Serializable {
    public final T value;

    public InstanceSupplier(T instance) {
        this.value = instance;
    }

    @Override
    public final T get() {
        return this.value;
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof InstanceSupplier) {
            InstanceSupplier<?> other = (InstanceSupplier)object;
            return Objects.equal(this.value, other.value);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode of a one-element array gives 31 plus the value's hash, or 31 for null.
        return Arrays.hashCode(new Object[]{this.value});
    }

    @Override
    public final String toString() {
        String text = String.valueOf(this.value);
        // Capacity 22 is exactly the length of the fixed prefix and closing parenthesis around the
        // value text.
        return (new StringBuilder(22 + String.valueOf(text).length())).append("Suppliers.ofInstance(").append(text).append(")").toString();
    }
}
