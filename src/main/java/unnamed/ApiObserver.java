/*
 * Base subscriber for the RxJava 1 Observables of the API, with empty onNext and onCompleted and
 * an onError that logs the error's string form. A subclass that overrides onError replaces that
 * logging unless it calls super.
 */
package unnamed;

import rx.Subscriber;

/**
 * Subscriber for server calls: every callback is a no-op by default, so a screen overrides only
 * the ones it needs. An error that no subclass handles is logged instead of being thrown, as an
 * rx.Subscriber without onError would.
 */
public abstract class ApiObserver<T> extends Subscriber<T> {
    public ApiObserver() {
        super();
    }

    /** Shares the child's subscription list, so unsubscribing either one stops both. */
    public ApiObserver(Subscriber<?> child) {
        super(child);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("ApiObserver", String.valueOf(e));
    }

    @Override
    public void onNext(T t) {
    }
}
