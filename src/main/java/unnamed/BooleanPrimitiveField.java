/*
 * Turns raw flag values into a Boolean for PrimitiveField. A Boolean passes straight through.
 */
package unnamed;

import android.util.Log;

/** A PrimitiveField holding a boolean. */
public final class BooleanPrimitiveField extends PrimitiveField<Boolean> {
    public BooleanPrimitiveField(FlagConfigSource config, String name, Boolean defaultValue) {
        super(config, name, defaultValue);
    }

    @Override
    public Boolean parseValue(Object obj) {
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        // A string counts only when it fully matches TRUE_PATTERN or FALSE_PATTERN. Anything else,
        // including null, numbers and unmatched strings, is logged with the prefixed flag name and
        // yields null.
        if (obj instanceof String) {
            String s = (String) obj;
            if (FlagPatterns.TRUE_PATTERN.matcher(s).matches()) {
                return true;
            }
            if (FlagPatterns.FALSE_PATTERN.matcher(s).matches()) {
                return false;
            }
        }
        Log.e("PhenotypeFlag", "Invalid boolean value for " + getPrefixedName() + ": " + obj);
        return null;
    }
}
