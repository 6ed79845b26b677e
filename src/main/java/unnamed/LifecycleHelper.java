/*
 * Keeps one LifecycleDelegate that is set later and read through a static accessor. PendingAction
 * describes a queued call that takes the delegate and reports a state. The delegate stays null
 * until setDelegate runs, so getDelegate can return null.
 */
package unnamed;

import com.google.android.gms.dynamic.LifecycleDelegate;

/** Deferred lifecycle helper: holds the created delegate that pending lifecycle actions are replayed to. */
public class LifecycleHelper {
    /** A lifecycle call waiting for the delegate; getState is the lifecycle state it brings. */
    public interface PendingAction {
        void onResult(LifecycleDelegate delegate);

        int getState();
    }

    private LifecycleDelegate delegate;

    public static LifecycleDelegate getDelegate(LifecycleHelper helper) {
        return helper.delegate;
    }

    public void setDelegate(LifecycleDelegate delegate) {
        this.delegate = delegate;
    }
}
