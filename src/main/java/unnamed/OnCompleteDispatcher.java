package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public final class OnCompleteDispatcher<TResult> implements CompletionListener<TResult> {
    public final Object lock = new Object();
    public final Executor executor;
    public SuccessListener<? super TResult> listener;

    public OnCompleteDispatcher(@NonNull Executor executor, @NonNull SuccessListener<? super TResult> onCompleteListener) {
        this.executor = executor;
        this.listener = onCompleteListener;
    }

    public static Object getLock(OnCompleteDispatcher dispatcher) {
        return dispatcher.lock;
    }

    public static SuccessListener getListener(OnCompleteDispatcher dispatcher) {
        return dispatcher.listener;
    }

    @Override
    public final void onComplete(@NonNull Outcome<TResult> task) {
        if (task.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new DispatchRunnable(this, task));
        }
    }
}
