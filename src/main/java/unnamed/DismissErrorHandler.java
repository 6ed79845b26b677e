package unnamed;

import android.util.Log;

public final class DismissErrorHandler<T> implements ValueConsumer<Throwable> {
    public static final DismissErrorHandler INSTANCE = new DismissErrorHandler<>();

    @Override
    public final void accept(Throwable error) {
        Log.d("BottomLoginBonusDialog", "dismiss error");
    }
}
