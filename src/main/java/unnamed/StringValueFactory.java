/*
 * Creates a StringValue from the given text, passing null as its second constructor argument.
 */
package unnamed;

public final class StringValueFactory {
    public static StringValue create(String value) {
        return new StringValue(value, null);
    }
}
