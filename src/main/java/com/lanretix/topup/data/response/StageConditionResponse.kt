package com.lanretix.topup.data.response

import com.lanretix.topup.data.domain.StageCondition
import unnamed.JsonKey

/**
 * Point and amount are required, while the caps maxPoint and maxPointInDay may be absent.
 */
data class StageConditionResponse(
    @JsonKey("name") val name: String?,
    @JsonKey("point") val point: Int,
    @JsonKey("amount") val amount: Int,
    @JsonKey("code") val code: String?,
    @JsonKey("maxPoint") val maxPoint: Int?,
    @JsonKey("maxPointInDay") val maxPointInDay: Int?,
) {
    /**
     * Copies fields unchanged; absent caps stay null rather than defaulting to zero.
     */
    fun convertToDomainModel(): StageCondition {
        return StageCondition(name, point, amount, code, maxPoint, maxPointInDay)
    }
}
