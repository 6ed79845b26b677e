/*
 * A number counts as defined exactly when the Landmarks lookup finds a constant for it; each call
 * builds a fresh lookup.
 */
package unnamed;

/** Tells whether a number is a FaceDetectorOptions.Landmarks value. */
public final class LandmarksVerifier implements NumberVerifier {
    public static final NumberVerifier INSTANCE = new LandmarksVerifier();

    @Override
    public boolean isDefinedNumber(int number) {
        return new LandmarksInternalMap().findValueByNumber(number) != null;
    }
}
