/*
 * Maps a wire number back to a Classifications constant, or null when no constant carries it.
 */
package unnamed;

/** Looks up a FaceDetectorOptions.Classifications value by its number (protobuf Internal.EnumLiteMap). */
public final class ClassificationsInternalMap {
    /**
     * Scans values() in order, copying the array on each call, so the cost grows with the constant
     * count.
     */
    public FaceDetectorOptions.Classifications findValueByNumber(int number) {
        for (FaceDetectorOptions.Classifications value : FaceDetectorOptions.Classifications.values()) {
            if (value.getNumber() == number) {
                return value;
            }
        }
        return null;
    }
}
