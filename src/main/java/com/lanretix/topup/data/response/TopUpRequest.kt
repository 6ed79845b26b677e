/*
 * Builds the encrypted body of a top-up call. getData hashes a copy of the fields with the serial
 * blanked, scrambles the phone number with the stored session token into a key, and passes the
 * fields, checksum and key to CryptoHelper.
 */
package com.lanretix.topup.data.response

import android.content.Context
import android.os.Build
import unnamed.AppUtil
import unnamed.CryptoHelper
import unnamed.SessionManager

data class TopUpRequest(
    val phoneNumber: String,
    val pinCode: String,
    val serial: String,
    val promoCode: String,
    val valueCaptcha: String
) {
    private fun generateChecksum(context: Context?, otp: String, key: String): String {
        // Adds a leading zero when it is missing, so 912345678 becomes 0912345678; a result
        // shorter than 10 characters gives an empty checksum.
        val phone = if (phoneNumber.first() == '0') phoneNumber else "0$phoneNumber"
        if (phone.length < 10) return ""

        // Dashes go after the fourth and eighth digits: 123456789012 becomes 1234-56789012, then
        // 1234-5678-9012.
        val pin = if (!pinCode.contains('-')) {
            StringBuilder(pinCode).insert(4, '-').insert(9, '-').toString()
        } else pinCode
        val mixString =
            "7.2" + phone + pin + serial + promoCode + valueCaptcha + "android" + Build.VERSION.RELEASE + Build.MODEL + AppUtil.getDeviceId(
                context
            ) + otp + key
        // Hashes the concatenation and hex-encodes it; a null hash gives an empty string.
        return TopUpRequestKt.getHash(mixString)?.let { TopUpRequestKt.bin2hex(it) } ?: ""
    }

    fun getData(context: Context?, otp: String): String? {
        if (context != null) {
            // The checksum is computed without the serial
            val checksumText =
                copy(serial = "").generateChecksum(context, otp, "CHECKSUM_SALT_PLACEHOLDER")
            SessionManager.getStoredToken(context)?.let { sessionToken ->
                val key = CryptoHelper.INSTANCE.scrambleMsisdn(phoneNumber, sessionToken)
                // Null is returned instead when there is no context, no stored token or an empty
                // scrambled key.
                if (key.isNotEmpty()) {
                    val device = Build.MODEL
                    val device_id = AppUtil.getDeviceId(context)
                    return CryptoHelper.INSTANCE.buildEncryptedPayload(
                        phoneNumber, pinCode, serial, promoCode,
                        valueCaptcha, "7.2", device, device_id, otp, checksumText,
                        key
                    )
                }
            }
        }
        return null
    }
}
