/*
 * Immutable holder of one app id string, set once at construction.
 */
package unnamed;

/** A handle attached to the measurement manager. */
public final class ServiceHandle {
    public final String appId;

    public ServiceHandle(String appId) {
        this.appId = appId;
    }
}
