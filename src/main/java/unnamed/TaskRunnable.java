/*
 * Continuation step that passes a finished task to the owner's callable and settles the owner's
 * completion source with the outcome.
 */
package unnamed;
import com.google.android.gms.tasks.Task;

import com.google.android.gms.tasks.RuntimeExecutionException;

public final class TaskRunnable implements Runnable {
    public final TaskCompletionHost owner;
    public final Task task;

    public TaskRunnable(TaskCompletionHost taskCompletionHost, Task task) {
        this.owner = taskCompletionHost;
        this.task = task;
    }

    @Override
    public final void run() {
        // A canceled input task cancels the source without calling the callable.
        if (this.task.isCanceled()) {
            TaskCompletionHost.getSource(this.owner).cancel();
            return;
        }
        Object obj;
        try {
            obj = TaskCompletionHost.getCallable(this.owner).call(this.task);
        } catch (RuntimeExecutionException e) {
            // An Exception cause is unwrapped so the source fails with the underlying error. A
            // cause that is not an Exception, such as an Error or null, leaves the wrapper itself
            // as the failure.
            if (e.getCause() instanceof Exception) {
                TaskCompletionHost.getSource(this.owner).setException((Exception) e.getCause());
            } else {
                TaskCompletionHost.getSource(this.owner).setException(e);
            }
            return;
        } catch (Exception e2) {
            // Any other exception from the callable fails the source directly.
            TaskCompletionHost.getSource(this.owner).setException(e2);
            return;
        }
        // On success, the callable's return value, possibly null, becomes the result.
        TaskCompletionHost.getSource(this.owner).setResult(obj);
    }
}
