/*
 * Immutable holder of a single request name, fixed at construction.
 */
package unnamed;

/** A request handed to the measurement manager with its app data. */
public final class ServiceRequest {
    public final String name;

    public ServiceRequest(String name) {
        this.name = name;
    }
}
