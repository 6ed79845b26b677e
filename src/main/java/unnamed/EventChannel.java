/*
 * Holder of the Listener callback, which receives each measurement event as a map with string
 * keys.
 */
package unnamed;

import java.util.Map;

/**
 * A source of measurement events delivered as maps.
 */
public final class EventChannel {
    /** Receives each event map. */
    public interface Listener {
        void onEvent(Map<String, Object> event);
    }
}
