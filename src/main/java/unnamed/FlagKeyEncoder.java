/*
 * Appends the URI-encoded key to the phenotype provider base path.
 */
package unnamed;

import android.net.Uri;

/** The phenotype ContentProvider URI for a config package key. */
public final class FlagKeyEncoder {
    private FlagKeyEncoder() {
    }

    public static Uri encode(String key) {
        // Encoding keeps spaces or slashes from splitting the path; "a b" becomes "a%20b".
        String encoded = String.valueOf(Uri.encode(key));
        return Uri.parse("content://com.google.android.gms.phenotype/".concat(encoded));
    }
}
