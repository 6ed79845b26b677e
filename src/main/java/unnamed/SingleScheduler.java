/*
 * RxJava Scheduler that runs every task on one ScheduledExecutorService, created at construction
 * from a thread factory. scheduleDirect submits a single task straight to that executor.
 * createWorker hands out ExecutorWorker objects that share the same executor and track their own
 * tasks in a CompositeDisposable, so disposing a worker cancels only its tasks. Rejected
 * submissions are reported to RxJavaPlugins.onError and answered with an empty disposable.
 */
package unnamed;

import io.reactivex.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.Scheduler.Worker;

import io.reactivex.internal.schedulers.ScheduledDirectTask;
import io.reactivex.internal.schedulers.ScheduledRunnable;
import io.reactivex.internal.schedulers.RxThreadFactory;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Scheduler;

import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Scheduler that uses a single thread backed by a ScheduledExecutorService.
 */
public final class SingleScheduler extends Scheduler {

    /**
     * This executor is already shut down when class initialization finishes, so any task submitted
     * to it is rejected.
     */
    public static final ScheduledExecutorService SHUTDOWN_POOL;

    public static final RxThreadFactory DEFAULT_THREAD_FACTORY;

    static {
        SHUTDOWN_POOL = Executors.newScheduledThreadPool(0);
        SHUTDOWN_POOL.shutdown();
        // Thread priority comes from the rx2.single-priority system property, default 5, clamped
        // to 1..10: 20 becomes 10 and 0 becomes 1.
        int count = Math.max(1, Math.min(10, Integer.getInteger("rx2.single-priority", 5)));
        // The third argument marks the factory's threads as non-blocking for RxJava's blocking
        // checks.
        DEFAULT_THREAD_FACTORY = new RxThreadFactory("RxSingleScheduler", count, true);
    }

    /**
     * Holds the single executor; workers and direct tasks all read it from here.
     */
    public final AtomicReference<ScheduledExecutorService> executorRef = new AtomicReference<ScheduledExecutorService>();

    public static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
        return SchedulerPoolFactory.create(threadFactory);
    }

    /**
     * Creates a SingleScheduler with the default thread factory.
     */
    public SingleScheduler() {
        this(DEFAULT_THREAD_FACTORY);
    }
    public SingleScheduler(ThreadFactory threadFactory) {
        // Stored with lazySet during construction; every later reader uses get.
        executorRef.lazySet(createExecutor(threadFactory));
    }

    @Override
    public Worker createWorker() {
        return new ExecutorWorker(executorRef.get());
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        Runnable decoratedRun = RxJavaPlugins.onSchedule(run);
        ScheduledDirectTask task = new ScheduledDirectTask(decoratedRun);

        try {
            Future<?> f;
            // A zero or negative delay submits the task at once; a positive delay schedules it
            // with the given unit.
            if (delay <= 0) {
                f = executorRef.get().submit(task);
            } else {
                f = executorRef.get().schedule(task, delay, unit);
            }
            // Giving the task its Future lets disposing the returned task cancel the pending
            // execution.
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException ex) {
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }

    public static final class ExecutorWorker extends Worker {
        public final ScheduledExecutorService executor;

        /**
         * Collects the worker's scheduled runnables so dispose can cancel all of them at once;
         * each runnable is created with this container as its parent.
         */
        public final CompositeDisposable tasks;

        public volatile boolean disposed;

        public ExecutorWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            this.tasks = new CompositeDisposable();
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // After disposal, new work is refused and an empty disposable is returned, so nothing
            // runs.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            run = RxJavaPlugins.onSchedule(run);

            ScheduledRunnable runnable = new ScheduledRunnable(run, tasks);
            tasks.add(runnable);

            try {
                Future<?> f;
                if (delay <= 0) {
                    f = executor.submit((Callable<Object>)runnable);
                } else {
                    f = executor.schedule((Callable<Object>)runnable, delay, unit);
                }
                runnable.setFuture(f);
            } catch (RejectedExecutionException ex) {
                // A rejected submission disposes the whole worker, cancelling its other pending
                // tasks, before the error is reported.
                dispose();
                RxJavaPlugins.onError(ex);
                return EmptyDisposable.INSTANCE;
            }
            return runnable;
        }

        @Override
        public void dispose() {
            // Only the first call disposes the tasks; the volatile flag makes the change visible
            // to threads calling schedule.
            if (!disposed) {
                disposed = true;
                tasks.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
