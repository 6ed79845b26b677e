/*
 * Closes the held AlertDialog on each click; it takes no callback.
 */
package unnamed

import androidx.appcompat.app.AlertDialog

class DismissOnlyListener<T>(
    val dialog: AlertDialog
) : rx.functions.Action1<Void> {
    override fun call(value: Void?) {
        this.dialog.dismiss()
    }
}
