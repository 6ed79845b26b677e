/*
 * Maps one banner entry from the server JSON, keyed by snake_case names, onto the domain Banner.
 */
package com.lanretix.topup.data.response

import com.google.gson.annotations.SerializedName
import com.lanretix.topup.data.domain.Banner

data class BannerResponse(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String?,
        @SerializedName("url_image")
        val urlImage: String?,
        @SerializedName("url_open")
        val urlOpen: String?,
        @SerializedName("gift_code")
        val giftCode: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("type")
        val type: Int,
        @SerializedName("type_desc")
        val typeDesc: String?
) {
    /**
     * All eight fields are passed by position in declaration order, so this order must match the
     * Banner constructor; otherwise string fields of the same type would swap without any error.
     */
    fun convertToDomainModel(): Banner {
        return Banner(id, name, urlImage, urlOpen, giftCode, description, type, typeDesc)
    }
}
