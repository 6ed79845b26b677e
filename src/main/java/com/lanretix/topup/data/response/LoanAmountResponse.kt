/*
 * Maps one loan amount option, with its fee and whether it is available, from the server JSON.
 */
package com.lanretix.topup.data.response

import com.google.gson.annotations.SerializedName
import com.lanretix.topup.data.domain.LoanAmount

data class LoanAmountResponse(
        @SerializedName("amount")
        val amount: Int?,
        @SerializedName("fee")
        val fee: Int?,
        @SerializedName("available")
        val available: Boolean?
) {
    /**
     * All three values stay nullable when handed to LoanAmount, so absent JSON keys reach it as
     * null.
     */
    fun convertToDomainModel(): LoanAmount {
        return LoanAmount(amount, fee, available)
    }
}
