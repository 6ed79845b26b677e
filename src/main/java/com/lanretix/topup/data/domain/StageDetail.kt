/*
 * Holds one stage with its point range and conditions; the derived flags compare level as a string
 * against the companion codes, so a null or unlisted level makes isBronze and isPlatinum both
 * false.
 */
package com.lanretix.topup.data.domain

data class StageDetail(
    val name: String?,
    val level: String?,
    val logoUrl: String?,
    val fromPoint: Int,
    val toPoint: Int,
    val imageGraph: String?,
    val imageTable: String?,
    val specialGift: String?,
    val description: String?,
    val conditions: List<StageCondition>
) {
    val isBronze: Boolean
        get() = level == STAGE_BRONZE_LEVEL

    val isPlatinum: Boolean
        get() = level == STAGE_PLATINUM_LEVEL

    /**
     * A gift made only of whitespace counts as no gift, the same as null.
     */
    val hasSpecialGift: Boolean
        get() = !specialGift.isNullOrBlank()

    companion object {
        const val STAGE_BRONZE_LEVEL = "1"
        const val STAGE_SILVER_LEVEL = "2"
        const val STAGE_GOLD_LEVEL = "3"
        const val STAGE_PLATINUM_LEVEL = "4"
    }
}
