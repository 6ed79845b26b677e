/*
 * Returns true only when amount and card id are non-empty and the phone value has at least ten
 * characters.
 */
package com.lanretix.topup.ui.fragment.autotopup

import io.reactivex.functions.Function3 as Combiner3

object InputValidator : Combiner3<CharSequence, CharSequence, CharSequence, Boolean> {
    override fun apply(amount: CharSequence, phoneVal: CharSequence, cardId: CharSequence): Boolean {
        return amount.length > 0 && phoneVal.length >= 10 && cardId.length > 0
    }
}
