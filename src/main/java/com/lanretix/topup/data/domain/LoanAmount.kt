package com.lanretix.topup.data.domain

/**
 * This class contains information of recommended money (amount) which users can choose to borrow.
 */
data class LoanAmount(
    val amount: Int?,
    val fee: Int?,
    val available: Boolean?
) {
    /**
     * Missing values count as zero, e.g. amount 10000 and fee 1000 give 11000.
     */
    val repaymentAmount = (amount ?: 0) + (fee ?: 0)
}
