package com.lanretix.topup.data.domain

data class Banner(
    val id: Int,
    val name: String?,
    val urlImage: String?,
    val urlOpen: String?,
    val giftCode: String?,
    val description: String?,
    val type: Int,
    val typeDesc: String?
) {

    /**
     * Never null: a missing urlOpen becomes an empty string, so callers can use it without a null
     * check.
     */
    val urlScheme: String
        get() = if (urlOpen != null) {
            urlOpen
        } else {
            ""
        }

    val isMobiFoneBanner: Boolean
        get() = MOBIFONE_BANNER == description

    /**
     * A null urlOpen counts as neither a plain URL nor a scheme link; both checks are
     * case-sensitive prefix matches.
     */
    val isTypeUrl: Boolean
        get() = urlOpen?.startsWith(PREFIX_TYPE_URL) ?: false

    val isTypeUrlScheme: Boolean
        get() = urlOpen?.startsWith(PREFIX_TYPE_URL_SCHEME) ?: false

    companion object {

        const val MOBIFONE_BANNER = "mfs"

        const val PREFIX_TYPE_URL = "http"

        const val PREFIX_TYPE_URL_SCHEME = "mobinext://"
    }
}
