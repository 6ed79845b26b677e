/*
 * Scans every Performance constant in declaration order and returns the first whose number
 * matches. It returns null when none matches, so an unknown number is reported by null rather than
 * by an exception.
 */
package unnamed;

/** Looks up a FaceDetectorOptions.Performance value by its number (protobuf Internal.EnumLiteMap). */
public final class PerformanceInternalMap {
    public FaceDetectorOptions.Performance findValueByNumber(int number) {
        for (FaceDetectorOptions.Performance value : FaceDetectorOptions.Performance.values()) {
            if (value.getNumber() == number) {
                return value;
            }
        }
        return null;
    }
}
