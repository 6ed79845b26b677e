/*
 * Base class that stores its ComponentHost once. Subclasses read it through the field or through
 * getHost.
 */
package unnamed;

/** GA v4 base service: keeps the ComponentHost it belongs to. */
public abstract class BaseComponent {
    public final ComponentHost host;

    public BaseComponent(ComponentHost host) {
        this.host = host;
    }

    public final ComponentHost getHost() {
        return host;
    }
}
