/*
 * Pairs a MeasurementService with a connecting flag that any thread may set or read.
 */
package unnamed;

/** The Android service connection of a MeasurementService; tracks whether a connect is under way. */
public final class ServiceClient {
    public final MeasurementService owner;
    /**
     * Volatile, so a value written on one thread is seen by reads on others.
     */
    private volatile boolean connecting;

    public ServiceClient(MeasurementService owner) {
        this.owner = owner;
    }

    public static void setConnecting(ServiceClient client, boolean connecting) {
        client.connecting = connecting;
    }

    public boolean isConnecting() {
        return connecting;
    }
}
