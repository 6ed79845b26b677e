package com.lanretix.topup.data.response

import com.lanretix.topup.data.domain.LoanInfo
import com.lanretix.topup.data.domain.LoanResult
import unnamed.JsonKey

data class LoanResultResponse(
    @JsonKey("code") val code: String?,
    @JsonKey("amount") val amount: Int?,
    @JsonKey("fee") val fee: Int?,
    @JsonKey("pin") val pin: String?,
    @JsonKey("serial") val serial: String?,
    @JsonKey("transactionID") val transactionID: String?,
    @JsonKey("message") val message: String?
) {
    /**
     * Transaction ID, amount, fee, pin and serial are grouped into one LoanInfo, even when all are
     * null.
     */
    fun convertToDomainModel(): LoanResult {
        // Argument order here is transactionID first, unlike the declaration order of this
        // response.
        val info = LoanInfo(transactionID, amount, fee, pin, serial)
        return LoanResult(code, info, message)
    }
}
