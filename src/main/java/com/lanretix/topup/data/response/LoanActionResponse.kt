/*
 * Maps one loan transaction record from the server JSON into the domain LoanAction.
 */
package com.lanretix.topup.data.response

import com.google.gson.annotations.SerializedName
import com.lanretix.topup.data.domain.LoanAction
import com.lanretix.topup.data.domain.LoanInfo

data class LoanActionResponse(
        @SerializedName("transactionID")
        val transactionID: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("amount")
        val amount: Int?,
        @SerializedName("fee")
        val fee: Int?,
        @SerializedName("pin")
        val pin: String?,
        @SerializedName("serial")
        val serial: String?,
        @SerializedName("created_time")
        val createdTime: String?,
        @SerializedName("status")
        val paymentStatus: Int?
) {
    /**
     * Splits the flat record in two. The name, the creation time and the JSON "status" value go
     * directly onto LoanAction, while the transaction id, amount, fee, pin and serial are grouped
     * into a nested LoanInfo.
     */
    fun convertToDomainModel(): LoanAction {
        return LoanAction(name, createdTime, paymentStatus,
                LoanInfo(transactionID, amount, fee, pin, serial))
    }
}
