/*
 * Immutable bundle of settings telling a PrimitiveField which stores to read and how to form keys.
 * Every field is final and set once by the full constructor; FlagValue fills it from a FlagConfig
 * and FlagFactory uses the URI-only form.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/** Where a PrimitiveField reads its value: a SharedPreferences file or a ContentProvider URI, plus name prefixes. */
public final class FlagConfigSource {
    public final String fileName;
    public final Uri uri;
    /** GServices prefix. */
    public final String prefix;
    /** Phenotype prefix, placed in front of the flag name. */
    public final String suffix;
    public final boolean skipGservices;
    public final boolean readFlagStoreFirst;
    public final boolean ignoreDebugBypass;
    public final boolean usePackageKey;
    /**
     * May be null, as the URI-only constructor leaves it.
     */
    public final FlagPredicate<Context, Boolean> predicate;

    public FlagConfigSource(Uri uri) {
        // URI-only form: no preferences file, empty prefixes, every switch off and no predicate.
        this(null, uri, "", "", false, false, false, false, null);
    }

    public FlagConfigSource(String fileName, Uri uri, String prefix, String suffix, boolean skipGservices,
            boolean readFlagStoreFirst, boolean ignoreDebugBypass, boolean usePackageKey,
            FlagPredicate<Context, Boolean> predicate) {
        this.fileName = fileName;
        this.uri = uri;
        this.prefix = prefix;
        this.suffix = suffix;
        this.skipGservices = skipGservices;
        this.readFlagStoreFirst = readFlagStoreFirst;
        this.ignoreDebugBypass = ignoreDebugBypass;
        this.usePackageKey = usePackageKey;
        this.predicate = predicate;
    }
}
