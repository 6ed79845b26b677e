/*
 * Click subscriber that closes the AlertDialog and afterwards runs the optional callback.
 */
package unnamed

import androidx.appcompat.app.AlertDialog

class DismissAndRunListener<T>(
    val dialog: AlertDialog,
    val callback: (() -> Unit)?
) : rx.functions.Action1<Void> {
    override fun call(value: Void?) {
        this.dialog.dismiss()
        this.callback?.invoke()
    }
}
