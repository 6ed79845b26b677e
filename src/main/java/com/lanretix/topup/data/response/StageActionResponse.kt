/*
 * Binds one staged action record and copies it unchanged into the domain StageAction. Its
 * condition_name and condition_code JSON keys land in actionName and actionCode.
 */
package com.lanretix.topup.data.response

import com.lanretix.topup.data.domain.StageAction
import com.google.gson.annotations.SerializedName

data class StageActionResponse(
    @SerializedName("date") val date: String,
    @SerializedName("point") val point: Int,
    @SerializedName("condition_name") val actionName: String,
    @SerializedName("condition_code") val actionCode: String
) {
    fun convertToDomainModel(): StageAction {
        return StageAction(date, point, actionName, actionCode)
    }
}
