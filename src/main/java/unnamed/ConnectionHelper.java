/*
 * Keeps one MeasurementManager; the three static getters all return that same object under
 * different names.
 */
package unnamed;

/** The measurement service binder side: hands calls over to its MeasurementManager. */
public final class ConnectionHelper {
    private final MeasurementManager manager;

    public ConnectionHelper(MeasurementManager manager) {
        // Stored as given and never replaced, so every getter returns exactly what the constructor
        // received.
        this.manager = manager;
    }

    public static MeasurementManager getService(ConnectionHelper helper) {
        return helper.manager;
    }

    public static MeasurementManager getHandler(ConnectionHelper helper) {
        return helper.manager;
    }

    public static MeasurementManager getTarget(ConnectionHelper helper) {
        return helper.manager;
    }
}
