/*
 * Immutable record of one condition; name, code and both point caps may be null.
 */
package com.lanretix.topup.data.domain

data class StageCondition(
    val name: String?,
    val point: Int,
    val amount: Int,
    val code: String?,
    val maxPoint: Int?,
    val maxPointInDay: Int?
)
