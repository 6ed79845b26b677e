/*
 * Reports an auto-pay outcome; both fields default to null when not supplied.
 */
package com.lanretix.topup.model.remote

data class AutoPayResult(
    val isSuccess: Boolean? = null,
    val formVerifyOTP: String? = null
)
