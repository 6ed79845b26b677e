/*
 * Checks that a URI names the phenotype authority and that the system resolves that authority to
 * the com.google.android.gms package.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;

/** Whether the phenotype ContentProvider behind a URI can be read by this app. */
public final class FlagUriChecker {
    private FlagUriChecker() {
    }

    public static boolean canRead(Context context, Uri uri) {
        String authority = uri.getAuthority();
        // Any other authority throws rather than returning false.
        if (!"com.google.android.gms.phenotype".equals(authority)) {
            throw new IllegalArgumentException(String.valueOf(authority).concat(" is an unsupported authority. Only com.google.android.gms.phenotype authority is supported."));
        }
        ProviderInfo info = context.getPackageManager().resolveContentProvider("com.google.android.gms.phenotype", 0);
        // False when no provider is installed or another package claims the authority.
        return info != null && "com.google.android.gms".equals(info.packageName);
    }
}
