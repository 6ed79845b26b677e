/*
 * Abstract holder for the context, RemoteIndex and Verifier that every runtime subclass receives,
 * stored as given in final public fields.
 */
package unnamed;

/** Runtime chosen by RuntimeFactory for the device's API level. */
public abstract class PlatformRuntime {
    public final android.content.Context context;
    public final RemoteIndex remoteIndex;
    public final Verifier verifier;

    public PlatformRuntime(android.content.Context context, RemoteIndex remoteIndex, Verifier verifier) {
        this.context = context;
        this.remoteIndex = remoteIndex;
        this.verifier = verifier;
    }
}
