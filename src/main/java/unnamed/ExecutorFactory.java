/*
 * Builds executors on top of a caller-supplied ThreadFactory. Each one is wrapped so callers
 * cannot reconfigure it, and none of the shown code reads the priority argument.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * An {@link ExecutorProvider} that does not prevent the thread from exiting.
 */
public final class ExecutorFactory implements ExecutorProvider {

  private static final int PROCESS_BACKGROUND_THREAD_PRIORITY = 9;

  @Override
  @NonNull
  public final ExecutorService newPool(int corePoolSize, ThreadFactory threadFactory, int priority) {
    // Core size equals the maximum, so the pool never grows past corePoolSize. For example, with 4
    // threads busy, a fifth task waits in the unbounded queue. Each thread ends after 60 seconds
    // idle.
    ThreadPoolExecutor executor =
        new ThreadPoolExecutor(
            /* corePoolSize= */ corePoolSize,
            /* maximumPoolSize= */ corePoolSize,
            60,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            threadFactory);
    // Allows core threads to die if idle.
    executor.allowCoreThreadTimeOut(true);

    // The wrapper hides the ThreadPoolExecutor setters, so the pool size and timeout chosen here
    // cannot be changed through the returned object.
    return Executors.unconfigurableExecutorService(executor);
  }

  @Override
  @NonNull
  public final ExecutorService newSingleThreadPool(ThreadFactory threadFactory, int priority) {
    // A one-thread pool built through newPool, so it has the same 60-second idle timeout and
    // unbounded queue.
    return newPool(1, threadFactory, PROCESS_BACKGROUND_THREAD_PRIORITY);
  }

  @Override
  @NonNull
  public final ScheduledExecutorService createScheduledExecutor(int corePoolSize, ThreadFactory threadFactory, ThreadPriority priority) {
    // The priority is not applied, as in newPool.
    return Executors.unconfigurableScheduledExecutorService(new ScheduledThreadPoolExecutor(corePoolSize, threadFactory));
  }
}
