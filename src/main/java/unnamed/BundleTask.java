/*
 * Runnable that, when run, hands its stored Bundle and owning EventDispatcher to
 * EventDispatcher.handleBundle on whatever thread executes it.
 */
package unnamed;

import android.os.Bundle;

public final class BundleTask implements Runnable {
    public final Bundle bundle;

    public BundleTask(EventDispatcher owner, Bundle bundle) {
        this.owner = owner;
        this.bundle = bundle;
    }

    @Override
    public final void run() {
        EventDispatcher.handleBundle(owner, bundle);
    }

    public final EventDispatcher owner;
}
