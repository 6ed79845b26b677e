/*
 * A single callback with no arguments; the implementer decides what to reload.
 */
package unnamed;

/** Told by DataPackageFragment when the user pulls to refresh, so the host reloads its summary too. */
public interface DataRefreshListener {
    void onRefresh();
}
