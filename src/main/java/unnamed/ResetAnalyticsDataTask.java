/*
 * Runnable that resets analytics data on the client side. It first checks that it is on the client
 * side and on the worker thread, and that the dispatcher is ready. It then clears local storage
 * and records the reset time when the settings ask for it. Finally it resets the remote side and
 * requests a value back.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResetAnalyticsDataTask implements Runnable {
    public final EventDispatcher owner;
    public final long timestamp;

    public ResetAnalyticsDataTask(EventDispatcher owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        EventDispatcher owner = this.owner;
        long timestamp = this.timestamp;
        owner.checkClientSide();
        owner.checkWorkerThread();
        owner.ensureReady();
        owner.getLog().verbose().log("Resetting analytics data (FE)");
        owner.getStorage().resetAnalyticsData();
        if (owner.getSettings().shouldTrackResetTime(owner.getIdentity().getAppId())) {
            owner.getPreferences().lastResetTime.set(timestamp);
        }
        boolean enabled = owner.app.isEnabled();
        // Without an override, the preference is written as the negation of the app's current
        // enabled state, and collectionDisabled below follows the same negation.
        if (!owner.getSettings().hasEnabledOverride()) {
            owner.getPreferences().setMeasurementEnabled(!enabled);
        }
        owner.getRemoteService().resetAnalyticsData();
        owner.collectionDisabled = !enabled;
        this.owner.getRemoteService().requestValue(new AtomicReference<String>());
    }
}
