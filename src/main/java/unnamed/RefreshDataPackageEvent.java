package unnamed;

/** Asks DataPackageFragment to reload the package list. Posted on AppEventBus. */
public class RefreshDataPackageEvent {
    public RefreshDataPackageEvent() {
    }
}
