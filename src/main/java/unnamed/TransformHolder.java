/*
 * Bundles a Transform, the Handler meant for its outcome and a weak link to its Owner; static
 * accessors read the three fields, and release frees a Releasable result.
 */
package unnamed;

import android.os.Handler;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.TransformedResult;
import java.lang.ref.WeakReference;

/** A pending result transform: the transform, the handler its outcome goes to, the client that owns it. */
public class TransformHolder {
    /** Set while a transform runs on the current thread. */
    public static final ThreadLocal<Boolean> TRANSFORM_RUNNING = ThreadLocal.withInitial(() -> Boolean.FALSE);

    /** Turns a successful result into the next pending stage. */
    public interface Transform {
        TransformedResult apply(Result result);
    }

    /** Client told when a transform has finished. */
    public interface Owner {
        void onTransformDone(TransformHolder holder);
    }

    private final Transform transform;
    private final Handler handler;
    /**
     * Weak, so a pending transform does not keep its owner alive; get() may return null once the
     * owner is collected, and callers must check for that.
     */
    private final WeakReference<Owner> clientReference;

    public TransformHolder(Transform transform, Handler handler, Owner owner) {
        this.transform = transform;
        this.handler = handler;
        this.clientReference = new WeakReference<>(owner);
    }

    public static Transform getTransform(TransformHolder holder) {
        return holder.transform;
    }

    public static Handler getHandler(TransformHolder holder) {
        return holder.handler;
    }

    public static WeakReference<Owner> getClientReference(TransformHolder holder) {
        return holder.clientReference;
    }

    /** Releases the transformed result's resources, if it holds any. */
    public static void release(TransformHolder holder, Result result) {
        // Results that are not Releasable are left alone.
        if (result instanceof Releasable) {
            ((Releasable) result).release();
        }
    }
}
