package unnamed;

/** Converts a raw stored value into a flag's type. */
public interface ValueParser<T> {
    T parse(Object value);
}
