/*
 * Base for typed flags: the constructor wraps the factory's config in a PrimitiveField whose
 * parseValue forwards to the subclass's parseValue, and get asks that field for the current value.
 */
package unnamed;

/** A phenotype flag made by a FlagFactory; get() reads it through the PrimitiveField stores. */
public abstract class Flag<T> {
    private final FlagFactory factory;
    private final String name;
    private final T defaultValue;
    private final PrimitiveField<T> field;

    @SuppressWarnings("unchecked")
    public Flag(FlagFactory factory, String name, Object defaultValue, Object unused) {
        this.factory = factory;
        this.name = name;
        // The cast to T is unchecked, so a default of the wrong type surfaces only where the value
        // is used.
        this.defaultValue = (T) defaultValue;
        // The anonymous subclass bridges PrimitiveField's typed hook to this class's
        // Object-returning hook.
        this.field = new PrimitiveField<T>(factory.config, name, this.defaultValue) {
            @Override
            public T parseValue(Object obj) {
                return (T) Flag.this.parseValue(obj);
            }
        };
    }

    /** Converts a raw stored value into the flag's type, or null when it cannot. */
    public abstract Object parseValue(Object obj);

    public final String getName() {
        return name;
    }

    /** Same as getName(). */
    public final String getKey() {
        return name;
    }

    public final T getDefaultValue() {
        return defaultValue;
    }

    public final T get() {
        return field.getValue();
    }
}
