/*
 * Maps the loan-history JSON, whose history_loan array binds to historyList, onto the domain
 * LoanHistory.
 */
package com.lanretix.topup.data.response

import com.lanretix.topup.data.domain.LoanHistory
import com.google.gson.annotations.SerializedName

data class LoanHistoryResponse(
    @SerializedName("code") val code: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("history_loan") val historyList: List<LoanActionResponse>?
) {
    fun convertToDomainModel(): LoanHistory {
        // A null history list yields an empty ArrayList rather than null.
        return LoanHistory(code, message, historyList?.map { it.convertToDomainModel() } ?: ArrayList())
    }
}
