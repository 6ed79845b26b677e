package unnamed;
import com.google.android.gms.tasks.Task;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A successful continuation body.
 *
 * @param <TContinuationResult> the result type of the task returned by the body
 */
public interface SuccessContinuation<TResult, TContinuationResult> {
    /**
     * Called with the source task's result, which may be null; the returned task supplies the
     * continuation's result.
     */
    @NonNull
    Task<TContinuationResult> then(@Nullable TResult result) throws Exception;
}
