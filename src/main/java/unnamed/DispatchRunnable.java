/*
 * Runnable that takes the dispatcher's lock, reads its current success listener and passes it the
 * task's result. If the listener is null when the task runs, nothing happens.
 */
package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/** Hands a successful task's result to an OnCompleteDispatcher's listener, if it is still set. */
public final class DispatchRunnable implements Runnable {
    private final OnCompleteDispatcher<?> dispatcher;
    private final Task<?> task;

    public DispatchRunnable(OnCompleteDispatcher<?> dispatcher, Task<?> task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        synchronized (OnCompleteDispatcher.getLock(dispatcher)) {
            OnSuccessListener<Object> listener = OnCompleteDispatcher.getListener(dispatcher);
            if (listener != null) {
                // getResult is only called once a listener has been found.
                listener.onSuccess(task.getResult());
            }
        }
    }
}
