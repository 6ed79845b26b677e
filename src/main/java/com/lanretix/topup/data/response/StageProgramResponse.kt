/*
 * Gson-mapped summary of the current stage and the points needed to reach the next one,
 * convertible to StageProgram.
 */
package com.lanretix.topup.data.response

import com.lanretix.topup.data.domain.StageProgram
import com.google.gson.annotations.SerializedName

data class StageProgramResponse(
    @SerializedName("name")
    val name: String?,
    @SerializedName("level")
    val level: String?,
    @SerializedName("logoUrl")
    val logoUrl: String?,
    @SerializedName("currentPoint")
    val currentPoint: Int,
    @SerializedName("nextStageName")
    val nextStageName: String?,
    @SerializedName("nextStagePoint")
    val nextStagePoint: Int,
    @SerializedName("needPointNextStage")
    val needPointNextStage: Int
) {
    /**
     * Arguments are passed by position, so their order must match the StageProgram constructor; if
     * either side is reordered, values of the same type are swapped without any error.
     */
    fun convertToDomainModel(): StageProgram {
        return StageProgram(
            name,
            level,
            logoUrl,
            currentPoint,
            nextStageName,
            nextStagePoint,
            needPointNextStage
        )
    }
}
