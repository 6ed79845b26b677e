/*
 * Base for measurement data that renders as a sorted, sparse {key=value} string. toJson and
 * formatFields both delegate to the same private formatter.
 */
package unnamed;

import java.util.Map;
import java.util.TreeMap;

/** GA v4 measurement data: merged into another instance of its type, printed as a map. */
public abstract class BaseModel {
    /** Copies this data's set fields into other (same type). */
    public void merge(BaseModel other) {
    }

    /** Copies this data's set fields into other (same type). */
    public void copyTo(BaseModel other) {
    }

    /** Formats a map of fields as {key=value, ...}, leaving out unset values. */
    public static String toJson(Object value) {
        return format(value);
    }

    public static String formatFields(Object value) {
        return format(value);
    }

    private static String format(Object value) {
        // Non-map values, including null, go through String.valueOf, so null prints as "null".
        if (!(value instanceof Map)) {
            return String.valueOf(value);
        }
        StringBuilder sb = new StringBuilder("{");
        // Copying into a TreeMap sorts the entries by key, so keys must be non-null and mutually
        // comparable, or the copy throws.
        for (Map.Entry<?, ?> e : new TreeMap<Object, Object>((Map<?, ?>) value).entrySet()) {
            Object v = e.getValue();
            // Unset values are skipped: null, the empty string, false and any number equal to
            // zero. For example, {b=2, a=0, c=x} prints as {b=2, c=x}.
            if (v == null || "".equals(v) || Boolean.FALSE.equals(v)
                    || (v instanceof Number && ((Number) v).doubleValue() == 0)) {
                continue;
            }
            if (sb.length() > 1) {
                sb.append(", ");
            }
            // Nested maps are formatted recursively under the same rules.
            sb.append(e.getKey()).append('=').append(format(v));
        }
        return sb.append('}').toString();
    }
}
