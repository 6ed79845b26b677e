/*
 * Gson-mapped response of result and message strings, which default to empty, plus a nullable
 * coupon.
 */
package com.lanretix.topup.model.remote

import com.google.gson.annotations.SerializedName

data class BonusLoginResponse (
        @SerializedName("result")
        var result: String = "",
        @SerializedName("message")
        var message: String = "",
        @SerializedName("coupon")
        var couppon: Coupon? = null
)
