/*
 * RxJava scheduler that spreads work over a fixed pool of NewThreadWorker event loops, each backed
 * by a thread from the given factory. The pool sits in an AtomicReference that holds SHUTDOWN_POOL
 * while stopped. start swaps in a live pool and shutdown swaps it back, both by compare-and-set.
 * Each createWorker takes the next loop round-robin and wraps it in an EventLoopWorker, whose
 * unsubscribe cancels only the tasks it scheduled.
 */
package unnamed;

import rx.Scheduler;
import rx.Scheduler.Worker;
import rx.Subscription;
import rx.functions.Action0;
import rx.internal.schedulers.SchedulerLifecycle;
import rx.internal.util.RxThreadFactory;
import rx.internal.util.SubscriptionList;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class ComputationScheduler extends Scheduler implements SchedulerLifecycle {
    /**
     * Thread count comes from rx.scheduler.max-computation-threads, used only when it is between 1
     * and the processor count. On an 8-processor machine, 16, 0 and -1 all give 8, while 4 gives
     * 4.
     */
    public static final int MAX_THREADS;
    /**
     * Pre-unsubscribed worker handed out by a zero-sized pool, so getEventLoop never takes a
     * modulo by zero.
     */
    public static final NewThreadWorker NONE;
    /**
     * Zero-sized pool marking the stopped state; it is compared by identity.
     */
    public static final FixedSchedulerPool SHUTDOWN_POOL;
    public final ThreadFactory threadFactory;
    public final AtomicReference<FixedSchedulerPool> pool;

    public static final class NewThreadWorker extends rx.internal.schedulers.NewThreadWorker {
        public NewThreadWorker(ThreadFactory threadFactory) {
            super(threadFactory);
        }
    }

    static {
        // The configured thread count is capped at the number of available processors.
        int maxThreads = Integer.getInteger("rx.scheduler.max-computation-threads", 0).intValue();
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        MAX_THREADS = maxThreads <= 0 || maxThreads > availableProcessors ? availableProcessors : maxThreads;
        NONE = new NewThreadWorker(RxThreadFactory.NONE);
        NONE.unsubscribe();
        SHUTDOWN_POOL = new FixedSchedulerPool(null, 0);
    }

    public ComputationScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
        // Starting at SHUTDOWN_POOL lets the compare-and-set in start succeed on first use.
        this.pool = new AtomicReference<>(SHUTDOWN_POOL);
        start();
    }

    @Override
    public void start() {
        FixedSchedulerPool fixedSchedulerPool = new FixedSchedulerPool(this.threadFactory, MAX_THREADS);
        // If a live pool is already installed, the pool just built is shut down so its threads do
        // not linger.
        if (!this.pool.compareAndSet(SHUTDOWN_POOL, fixedSchedulerPool)) {
            fixedSchedulerPool.shutdown();
        }
    }

    @Override
    public Worker createWorker() {
        // After shutdown this wraps NONE, so workers created then are backed by a stopped loop.
        return new EventLoopWorker(this.pool.get().getEventLoop());
    }

    @Override
    public void shutdown() {
        FixedSchedulerPool fixedSchedulerPool;
        // Retries until the current live pool is swapped out; only the caller that wins the swap
        // shuts that pool down, and a second shutdown returns early.
        do {
            fixedSchedulerPool = this.pool.get();
            if (fixedSchedulerPool == SHUTDOWN_POOL) {
                return;
            }
        } while (!this.pool.compareAndSet(fixedSchedulerPool, SHUTDOWN_POOL));
        fixedSchedulerPool.shutdown();
    }

    public Subscription scheduleDirect(Action0 action) {
        // Runs the action on the next pool loop without an EventLoopWorker, so no worker
        // subscription tracks the returned subscription.
        return this.pool.get().getEventLoop().scheduleActual(action, -1, TimeUnit.NANOSECONDS);
    }

    public static final class EventLoopWorker extends Worker {
        public final NewThreadWorker executor;
        public final SubscriptionList subscriptions = new SubscriptionList();
        public final CompositeSubscription timedSubscription = new CompositeSubscription();
        /**
         * tasks joins both lists so that one unsubscribe cancels immediate and delayed work alike.
         */
        public final SubscriptionList tasks = new SubscriptionList(this.subscriptions, this.timedSubscription);

        public EventLoopWorker(NewThreadWorker newThreadWorker) {
            this.executor = newThreadWorker;
        }

        @Override
        public boolean isUnsubscribed() {
            return this.tasks.isUnsubscribed();
        }

        @Override
        public void unsubscribe() {
            this.tasks.unsubscribe();
        }

        @Override
        public Subscription schedule(final Action0 action) {
            if (isUnsubscribed()) {
                return Subscriptions.unsubscribed();
            }
            // Immediate tasks are registered in subscriptions; the delayed overload registers in
            // timedSubscription.
            return this.executor.scheduleActual(new Action0() {
                @Override
                public void call() {
                    // Checked again at run time because the worker may be unsubscribed after the
                    // task was queued.
                    if (!EventLoopWorker.this.isUnsubscribed()) {
                        action.call();
                    }
                }
            }, 0, null, this.subscriptions);
        }

        @Override
        public Subscription schedule(final Action0 action, long delayTime, TimeUnit unit) {
            if (isUnsubscribed()) {
                return Subscriptions.unsubscribed();
            }
            return this.executor.scheduleActual(new Action0() {
                @Override
                public void call() {
                    if (!EventLoopWorker.this.isUnsubscribed()) {
                        action.call();
                    }
                }
            }, delayTime, unit, this.timedSubscription);
        }
    }

    public static final class FixedSchedulerPool {
        /**
         * Incremented on each getEventLoop call.
         */
        public long roundRobin;
        public final int size;
        public final NewThreadWorker[] workers;

        public FixedSchedulerPool(ThreadFactory threadFactory, int i) {
            this.size = i;
            this.workers = new NewThreadWorker[i];
            for (int i2 = 0; i2 < i; i2++) {
                this.workers[i2] = new NewThreadWorker(threadFactory);
            }
        }

        public NewThreadWorker getEventLoop() {
            if (this.size == 0) {
                return ComputationScheduler.NONE;
            }
            NewThreadWorker[] newThreadWorkerArr = this.workers;
            long j = this.roundRobin;
            this.roundRobin = 1 + j;
            // With 4 workers, successive calls pick workers 0, 1, 2, 3, 0, 1.
            return newThreadWorkerArr[(int) (j % ((long) this.size))];
        }

        public void shutdown() {
            // Unsubscribing each worker stops its loop; the pool is not installed again after
            // this, since start always builds a new one.
            for (NewThreadWorker worker : this.workers) {
                worker.unsubscribe();
            }
        }
    }
}
