/*
 * Delayed task that refreshes DataPackageFragment's packages. It only acts while the fragment is
 * added and its own attached flag is set, so a late run after detaching does nothing.
 */
package unnamed;

/**
 * Run 400 ms after DataPackageFragment's success message is dismissed (the list has been scrolled
 * to the top): reloads the packages if the fragment is still shown.
 */
public final class DismissScrollTask implements Runnable {
    private final DataPackageFragment fragment;

    public DismissScrollTask(DataPackageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isAdded() && fragment.attached) {
            fragment.refreshAll();
        }
    }
}
