/*
 * Holds the shared state of a client built from a local and a remote connection. Callback code
 * outside the class reads and changes that state through static methods that take the client as
 * their first argument. None of these methods lock anything. Callers take the lock from getLock
 * before they touch the results, the suspension flag or the hint, and keep it while they call
 * updateState or handleSuspension. The two abstract hooks are where a subclass turns those fields
 * into one combined outcome; updateState and handleSuspension only forward to them.
 */
package unnamed;

import android.os.Bundle;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.concurrent.locks.Lock;

/**
 * GoogleApiClient made of a local and a remote connection: the state its ClientConnectionCallbacks
 * update under its lock, then ask it to recompute (updateState) or to handle a suspension.
 */
public abstract class CombinedApiClient {
    /**
     * Supplied by the creator and possibly shared with other objects; this class never locks or
     * unlocks it itself.
     */
    private final Lock lock;
    private final GoogleApiClient.ConnectionCallbacks callbacks;
    private Bundle connectionHint;
    /**
     * Outcome of the local side; null until a caller stores one, since the constructor leaves it
     * unset.
     */
    private ConnectionResult connectionResult;
    /**
     * Outcome of the remote side, kept apart from the local one so the subclass can weigh both.
     */
    private ConnectionResult remoteResult;
    /**
     * Starts false; only setSuspended changes it.
     */
    private boolean suspended;

    protected CombinedApiClient(Lock lock, GoogleApiClient.ConnectionCallbacks callbacks) {
        this.lock = lock;
        this.callbacks = callbacks;
    }

    /** Recomputes the combined state once one side's result changed. */
    protected abstract void onStateChanged();

    /** Handles a suspension of one side that the client did not start. */
    protected abstract void onSuspended(int cause, boolean clientInitiated);

    public static Lock getLock(CombinedApiClient client) {
        return client.lock;
    }

    public static void setConnectionHint(CombinedApiClient client, Bundle hint) {
        client.connectionHint = hint;
    }

    public static void setConnectionResult(CombinedApiClient client, ConnectionResult result) {
        client.connectionResult = result;
    }

    public static ConnectionResult getConnectionResult(CombinedApiClient client) {
        return client.connectionResult;
    }

    public static ConnectionResult getRemoteResult(CombinedApiClient client) {
        return client.remoteResult;
    }

    public static void setRemoteResult(CombinedApiClient client, ConnectionResult result) {
        client.remoteResult = result;
    }

    public static boolean isRemoteSuspended(CombinedApiClient client) {
        return client.suspended;
    }

    public static void setSuspended(CombinedApiClient client, boolean suspended) {
        client.suspended = suspended;
    }

    public static GoogleApiClient.ConnectionCallbacks getCallbacks(CombinedApiClient client) {
        return client.callbacks;
    }

    public static Bundle getConnectionHint(CombinedApiClient client) {
        return client.connectionHint;
    }

    /**
     * Forwards to onStateChanged, so the recomputation sees whatever the result fields hold at the
     * time of the call.
     */
    public static void updateState(CombinedApiClient client) {
        client.onStateChanged();
    }

    /**
     * Passes cause and clientInitiated through unchanged to the subclass hook.
     */
    public static void handleSuspension(CombinedApiClient client, int cause, boolean clientInitiated) {
        client.onSuspended(cause, clientInitiated);
    }
}
