/*
 * Holds a postpaid auto-pay setting made of a payment day and card token fields, which isValid
 * checks, reset clears and convertToCardToken turns into a CardToken.
 */
package com.lanretix.topup.model.remote

data class SettingPostpaid(
        var day: Int?,
        val msisdn_from: String? = null,
        val msisdn_to: String? = null,
        var tokenId: Int?,
        var token_number: String?
) {

    /**
     * Builds the setting's card token: no card type, flagged default and used for auto-pay.
     */
    fun convertToCardToken(): CardToken {
        return CardToken(
                tokenId = tokenId,
                token_number = token_number,
                card_type = null,
                default_pay = true,
                use_autopay = true
        )
    }

    /**
     * Needs a positive day and tokenId and a non-empty token_number; a null in any of them fails.
     */
    fun isValid(): Boolean {
        if (day != null && day!! > 0 && tokenId != null && tokenId!! > 0 && !token_number.isNullOrEmpty()) {
            return true
        }

        return false
    }

    /**
     * These values make isValid return false afterwards.
     */
    fun reset() {
        this.day = -1
        this.token_number = ""
        this.tokenId = -1
    }
}
