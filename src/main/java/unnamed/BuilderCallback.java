/*
 * Receives both the producing builder and the node, so one callback can serve several builders.
 */
package unnamed;

/** Told about each measurement a BaseBuilder produces. */
public interface BuilderCallback {
    void onNode(BaseBuilder<?> builder, AnalyticsMeasurement node);
}
