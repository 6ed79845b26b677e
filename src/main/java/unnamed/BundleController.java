/*
 * Holds a Helper wrapping a Connectable client. Other code reaches it through the static getHelper
 * accessor.
 */
package unnamed;

import android.os.Bundle;

/** Connecting-state owner: gives BundleDispatchTask the client to (re)connect. */
public class BundleController {
    /** A client that can be connected with an optional connection hint. */
    public interface Connectable {
        void connect(Bundle connectionHint);
    }

    /** Holder of the client. */
    public static final class Helper {
        public final Connectable client;

        public Helper(Connectable client) {
            this.client = client;
        }
    }

    private final Helper helper;

    public BundleController(Helper helper) {
        this.helper = helper;
    }

    /**
     * controller must be non-null. The helper is set once in the constructor and never replaced.
     */
    public static Helper getHelper(BundleController controller) {
        return controller.helper;
    }
}
