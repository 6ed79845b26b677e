/*
 * Groups small immutable value holders. The private constructor keeps the outer class from being
 * instantiated.
 */
package unnamed;

/** Small safe-parcelable value types read by the gms creators. */
public final class ParcelTypes {
    private ParcelTypes() {
    }

    /** An (int, String) pair: field 2 and field 3 of its parcel. */
    public static final class IntStringValue {
        public final int value;
        public final String text;

        public IntStringValue(int value, String text) {
            this.value = value;
            this.text = text;
        }
    }
}
