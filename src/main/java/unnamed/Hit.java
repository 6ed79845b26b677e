/*
 * Pairs a hit's parameters with its timestamp in an immutable holder.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

/** A GA v4 hit: its parameters and when it was made. */
public final class Hit {
    public final Map<String, String> params;
    public final long timestamp;

    public Hit(Map<String, String> params, long timestamp) {
        // The map is wrapped, not copied. Callers cannot change it through params, but later
        // changes to the passed-in map still show through.
        this.params = Collections.unmodifiableMap(params);
        this.timestamp = timestamp;
    }
}
