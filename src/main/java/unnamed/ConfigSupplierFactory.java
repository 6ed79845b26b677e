/*
 * Always returns an absent result and never reads the context, so callers take their fallback
 * path.
 */
package unnamed;

import android.content.Context;

/** Gives the flag overrides for a context; none are known here, so the result is absent. */
public final class ConfigSupplierFactory {
    public static FlagResult<UrlParamLookup> create(Context context) {
        return FlagResult.absent();
    }
}
