/*
 * Holds the loan-condition JSON fields that Gson fills by their serialized names, and converts
 * them into the domain LoanCondition in the same field order.
 */
package com.lanretix.topup.data.response

import com.lanretix.topup.data.domain.LoanCondition
import com.google.gson.annotations.SerializedName

data class LoanConditionResponse(
    @SerializedName("code") val code: String?,
    @SerializedName("amount") val amount: Int?,
    @SerializedName("fee") val fee: Int?,
    @SerializedName("message") val message: String?,
    @SerializedName("lending") val lending: Int?,
    @SerializedName("amountAvailable") val amountAvailable: List<LoanAmountResponse>?,
    @SerializedName("about_info") val aboutInfo: String?
) {

    fun convertToDomainModel(): LoanCondition {
        // A missing amountAvailable list becomes an empty ArrayList, so LoanCondition always gets
        // a list. Each entry is converted through its own convertToDomainModel.
        return LoanCondition(code, amount, fee, message, lending, amountAvailable?.map { it.convertToDomainModel() } ?: ArrayList(), aboutInfo)
    }
}
