/*
 * Holds the observable fields that the OTP layout binds to and handles the resend and close
 * buttons by calling back into the Listener. The screen drives the fields, such as the selected
 * digit box and whether the loading, error and success views are shown.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

/**
 * State of the OTP screen that its layout binds, and the actions of its buttons.
 */
public class OtpPresenter {

    /**
     * What the presenter asks of the screen.
     */
    public interface Listener {
        void hideKeyboard();

        void resendOtp();

        void closeScreen();
    }

    public final Activity activity;
    public final ActivityVerifyOtpBinding binding;
    public final Listener listener;

    public final ObservableField<String> userId = new ObservableField<>("");
    /**
     * Starts on the first digit box.
     */
    public final ObservableInt selectedPosition = new ObservableInt(1);
    public final ObservableBoolean isOtpFilled = new ObservableBoolean(false);
    /**
     * Loading, error and success views start hidden, while header, message and code input start
     * shown.
     */
    public final ObservableInt loadingVisibility = new ObservableInt(View.GONE);
    public final ObservableInt errorVisibility = new ObservableInt(View.GONE);
    public final ObservableInt errorLineVisibility = new ObservableInt(View.GONE);
    /**
     * Text of the error view, empty until the screen sets it.
     */
    public final ObservableField<String> errorMessage = new ObservableField<>("");
    public final ObservableInt successVisibility = new ObservableInt(View.GONE);
    public final ObservableInt headerVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableInt messageVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableInt otpInputVisibility = new ObservableInt(View.VISIBLE);
    /** Set after the server answered 403: no more codes are sent to this number. */
    public boolean isBlocked = false;

    public OtpPresenter(Activity activity, ActivityVerifyOtpBinding binding, Listener listener) {
        this.activity = activity;
        this.binding = binding;
        this.listener = listener;
    }

    public void setUserId(String userId) {
        this.userId.set(userId);
    }

    /** The digit box (1 to 6) that takes the next digit; -1 when none is selected. */
    public void setSelectedPosition(int position) {
        selectedPosition.set(position);
    }

    public void onResendClick(View view) {
        // While blocked, resend does nothing and any error already shown stays visible.
        if (isBlocked) {
            return;
        }
        // Hides an earlier error before asking for a new code.
        errorVisibility.set(View.GONE);
        listener.resendOtp();
    }

    public void onCloseClick(View view) {
        // The keyboard is hidden first, then the listener closes the screen.
        listener.hideKeyboard();
        listener.closeScreen();
    }
}
