/*
 * Builds its views in code in onCreate, so setters called before show only store values, and
 * bindTexts applies them once the views exist. Tapping OK runs the button action, then the
 * listener, then dismisses. The constructor installs its own dismiss and cancel listeners on the
 * base class. The overridden setOnDismissListener only stores the caller's listener, so that
 * listener runs after dismissAction instead of replacing it. A cancel reaches the listener only
 * when it is a MessageDialogCallback.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A reusable information dialog: title, message and one OK button. The button runs the action
 * set by any of the setOn...Listener / setOkAction / setListener methods (the last one set wins),
 * then closes the dialog. With showLockBalance the dialog also shows a lock icon for a locked
 * balance.
 */
public class MessageDialog extends AppCompatDialog {
    private CharSequence titleText;
    private CharSequence messageText;
    private boolean showLockBalance;
    /**
     * The setters keep at most one of this and listener non-null: setOkAction clears listener, and
     * setListener clears this.
     */
    private Runnable buttonAction;
    /**
     * Set by setOnDismiss; it runs before dismissListener on every close.
     */
    private Runnable dismissAction;
    private Listener listener;
    private DialogInterface.OnDismissListener dismissListener;

    private TextView titleView;
    private TextView messageView;
    private ImageView lockBalanceView;

    /** Why a {@link MessageDialogCallback} is called. */
    public enum CANCEL_REASON {
        /** The OK button was tapped. */
        BUTTON,
        /** Back or an outside tap closed the dialog. */
        CANCELLED
    }

    /**
     * The OK button. The dialog calls onConfirm(); screens override it or onOkClicked().
     */
    public interface Listener {
        /**
         * By default this forwards to onOkClicked, so implementing either method is enough;
         * MessageDialogCallback overrides it to report BUTTON.
         */
        default void onConfirm() {
            onOkClicked();
        }

        default void onOkClicked() {
        }
    }

    /**
     * Listener that hears both the OK button and a cancel, with a tag telling its dialogs apart.
     */
    public abstract static class MessageDialogCallback implements Listener {
        public abstract void handleClick(CANCEL_REASON reason);

        /**
         * Zero unless a subclass overrides it.
         */
        public int getDialogTag() {
            return 0;
        }

        @Override
        public void onConfirm() {
            handleClick(CANCEL_REASON.BUTTON);
        }
    }

    public MessageDialog(Context context) {
        this(context, false);
    }

    public MessageDialog(Context context, boolean showLockBalance) {
        super(context);
        this.showLockBalance = showLockBalance;
        // Runs on every close, whether from a cancel or from the dismiss that follows the OK
        // button.
        super.setOnDismissListener(dialog -> {
            if (dismissAction != null) {
                dismissAction.run();
            }
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
            }
        });
        // The OK path calls dismiss, not cancel, so a single tap gives handleClick only BUTTON and
        // never CANCELLED.
        super.setOnCancelListener(dialog -> {
            if (listener instanceof MessageDialogCallback) {
                ((MessageDialogCallback) listener).handleClick(CANCEL_REASON.CANCELLED);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature requested after the content is
        // set is rejected.
        supportRequestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        Context context = getContext();
        // Example: at density 2.0 this is 40 pixels on the top and sides, but only 16 at the
        // bottom.
        int padding = dp(20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(8));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(titleView);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER_HORIZONTAL);
        messageView.setPadding(0, dp(12), 0, dp(12));
        root.addView(messageView);

        lockBalanceView = new ImageView(context);
        // A platform icon, so no app resource is needed; bindTexts shows or hides it from
        // showLockBalance.
        lockBalanceView.setImageResource(android.R.drawable.ic_lock_lock);
        LinearLayout.LayoutParams lockParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lockParams.gravity = Gravity.CENTER_HORIZONTAL;
        root.addView(lockBalanceView, lockParams);

        Button okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(v -> onButtonClick());
        root.addView(okButton);

        setContentView(root);
        // Applies any title, message and lock flag that were set before the views existed.
        bindTexts();
    }

    private void onButtonClick() {
        // The action runs first, then the listener, then dismiss; if the action throws, the
        // listener never runs and the dialog stays open.
        if (buttonAction != null) {
            buttonAction.run();
        }
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 1.5, dp(8) is 12, and dp(15) is 22.5, which
        // rounds to 23.
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    private void bindTexts() {
        // The views are null until onCreate, which applies the stored values itself.
        if (titleView == null) {
            return;
        }
        titleView.setText(titleText);
        // An empty or null title hides its view so that no blank row takes space; the message view
        // stays visible either way.
        titleView.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        messageView.setText(messageText);
        lockBalanceView.setVisibility(showLockBalance ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Does not call super, so the window's own title is left alone and the text appears only
        // in titleView.
        titleText = title;
        bindTexts();
    }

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

    public void setShowLockBalance(boolean show) {
        showLockBalance = show;
        bindTexts();
    }

    public boolean isShowLockBalance() {
        return showLockBalance;
    }

    /** Whether back and outside taps close the dialog. */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        // Both flags take the same value, so back and outside taps are either both allowed or both
        // blocked.
        setCanceledOnTouchOutside(dismissible);
    }

    /** Sets the OK button's listener and clears a button action set by the other setters. */
    public void setListener(Listener listener) {
        this.listener = listener;
        this.buttonAction = null;
    }

    public void setOnOkListener(Listener listener) {
        setListener(listener);
    }

    /** Sets the OK button's action and clears a listener set by setListener. */
    public void setOkAction(Runnable action) {
        this.buttonAction = action;
        // The four Runnable setters below all land here, so the last call to any of them wins.
        this.listener = null;
    }

    public void setOnButtonClickListener(Runnable action) {
        setOkAction(action);
    }

    public void setOnConfirmListener(Runnable action) {
        setOkAction(action);
    }

    public void setOnOkClickListener(Runnable action) {
        setOkAction(action);
    }

    public void setOnActionClickListener(Runnable action) {
        setOkAction(action);
    }

    /** Runs whenever the dialog closes, whichever way. */
    public void setOnDismiss(Runnable action) {
        // Independent of the OK button's wiring; passing null stops the action.
        this.dismissAction = action;
    }

    @Override
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // A later call replaces the earlier listener, and null removes it.
        this.dismissListener = listener;
    }
}
