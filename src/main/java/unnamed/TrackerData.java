/*
 * Abstract data that merges into another TrackerData and turns values to text through
 * BaseModel.toJson.
 */
package unnamed;

/** GA v4 measurement data (same contract as BaseModel, under the names its callers use). */
public abstract class TrackerData {
    public abstract void mergeInto(TrackerData other);

    public static String toStringOf(Object value) {
        return BaseModel.toJson(value);
    }
}
