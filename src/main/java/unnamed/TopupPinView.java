/*
 * Holds the state behind the scratch-card PIN screen and turns its button clicks into
 * PinViewListener calls. The activity binds the EditTexts and input layout after inflating, and
 * from then on realPin holds the digits of the PIN field, whether they were typed or set by
 * applyScanResult. showLoading, hideLoading and startLockTimer all go through setInputsEnabled,
 * and the locked flag ties them together. While locked, hideLoading leaves the inputs disabled and
 * onSubmit does nothing, until the timer's onFinish clears the flag.
 */
package unnamed;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

/**
 * View model of the scratch-card PIN screen: the number and PIN fields, captcha visibilities,
 * loading state, the lock after too many wrong PINs, and the PIN read by the scanner.
 */
public class TopupPinView extends BaseObservable {

    /**
     * Callbacks the screen's buttons reach through onReset, onRefreshCaptcha and onSubmit below;
     * each call is skipped when no listener was given.
     */
    public interface PinViewListener {
        void onReset();

        void onRefreshCaptcha();

        void onSubmit();
    }

    public final Activity activity;
    public final PinViewListener listener;
    /**
     * Upper bound for the number field, 13 unless changed.
     */
    public final ObservableInt msisdnMaxLength = new ObservableInt(13);
    /**
     * These three hold View visibility constants and all start as GONE.
     */
    public final ObservableInt captchaVisibility = new ObservableInt(View.GONE);
    public final ObservableInt captchaRefreshVisibility = new ObservableInt(View.GONE);
    public final ObservableInt loadingVisibility = new ObservableInt(View.GONE);
    /**
     * True from startLockTimer until the timer finishes; hideLoading and onSubmit read it.
     */
    public final ObservableBoolean locked = new ObservableBoolean(false);
    public EditText msisdnInput;
    public EditText pinInput;
    public View inputLayout;
    public String realPin;
    public String code;
    public String imagePath;
    /**
     * The running lock countdown, kept so that a new lock can cancel it.
     */
    public CountDownTimer lockTimer;

    public TopupPinView(Activity activity, PinViewListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void bindMsisdnInput(EditText input) {
        this.msisdnInput = input;
    }

    public void bindPinInput(EditText input) {
        this.pinInput = input;
        // A null input only clears the reference, and no watcher is attached.
        if (input == null) return;
        input.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                // Strips every non-digit, so realPin holds only digits even when the field's text
                // has separators: "12 34-5" gives "12345".
                realPin = s.toString().replaceAll("\\D+", "");
            }
        });
    }

    public void bindInputLayout(View layout) {
        this.inputLayout = layout;
    }

    public String getImagePath() { return imagePath; }

    public void setImagePath(String imagePath) { this.imagePath = imagePath; }

    public String getRealPin() { return realPin; }

    public void setRealPin(String realPin) {
        this.realPin = realPin;
    }

    public String getCode() { return code; }

    public void setCode(String code) {
        this.code = code;
    }

    /** Puts a scanned PIN (digits only) into the PIN field. */
    public void applyScanResult(String result) {
        if (result == null) return;
        // For example, "PIN: 1234 5678" gives "12345678"; text with no digits gives an empty PIN.
        String digits = result.replaceAll("\\D+", "");
        realPin = digits;
        if (pinInput != null) {
            // When the field came through bindPinInput, setText also fires its watcher, which
            // stores the same digits again.
            pinInput.setText(digits);
            // Puts the cursor after the last digit.
            pinInput.setSelection(digits.length());
        }
    }

    public void showLoading() {
        loadingVisibility.set(View.VISIBLE);
        setInputsEnabled(false);
    }

    public void hideLoading() {
        loadingVisibility.set(View.GONE);
        // Re-enables the inputs only when no lock is running, so the end of a request cannot lift
        // a lock.
        setInputsEnabled(!locked.get());
    }

    /** Blocks the inputs for the given time (ms), as the server asks after repeated wrong PINs. */
    public void startLockTimer(long millis) {
        // Cancelling the earlier timer stops its onFinish from unlocking the inputs before the new
        // lock ends.
        if (lockTimer != null) lockTimer.cancel();
        locked.set(true);
        setInputsEnabled(false);
        // The 1000 ms tick interval has no effect because onTick is empty; only onFinish acts.
        lockTimer = new CountDownTimer(millis, 1000L) {
            @Override public void onTick(long millisUntilFinished) {}

            @Override public void onFinish() {
                locked.set(false);
                setInputsEnabled(true);
            }
        }.start();
    }

    /**
     * Each view is optional, and unbound ones are skipped.
     */
    void setInputsEnabled(boolean enabled) {
        if (pinInput != null) pinInput.setEnabled(enabled);
        if (msisdnInput != null) msisdnInput.setEnabled(enabled);
        if (inputLayout != null) inputLayout.setEnabled(enabled);
    }

    public void onReset(View view) {
        if (listener != null) listener.onReset();
    }

    public void onRefreshCaptcha(View view) {
        if (listener != null) listener.onRefreshCaptcha();
    }

    public void onSubmit(View view) {
        // Clicks made while locked are dropped.
        if (listener != null && !locked.get()) listener.onSubmit();
    }
}
