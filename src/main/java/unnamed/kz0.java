/*
 * Protobuf enum with a single value, numbered 0, plus a lookup map whose b entry delegates to
 * forNumber.
 */
package unnamed;

/** Generated proto enum; b maps a wire number to its value (null when unknown). */
public enum kz0 implements ProtoEnumValue {
    UNKNOWN(0);

    public static final EnumLiteMap b = kz0::forNumber;

    public final int number;

    kz0(int number) {
        this.number = number;
    }

    /**
     * Scans values() on every call. forNumber(0) returns UNKNOWN; any other number, such as 5,
     * returns null.
     */
    public static kz0 forNumber(int number) {
        for (kz0 value : values()) {
            if (value.number == number) {
                return value;
            }
        }
        return null;
    }
}
