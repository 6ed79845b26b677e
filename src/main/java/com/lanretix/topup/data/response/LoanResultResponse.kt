/*
 * Receives the flat JSON result of a loan request and regroups it into the domain LoanResult. Code
 * and message stay at the top level.
 */
package com.lanretix.topup.data.response

import com.lanretix.topup.data.domain.LoanInfo
import com.lanretix.topup.data.domain.LoanResult
import com.google.gson.annotations.SerializedName

data class LoanResultResponse(
    @SerializedName("code") val code: String?,
    @SerializedName("amount") val amount: Int?,
    @SerializedName("fee") val fee: Int?,
    @SerializedName("pin") val pin: String?,
    @SerializedName("serial") val serial: String?,
    @SerializedName("transactionID") val transactionID: String?,
    @SerializedName("message") val message: String?
) {
    fun convertToDomainModel(): LoanResult {
        // transactionID, amount, fee, pin and serial are nested into one LoanInfo, with nulls
        // passed through unchanged.
        val info = LoanInfo(transactionID, amount, fee, pin, serial)
        return LoanResult(code, info, message)
    }
}
