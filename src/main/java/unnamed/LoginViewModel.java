/*
 * Observable fields the login layout binds to, covering visibilities, error text, the phone length
 * limit, the button state and two drawables. Calling set on any field updates the bound views. A
 * tap on the phone field is forwarded to the callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

/**
 * State of the login screen that its layout binds.
 */
public class LoginViewModel {

    public interface LoginCallback {
        /** The phone field was tapped and takes input. */
        void onEditFieldReady();
    }

    public final Context context;
    public final LoginCallback callback;

    /**
     * Initial state: error and ready parts hidden, hint and footer shown, button disabled, both
     * drawables null and the length limit at 13.
     */
    public final ObservableInt errorVisibility = new ObservableInt(View.GONE);
    public final ObservableField<String> errorMessage = new ObservableField<>("");
    public final ObservableInt hintVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableInt readyVisibility = new ObservableInt(View.GONE);
    public final ObservableInt footerVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableInt maxLength = new ObservableInt(13);
    public final ObservableBoolean buttonEnabled = new ObservableBoolean(false);
    public final ObservableField<Drawable> phoneBackground = new ObservableField<>();
    public final ObservableField<Drawable> statusDrawable = new ObservableField<>();

    public LoginViewModel(Context context, LoginCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void onPhoneFieldClick(View view) {
        // callback is not null-checked, so a model built with a null callback throws on the first
        // tap.
        callback.onEditFieldReady();
    }
}
