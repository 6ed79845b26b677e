/*
 * Click subscriber that only dismisses the plain Dialog; the emitted value is ignored.
 */
package unnamed

import android.app.Dialog

class DismissDialogListener<T>(
    val dialog: Dialog
) : rx.functions.Action1<Void> {
    override fun call(value: Void?) {
        this.dialog.dismiss()
    }
}
