/*
 * Tracks the gift code typed in and keeps an ObservableBoolean in step with it, so the button
 * follows the text. Clicks are passed on to whatever listener the screen sets.
 */
package unnamed;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;

/**
 * View model of the add-gift-code screen: the code typed in, whether the "get gift" button is
 * enabled (a non-blank code) and the screen's click listener for its buttons.
 */
public class GiftCodeViewModel extends BaseObservable {
    public String giftCode = "";
    public final ObservableBoolean buttonEnabled = new ObservableBoolean(false);
    public View.OnClickListener clickListener;

    public void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public void onClick(View view) {
        // Clicks that arrive before setClickListener is called are dropped instead of failing.
        if (clickListener != null) clickListener.onClick(view);
    }

    public String getGiftCode() { return giftCode; }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode == null ? "" : giftCode;
        // Whitespace does not count: "  " disables the button while " A1 " enables it. The stored
        // code itself is kept untrimmed.
        buttonEnabled.set(!this.giftCode.trim().isEmpty());
    }
}
