/*
 * Holds observable form state for a bound layout: a title, an input limit that starts at 16 and a
 * visibility that starts as VISIBLE. View clicks are forwarded to one listener that is set from
 * outside.
 */
package unnamed;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

/**
 * View model of the card edit form (EditCreditCardViewBinding): the form title, the input length
 * limit, the visibility of its optional part and the click of its views.
 */
public class CreditCardFormModel extends BaseObservable {
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableInt limit = new ObservableInt(16);
    public final ObservableInt visibility = new ObservableInt(View.VISIBLE);

    private View.OnClickListener clickListener;

    public void setOnViewClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onViewClick(View view) {
        // Clicks that arrive before a listener is set, or after null is set, are dropped.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
