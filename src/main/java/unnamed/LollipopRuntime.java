/*
 * A PlatformRuntime that passes its context, remote index and verifier straight to the superclass
 * and adds nothing.
 */
package unnamed;

import android.content.Context;

/** Runtime for API 21 and above; needs no message digester. */
public final class LollipopRuntime extends PlatformRuntime {
    public LollipopRuntime(Context context, RemoteIndex remoteIndex, Verifier verifier) {
        super(context, remoteIndex, verifier);
    }
}
