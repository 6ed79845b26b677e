/*
 * Smoothly scrolls the activity's bound scroll view to horizontal position 0 and vertical position
 * 400 pixels each time it runs.
 */
package unnamed;

import com.lanretix.topup.ui.activity.VerifyOtpActivity;

public class ScrollToTopRunnable implements Runnable {
    public final VerifyOtpActivity activity;

    public ScrollToTopRunnable(VerifyOtpActivity verifyOtpActivity) {
        this.activity = verifyOtpActivity;
    }

    @Override
    public void run() {
        this.activity.binding.scrollView.smoothScrollTo(0, 400);
    }
}
