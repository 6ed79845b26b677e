/*
 * Wraps a Single source. call creates one worker per subscriber, registers it and an intermediate
 * subscriber on the downstream subscriber, then calls the source directly on the calling thread.
 * The intermediate subscriber stores the value or error and schedules itself on the worker, where
 * call hands the result on and releases the worker.
 */
package unnamed;

import rx.Scheduler;
import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Action0;

/**
 * Delivers the source's value or error on a worker of the given scheduler.
 *
 * @param <T> the value type
 */
public final class SubscribeOnObservable<T> implements Single.OnSubscribe<T> {
    public final Single.OnSubscribe<T> source;

    public final Scheduler scheduler;

    public SubscribeOnObservable(Single.OnSubscribe<T> source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void call(final SingleSubscriber<? super T> t) {
        Scheduler.Worker w = scheduler.createWorker();

        SubscribeOnSubscriber<T> parent = new SubscribeOnSubscriber<>(t, w);
        // Adding both to the downstream subscriber means unsubscribing it also cancels the worker
        // and the intermediate subscriber.
        t.add(w);
        t.add(parent);

        source.call(parent);
    }


    public static final class SubscribeOnSubscriber<T> extends SingleSubscriber<T> implements Action0 {
        public final SingleSubscriber<? super T> actual;

        public final Scheduler.Worker worker;

        public T t;
        public Throwable error;

        public SubscribeOnSubscriber(SingleSubscriber<? super T> actual, Scheduler.Worker worker) {
            this.actual = actual;
            this.worker = worker;
        }

        @Override
        public void onSuccess(T t) {
            // The value is stored before scheduling so the worker can read it in call.
            this.t = t;
            worker.schedule(this);
        }

        @Override
        public void onError(Throwable t) {
            this.error = t;
            worker.schedule(this);
        }

        @Override
        public void call() {
            try {
                Throwable ex = error;
                // An error takes precedence; each field is cleared before delivery so the stored
                // object is not held afterwards, and the finally block releases the worker even if
                // the downstream callback throws.
                if (ex != null) {
                    error = null;
                    actual.onError(ex);
                } else {
                    T v = t;
                    t = null;
                    actual.onSuccess(v);
                }
            } finally {
                worker.unsubscribe();
            }
        }
    }

}
