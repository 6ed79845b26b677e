package unnamed;

import android.util.Log;

public final class ClickErrorHandler<T> implements ClickAction<Throwable> {
    public static final ClickErrorHandler INSTANCE = new ClickErrorHandler<>();

    @Override
    public final void accept(Throwable error) {
        Log.e("Click", "Error");
    }
}
