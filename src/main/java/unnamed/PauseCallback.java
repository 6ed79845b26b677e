package unnamed;

import com.google.android.gms.dynamic.ObjectWrapper;

import android.app.Activity;
import android.os.RemoteException;

public final class PauseCallback extends AdManager.AdManagerCallback {
    public final AdManager.ActivityCallbacks wrapper;
    public final Activity activity;

    public PauseCallback(AdManager.ActivityCallbacks callbacks, Activity activity) {
        // The base callback is an inner class of the manager that owns these callbacks.
        callbacks.adManager.super();
        this.wrapper = callbacks;
        this.activity = activity;
    }

    @Override
    public final void execute() throws RemoteException {
        // The activity is wrapped before crossing to the service; timestamp comes from the base
        // callback.
        AdManager.getService(this.wrapper.adManager).onActivityPaused(ObjectWrapper.wrap(activity), timestamp);
    }
}
