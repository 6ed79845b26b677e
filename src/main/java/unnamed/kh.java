package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public abstract class kh<R extends ApiResult> {
    public abstract void setCallback(@NonNull ApiResultCallback<? super R> callback);

    // Notified with the final status of the result.
    public interface StatusCallback {
        void onStatus(Status status);
    }
}
