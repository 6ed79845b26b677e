/*
 * Keeps the handler that sign-in responses are delivered on and leaves applying them to the
 * subclass.
 */
package unnamed;

import android.os.Handler;

/** GoogleApiClient connecting state that receives the sign-in response on its handler's thread. */
public abstract class ConnectionHost {
    /**
     * Set once at construction; getCallbackHandler lets outside code post to it.
     */
    private final Handler callbackHandler;

    protected ConnectionHost(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    public static Handler getCallbackHandler(ConnectionHost host) {
        return host.callbackHandler;
    }

    /** Applies a sign-in response to the connecting state. */
    public abstract void onSignInResponse(ResultParcel response);
}
