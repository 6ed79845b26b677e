/*
 * Pairs nullable lists of postpaid settings and postpaid entries for auto top-up.
 */
package com.lanretix.topup.model.remote

data class AutoTopupSettingPostPaid(
    val setting_postpaid: List<SettingPostpaid>?,
    val postpaid: List<Postpaid>?,
)
