/*
 * View model for a bank-card form. Most state is held in observable fields that notify the binding
 * on their own. editing is a plain field, so it must be changed through setEditing to refresh the
 * form. onClick both flips the detail toggle and forwards the click to an optional listener.
 */
package unnamed;

import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

/**
 * View model of the bank-card form (BankCardViewBinding): the selected card text, the typed
 * input, the summary/detail toggle and the edit mode. The binding reads {@link #editing} as a
 * plain field, so changing it needs {@link #setEditing} to notify the binding.
 */
public class AccountViewModel extends BaseObservable {
    public final ObservableField<String> selectionText = new ObservableField<>();
    public final ObservableBoolean checked = new ObservableBoolean(false);
    public final ObservableBoolean enabled = new ObservableBoolean(true);
    public final ObservableField<String> inputText = new ObservableField<>();
    public final ObservableField<String> formatValue = new ObservableField<>();
    public final ObservableBoolean showDetail = new ObservableBoolean(false);
    /**
     * Starts visible, with View.VISIBLE as the value.
     */
    public final ObservableInt extraVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableBoolean selectable = new ObservableBoolean(true);
    /**
     * Writing this field directly does not notify the binding; use setEditing.
     */
    public boolean editing;

    private View.OnClickListener clickListener;

    public void setEditing(boolean editing) {
        this.editing = editing;
        // notifyChange reports that every property changed, so all bound expressions are evaluated
        // again, not just editing.
        notifyChange();
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        // Only one listener is kept; a later call replaces it, and null removes it.
        this.clickListener = clickListener;
    }

    /** The click of the form's buttons: toggles the detail part, then tells the listener. */
    public void onClick(View view) {
        // A null view skips the toggle, but the listener is still called, with null.
        if (view != null) {
            showDetail.set(!showDetail.get());
        }
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
