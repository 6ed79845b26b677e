/*
 * A Runnable that reloads a DataPackageFragment when it runs.
 */
package unnamed;

/**
 * The same delayed reload as {@link DismissScrollTask}, for the message dialog that shows the
 * locked balance (DataPackageFragment.showLockableMessage).
 */
public final class LockableDismissScrollTask implements Runnable {
    private final DataPackageFragment fragment;

    public LockableDismissScrollTask(DataPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Skips the reload once the fragment is no longer added or its attached flag is false,
        // since the delay can outlast the screen.
        if (fragment.isAdded() && fragment.attached) {
            fragment.refreshAll();
        }
    }
}
