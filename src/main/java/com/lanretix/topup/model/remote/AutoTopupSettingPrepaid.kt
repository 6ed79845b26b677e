/*
 * Holds nullable lists of top-up amounts, prepaid entries and prepaid settings.
 */
package com.lanretix.topup.model.remote

data class AutoTopupSettingPrepaid(
    val amount_topup: List<AmountTopup>?,
    val prepaid: List<Prepaid>?,
    val setting_prepaid: List<SettingPrepaid>?
)
