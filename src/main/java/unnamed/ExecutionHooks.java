/*
 * Every method is static and stateless, so callers can route through it with no setup. Only
 * onError has a side effect, delegating to RxJavaHooks.
 */
package unnamed;

/**
 * Hooks around Observable (Completable-style) creation and subscription (rx RxJavaHooks contract
 * with no hooks installed): create and subscribe-start pass the source through unchanged,
 * subscribe errors are returned as they are, and errors go to rx's global error handler.
 */
public final class ExecutionHooks {
    public static Observable.OnSubscribe onCreate(Observable.OnSubscribe onSubscribe) {
        return onSubscribe;
    }

    public static Observable.OnSubscribe onSubscribeStart(Observable observable, Observable.OnSubscribe onSubscribe) {
        return onSubscribe;
    }

    public static Throwable onSubscribeError(Throwable error) {
        return error;
    }

    public static void onError(Throwable error) {
        rx.plugins.RxJavaHooks.onError(error);
    }
}
