/*
 * Binds a stage condition from JSON and copies all six fields, in declaration order, into the
 * domain StageCondition.
 */
package com.lanretix.topup.data.response

import com.lanretix.topup.data.domain.StageCondition
import com.google.gson.annotations.SerializedName

data class StageConditionResponse(
    @SerializedName("name") val name: String?,
    @SerializedName("point") val point: Int,
    @SerializedName("amount") val amount: Int,
    @SerializedName("code") val code: String?,
    @SerializedName("maxPoint") val maxPoint: Int?,
    @SerializedName("maxPointInDay") val maxPointInDay: Int?,
) {
    /**
     * point and amount are non-null Ints. name, code, maxPoint and maxPointInDay are nullable and
     * may reach StageCondition as null.
     */
    fun convertToDomainModel(): StageCondition {
        return StageCondition(name, point, amount, code, maxPoint, maxPointInDay)
    }
}
