/*
 * Bundles three nullable lists: top-up amounts, postpaid entries and prepaid entries.
 */
package com.lanretix.topup.model.remote

data class AutoPayListSetting(
    val amount_topup: List<AmountTopup>?,
    val postpaid: List<Postpaid>?,
    val prepaid: List<Prepaid>?
)
