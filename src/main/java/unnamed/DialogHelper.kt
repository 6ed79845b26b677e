/*
 * Builds and shows the app's popups: a themed level-up dialog and several AlertDialogs made from
 * the confirm, button-pair and alert layouts. Each show method does nothing when the context is
 * null. Otherwise it inflates the layout, fills the views, builds the dialog, and only then
 * attaches click subscribers, because each subscriber holds the dialog it closes. Clicks come as
 * streams from ClickThrottle.clicks. The Dismiss... subscribers close the dialog and, where they
 * take a callback, run it afterwards. A view missing from a layout is skipped by the null-safe
 * lookups.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import com.lanretix.topup.R
import java.util.Locale

object DialogHelper {

    /**
     * Shows the level-up popup on a plain Dialog with the level-up theme. The content view and the
     * close button both dismiss it, and back or a tap outside cancels it.
     */
    @SuppressLint("InflateParams")
    fun showStageLevelUpDialog(context: Context?, stageLevelUp: LevelUpInfo) {
        if (context != null) {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_level_up, null, false)

            val title = view.findViewById<TextView>(R.id.lblMessage)
            title?.let {
                // The level name is uppercased with the default locale and placed in the title
                // format; levelName must not be null, since the !! throws.
                it.text = context.getString(R.string.stage_level_up_title, stageLevelUp.levelName!!.uppercase(Locale.getDefault()))
            }

            val summary = view.findViewById<TextView>(R.id.lblDescription)
            summary?.let {
                it.text = stageLevelUp.description
            }

            // Picasso loads the image asynchronously into imageCup, so the dialog can appear
            // before the picture does.
            com.squareup.picasso.Picasso.with(context).load(stageLevelUp.imageUrl).into(view.findViewById<ImageView>(R.id.imageCup))

            val dialog = Dialog(context, R.style.AppTheme_LevelUpDialog)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            // The no-title feature must be requested before setContentView; Android throws if a
            // window feature is requested after the content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(view)

            // Tapping anywhere on the content closes the dialog.
            view?.let { ClickThrottle.clicks(it)?.subscribe(DismissDialogListener<Void>(dialog)) }

            val closeButton = view.findViewById<ImageView>(R.id.btnClosePopUp)
            // If clicks returns null, no subscriber is attached, and a tap on the content or back
            // still closes the dialog.
            closeButton?.let { ClickThrottle.clicks(it)?.subscribe(DismissPlainDialogListener<Void>(dialog)) }

            // The window is styled before show, so the first frame is already transparent.
            setTransparentWindow(dialog)
            dialog.show()
        }
    }

    /** The stage popup: the subscriber's current stage, shown in the level-up popup's layout; marks it shown. */
    fun showStageDialog(context: Context?, stage: StageInfo) {
        // The flag is set before the context check inside the call, so the stage counts as shown
        // even when a null context means nothing appears.
        stage.isShown = true
        // The stage's code, name and logo URL are reused as a LevelUpInfo, with an empty string as
        // the third argument.
        showStageLevelUpDialog(context, LevelUpInfo(stage.stageCode, stage.name, "", stage.logoUrl))
    }

    /**
     * Clears the window background so only the layout's own shape shows, and sets the dim to 1.0,
     * the top of the 0–1 range, which fully darkens the screen behind. A dialog without a window
     * is left unchanged.
     */
    fun setTransparentWindow(dialog: Dialog) {
        val window = dialog.window
        window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            it.setDimAmount(1.0f)
        }
    }

    /**
     * Not cancelable, so back does not close it; only the buttons do, each dismissing and then
     * running its callback. A null title hides the title view. The labels fall back to the agree
     * and cancel strings. The cancel button and its divider appear only when showCancel is true,
     * so showConfirmDialog(ctx, message = "Saved") shows a single agree button.
     */
    @SuppressLint("InflateParams")
    fun showConfirmDialog(
        context: Context?,
        title: String? = null,
        message: String?,
        showCancel: Boolean = false,
        confirmText: String? = null,
        cancelText: String? = null,
        confirmCallback: (() -> Unit)? = null,
        cancelCallback: (() -> Unit)? = null
    ) {
        if (context != null) {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null, false)

            view.findViewById<AppCompatTextView>(R.id.title)?.let {
                // The text is set even when the view is hidden, so a null title also clears the
                // layout's text.
                if (title != null) ClickThrottle.show(it) else ClickThrottle.hide(it)
                it.text = title
            }

            view.findViewById<AppCompatTextView>(com.google.android.material.R.id.message)?.let {
                it.text = message
            }

            view.findViewById<View>(R.id.lineVertical)?.let {
                if (showCancel) ClickThrottle.show(it) else ClickThrottle.hide(it)
            }

            val confirmButton = view.findViewById<AppCompatTextView>(R.id.btnOk)
            confirmButton?.let {
                it.text = confirmText ?: context.getString(R.string.dialog_agree)
            }

            val cancelButton = view.findViewById<AppCompatTextView>(R.id.btnCancel)
            cancelButton?.let {
                if (showCancel) ClickThrottle.show(it) else ClickThrottle.hide(it)
                it.text = cancelText ?: context.getString(R.string.dialog_cancel)
            }

            // Created after the views are filled and before the subscribers, which need this
            // dialog instance.
            val dialog = AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .create()

            // With a null callback the button only dismisses.
            confirmButton?.let { ClickThrottle.clicks(it)?.subscribe(DismissAndRunFifthListener<Void>(dialog, confirmCallback)) }
            cancelButton?.let { ClickThrottle.clicks(it)?.subscribe(DismissAndRunSixthListener<Void>(dialog, cancelCallback)) }

            dialog.show()
        }
    }

    /**
     * Same layout and flow as showConfirmDialog, except that the message is a CharSequence, so
     * styled spans are kept, the confirm label is bold, and the dialog is cancelable, so back can
     * close it without running either callback.
     */
    @SuppressLint("InflateParams")
    fun showStyledConfirmDialog(
        context: Context?,
        title: String?,
        message: CharSequence?,
        showCancel: Boolean,
        confirmText: String?,
        cancelText: String?,
        confirmCallback: (() -> Unit)?,
        cancelCallback: (() -> Unit)?
    ) {
        if (context != null) {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null, false)

            view.findViewById<AppCompatTextView>(R.id.title)?.let {
                if (title != null) ClickThrottle.show(it) else ClickThrottle.hide(it)
                it.text = title
            }

            view.findViewById<AppCompatTextView>(com.google.android.material.R.id.message)?.let {
                it.text = message
            }

            view.findViewById<View>(R.id.lineVertical)?.let {
                if (showCancel) ClickThrottle.show(it) else ClickThrottle.hide(it)
            }

            val confirmButton = view.findViewById<AppCompatTextView>(R.id.btnOk)
            confirmButton?.let {
                it.text = confirmText ?: context.getString(R.string.dialog_agree)
                it.typeface = Typeface.DEFAULT_BOLD
            }

            val cancelButton = view.findViewById<AppCompatTextView>(R.id.btnCancel)
            cancelButton?.let {
                if (showCancel) ClickThrottle.show(it) else ClickThrottle.hide(it)
                it.text = cancelText ?: context.getString(R.string.dialog_cancel)
            }

            val dialog = AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(true)
                .create()

            confirmButton?.let { ClickThrottle.clicks(it)?.subscribe(DismissAndRunSecondListener<Void>(dialog, confirmCallback)) }
            cancelButton?.let { ClickThrottle.clicks(it)?.subscribe(DismissAndRunThirdListener<Void>(dialog, cancelCallback)) }

            dialog.show()
        }
    }

    /**
     * Button-pair layout with no title, and both labels bold and defaulted. Confirm dismisses and
     * then runs confirmCallback, while cancel only dismisses. Not cancelable, so one of the
     * buttons must be pressed.
     */
    @SuppressLint("InflateParams")
    fun showMessageWithButtonDialog(
        context: Context?,
        message: String?,
        confirmText: String?,
        cancelText: String?,
        confirmCallback: (() -> Unit)?
    ) {
        if (context != null) {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_buttons, null, false)

            view.findViewById<AppCompatTextView>(com.google.android.material.R.id.message)?.let {
                it.text = message
            }

            val confirmButton = view.findViewById<AppCompatTextView>(R.id.btnOk)
            confirmButton?.let {
                it.text = confirmText ?: context.getString(R.string.dialog_agree)
                it.typeface = Typeface.DEFAULT_BOLD
            }

            val cancelButton = view.findViewById<AppCompatTextView>(R.id.btnCancel)
            cancelButton?.let {
                it.text = cancelText ?: context.getString(R.string.dialog_cancel)
                it.typeface = Typeface.DEFAULT_BOLD
            }

            val dialog = AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .create()

            confirmButton?.let { ClickThrottle.clicks(it)?.subscribe(DismissAndRunFourthListener<Void>(dialog, confirmCallback)) }
            cancelButton?.let { ClickThrottle.clicks(it)?.subscribe(DismissOnlyAltListener<Void>(dialog)) }

            dialog.show()
        }
    }

    /**
     * Keeps the layout's own button labels. Confirm dismisses and runs confirmCallback, cancel
     * only dismisses, and back does not close the dialog.
     */
    @SuppressLint("InflateParams")
    fun showActionDialog(context: Context?, message: String?, confirmCallback: (() -> Unit)?) {
        if (context != null) {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_buttons, null, false)

            view.findViewById<AppCompatTextView>(com.google.android.material.R.id.message)?.let {
                it.text = message
            }

            val dialog = AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .create()

            view.findViewById<AppCompatTextView>(R.id.btnOk)?.let {
                ClickThrottle.clicks(it)?.subscribe(DismissAndRunListener<Void>(dialog, confirmCallback))
            }
            view.findViewById<AppCompatTextView>(R.id.btnCancel)?.let {
                ClickThrottle.clicks(it)?.subscribe(DismissOnlyListener<Void>(dialog))
            }

            dialog.show()
        }
    }

    /**
     * Not cancelable, so every close goes through one of the two button subscribers; a null
     * callback just dismisses.
     */
    @SuppressLint("InflateParams")
    fun showTwoButtonDialog(
        context: Context?,
        message: String?,
        positiveText: String,
        negativeText: String,
        confirmCallback: (() -> Unit)?,
        cancelCallback: (() -> Unit)?
    ) {
        if (context != null) {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_buttons, null, false)

            view.findViewById<AppCompatTextView>(com.google.android.material.R.id.message)?.let {
                it.text = message
            }

            val dialog = AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(false)
                .create()

            // Empty labels keep the layout's default button texts.
            if (positiveText.isNotEmpty()) {
                view.findViewById<AppCompatTextView>(R.id.btnOk)?.let { it.text = positiveText }
            }
            if (negativeText.isNotEmpty()) {
                view.findViewById<AppCompatTextView>(R.id.btnCancel)?.let { it.text = negativeText }
            }

            // The button is looked up again here; the subscribers attach whether or not a label
            // was set.
            view.findViewById<AppCompatTextView>(R.id.btnOk)?.let {
                ClickThrottle.clicks(it)?.subscribe(DismissAndRunSeventhListener<Void>(dialog, confirmCallback))
            }
            view.findViewById<AppCompatTextView>(R.id.btnCancel)?.let {
                ClickThrottle.clicks(it)?.subscribe(DismissAndRunEighthListener<Void>(dialog, cancelCallback))
            }

            dialog.show()
        }
    }

    /**
     * btnUseNow and btnLater each dismiss and then run their callback. The dialog is cancelable,
     * so back closes it and runs neither callback.
     */
    @SuppressLint("InflateParams")
    fun showAlertDialog(
        context: Context?,
        message: String?,
        confirmCallback: (() -> Unit)?,
        cancelCallback: (() -> Unit)?
    ) {
        if (context != null) {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null, false)

            view.findViewById<AppCompatTextView>(com.google.android.material.R.id.message)?.let {
                it.text = message
            }

            val dialog = AlertDialog.Builder(context)
                .setView(view)
                .setCancelable(true)
                .create()

            view.findViewById<AppCompatTextView>(R.id.btnUseNow)?.let {
                ClickThrottle.clicks(it)?.subscribe(DismissAndRunNinthListener<Void>(dialog, confirmCallback))
            }
            view.findViewById<AppCompatTextView>(R.id.btnLater)?.let {
                ClickThrottle.clicks(it)?.subscribe(DismissAndRunTenthListener<Void>(dialog, cancelCallback))
            }

            dialog.show()
        }
    }
}
