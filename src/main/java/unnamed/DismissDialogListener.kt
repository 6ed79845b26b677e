package unnamed

import android.app.Dialog

/**
 * Takes a plain Dialog, not an AlertDialog; it only dismisses.
 */
class DismissDialogListener<T>(
    val dialog: Dialog
) : EventHandler<Void> {
    override fun handle(value: Void?) {
        this.dialog.dismiss()
    }
}
