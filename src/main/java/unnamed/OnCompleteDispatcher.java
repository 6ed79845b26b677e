/*
 * Task completion listener that, for successful tasks only, hands the task to a DispatchRunnable
 * on the supplied executor so the success listener runs there; failed or cancelled tasks are
 * ignored. The listener and its lock are shared state: onComplete checks the listener under the
 * lock and stops once it is null, and the static accessors expose both outside the class.
 */
package unnamed;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.OnCompleteListener;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class OnCompleteDispatcher<TResult> implements OnCompleteListener<TResult> {
    public final Object lock = new Object();
    public final Executor executor;
    public OnSuccessListener<? super TResult> listener;

    public OnCompleteDispatcher(@NonNull Executor executor, @NonNull OnSuccessListener<? super TResult> onCompleteListener) {
        this.executor = executor;
        this.listener = onCompleteListener;
    }

    public static Object getLock(OnCompleteDispatcher dispatcher) {
        return dispatcher.lock;
    }

    public static OnSuccessListener getListener(OnCompleteDispatcher dispatcher) {
        return dispatcher.listener;
    }

    @Override
    public final void onComplete(@NonNull Task<TResult> task) {
        if (task.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            // Submitted outside the lock, so the listener may still change after the check and
            // before the runnable runs.
            this.executor.execute(new DispatchRunnable(this, task));
        }
    }
}
