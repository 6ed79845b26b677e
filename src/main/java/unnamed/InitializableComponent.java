/*
 * Component base whose initialize runs a subclass hook and then flags the component ready, so
 * callers can guard work with checkInitialized.
 */
package unnamed;

public abstract class InitializableComponent extends BaseComponent {
    public boolean initialized;

    public InitializableComponent(ComponentHost host) {
        super(host);
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public final void initialize() {
        onInitialize();
        // The flag is set only after the hook returns, so an onInitialize that throws leaves the
        // component uninitialized.
        this.initialized = true;
    }

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public abstract void onInitialize();
}
