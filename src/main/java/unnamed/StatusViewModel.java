/*
 * Observable fields that a data-binding layout reads. visibility starts at View.GONE and progress
 * at 0. The layout's click calls onClick, which forwards it to whatever listener the owner set
 * last.
 */
package unnamed;

import android.text.Spanned;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

/**
 * View model of the premium status layout (FragmentPremiumBinding): a styled message, a subtitle,
 * the visibility of the status part, the progress value and the click of its action.
 */
public class StatusViewModel extends BaseObservable {
    public final ObservableField<Spanned> message = new ObservableField<>();
    public final ObservableField<CharSequence> subtitle = new ObservableField<>();
    public final ObservableInt visibility = new ObservableInt(View.GONE);
    public final ObservableInt progress = new ObservableInt(0);

    private View.OnClickListener clickListener;

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A click that arrives before setOnClickListener, or after it was given null, is ignored.
     */
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
