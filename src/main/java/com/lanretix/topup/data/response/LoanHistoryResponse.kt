package com.lanretix.topup.data.response

import com.lanretix.topup.data.domain.LoanHistory
import unnamed.JsonKey

data class LoanHistoryResponse(
    @JsonKey("code") val code: String?,
    @JsonKey("message") val message: String?,
    @JsonKey("history_loan") val historyList: List<LoanActionResponse>?
) {
    /**
     * A missing history_loan array becomes an empty list; code and message pass through unchanged,
     * possibly null.
     */
    fun convertToDomainModel(): LoanHistory {
        return LoanHistory(code, message, historyList?.map { it.convertToDomainModel() } ?: ArrayList())
    }
}
