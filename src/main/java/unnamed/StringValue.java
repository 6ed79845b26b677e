/*
 * Immutable pair of a string and an untyped extra; neither is checked for null.
 */
package unnamed;

/** A string value with an optional attached object, built by StringValueFactory. */
public final class StringValue {
    public final String value;
    public final Object extra;

    public StringValue(String value, Object extra) {
        this.value = value;
        this.extra = extra;
    }
}
