/*
 * Holds a public Handler field. The static getter reads it from the given owner and throws a
 * NullPointerException if the owner is null.
 */
package unnamed;

import android.os.Handler;

/** Owns the Handler that PostToHandlerErrorListener posts to. */
public class HandlerOwner {
    public Handler handler;

    public static Handler getHandler(HandlerOwner owner) {
        return owner.handler;
    }
}
