/*
 * On each click it dismisses the AlertDialog, then runs the callback if one was supplied.
 */
package unnamed

import androidx.appcompat.app.AlertDialog

class DismissAndRunFourthListener<T>(
    val dialog: AlertDialog,
    val callback: (() -> Unit)?
) : rx.functions.Action1<Void> {
    override fun call(value: Void?) {
        this.dialog.dismiss()
        this.callback?.invoke()
    }
}
