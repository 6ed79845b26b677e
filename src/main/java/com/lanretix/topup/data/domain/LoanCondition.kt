/*
 * Holds a loan eligibility response and classifies it by comparing the code string against "200",
 * "208" and "209"; a null or any other code makes all three flags false.
 */
package com.lanretix.topup.data.domain

/**
 * This class contains information of loan condition.
 */
data class LoanCondition(
    val code: String?,
    val amount: Int?,
    val fee: Int?,
    val message: String?,
    val lending: Int?,
    val amountAvailable: List<LoanAmount>,
    val aboutInfo: String?
) {

    val lendingNumber: Int
        get() = lending ?: 0

    val isPassCondition: Boolean
        get() = CODE_CONDITION_PASS == code

    val isNotPassCondition: Boolean
        get() = CODE_CONDITION_NOT_PASS == code

    val isLended: Boolean
        get() = CODE_LENDED == code

    companion object {
        const val CODE_CONDITION_PASS = "200"
        const val CODE_CONDITION_NOT_PASS = "208"
        const val CODE_LENDED = "209"
    }
}
