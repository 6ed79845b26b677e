/*
 * Shared RxJava 1 error callback for click streams; it logs a fixed message and discards the
 * Throwable.
 */
package unnamed;

import android.util.Log;

import rx.functions.Action1;

public final class ClickErrorHandler<T> implements Action1<Throwable> {
    public static final ClickErrorHandler INSTANCE = new ClickErrorHandler<>();

    @Override
    public final void call(Throwable error) {
        Log.e("Click", "Error");
    }
}
