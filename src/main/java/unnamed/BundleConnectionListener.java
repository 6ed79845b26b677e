/*
 * Pending lifecycle action holding a LifecycleHelper and a Bundle. When run, it ignores the
 * delegate it receives and calls onCreate with the stored Bundle on the helper's own delegate,
 * reporting state 1.
 */
package unnamed;
import com.google.android.gms.dynamic.LifecycleDelegate;

import android.os.Bundle;

public final class BundleConnectionListener implements LifecycleHelper.PendingAction {
    public final LifecycleHelper owner;
    public final Bundle args;

    public BundleConnectionListener(LifecycleHelper owner, Bundle args) {
        this.owner = owner;
        this.args = args;
    }

    @Override
    public final void onResult(LifecycleDelegate delegate) {
        LifecycleHelper.getDelegate(this.owner).onCreate(this.args);
    }

    @Override
    public final int getState() {
        return 1;
    }
}
