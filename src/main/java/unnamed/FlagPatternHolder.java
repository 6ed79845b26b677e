/*
 * Case-insensitive whole-string match, so "YES" matches but "yes please" does not.
 */
package unnamed;

import java.util.regex.Pattern;

/** Values of the debug bypass flag that mean "true". */
public final class FlagPatternHolder {
    public static final Pattern pattern = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private FlagPatternHolder() {
    }
}
