/*
 * Finds the Landmarks constant with a matching number by scanning all constants in declaration
 * order, and returns null when none matches.
 */
package unnamed;

/** Looks up a FaceDetectorOptions.Landmarks value by its number (protobuf Internal.EnumLiteMap). */
public final class LandmarksInternalMap {
    public FaceDetectorOptions.Landmarks findValueByNumber(int number) {
        for (FaceDetectorOptions.Landmarks value : FaceDetectorOptions.Landmarks.values()) {
            if (value.getNumber() == number) {
                return value;
            }
        }
        return null;
    }
}
