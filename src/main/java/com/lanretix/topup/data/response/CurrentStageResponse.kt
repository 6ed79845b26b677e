/*
 * Wraps the single stage object that the server returns under the key "stage".
 */
package com.lanretix.topup.data.response

import com.google.gson.annotations.SerializedName

data class CurrentStageResponse(
        @SerializedName("stage")
        val stage: StageProgramResponse
)
