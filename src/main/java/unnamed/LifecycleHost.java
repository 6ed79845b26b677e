/*
 * Stores a lifecycle state number together with the Bundle that came with it. setState replaces
 * both at once, and the static getters read them from the host passed in.
 */
package unnamed;

import android.os.Bundle;

/** Lifecycle fragment state that LifecycleRunnable replays to a newly added callback. */
public class LifecycleHost {
    /** 0 none, 1 created, 2 started, 3 resumed, 4 stopped, 5 destroyed. */
    private int state;
    /**
     * Null until setState supplies a bundle, and null again if a later call passes null.
     */
    private Bundle savedBundle;

    public static int getState(LifecycleHost host) {
        return host.state;
    }

    public static Bundle getSavedBundle(LifecycleHost host) {
        return host.savedBundle;
    }

    public void setState(int state, Bundle savedBundle) {
        this.state = state;
        this.savedBundle = savedBundle;
    }
}
