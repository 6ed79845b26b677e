/*
 * Picks the platform runtime by API level: LollipopRuntime at SDK 21 or newer, otherwise
 * LegacyRuntime, which alone receives the MessageDigester.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public abstract class RuntimeFactory {
    public static PlatformRuntime create(Context context, RemoteIndex remoteIndex, Verifier verifier, MessageDigester messageDigest) {
        PlatformRuntime runtime;
        if (Build.VERSION.SDK_INT >= 21) {
            runtime = new LollipopRuntime(context, remoteIndex, verifier);
        } else {
            runtime = new LegacyRuntime(context, remoteIndex, messageDigest, verifier);
        }
        return runtime;
    }
}
