/*
 * Gson wrapper for a coupon view reply with one non-null result string.
 */
package com.lanretix.topup.data.response

import com.google.gson.annotations.SerializedName

data class ViewCouponResult(
    @SerializedName("result")
    val result: String,
)
