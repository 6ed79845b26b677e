/*
 * Holds the payment-complete screen's state as separate observable fields so a binding can watch
 * each one, and relays the clicks of its buttons to a single listener set from outside. The status
 * and summary parts start visible and the detail part starts gone. The texts and the action
 * drawable start null until something sets them.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

/**
 * View model of the payment-complete layout (FragmentPaymentCompleteBinding): the result texts,
 * the visibilities of its status, summary and detail parts, the action button background and the
 * click of its buttons.
 */
public class PaymentCompleteViewModel extends BaseObservable {
    public final ObservableInt statusVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableField<String> headerString = new ObservableField<>();
    public final ObservableField<String> labelString = new ObservableField<>();
    public final ObservableField<Drawable> actionBackground = new ObservableField<>();
    public final ObservableField<String> valueString = new ObservableField<>();
    public final ObservableInt summaryVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableField<String> amountString = new ObservableField<>();
    public final ObservableField<String> messageString = new ObservableField<>();
    public final ObservableInt detailVisibility = new ObservableInt(View.GONE);

    private View.OnClickListener clickListener;

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Clicks that arrive before a listener is set, or after it is set to null, are dropped. The
     * clicked view is passed on so one listener can tell the buttons apart.
     */
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
