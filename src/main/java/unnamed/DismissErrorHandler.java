/*
 * RxJava 2 error consumer for the auto-dismiss timer; it logs a fixed debug message and does not
 * rethrow the error.
 */
package unnamed;

import android.util.Log;

public final class DismissErrorHandler<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final DismissErrorHandler INSTANCE = new DismissErrorHandler<>();

    @Override
    public final void accept(Throwable error) {
        Log.d("BottomLoginBonusDialog", "dismiss error");
    }
}
