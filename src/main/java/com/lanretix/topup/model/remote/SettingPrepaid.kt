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
     * Builds a default card token with an empty name and no card type.
     */
    fun convertToCardToken(): CardToken {
        return CardToken(
                id = tokenId,
                numericToken = token_number,
                nameToken = "",
                typeCard = null,
                isDefault = true
        )
    }

    /**
     * Requires positive amount, balance and tokenId plus a non-empty token_number; zero fails.
     */
    fun isValid(): Boolean {
        if (amount != null && amount!! > 0 && balance != null && balance!! > 0 && tokenId != null && tokenId!! > 0 && !token_number.isNullOrEmpty()) {
            return true
        }

        return false
    }

    /**
     * Sentinel -1 values and an empty token make isValid return false until refilled.
     */
    fun reset() {
        this.amount = -1
        this.balance = -1
        this.token_number = ""
        this.tokenId = -1
    }
}
