/*
 * Collects work items in call order behind one lock. Each intake method checks that prepare was
 * called and then appends its first argument. startUpload hands back everything collected so far
 * and empties the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Measurement work handed over by the service binder; kept until an upload takes it. */
public final class MeasurementManager {
    private final List<Object> pending = new ArrayList<>();
    /**
     * Stays false until prepare is called; any intake before then throws IllegalStateException.
     */
    private boolean prepared;

    /** Makes sure the manager is initialised before work is handed to it. */
    public synchronized void prepare() {
        prepared = true;
    }

    public synchronized void process(EventParcel event, String appId) {
        checkPrepared();
        // Only the event is kept; appId is not stored.
        pending.add(event);
    }

    public synchronized void dispatch(ConditionalUserPropertyParcel property, AttributeSpec app) {
        checkPrepared();
        pending.add(property);
    }

    public synchronized void attach(ServiceHandle handle) {
        checkPrepared();
        pending.add(handle);
    }

    public synchronized void handle(ServiceRequest request, ServicePayload app) {
        checkPrepared();
        pending.add(request);
    }

    /** Takes the pending work, as an upload would. */
    public synchronized List<Object> startUpload() {
        // The copy and the clear happen under the same lock, so an item added concurrently lands
        // in exactly one batch. An empty list comes back when nothing is pending.
        List<Object> batch = new ArrayList<>(pending);
        pending.clear();
        return batch;
    }

    private void checkPrepared() {
        if (!prepared) {
            throw new IllegalStateException("UploadController is not initialized");
        }
    }
}
