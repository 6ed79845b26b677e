/*
 * Runnable that executes an RxJava Action0 on a scheduler thread and also acts as a Subscription,
 * so unsubscribing it cancels everything in its SubscriptionList. run records the running thread
 * in the inherited AtomicReference and calls the action. It routes any throwable to RxJavaHooks
 * and to the thread's uncaught-exception handler, and it unsubscribes at the end. The parent
 * constructors add an entry that removes this task from its CompositeSubscription or
 * SubscriptionList, and addFuture links the executor's Future so unsubscribing cancels it.
 */
package unnamed;

import rx.Subscription;
import rx.functions.Action0;
import rx.internal.util.SubscriptionList;
import rx.plugins.RxJavaHooks;
import rx.subscriptions.CompositeSubscription;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import rx.exceptions.OnErrorNotImplementedException;

public final class WorkerTask extends AtomicReference<Thread> implements Runnable, Subscription {

    public final Action0 action;
    public final SubscriptionList subscriptions;

    public WorkerTask(Action0 action) {
        this.action = action;
        this.subscriptions = new SubscriptionList();
    }

    public WorkerTask(Action0 action, CompositeSubscription parent) {
        this.action = action;
        this.subscriptions = new SubscriptionList(new ActionCanceller(this, parent));
    }

    public WorkerTask(Action0 action, SubscriptionList parent) {
        this.action = action;
        this.subscriptions = new SubscriptionList(new ParentRemover(this, parent));
    }

    public void reportUnhandled(Throwable t) {
        RxJavaHooks.onError(t);
        Thread current = Thread.currentThread();
        current.getUncaughtExceptionHandler().uncaughtException(current, t);
    }

    @Override
    public boolean isUnsubscribed() {
        return subscriptions.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        // The check makes repeated calls do nothing.
        if (!subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    @Override
    public void run() {
        try {
            try {
                // The thread is recorded before the action runs so FutureCanceller can tell
                // whether cancellation comes from inside the task itself.
                lazySet(Thread.currentThread());
                action.call();
            } catch (OnErrorNotImplementedException oene) {
                reportUnhandled(new IllegalStateException("Exception thrown on Scheduler.Worker thread. Add `onError` handling.", oene));
            } catch (Throwable ex) {
                reportUnhandled(new IllegalStateException("Fatal Exception thrown on Scheduler.Worker thread.", ex));
            }
        } finally {
            // Unsubscribing in finally releases the parent entry and the future even when the
            // action fails.
            unsubscribe();
        }
    }

    public void addFuture(Future<?> f) {
        subscriptions.add(new FutureCanceller(f));
    }

    /**
     * Links a parent composite after construction, with the same once-only removal as the
     * constructor.
     */
    public void addAction(CompositeSubscription parent) {
        subscriptions.add(new ActionCanceller(this, parent));
    }

    public final class FutureCanceller implements Subscription {
        public final Future<?> f;

        public FutureCanceller(Future<?> f) {
            this.f = f;
        }

        @Override
        public boolean isUnsubscribed() {
            return f.isCancelled();
        }

        // Only interrupt the running task when cancelled from another thread.
        @Override
        public void unsubscribe() {
            // cancel(true) interrupts the worker thread; cancel(false) is used when the call comes
            // from that same thread.
            if (WorkerTask.this.get() != Thread.currentThread()) {
                this.f.cancel(true);
            } else {
                this.f.cancel(false);
            }
        }
    }

    public static final class ActionCanceller extends AtomicBoolean implements Subscription {
        public final WorkerTask ia;
        public final CompositeSubscription s;

        public ActionCanceller(WorkerTask ia, CompositeSubscription s) {
            this.ia = ia;
            this.s = s;
        }

        @Override
        public boolean isUnsubscribed() {
            return this.ia.isUnsubscribed();
        }

        @Override
        public void unsubscribe() {
            // compareAndSet limits removal from the parent to one time, even if unsubscribe is
            // called from several threads.
            if (compareAndSet(false, true)) {
                this.s.remove(this.ia);
            }
        }
    }

    public static final class ParentRemover extends AtomicBoolean implements Subscription {
        public final WorkerTask ia;
        public final SubscriptionList parent;

        public ParentRemover(WorkerTask ia, SubscriptionList parent) {
            this.ia = ia;
            this.parent = parent;
        }

        @Override
        public boolean isUnsubscribed() {
            return ia.isUnsubscribed();
        }

        @Override
        public void unsubscribe() {
            // Same once-only guard as ActionCanceller, for a SubscriptionList parent.
            if (compareAndSet(false, true)) {
                parent.remove(ia);
            }
        }
    }
}
