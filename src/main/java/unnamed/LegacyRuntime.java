/*
 * A PlatformRuntime variant that also keeps a MessageDigester given at construction. The context,
 * remote index and verifier go to the superclass.
 */
package unnamed;

import android.content.Context;

/** Runtime for API levels below 21; keeps the message digester it uses. */
public final class LegacyRuntime extends PlatformRuntime {
    public final MessageDigester messageDigester;

    public LegacyRuntime(Context context, RemoteIndex remoteIndex, MessageDigester messageDigester, Verifier verifier) {
        super(context, remoteIndex, verifier);
        this.messageDigester = messageDigester;
    }
}
