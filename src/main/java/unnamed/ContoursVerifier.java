/*
 * Answers whether a number names a Contours constant by asking a fresh ContoursInternalMap on each
 * call and checking for null.
 */
package unnamed;

/** Tells whether a number is a FaceDetectorOptions.Contours value. */
public final class ContoursVerifier implements NumberVerifier {
    public static final NumberVerifier INSTANCE = new ContoursVerifier();

    @Override
    public boolean isDefinedNumber(int number) {
        return new ContoursInternalMap().findValueByNumber(number) != null;
    }
}
