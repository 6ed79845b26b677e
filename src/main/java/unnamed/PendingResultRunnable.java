/*
 * Worker-thread body that applies a holder's transform to one result. A returned value is sent as
 * message 0 and a RuntimeException as message 1 on the holder's handler. The finally block clears
 * the running flag, releases the request and notifies the owner.
 */
package unnamed;
import com.google.android.gms.common.api.TransformedResult;
import com.google.android.gms.common.api.Result;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.api.internal.BasePendingResult;

/**
 * Applies the holder's transform to a request and posts the outcome, or the failure, to the holder's handler.
 */
public final class PendingResultRunnable implements Runnable {
    public final Result request;
    public final TransformHolder holder;


    public PendingResultRunnable(TransformHolder holder, Result request) {
        this.holder = holder;
        this.request = request;
    }

    @WorkerThread
    @Override
    public final void run() {
        try {
            // The shared flag stays true only while apply runs; finally resets it even when apply
            // throws.
            TransformHolder.TRANSFORM_RUNNING.set(true);

            TransformedResult result = TransformHolder.getTransform(this.holder).apply(request);
            TransformHolder.getHandler(this.holder).sendMessage(TransformHolder.getHandler(this.holder)
                    .obtainMessage(0, result));
        } catch (RuntimeException e) {
            TransformHolder.getHandler(this.holder).sendMessage(TransformHolder.getHandler(this.holder)
                    .obtainMessage(1, e));
        } finally {
            TransformHolder.TRANSFORM_RUNNING.set(false);
            // Release happens on every path, after the message has been sent.
            TransformHolder.release(this.holder, request);
            TransformHolder.Owner statusRequest = (TransformHolder.Owner)TransformHolder.getClientReference(this.holder).get();
            // The reference may already have been cleared.
            if (statusRequest != null) {
                statusRequest.onTransformDone(this.holder);
            }
        }
    }
}
