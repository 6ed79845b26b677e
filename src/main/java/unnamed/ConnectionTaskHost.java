/*
 * Holds the Callbacks that failures are reported to and exposes them through a static getter.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

/** Sign-in coordinator side that StatusTask reports a failed connection to. */
public class ConnectionTaskHost {
    /** Receives the coordinator's connection failures. */
    public interface Callbacks {
        void reportFailure(ConnectionResult result);
    }

    /**
     * Never replaced after construction; the getter returns exactly what the constructor received.
     */
    private final Callbacks callbacks;

    public ConnectionTaskHost(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public static Callbacks getCallbacks(ConnectionTaskHost host) {
        return host.callbacks;
    }
}
