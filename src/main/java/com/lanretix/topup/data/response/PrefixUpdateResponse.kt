/*
 * Carries one prefix change from JSON into the domain PrefixUpdate, field for field.
 */
package com.lanretix.topup.data.response

import com.lanretix.topup.data.domain.PrefixUpdate
import com.google.gson.annotations.SerializedName

data class PrefixUpdateResponse(
    @SerializedName("old_prefix") val oldPrefix: String,
    @SerializedName("new_prefix") val newPrefix: String,
    @SerializedName("telco") val telco: String?,
    @SerializedName("time_apply") val timeApply: String?,
    @SerializedName("level") val level: Int
) {
    /**
     * oldPrefix, newPrefix and level are declared non-null, while telco and timeApply may be null.
     */
    fun convertToDomainModel(): PrefixUpdate {
        return PrefixUpdate(oldPrefix, newPrefix, telco, timeApply, level)
    }
}
