/*
 * Builds its whole layout in code in onCreate and keeps the texts in fields, so setters work both
 * before the dialog is first shown and while it is open. Each setter stores a value and calls
 * bindTexts, which does nothing until onCreate has created the views. onCreate ends with
 * bindTexts, so values set earlier are applied then. Buttons dismiss first and then call the
 * listener, if one is set. The many setter names all lead to setTitle, setMessage,
 * setPositiveButton or setNegativeButton.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A reusable question dialog: title, message, a negative (first, left) and a positive (second,
 * right) button, and an optional close button. Either button closes the dialog, then tells the
 * listener. Texts may be changed while the dialog is reused.
 */
public class ConfirmDialog extends AppCompatDialog {
    private CharSequence titleText;
    private CharSequence messageText;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private boolean showCloseButton;
    /**
     * May be null; clicks then only close the dialog.
     */
    private ConfirmDialogListener listener;

    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private Button negativeButton;
    private ImageButton closeButton;

    /**
     * Button events. The dialog calls onConfirm() for the positive button and onCancel() for the
     * negative one; the other names lead there through the defaults, so a screen overrides
     * whichever pair it uses.
     */
    public interface ConfirmDialogListener {
        /**
         * Default chain: onConfirm goes to onSecondButtonClick, then onPrimaryClick, which does
         * nothing; overriding any one link cuts off the links after it.
         */
        default void onConfirm() {
            onSecondButtonClick();
        }

        default void onCancel() {
            onFirstButtonClick();
        }

        /** The second (right, positive, primary) button. */
        default void onSecondButtonClick() {
            onPrimaryClick();
        }

        /** The first (left, negative, secondary) button. */
        default void onFirstButtonClick() {
            onSecondaryClick();
        }

        default void onPrimaryClick() {
        }

        default void onSecondaryClick() {
        }
    }

    public ConfirmDialog(Context context) {
        super(context);
        // Defaults are the platform OK and Cancel strings, so both buttons show unless a setter
        // sets an empty label.
        positiveText = context.getString(android.R.string.ok);
        negativeText = context.getString(android.R.string.cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the window title; the title text goes to titleView instead, which setTitle
        // fills.
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // For example, at density 2.0 this is 40 px, and dp(8) below is 16 px.
        int padding = dp(20);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(8));

        closeButton = new ImageButton(context);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setBackground(null);
        // Closes without calling the listener, so neither onConfirm nor onCancel runs.
        closeButton.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.END;
        root.addView(closeButton, closeParams);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView.setPadding(0, dp(12), 0, dp(12));
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negativeButton = new Button(context);
        positiveButton = new Button(context);
        // Zero width with weight 1 splits the row evenly between the two buttons; when one is
        // GONE, the other takes the whole row.
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        buttons.addView(negativeButton, half);
        // Copies the params so each button gets its own object; the negative button is added first
        // and so sits on the left in a left-to-right layout.
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(half));
        root.addView(buttons);

        negativeButton.setOnClickListener(v -> {
            // Dismissing before the callback lets the listener show this dialog again, or another
            // one, without it being closed right afterwards.
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        positiveButton.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        setContentView(root);
        bindTexts();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, dp(20) is 30 and dp(8) is 12.
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    private void bindTexts() {
        // Views exist only after onCreate; until then values stay in the fields and are applied
        // when onCreate calls this method.
        if (titleView == null) {
            return;
        }
        titleView.setText(titleText);
        titleView.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        // The message view is never hidden, so an empty message still leaves its padding.
        messageView.setText(messageText);
        positiveButton.setText(positiveText);
        positiveButton.setVisibility(TextUtils.isEmpty(positiveText) ? View.GONE : View.VISIBLE);
        negativeButton.setText(negativeText);
        negativeButton.setVisibility(TextUtils.isEmpty(negativeText) ? View.GONE : View.VISIBLE);
        closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Stores the text for titleView rather than the window title.
        titleText = title;
        bindTexts();
    }

    /**
     * The String-typed aliases here and below forward to the CharSequence setters, so every path
     * shares one store-and-bind step.
     */
    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setMessage(CharSequence message) {
        messageText = message;
        bindTexts();
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    /** Label of the positive (second, right) button; empty hides it. */
    public void setPositiveButton(String text) {
        positiveText = text;
        bindTexts();
    }

    public void setPositiveButtonText(String text) {
        setPositiveButton(text);
    }

    public void setSecondButtonText(String text) {
        setPositiveButton(text);
    }

    public void setPrimaryButtonText(String text) {
        setPositiveButton(text);
    }

    /** Label of the negative (first, left) button; empty hides it. */
    public void setNegativeButton(String text) {
        negativeText = text;
        bindTexts();
    }

    public void setNegativeButtonText(String text) {
        setNegativeButton(text);
    }

    public void setFirstButtonText(String text) {
        setNegativeButton(text);
    }

    public void setSecondaryButtonText(String text) {
        setNegativeButton(text);
    }

    /** Shows a close button in the corner, which only closes the dialog. */
    public void setShowCloseButton(boolean show) {
        showCloseButton = show;
        bindTexts();
    }

    /** Whether back and outside taps close the dialog; null keeps the current setting. */
    public void setDismissible(Boolean dismissible) {
        // Cancelable and touch-outside are always set together, so this method cannot change one
        // without the other.
        if (dismissible != null) {
            setCancelable(dismissible);
            setCanceledOnTouchOutside(dismissible);
        }
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }
}
