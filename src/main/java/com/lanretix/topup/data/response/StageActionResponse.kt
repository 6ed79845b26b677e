package com.lanretix.topup.data.response

import com.lanretix.topup.data.domain.StageAction
import unnamed.JsonKey

/**
 * All four fields are required; condition_name and condition_code map to actionName and
 * actionCode.
 */
data class StageActionResponse(
    @JsonKey("date") val date: String,
    @JsonKey("point") val point: Int,
    @JsonKey("condition_name") val actionName: String,
    @JsonKey("condition_code") val actionCode: String
) {
    fun convertToDomainModel(): StageAction {
        return StageAction(date, point, actionName, actionCode)
    }
}
