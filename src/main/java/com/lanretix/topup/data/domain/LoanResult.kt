package com.lanretix.topup.data.domain

data class LoanResult(
    val code: String?,
    val loanInfo: LoanInfo,
    val message: String?
) {
    /**
     * Only the exact string "200" counts as success; a null code or any other value is a failure.
     */
    val isSuccess: Boolean
        get() = code == CODE_CONDITION_PASS

    // Message with the PIN placeholder replaced by the real PIN, when one is known
    val realMessage: String?
        get() {
            val realPin = loanInfo.getRealPin()

            if (realPin != null) {
                // Every occurrence of the placeholder is replaced; a null message stays null even
                // when a PIN is known.
                message?.let { return it.replace(MESSAGE_PIN_PARAM, realPin) }
            }

            return message
        }

    companion object {
        /**
         * The backslashes only escape the template dollar signs, so the placeholder reads
         * literally as $PIN$.
         */
        const val MESSAGE_PIN_PARAM = "\$PIN\$"
        const val CODE_CONDITION_PASS = "200"
    }
}
