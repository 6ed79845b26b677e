/*
 * Holds integer-keyed dimension strings as tracker data. getDimensions exposes a read-only view,
 * toString renders the entries through TrackerData.toStringOf, and mergeInto copies them into
 * another instance.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class DimensionValues extends TrackerData {
    public Map<Integer, String> dimensions = new HashMap<>(4);

    public final Map<Integer, String> getDimensions() {
        return Collections.unmodifiableMap(this.dimensions);
    }

    @Override
    public final String toString() {
        Map hashMap = new HashMap();
        for (Map.Entry entry : this.dimensions.entrySet()) {
            String valueOf = String.valueOf(entry.getKey());
            int length = String.valueOf(valueOf).length();
            // Capacity 9 covers the literal "dimension" plus the key digits, so key 12 becomes
            // "dimension12".
            StringBuilder stringBuilder = new StringBuilder(9 + length);
            stringBuilder.append("dimension");
            stringBuilder.append(valueOf);
            hashMap.put(stringBuilder.toString(), entry.getValue());
        }
        return TrackerData.toStringOf((Object) hashMap);
    }

    /**
     * The target must be a DimensionValues or the cast throws; keys already present there are
     * overwritten by this instance's values.
     */
    @Override
    public final void mergeInto(TrackerData trackerData) {
        ((DimensionValues) trackerData).dimensions.putAll(this.dimensions);
    }
}
