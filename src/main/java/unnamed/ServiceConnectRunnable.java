/*
 * Completes a service connection for a client: holding the client's lock, it calls
 * ServiceClient.setConnecting with false, then logs and hands the connection to the owner only if
 * the owner is not already connected.
 */
package unnamed;

public final class ServiceConnectRunnable implements Runnable {
    public final MeasurementServiceApi connection;
    public final ServiceClient client;

    public ServiceConnectRunnable(ServiceClient serviceClient, MeasurementServiceApi serviceConnection) {
        this.client = serviceClient;
        this.connection = serviceConnection;
    }

    @Override
    public final void run() {
        synchronized (this.client) {
            ServiceClient.setConnecting(this.client, false);
            if (!this.client.owner.isConnected()) {
                this.client.owner.getLog().debug().log("Connected to service");
                this.client.owner.setService(this.connection);
            }
        }
    }
}
