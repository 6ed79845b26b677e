/*
 * Creates an AlertDialog from texts and visibilities. Before building, it copies every argument
 * into observable fields, so bound layouts and callbacks can see what the latest dialog was built
 * from. Only buttons that are VISIBLE and labelled get click handlers. The handlers call the
 * callback's onConfirm or onCancel, whose default chain reaches onSecondButtonClick or
 * onFirstButtonClick. A show listener then applies any other visibility to the real button views.
 * Each call overwrites the fields, so they describe only the newest dialog, shown or not.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

/**
 * Builds the app's two-button message dialog and keeps the texts of the last dialog it built, so
 * a shared callback can tell which dialog is open (for example by its title or positive label).
 * The negative button is the first (left) one, the positive button the second (right) one.
 */
public class ConfirmDialogBuilder {
    public final Context context;
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> message = new ObservableField<>();
    public final ObservableField<String> negativeText = new ObservableField<>();
    public final ObservableField<String> positiveText = new ObservableField<>();
    /** The positive button's label, under the name some screens read it by. */
    public final ObservableField<String> buttonText = positiveText;
    public final ObservableInt negativeVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableInt positiveVisibility = new ObservableInt(View.VISIBLE);

    /**
     * Button events of a dialog. The dialog calls onConfirm() for the positive button and
     * onCancel() for the negative one; the other methods are the names screens override instead,
     * each reached through the defaults, so a screen overrides whichever pair it uses.
     */
    public interface DialogHelperCallback {
        /**
         * Positive path: onConfirm, onPositiveClick, onPositive, onConfirmClick,
         * onSecondButtonClick. A screen that overrides onPositive, for instance, never reaches
         * onConfirmClick or onSecondButtonClick.
         */
        default void onConfirm() {
            onPositiveClick();
        }

        default void onCancel() {
            onNegativeClick();
        }

        default void onPositiveClick() {
            onPositive();
        }

        default void onNegativeClick() {
            onNegative();
        }

        default void onPositive() {
            onConfirmClick();
        }

        default void onNegative() {
            onDismissClick();
        }

        default void onConfirmClick() {
            onSecondButtonClick();
        }

        default void onDismissClick() {
            onFirstButtonClick();
        }

        /** The second (right, positive) button. */
        default void onSecondButtonClick() {
        }

        /** The first (left, negative) button. */
        default void onFirstButtonClick() {
        }
    }

    public ConfirmDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * Builds (without showing) a dialog. A label that is empty, or whose visibility is not
     * View.VISIBLE, leaves its button out. Back and outside taps cancel without a callback.
     */
    public AlertDialog build(Context context, DialogHelperCallback callback, String title, String message,
                             String negativeLabel, String positiveLabel, int negativeVisibility, int positiveVisibility) {
        // The argument context wins; a null one falls back to the context given at construction.
        Context host = context != null ? context : this.context;
        this.title.set(title);
        this.message.set(message);
        this.negativeText.set(negativeLabel);
        this.positiveText.set(positiveLabel);
        // Stored before the dialog is created, so observers see the new values before the dialog
        // exists.
        this.negativeVisibility.set(negativeVisibility);
        this.positiveVisibility.set(positiveVisibility);

        AlertDialog.Builder builder = new AlertDialog.Builder(host);
        // A null or empty title sets no title at all rather than an empty one.
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // Example: negativeVisibility View.GONE with the label "No" adds no negative button, so
        // the dialog has no first button.
        if (negativeVisibility == View.VISIBLE && negativeLabel != null && !negativeLabel.isEmpty()) {
            builder.setNegativeButton(negativeLabel, (dialog, which) -> {
                // With a null callback, the button still closes the dialog but reports nothing.
                if (callback != null) {
                    callback.onCancel();
                }
            });
        }
        if (positiveVisibility == View.VISIBLE && positiveLabel != null && !positiveLabel.isEmpty()) {
            builder.setPositiveButton(positiveLabel, (dialog, which) -> {
                if (callback != null) {
                    callback.onConfirm();
                }
            });
        }
        final AlertDialog dialog = builder.create();
        // Runs once the dialog is shown and its button views exist; a value other than VISIBLE,
        // such as View.INVISIBLE, is set on the button view here.
        dialog.setOnShowListener(d -> {
            Button negative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (negative != null && negativeVisibility != View.VISIBLE) {
                negative.setVisibility(negativeVisibility);
            }
            Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (positive != null && positiveVisibility != View.VISIBLE) {
                positive.setVisibility(positiveVisibility);
            }
        });
        return dialog;
    }
}
