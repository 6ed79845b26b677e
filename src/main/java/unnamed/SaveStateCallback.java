package unnamed;

import android.app.Activity;
import android.os.RemoteException;

public final class SaveStateCallback extends AdManager.AdManagerCallback {

    public final AdManager.CallbackWrapper wrapper;
    public final Activity outActivityRef;
    public final StateResultReceiver outstateRef;

    public SaveStateCallback(AdManager.CallbackWrapper wrapper, Activity activity, StateResultReceiver state) {
        // the superclass is an inner class of AdManager
        wrapper.owner.super();
        this.wrapper = wrapper;
        this.outActivityRef = activity;
        this.outstateRef = state;
    }

    @Override
    public final void saveState() throws RemoteException {
        // Forwards to the delegate of the AdManager that owns the wrapper, with the activity
        // wrapped for the call.
        AdManager.getDelegate(wrapper.owner)
                .onActivitySaveInstanceState(WrapperUtil.wrap(outActivityRef), outstateRef, bundle);
    }
}
