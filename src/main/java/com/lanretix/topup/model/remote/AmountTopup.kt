/*
 * Wraps one integer top-up amount, used as a list element by the settings models.
 */
package com.lanretix.topup.model.remote

data class AmountTopup(
    val amount: Int
)
