/*
 * Flag whose parseValue turns a stored value into a Boolean: a Boolean passes through, a string is
 * tested against the true and false patterns, and anything else is logged and yields null.
 */
package unnamed;

import android.util.Log;

public final class BooleanFlag extends Flag {

    public BooleanFlag(FlagFactory flagFactory, String name, Boolean defaultValue) {
        super(flagFactory, name, defaultValue, null);
    }

    @Override
    public final Object parseValue(Object obj) {
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        if (obj instanceof String) {
            if (FlagPatterns.TRUE_PATTERN.matcher((String) obj).matches()) {
                return true;
            }
            if (FlagPatterns.FALSE_PATTERN.matcher((String) obj).matches()) {
                return false;
            }
        }
        // Reached for input that is neither Boolean nor String, or for a string that matches
        // neither pattern; the builder's capacity is the two lengths plus 28 for the fixed text.
        String key = super.getKey();
        String valueOf = String.valueOf(obj);
        StringBuilder sb = new StringBuilder(String.valueOf(key).length() + 28 + String.valueOf(valueOf).length());
        sb.append("Invalid boolean value for ").append(key).append(": ").append(valueOf);

        Log.e("PhenotypeFlag", sb.toString());
        return null;
    }
}
