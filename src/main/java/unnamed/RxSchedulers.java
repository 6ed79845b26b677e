/*
 * Static helpers that fix where Rx work runs and where its results arrive, so callers choose io or
 * the main thread through one class.
 */
package unnamed;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/** The app's RxJava 1 schedulers: requests run on io and are observed on the main thread. */
public final class RxSchedulers {
    public RxSchedulers() {
    }

    /** subscribeOn(io) and observeOn(main thread), for compose(). */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        // With compose(), subscription work moves to io while onNext, onError and onCompleted run
        // on the main thread.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The main thread, where results are observed. */
    public static Scheduler defaultScheduler() {
        return AndroidSchedulers.mainThread();
    }

    /** The io pool, where requests run. */
    public static Scheduler background() {
        return Schedulers.io();
    }
}
