/*
 * Callback that, when executed, tells the AdManager's remote service that an activity has started,
 * passing the activity wrapped for IPC together with the timestamp field inherited from
 * AdManagerCallback.
 */
package unnamed;

import com.google.android.gms.dynamic.ObjectWrapper;

import android.app.Activity;
import android.os.RemoteException;

public final class ActivityStartedCallback extends AdManager.AdManagerCallback {

    public final Activity activity;
    public final AdManager.ActivityCallbacks connectionHolder;

    public ActivityStartedCallback(AdManager.ActivityCallbacks connectionHolder, Activity activity) {
        // AdManagerCallback is an inner class, so this qualified super call binds the new callback
        // to the holder's AdManager instance.
        connectionHolder.adManager.super();
        this.connectionHolder = connectionHolder;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        AdManager.getService(connectionHolder.adManager).onActivityStarted(ObjectWrapper.wrap(activity), timestamp);
    }
}
