/*
 * Delegates to FlagKeyEncoder, so both give the same URI for a package name.
 */
package unnamed;

import android.net.Uri;

/** The phenotype ContentProvider URI for a config package name. */
public final class FlagHelper {
    private FlagHelper() {
    }

    public static Uri forPackage(String packageName) {
        return FlagKeyEncoder.encode(packageName);
    }
}
