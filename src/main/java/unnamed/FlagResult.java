/*
 * Minimal optional: one shared instance holding null stands for absent, and of refuses null, so
 * presence always equals a non-null value.
 */
package unnamed;

/** An optional value: present with a value, or absent. */
public final class FlagResult<T> {
    /**
     * Shared by every type through the unchecked cast in absent.
     */
    private static final FlagResult<Object> ABSENT = new FlagResult<>(null);
    private final T value;

    private FlagResult(T value) {
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    public static <T> FlagResult<T> absent() {
        return (FlagResult<T>) ABSENT;
    }

    public static <T> FlagResult<T> of(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return new FlagResult<>(value);
    }

    public boolean isPresent() {
        return value != null;
    }

    public T get() {
        // Throws for absent instead of returning null.
        if (value == null) {
            throw new IllegalStateException("Optional.get() cannot be called on an absent value");
        }
        return value;
    }
}
