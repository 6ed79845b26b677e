/*
 * Keeps the activity and, each time it runs, reads that activity's binding at that moment and
 * scrolls its scroll view all the way down.
 */
package unnamed;

import android.view.View;

import com.lanretix.topup.ui.activity.VerifyOtpActivity;

/**
 * Scrolls the OTP screen to its bottom so the focused digit box stays above the keyboard.
 */
public class FocusScrollRunnable implements Runnable {
    public final VerifyOtpActivity activity;

    public FocusScrollRunnable(VerifyOtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The binding is looked up when run, not when constructed, so it must be set before this
        // runnable executes.
        activity.binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}
