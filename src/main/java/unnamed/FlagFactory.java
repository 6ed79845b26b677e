/*
 * Builds Boolean and Long flags that all share one FlagConfigSource made from the given URI, so
 * every flag from one factory reads the same stores.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

/** Makes flags read from one phenotype ContentProvider URI. */
public final class FlagFactory {
    public final Uri uri;
    final FlagConfigSource config;

    public FlagFactory(Uri uri) {
        this.uri = uri;
        this.config = new FlagConfigSource(uri);
    }

    public final Flag<Boolean> createFlag(String name, boolean defaultValue) {
        return createBooleanFlag(name, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public final Flag<Boolean> createBooleanFlag(String name, boolean defaultValue) {
        return new BooleanFlag(this, name, Boolean.valueOf(defaultValue));
    }

    public final Flag<Long> createLongFlag(String name, long defaultValue) {
        return new Flag<Long>(this, name, Long.valueOf(defaultValue), null) {
            @Override
            public Object parseValue(Object obj) {
                // A stored Long is returned as is; a string such as "42" is parsed to 42, while
                // "4x" or any other type is logged and yields null.
                if (obj instanceof Long) {
                    return obj;
                }
                if (obj instanceof String) {
                    try {
                        return Long.valueOf(Long.parseLong((String) obj));
                    } catch (NumberFormatException e) {
                        // logged below
                    }
                }
                Log.e("PhenotypeFlag", "Invalid long value for " + getName() + ": " + obj);
                // Null tells the caller the stored value is unusable.
                return null;
            }
        };
    }
}
