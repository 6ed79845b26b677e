/*
 * Deferred call that forwards an activity's save-instance-state event to the AdManager service.
 * The Activity is wrapped with ObjectWrapper for the remote call, and the state receiver and the
 * inherited timestamp are passed along.
 */
package unnamed;

import com.google.android.gms.dynamic.ObjectWrapper;

import android.app.Activity;
import android.os.RemoteException;

public final class SaveStateCallback extends AdManager.AdManagerCallback {

    public final AdManager.ActivityCallbacks wrapper;
    public final Activity outActivityRef;
    public final StateResultReceiver outstateRef;

    public SaveStateCallback(AdManager.ActivityCallbacks wrapper, Activity activity, StateResultReceiver state) {
        // the superclass is an inner class of AdManager
        wrapper.adManager.super();
        this.wrapper = wrapper;
        this.outActivityRef = activity;
        this.outstateRef = state;
    }

    @Override
    public final void execute() throws RemoteException {
        // A RemoteException from the service propagates to whoever runs execute.
        AdManager.getService(wrapper.adManager)
                .onActivitySaveInstanceState(ObjectWrapper.wrap(outActivityRef), outstateRef, timestamp);
    }
}
