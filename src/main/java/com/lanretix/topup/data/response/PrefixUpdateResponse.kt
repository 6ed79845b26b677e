package com.lanretix.topup.data.response

import com.lanretix.topup.data.domain.PrefixUpdate
import unnamed.JsonKey

/**
 * Both prefixes and level are non-nullable, so a reply lacking them cannot map to this type.
 */
data class PrefixUpdateResponse(
    @JsonKey("old_prefix") val oldPrefix: String,
    @JsonKey("new_prefix") val newPrefix: String,
    @JsonKey("telco") val telco: String?,
    @JsonKey("time_apply") val timeApply: String?,
    @JsonKey("level") val level: Int
) {
    /**
     * Maps fields one to one; telco and timeApply may stay null.
     */
    fun convertToDomainModel(): PrefixUpdate {
        return PrefixUpdate(oldPrefix, newPrefix, telco, timeApply, level)
    }
}
