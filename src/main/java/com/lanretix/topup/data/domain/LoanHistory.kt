package com.lanretix.topup.data.domain

/**
 * The wrapper class contains a list of the [LoanAction] instances.
 */
data class LoanHistory(
    val code: String?,
    val message: String?,
    val historyList: List<LoanAction>
)
