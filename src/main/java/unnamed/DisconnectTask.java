/*
 * Resets the owner's last time to 0 and runs its cleanup when needsCleanup reported true just
 * before.
 */
package unnamed;

import android.os.Looper;

public final class DisconnectTask implements Runnable {
    //父连接客户端
    public final ConnectionClient owner;

    public DisconnectTask(ConnectionClient owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // On the main looper the task reposts itself to the environment's scheduler and does
        // nothing else on this call.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ConnectionClient.getEnvironment(this.owner).getScheduler().post(this);
            return;
        }
        boolean needClean = this.owner.needsCleanup();
        ConnectionClient.setLastTime(this.owner, 0L);
        if (needClean) {
            this.owner.cleanup();
        }
    }
}
