package unnamed

import androidx.appcompat.app.AlertDialog

/**
 * Dismisses the dialog, then runs the callback if one was given.
 */
class DismissAndRunListener<T>(
    val dialog: AlertDialog,
    val callback: Callback<UnitValue>?
) : EventHandler<Void> {
    override fun handle(value: Void?) {
        this.dialog.dismiss()
        this.callback?.invoke()
    }
}
