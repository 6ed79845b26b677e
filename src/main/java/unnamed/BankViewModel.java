/*
 * Holds the observable fields that the ATM/bank layout binds to and turns a pay tap into a call on
 * the tab listener. Both pay handlers go through pay, which does nothing unless submitEnabled is
 * true. pay prefers onPay when the listener implements PaymentCallback and otherwise falls back to
 * onSelect with the same code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

/**
 * State of the ATM/bank tab: the chosen bank's short name, the amount, the ATM card number and
 * whether paying is allowed. The pay buttons hand the payment type to the host's PaymentCallback:
 * 2 pays by the bank's form, 5 saves the ATM card for auto-pay first.
 */
public class BankViewModel extends BaseObservable {
    public static final int PAY_ATM = 2;
    public static final int PAY_ATM_AUTOPAY = 5;

    public final Activity activity;
    public final Context context;
    public final PaymentHelper.OnTabActionListener listener;

    public final ObservableField<String> bankShortName = new ObservableField<>("");
    public final ObservableField<String> amount = new ObservableField<>("");
    public final ObservableField<String> cardNumber = new ObservableField<>("");
    public final ObservableField<String> phoneNumber = new ObservableField<>("");
    /**
     * Starts false, and nothing in this class sets it, so pay does nothing until the host turns it
     * on.
     */
    public final ObservableBoolean submitEnabled = new ObservableBoolean(false);
    public final ObservableBoolean atmCard = new ObservableBoolean(false);

    public BankViewModel(Activity activity, Context context, PaymentHelper.OnTabActionListener listener) {
        this.activity = activity;
        this.context = context;
        this.listener = listener;
    }

    public void setPhoneNumber(String phone) {
        // Null is stored as an empty string.
        phoneNumber.set(phone != null ? phone : "");
    }

    public void onPayClick(View view) {
        pay(PAY_ATM);
    }

    public void onAutopayClick(View view) {
        pay(PAY_ATM_AUTOPAY);
    }

    public final void pay(int callType) {
        if (!submitEnabled.get()) {
            return;
        }
        // When the listener is null, the tap does nothing.
        if (listener instanceof PaymentHelper.PaymentCallback) {
            ((PaymentHelper.PaymentCallback) listener).onPay(callType);
        } else if (listener != null) {
            listener.onSelect(callType);
        }
    }
}
