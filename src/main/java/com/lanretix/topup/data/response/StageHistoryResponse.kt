/*
 * Gson wrapper holding the list of stage actions under "history".
 */
package com.lanretix.topup.data.response

import com.google.gson.annotations.SerializedName

data class StageHistoryResponse(
    @SerializedName("history")
    val historyActions: List<StageActionResponse>
)
