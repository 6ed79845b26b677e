/*
 * Holds a prepaid auto-top-up setting made of an amount, a balance and card token fields, which
 * isValid checks, reset clears and convertToCardToken turns into a CardToken.
 */
package com.lanretix.topup.model.remote

data class SettingPrepaid(
        var amount: Int?,
        var balance: Int?,
        val msisdn_from: String?,
        val msisdn_to: String?,
        var tokenId: Int?,
        var token_number: String? = ""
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
     * Amount, balance and tokenId must all be positive and token_number non-empty; a null in any
     * of them fails.
     */
    fun isValid(): Boolean {
        if (amount != null && amount!! > 0 && balance != null && balance!! > 0 && tokenId != null && tokenId!! > 0 && !token_number.isNullOrEmpty()) {
            return true
        }

        return false
    }

    /**
     * Leaves the msisdn fields unchanged, and isValid returns false afterwards.
     */
    fun reset() {
        this.amount = -1
        this.balance = -1
        this.token_number = ""
        this.tokenId = -1
    }
}
