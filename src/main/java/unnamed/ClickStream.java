/*
 * Wraps one click Observable so callers subscribe with separate click and error actions and keep
 * the Subscription to stop listening.
 */
package unnamed;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/** Throttled clicks of one view (from ClickThrottle.clicks), subscribed with an Action1. */
public final class ClickStream {
    private final Observable<Void> clicks;

    public ClickStream(Observable<Void> clicks) {
        this.clicks = clicks;
    }

    public static ClickStream of(Observable<Void> clicks) {
        // Null in, null out, so callers must check.
        return clicks == null ? null : new ClickStream(clicks);
    }

    public Subscription subscribe(Action1<Void> onClick, Action1<Throwable> onError) {
        return clicks.subscribe(onClick, onError);
    }
}
