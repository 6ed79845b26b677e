package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Scheduler whose workers are each published to queueFunc's stream. Unsubscribing it cancels the
 * subscription built from queueFunc's result.
 */
public class CompositeWorkerSubscription extends Scheduler implements Subscription {
    /**
     * Marks a holder that is not yet scheduled. Holders compare against EMPTY and UNSUBSCRIBED by
     * identity, so both must stay single shared instances.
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
    public final Subject<Publisher<Observable>> actions;
    public final Scheduler innerWorker;
    public final Subscription subscription;

    public static class ReleasingAction implements Action {
        public Action action;
        public Subscriber releaser;

        public ReleasingAction(Action action, Subscriber releaser) {
            this.action = action;
            this.releaser = releaser;
        }

        /**
         * The releaser is unsubscribed even when the action throws.
         */
        @Override
        public void call() {
            try {
                this.action.call();
            } finally {
                this.releaser.unsubscribe();
            }
        }
    }

    public CompositeWorkerSubscription(Mapper<Publisher<Publisher<Observable>>, Observable> queueFunc, Scheduler scheduler) {
        this.innerWorker = scheduler;
        ActionSource actionSubject = ActionSource.getInstance();
        // Workers are announced through the serialized wrapper, while queueFunc reads the actions
        // of the raw subject.
        this.actions = new SerializedSubject<>(actionSubject);
        // isUnsubscribed and unsubscribe both delegate to this subscription.
        this.subscription = queueFunc.apply(actionSubject.getActions()).toFuture();
    }

    @Override
    public boolean isUnsubscribed() {
        return this.subscription.isUnsubscribed();
    }

    @Override
    public Worker createWorker() {
        // Each worker gets its own inner worker and queue, so actions from different workers never
        // share a queue.
        Worker inner = this.innerWorker.createWorker();
        Dispatcher dispatcher = Dispatcher.getInstance();
        Subject<SubscriptionHolder> queue = new SerializedSubject<>(dispatcher);
        Publisher<Observable> workers = dispatcher.dispatch(new ProducerFactory(this, inner));
        Worker worker = new Worker() {
            public final AtomicBoolean unsubscribed = new AtomicBoolean();

            @Override
            public boolean isUnsubscribed() {
                return this.unsubscribed.get();
            }

            @Override
            public void unsubscribe() {
                // The compare-and-set lets unsubscribe run only once; repeated calls do nothing.
                if (this.unsubscribed.compareAndSet(false, true)) {
                    inner.unsubscribe();
                    queue.onCompleted();
                }
            }

            @Override
            public Subscription schedule(Action action) {
                DirectSubscription directSubscription = new DirectSubscription(action);
                // The holder is returned so the caller can cancel the action before or after it is
                // scheduled.
                queue.onNext(directSubscription);
                return directSubscription;
            }
        };
        // The worker's publisher is announced only after its queue and dispatcher exist.
        this.actions.onNext(workers);
        return worker;
    }

    @Override
    public void unsubscribe() {
        this.subscription.unsubscribe();
    }

    public static class DirectSubscription extends SubscriptionHolder {
        public final Action action;

        public DirectSubscription(Action action) {
            this.action = action;
        }

        @Override
        public Subscription createSubscription(Worker worker, Subscriber subscriber) {
            return worker.schedule(new ReleasingAction(this.action, subscriber));
        }
    }

    // Holds EMPTY until scheduled, the created subscription afterwards, and UNSUBSCRIBED once cancelled.
    public abstract static class SubscriptionHolder extends AtomicReference<Subscription> implements Subscription {
        public abstract Subscription createSubscription(Worker worker, Subscriber subscriber);

        public SubscriptionHolder() {
            super(CompositeWorkerSubscription.EMPTY);
        }

        public static void startAction(SubscriptionHolder action, Worker worker, Subscriber subscriber) {
            action.schedule(worker, subscriber);
        }

        public final void schedule(Worker worker, Subscriber subscriber) {
            Subscription current = get();
            // Only an EMPTY holder schedules; a holder already scheduled or cancelled is left
            // alone.
            if (current != CompositeWorkerSubscription.UNSUBSCRIBED && current == CompositeWorkerSubscription.EMPTY) {
                Subscription created = createSubscription(worker, subscriber);
                // If unsubscribe swapped EMPTY for UNSUBSCRIBED meanwhile, the new subscription is
                // cancelled at once so it cannot outlive the holder.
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
            // Retries until UNSUBSCRIBED is stored; a second call returns here without cancelling
            // again.
            do {
                s = get();
                if (s == CompositeWorkerSubscription.UNSUBSCRIBED) {
                    return;
                }
            } while (!compareAndSet(s, unsubscribed));

            // EMPTY has nothing to cancel; only a created subscription is unsubscribed.
            if (s != CompositeWorkerSubscription.EMPTY) {
                s.unsubscribe();
            }
        }
    }
}
