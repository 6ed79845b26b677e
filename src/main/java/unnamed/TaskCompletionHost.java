/*
 * Pairs a continuation with the task it feeds. The continuation receives the finished task, and
 * Source offers the three ways that task can end: a result, an exception or cancellation.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

/** continueWith completion: the continuation to run on a finished task and the task it completes. */
public class TaskCompletionHost {
    /** The continuation body. */
    public interface Callable {
        Object call(Task task) throws Exception;
    }

    /** The task the continuation completes. */
    public interface Source {
        void setResult(Object result);

        void setException(Exception e);

        void cancel();
    }

    private final Callable callable;
    private final Source source;

    public TaskCompletionHost(Callable callable, Source source) {
        this.callable = callable;
        this.source = source;
    }

    /**
     * These static accessors read the pair back from a host without touching either object; they
     * throw NullPointerException when host is null.
     */
    public static Callable getCallable(TaskCompletionHost host) {
        return host.callable;
    }

    public static Source getSource(TaskCompletionHost host) {
        return host.source;
    }
}
