/*
 * Observable state of the credit-card tab plus click handlers bound from its layout. Pay clicks
 * forward a PAY_ code to onPay only while amountValid is true; add and delete always forward.
 * Every handler goes through callback(), so a listener that is not a PaymentCallback makes all
 * buttons do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

/**
 * State of the credit-card tab: the amount and whether it is within bounds, the saved-card
 * section's visibility. The buttons hand their action to the host's PaymentCallback: pay 1 (card
 * or card form), 6 (save the card for auto-pay first), add card, delete card.
 */
public class CardListViewModel extends BaseObservable {
    /**
     * Codes handed to onPay: PAY_CARD for an ordinary card payment, PAY_CARD_AUTOPAY when the card
     * is first saved for auto-pay.
     */
    public static final int PAY_CARD = 1;
    public static final int PAY_CARD_AUTOPAY = 6;

    public final Activity activity;
    public final Context context;
    public final PaymentHelper.OnTabActionListener listener;

    public final ObservableField<String> amount = new ObservableField<>("");
    public final ObservableField<String> phoneNumber = new ObservableField<>("");
    /**
     * Starts false, so pay clicks are ignored until something marks the amount valid.
     */
    public final ObservableBoolean amountValid = new ObservableBoolean(false);
    /**
     * The saved-card section starts hidden.
     */
    public final ObservableInt cardsVisibility = new ObservableInt(View.GONE);

    public CardListViewModel(Activity activity, Context context, PaymentHelper.OnTabActionListener listener) {
        this.activity = activity;
        this.context = context;
        this.listener = listener;
    }

    public void setPhoneNumber(String phone) {
        // Null is stored as an empty string so bound text never shows null.
        phoneNumber.set(phone != null ? phone : "");
    }

    public PaymentHelper.PaymentCallback callback() {
        // Null unless the listener also implements PaymentCallback.
        return listener instanceof PaymentHelper.PaymentCallback ? (PaymentHelper.PaymentCallback) listener : null;
    }

    public void onPayClick(View view) {
        if (amountValid.get() && callback() != null) {
            callback().onPay(PAY_CARD);
        }
    }

    public void onAutopayClick(View view) {
        if (amountValid.get() && callback() != null) {
            callback().onPay(PAY_CARD_AUTOPAY);
        }
    }

    public void onAddCardClick(View view) {
        if (callback() != null) {
            callback().onAddCard();
        }
    }

    public void onDeleteCardClick(View view) {
        if (callback() != null) {
            callback().onDeleteCard();
        }
    }
}
