/*
 * Binder callback that holds its ConnectionHost only weakly, so results are dropped once the host
 * is collected; otherwise each result is wrapped in a ResultDelivery and posted to the host's
 * callback handler, moving its handling off the binder thread.
 */
package unnamed;

import androidx.annotation.BinderThread;

import java.lang.ref.WeakReference;

public final class WeakTaskListener extends BinderResultCallback {
    public final WeakReference<ConnectionHost> owner;

    public WeakTaskListener(ConnectionHost googleApiClientImpl) {
        this.owner = new WeakReference<>(googleApiClientImpl);
    }

    @Override
    @BinderThread
    public final void onResult(ResultParcel resultParcel) {
        ConnectionHost api = this.owner.get();
        if (api != null) {
            ConnectionHost.getCallbackHandler(api).post(new ResultDelivery(this, api, api, resultParcel));
        }
    }
}
