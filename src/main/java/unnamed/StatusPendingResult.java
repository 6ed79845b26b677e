/*
 * Abstract result holder whose subclasses take a Play services ResultCallback for R. The nested
 * StatusCallback receives only a final Status.
 */
package unnamed;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Result;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Status;

public abstract class StatusPendingResult<R extends Result> {
    public abstract void setCallback(@NonNull ResultCallback<? super R> callback);

    // Notified with the final status of the result.
    public interface StatusCallback {
        void onStatus(Status status);
    }
}
