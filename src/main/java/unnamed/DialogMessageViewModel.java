/*
 * Holds a context and an observable message that starts empty. The constructor and setMessage both
 * write the message, so bound views update on each set.
 */
package unnamed;

import android.content.Context;

import androidx.databinding.ObservableField;

/** The message of a two-button confirm dialog (dialog_purchase_confirm). */
public class DialogMessageViewModel {
    public final Context context;
    public final ObservableField<String> message = new ObservableField<>("");

    public DialogMessageViewModel(Context context, String message) {
        this.context = context;
        this.message.set(message);
    }

    public void setMessage(String message) {
        this.message.set(message);
    }
}
