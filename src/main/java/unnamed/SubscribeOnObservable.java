package unnamed;

/**
 * Delivers the source's value or error on a worker of the given scheduler.
 *
 * @param <T> the value type
 */
public final class SubscribeOnObservable<T> implements SingleStream.OnSubscribe<T> {
    public final SingleStream.OnSubscribe<T> source;

    public final TaskScheduler scheduler;

    public SubscribeOnObservable(SingleStream.OnSubscribe<T> source, TaskScheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void call(final ResultSubscriber<? super T> t) {
        // One worker per subscription. The subscriber is registered to unsubscribe it, and so is
        // the parent, so cancelling the downstream frees both.
        TaskScheduler.Worker w = scheduler.createWorker();

        SubscribeOnSubscriber<T> parent = new SubscribeOnSubscriber<>(t, w);
        t.add(w);
        t.add(parent);

        source.call(parent);
    }


    /**
     * Stores the single value or error and replays it on the worker. The worker is released after
     * the one delivery.
     */
    public static final class SubscribeOnSubscriber<T> extends ResultSubscriber<T> implements Action {
        public final ResultSubscriber<? super T> actual;

        public final TaskScheduler.Worker worker;

        public T t;
        public Throwable error;

        public SubscribeOnSubscriber(ResultSubscriber<? super T> actual, TaskScheduler.Worker worker) {
            this.actual = actual;
            this.worker = worker;
        }

        @Override
        public void onSuccess(T t) {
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
                // The error wins if set. Each field is cleared before delivery so the stored
                // object is not kept after emission.
                Throwable ex = error;
                if (ex != null) {
                    error = null;
                    actual.onError(ex);
                } else {
                    T v = t;
                    t = null;
                    actual.onSuccess(v);
                }
            } finally {
                // Runs even if the downstream callback throws, so the worker is always released
                // after the one delivery.
                worker.unsubscribe();
            }
        }
    }

}
