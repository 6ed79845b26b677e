package unnamed

import androidx.appcompat.app.AlertDialog

/**
 * Only dismisses the dialog; the click value is ignored.
 */
class DismissOnlyListener<T>(
    val dialog: AlertDialog
) : EventHandler<Void> {
    override fun handle(value: Void?) {
        this.dialog.dismiss()
    }
}
