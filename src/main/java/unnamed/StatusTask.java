/*
 * Runnable that reports a connection failure with ConnectionResult code 4 to the owner's callbacks
 * each time it runs.
 */
package unnamed;
import com.google.android.gms.common.ConnectionResult;

public final class StatusTask implements Runnable {

    public final ConnectionTaskHost owner;

    public StatusTask(ConnectionTaskHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ConnectionTaskHost.getCallbacks(owner).reportFailure(new ConnectionResult(4));
    }
}
