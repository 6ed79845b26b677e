/*
 * Holds the dialog title as an observable string that starts empty, together with the Context the
 * model was made with.
 */
package unnamed;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

/** The bank-choice dialog: its title. */
public class BankDialogViewModel extends BaseObservable {
    public final Context context;
    public final ObservableField<String> title = new ObservableField<>("");

    public BankDialogViewModel(Context context) {
        this.context = context;
    }
}
