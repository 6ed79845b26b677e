/*
 * Carries one row's label and forwards the row's click to a listener set by the adapter.
 */
package unnamed;

import android.view.View;

import androidx.databinding.BaseObservable;

/**
 * Row model of the amount list dialog (ItemAmountDialogBinding): the amount's label and the
 * click that picks it.
 */
public class AmountItemViewModel extends BaseObservable {
    public String label;
    private View.OnClickListener clickListener;

    public AmountItemViewModel() {
    }

    public AmountItemViewModel(String label) {
        this.label = label;
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onItemClick(View view) {
        // A click that arrives before a listener is set is ignored.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
