package unnamed;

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

    public static final ScheduledExecutorService SHUTDOWN_POOL;

    public static final NamedThreadFactory DEFAULT_THREAD_FACTORY;

    static {
        // An executor with zero threads, shut down at once; any submit to it is rejected.
        SHUTDOWN_POOL = Executors.newScheduledThreadPool(0);
        SHUTDOWN_POOL.shutdown();
        // The priority from the system property is clamped to 1 to 10, and defaults to 5 when the
        // property is unset.
        int count = Math.max(1, Math.min(10, Integer.getInteger("rx2.single-priority", 5)));
        DEFAULT_THREAD_FACTORY = new NamedThreadFactory("RxSingleScheduler", count, true);
    }

    public final AtomicReference<ScheduledExecutorService> executorRef = new AtomicReference<ScheduledExecutorService>();

    public static ScheduledExecutorService createExecutor(ThreadFactory threadFactory) {
        return SchedulerExecutors.newExecutor(threadFactory);
    }

    /**
     * Creates a SingleScheduler with the default thread factory.
     */
    public SingleScheduler() {
        this(DEFAULT_THREAD_FACTORY);
    }
    public SingleScheduler(ThreadFactory threadFactory) {
        // lazySet works here because the constructor finishes before any other thread reads the
        // reference.
        executorRef.lazySet(createExecutor(threadFactory));
    }

    @Override
    public Worker createWorker() {
        // Every worker shares the one executor, so tasks from all workers run in order on a single
        // thread.
        return new ExecutorWorker(executorRef.get());
    }

    @Override
    public DebounceJob scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        Runnable decoratedRun = SchedulerHooks.onSchedule(run);
        ScheduledRunnable task = new ScheduledRunnable(decoratedRun);

        try {
            Future<?> f;
            // A zero or negative delay runs the task as soon as possible, with no scheduling.
            if (delay <= 0) {
                f = executorRef.get().submit(task);
            } else {
                f = executorRef.get().schedule(task, delay, unit);
            }
            task.setFuture(f);
            return task;
        } catch (RejectedExecutionException ex) {
            SchedulerHooks.onError(ex);
            // A rejected task is reported to the error hook, and the caller gets a disposable that
            // does nothing.
            return EmptyDisposable.INSTANCE;
        }
    }

    public static final class ExecutorWorker extends Worker {
        public final ScheduledExecutorService executor;

        public final SubscriptionBag tasks;

        public volatile boolean disposed;

        public ExecutorWorker(ScheduledExecutorService executor) {
            this.executor = executor;
            this.tasks = new SubscriptionBag();
        }

        @Override
        public DebounceJob schedule2(Runnable run, long delay, TimeUnit unit) {
            // Once disposed, the worker accepts nothing and returns an empty disposable.
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            run = SchedulerHooks.onSchedule(run);

            WorkerRunnable runnable = new WorkerRunnable(run, tasks);
            // The task is added to the bag before it is submitted, so disposing can cancel a task
            // that is already queued.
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
                // One rejection disposes the whole worker, so every later schedule call returns
                // the empty disposable.
                dispose();
                SchedulerHooks.onError(ex);
                return EmptyDisposable.INSTANCE;
            }
            return runnable;
        }

        @Override
        public void dispose() {
            // Disposing twice does nothing; the tasks bag is disposed only once.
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
