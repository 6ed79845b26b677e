/*
 * Scheduler whose workers turn each scheduled action into a queued holder and then into a
 * per-action stream, leaving a caller-supplied combinator to decide when and how those streams are
 * subscribed. Each createWorker call pushes that worker's stream of per-action streams into the
 * shared actions observer, which feeds the combinator set up in the constructor. An action runs on
 * a worker of the wrapped scheduler only once its stream is subscribed, and it completes that
 * subscriber when done.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import rx.CompletableSubscriber;
import rx.Scheduler;
import rx.Scheduler.Worker;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.observers.SerializedObserver;
import rx.subjects.PublishSubject;
import rx.subjects.UnicastSubject;
import rx.subscriptions.Subscriptions;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class CompositeWorkerSubscription extends Scheduler implements Subscription {
    /**
     * State of a holder that is not yet scheduled; it reports not unsubscribed, and cancelling
     * from it releases nothing.
     */
    public static final Subscription EMPTY = new Subscription() {
        @Override
        public boolean isUnsubscribed() {
            return false;
        }

        @Override
        public void unsubscribe() {
        }
    };
    public static final Subscription UNSUBSCRIBED = Subscriptions.unsubscribed();
    public final rx.Observer<rx.Observable<Observable>> actions;
    public final Scheduler innerWorker;
    public final Subscription subscription;

    /**
     * Completes the releaser in finally, so the subscriber of an action's stream is completed even
     * when the action throws.
     */
    public static class ReleasingAction implements Action0 {
        public Action0 action;
        public CompletableSubscriber releaser;

        public ReleasingAction(Action0 action, CompletableSubscriber releaser) {
            this.action = action;
            this.releaser = releaser;
        }

        @Override
        public void call() {
            try {
                this.action.call();
            } finally {
                this.releaser.onCompleted();
            }
        }
    }

    /**
     * The combinator is called once, with a backpressure-buffered view of the subject so that
     * worker streams emitted ahead of its requests are held; the result of toFuture() on its
     * output is what this scheduler cancels and reports on.
     */
    public CompositeWorkerSubscription(Func1<rx.Observable<rx.Observable<Observable>>, Observable> queueFunc, Scheduler scheduler) {
        this.innerWorker = scheduler;
        PublishSubject actionSubject = PublishSubject.create();
        this.actions = new SerializedObserver<>(actionSubject);
        this.subscription = queueFunc.call(actionSubject.onBackpressureBuffer()).toFuture();
    }

    @Override
    public boolean isUnsubscribed() {
        return this.subscription.isUnsubscribed();
    }

    @Override
    public Worker createWorker() {
        // Each worker gets its own worker from the wrapped scheduler to actually run its actions,
        // and that worker is released on unsubscribe.
        Worker inner = this.innerWorker.createWorker();
        // The queue buffers actions until the combinator subscribes to this worker's stream.
        UnicastSubject dispatcher = UnicastSubject.create();
        rx.Observer<SubscriptionHolder> queue = new SerializedObserver<>(dispatcher);
        rx.Observable<Observable> workers = dispatcher.map(new ProducerFactory(this, inner));
        Worker worker = new Worker() {
            public final AtomicBoolean unsubscribed = new AtomicBoolean();

            @Override
            public boolean isUnsubscribed() {
                return this.unsubscribed.get();
            }

            @Override
            public void unsubscribe() {
                // compareAndSet makes repeated or concurrent unsubscribe calls a no-op; completing
                // the queue ends this worker's stream for the combinator.
                if (this.unsubscribed.compareAndSet(false, true)) {
                    inner.unsubscribe();
                    queue.onCompleted();
                }
            }

            @Override
            public Subscription schedule(Action0 action) {
                DirectSubscription directSubscription = new DirectSubscription(action);
                // Nothing runs here: the holder is queued and returned at once, so the caller can
                // cancel it before it starts.
                queue.onNext(directSubscription);
                return directSubscription;
            }

            @Override
            public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
                DelayedSubscription delayedSubscription = new DelayedSubscription(action, delayTime, unit);
                queue.onNext(delayedSubscription);
                return delayedSubscription;
            }
        };
        // Hands this worker's stream to the combinator; without it the queued actions would never
        // be subscribed or run.
        this.actions.onNext(workers);
        return worker;
    }

    @Override
    public void unsubscribe() {
        this.subscription.unsubscribe();
    }

    public static class DirectSubscription extends SubscriptionHolder {
        public final Action0 action;

        public DirectSubscription(Action0 action) {
            this.action = action;
        }

        @Override
        public Subscription createSubscription(Worker worker, CompletableSubscriber subscriber) {
            return worker.schedule(new ReleasingAction(this.action, subscriber));
        }
    }

    public static class DelayedSubscription extends SubscriptionHolder {
        public final Action0 action;
        public final long delayTime;
        public final TimeUnit unit;

        public DelayedSubscription(Action0 action, long delayTime, TimeUnit unit) {
            this.action = action;
            this.delayTime = delayTime;
            this.unit = unit;
        }

        @Override
        public Subscription createSubscription(Worker worker, CompletableSubscriber subscriber) {
            return worker.schedule(new ReleasingAction(this.action, subscriber), this.delayTime, this.unit);
        }
    }

    // Holds EMPTY until scheduled, the created subscription afterwards, and UNSUBSCRIBED once cancelled.
    public abstract static class SubscriptionHolder extends AtomicReference<Subscription> implements Subscription {
        public abstract Subscription createSubscription(Worker worker, CompletableSubscriber subscriber);

        public SubscriptionHolder() {
            super(CompositeWorkerSubscription.EMPTY);
        }

        public static void startAction(SubscriptionHolder action, Worker worker, CompletableSubscriber subscriber) {
            action.schedule(worker, subscriber);
        }

        /**
         * Schedules only from EMPTY, so a cancelled or already started holder does nothing; if a
         * cancel lands between get and compareAndSet, the swap fails and the just-created
         * subscription is unsubscribed at once.
         */
        public final void schedule(Worker worker, CompletableSubscriber subscriber) {
            Subscription current = get();
            if (current != CompositeWorkerSubscription.UNSUBSCRIBED && current == CompositeWorkerSubscription.EMPTY) {
                Subscription created = createSubscription(worker, subscriber);
                if (!compareAndSet(CompositeWorkerSubscription.EMPTY, created)) {
                    created.unsubscribe();
                }
            }
        }

        @Override
        public boolean isUnsubscribed() {
            return get().isUnsubscribed();
        }

        @Override
        public void unsubscribe() {
            Subscription unsubscribed = CompositeWorkerSubscription.UNSUBSCRIBED;
            Subscription s;
            // Swaps in UNSUBSCRIBED from whatever state it read, returning early if already
            // cancelled so the release happens only once.
            do {
                s = get();
                if (s == CompositeWorkerSubscription.UNSUBSCRIBED) {
                    return;
                }
            } while (!compareAndSet(s, unsubscribed));

            // EMPTY means nothing was scheduled yet, so only a real subscription is cancelled.
            if (s != CompositeWorkerSubscription.EMPTY) {
                s.unsubscribe();
            }
        }
    }
}
