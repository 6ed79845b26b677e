/*
 * Immutable holder of one app id string, fixed at construction.
 */
package unnamed;

/** App data passed to the measurement service with reset and callback requests. */
public final class ServicePayload {
    public final String appId;

    public ServicePayload(String appId) {
        this.appId = appId;
    }
}
