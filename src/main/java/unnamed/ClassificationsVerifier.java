/*
 * Accepts exactly the numbers a Classifications constant carries, through one shared instance.
 */
package unnamed;

/** Tells whether a number is a FaceDetectorOptions.Classifications value. */
public final class ClassificationsVerifier implements NumberVerifier {
    public static final NumberVerifier INSTANCE = new ClassificationsVerifier();

    @Override
    public boolean isDefinedNumber(int number) {
        // A new map per call; null means the number is undefined.
        return new ClassificationsInternalMap().findValueByNumber(number) != null;
    }
}
