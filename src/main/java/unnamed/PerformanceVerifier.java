/*
 * Answers by asking a new PerformanceInternalMap for the number, and treats a null result as an
 * undefined number.
 */
package unnamed;

/** Tells whether a number is a FaceDetectorOptions.Performance value. */
public final class PerformanceVerifier implements NumberVerifier {
    public static final NumberVerifier INSTANCE = new PerformanceVerifier();

    @Override
    public boolean isDefinedNumber(int number) {
        return new PerformanceInternalMap().findValueByNumber(number) != null;
    }
}
