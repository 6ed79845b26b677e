package com.lanretix.topup.data.response

import com.lanretix.topup.data.domain.LoanCondition
import unnamed.JsonKey

/**
 * Wire shape of a loan condition reply; every field is nullable because the server may omit any of
 * them.
 */
data class LoanConditionResponse(
    @JsonKey("code") val code: String?,
    @JsonKey("amount") val amount: Int?,
    @JsonKey("fee") val fee: Int?,
    @JsonKey("message") val message: String?,
    @JsonKey("lending") val lending: Int?,
    @JsonKey("amountAvailable") val amountAvailable: List<LoanAmountResponse>?,
    @JsonKey("about_info") val aboutInfo: String?
) {

    fun convertToDomainModel(): LoanCondition {
        // A missing amountAvailable list becomes an empty list, so the domain model never holds
        // null there.
        return LoanCondition(code, amount, fee, message, lending, amountAvailable?.map { it.convertToDomainModel() } ?: ArrayList(), aboutInfo)
    }
}
