/*
 * Creates a one-thread executor with an unbounded FIFO queue, so tasks run one at a time in
 * submission order; the priority argument is not used.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SingleThreadExecutorFactory implements ExecutorServiceFactory {
    public SingleThreadExecutorFactory() {
    }

    @Override
    public final ExecutorService newExecutor(ThreadFactory factory, int priority) {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), factory);
        // Lets the single thread exit after 60 idle seconds; a new thread is made for the next
        // task.
        executor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(executor);
    }

    public SingleThreadExecutorFactory(ExecutorFactoryMarker marker) {
        this();
    }
}
