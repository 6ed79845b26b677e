/*
 * Factory contract for pooled, single-thread and scheduled executors, each built from a thread
 * factory. The first two take an int priority; the scheduled one takes a ThreadPriority.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

/**
 * Creates the executors that the Firebase messaging internals run their work on.
 */
public interface ExecutorProvider {
    ExecutorService newPool(int corePoolSize, ThreadFactory threadFactory, int priority);

    ExecutorService newSingleThreadPool(ThreadFactory threadFactory, int priority);

    ScheduledExecutorService createScheduledExecutor(int corePoolSize, ThreadFactory threadFactory, ThreadPriority priority);
}
