/*
 * Gson-mapped stage detail payload that converts into the StageDetail domain model. Nullable text
 * fields pass through unchanged, the point bounds are non-null Ints, and the conditions list is
 * mapped element by element.
 */
package com.lanretix.topup.data.response

import com.lanretix.topup.data.domain.StageDetail
import com.google.gson.annotations.SerializedName

data class StageDetailResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("level")
    val level: String?,
    @SerializedName("logoUrl")
    val logoUrl: String?,
    @SerializedName("fromPoint")
    val fromPoint: Int,
    @SerializedName("toPoint")
    val toPoint: Int,
    @SerializedName("image_stage_condition")
    val imageGraph: String?,
    @SerializedName("image_stage_add_point_condition")
    val imageTable: String?,
    @SerializedName("special_gift")
    val specialGift: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("conditions")
    val conditions: List<StageConditionResponse>
) {
    /**
     * Builds the domain object by copying each field by name. Each StageConditionResponse is
     * converted with its own convertToDomainModel in list order, so an empty conditions list gives
     * an empty list.
     */
    fun convertToDomainModel(): StageDetail {
        return StageDetail(
            name = name,
            level = level,
            logoUrl = logoUrl,
            fromPoint = fromPoint,
            toPoint = toPoint,
            imageGraph = imageGraph,
            imageTable = imageTable,
            specialGift = specialGift,
            description = description,
            conditions = conditions.map { it.convertToDomainModel() }
        )
    }
}
