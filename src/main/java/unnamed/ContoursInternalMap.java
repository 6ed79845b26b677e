/*
 * Maps a protobuf number to its FaceDetectorOptions.Contours constant by scanning all values in
 * declaration order.
 */
package unnamed;

/** Looks up a FaceDetectorOptions.Contours value by its number (protobuf Internal.EnumLiteMap). */
public final class ContoursInternalMap {
    public FaceDetectorOptions.Contours findValueByNumber(int number) {
        for (FaceDetectorOptions.Contours value : FaceDetectorOptions.Contours.values()) {
            if (value.getNumber() == number) {
                return value;
            }
        }
        // An unknown number gives null rather than an exception.
        return null;
    }
}
