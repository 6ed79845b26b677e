/*
 * Replays lifecycle callbacks so that a callback catches up with its owner's current state. The
 * state is read through LifecycleHost.getState before each step.
 */
package unnamed;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public final class LifecycleRunnable implements Runnable {
    public final LifecycleHost owner;
    public final LifecycleCallback callback;
    public final String key;

    public LifecycleRunnable(LifecycleHost owner, LifecycleCallback callback, String key) {
        this.owner = owner;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public final void run() {
        // Any state above zero delivers onCreate with the saved bundle's entry under key, or null
        // when the owner has no saved bundle.
        if (LifecycleHost.getState(this.owner) > 0) {
            this.callback.onCreate(LifecycleHost.getSavedBundle(this.owner) != null ? LifecycleHost.getSavedBundle(this.owner).getBundle(this.key) : null);
        }
        // Each later threshold adds one more callback, so state 3 yields onCreate, onStart and
        // onResume in that order.
        if (LifecycleHost.getState(this.owner) >= 2) {
            this.callback.onStart();
        }
        if (LifecycleHost.getState(this.owner) >= 3) {
            this.callback.onResume();
        }
        if (LifecycleHost.getState(this.owner) >= 4) {
            this.callback.onStop();
        }
        if (LifecycleHost.getState(this.owner) >= 5) {
            this.callback.onDestroy();
        }
    }
}
