/*
 * Builds the encrypted request strings for auto-pay, auto-pay settings, card creation, listing and
 * deletion, top-up with card saving, and password reset or update. Each get...Data method reads
 * the stored session token and the user's phone number and turns them into a key with
 * scrambleMsisdn. It then computes a checksum over the request fields, the device details and a
 * salted hash of a password (or of an empty input), and passes everything to its encrypt...
 * method. That method joins the same fields as name=value pairs, adds the checksum, and encrypts
 * the string with the key.
 */
package com.lanretix.topup.data.response

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.lanretix.topup.model.remote.CardToken
import unnamed.CryptoHelper
import unnamed.SessionManager
import unnamed.UserPreferences
import unnamed.ViewUtils

/**
 * Holds no state: every call rereads the session token, phone number and device values, so the key
 * and checksum reflect whatever is stored at that moment.
 */
class AutoPayRequest {

    /**
     * The context is only tested for null; the number always comes from UserPreferences, and a
     * null context yields an empty string.
     */
    private fun getPhoneNumber(context: Context?): String {
        if (context != null) {
            return UserPreferences.getInstance().phoneNumberWithZero
        }
        return ""
    }

    /**
     * Returns the encrypted payload, null when the derived key is empty, or an empty string when
     * context is null. The checksum uses the phoneNo argument, which the payload also carries,
     * while the key is derived from the stored number.
     */
    fun getAutoPayData(context: Context?, phoneNo: String, password: String, promoCode: String, tokenId: String, orderAmount: String): String? {
        if (context != null) {
            val sessionKey = SessionManager.getStoredToken(context)
            val key = CryptoHelper.INSTANCE.scrambleMsisdn(getPhoneNumber(context), sessionKey)

            // Removes every dot, not just a decimal point: "10.000" becomes "10000" and "1.234.50"
            // becomes "123450". The checksum and the orderAmount field both use this stripped
            // value.
            val amountWithoutPoint = orderAmount.replace(".", "")


            // The password never appears in the payload; its md5 only feeds the salted hash at the
            // end of the checksum list.
            val hash = CryptoHelper.INSTANCE.md5(password)

            // The list order matches the field order in encryptAutoPay, and ViewUtils.getDeviceId
            // is called here and again there, so both calls must return the same id for the
            // checksum to describe the sent fields.
            val checksum = CryptoHelper.INSTANCE.hashParams(listOf(phoneNo, promoCode, amountWithoutPoint, tokenId,
                "7.2", "android", Build.VERSION.RELEASE, Build.MODEL,
                ViewUtils.getDeviceId(context), CryptoHelper.INSTANCE.hashWithSalt(hash)))

            return if (key.isEmpty())
                null
            else
                encryptAutoPay(context, phoneNo, promoCode, tokenId, amountWithoutPoint, checksum, key)
        }
        return ""
    }

    /**
     * Same flow as getAutoPayData, but both the checksum and the phoneNumber field use the stored
     * number from getPhoneNumber rather than a caller-supplied one.
     */
    fun getAutoPayEnableSettingPostPaidData(context: Context?, password: String, day: String, tokenId: String, enableSetting: String): String? {
        if (context != null) {
            val sessionKey = SessionManager.getStoredToken(context)
            val key = CryptoHelper.INSTANCE.scrambleMsisdn(getPhoneNumber(context), sessionKey)

            val hash = CryptoHelper.INSTANCE.md5(password)

            val checksum = CryptoHelper.INSTANCE.hashParams(listOf(getPhoneNumber(context), day, tokenId, enableSetting,
                "7.2", "android", Build.VERSION.RELEASE, Build.MODEL,
                ViewUtils.getDeviceId(context), CryptoHelper.INSTANCE.hashWithSalt(hash)))

            return if (key.isEmpty())
                null
            else
                encryptAutoPayEnableSettingPostPaid(context, getPhoneNumber(context), day, tokenId, enableSetting, checksum, key)
        }
        return ""
    }

    /**
     * Postpaid variant with balance and amount in place of day; these values are sent as given,
     * without the dot stripping applied to orderAmount.
     */
    fun getAutoPayEnableSettingPrepaidData(context: Context?, password: String, balance: String, amount: String, tokenId: String, enableSetting: String): String? {
        if (context != null) {
            val sessionKey = SessionManager.getStoredToken(context)
            val key = CryptoHelper.INSTANCE.scrambleMsisdn(getPhoneNumber(context), sessionKey)

            val hash = CryptoHelper.INSTANCE.md5(password)

            val checksum = CryptoHelper.INSTANCE.hashParams(listOf(getPhoneNumber(context), balance, amount,
                tokenId, enableSetting, "7.2", "android", Build.VERSION.RELEASE, Build.MODEL,
                ViewUtils.getDeviceId(context), CryptoHelper.INSTANCE.hashWithSalt(hash)))

            return if (key.isEmpty())
                null
            else
                encryptAutoPayEnableSettingPrepaid(context, getPhoneNumber(context), balance, amount, tokenId, enableSetting, checksum, key)
        }
        return ""
    }


    /**
     * No password is involved, so the last checksum element is the salted hash of an empty input.
     * The result of encryptCreateCard is returned whatever the key is, with no null branch.
     */
    fun getCreateCardData(context: Context?, cardscheme: String, enable3dsecure: Boolean): String? {
        if (context != null) {
            val sessionKey = SessionManager.getStoredToken(context)
            val key = CryptoHelper.INSTANCE.scrambleMsisdn(getPhoneNumber(context), sessionKey)

            val hash = CryptoHelper.INSTANCE.hashWithSalt("")

            val checksum = CryptoHelper.INSTANCE.hashParams(listOf(cardscheme, enable3dsecure.toString(),
                "7.2", "android", Build.VERSION.RELEASE, Build.MODEL,
                ViewUtils.getDeviceId(context), hash))

            // The phone number is not in this checksum, although encryptCreateCard adds a
            // phoneNumber field to the payload.
            return encryptCreateCard(context, cardscheme, enable3dsecure, checksum, key)
        }
        return ""
    }

    /**
     * The checksum and the payload both carry the md5 of the new password, not the plain text; the
     * OTP is included as given.
     */
    fun getResetPasswordData(context: Context?, otp: String, new_password: String): String? {
        if (context != null) {
            val sessionKey = SessionManager.getStoredToken(context)
            val key = CryptoHelper.INSTANCE.scrambleMsisdn(getPhoneNumber(context), sessionKey)

            val hash = CryptoHelper.INSTANCE.hashWithSalt("")

            val newPassMd5 = CryptoHelper.INSTANCE.md5(new_password)

            val checksum = CryptoHelper.INSTANCE.hashParams(listOf(otp, newPassMd5,
                "7.2", "android", Build.VERSION.RELEASE, Build.MODEL,
                ViewUtils.getDeviceId(context), hash))

            // newPassMd5 is passed into the new_password parameter, so the field named
            // new_password holds the digest.
            return encryptResetPassword(context, otp, newPassMd5, checksum, key)
        }
        return ""
    }

    /**
     * This is the only builder that checks the stored token for null; when it is missing, the
     * method falls through and returns an empty string, the same as a null context.
     */
    fun getListCardData(context: Context?): String? {
        if (context != null) {
            val sessionKey = SessionManager.getStoredToken(context)
            if (sessionKey != null) {
                val key = CryptoHelper.INSTANCE.scrambleMsisdn(getPhoneNumber(context), sessionKey)


                val hash = CryptoHelper.INSTANCE.hashWithSalt("")

                val checksum = CryptoHelper.INSTANCE.hashParams(listOf("7.2", "android", Build.VERSION.RELEASE, Build.MODEL,
                    ViewUtils.getDeviceId(context), hash))


                return if (key.isEmpty())
                    null
                else
                    encryptListCard(context, checksum, key)
            }
        }
        return ""
    }


    /**
     * Both passwords default to empty strings. The new password's md5 leads the checksum, and the
     * old password's md5 (or "") goes only into the salted hash.
     */
    fun getUpdatePasswordData(context: Context?, password_old: String? = "", password_new: String? = ""): String? {
        if (context != null) {
            val sessionKey = SessionManager.getStoredToken(context)
            val key = CryptoHelper.INSTANCE.scrambleMsisdn(getPhoneNumber(context), sessionKey)

            // an empty old password is sent as an empty string, not as its md5
            val hash = if (password_old != "") CryptoHelper.INSTANCE.md5(password_old) else ""

            // encryptUpdatePassword is given the raw new password and hashes it again, so the
            // password field equals hash_new.
            val hash_new = CryptoHelper.INSTANCE.md5(password_new)

            val checksum = CryptoHelper.INSTANCE.hashParams(listOf(hash_new,
                "7.2", "android", Build.VERSION.RELEASE, Build.MODEL,
                ViewUtils.getDeviceId(context), CryptoHelper.INSTANCE.hashWithSalt(hash)))

            return if (key.isEmpty())
                null
            else
                encryptUpdatePassword(context, password_new, checksum, key)
        }
        return ""
    }

    /**
     * The current password's md5 only enters the salted hash. The token id is turned into a string
     * the same way for the checksum and the field, and the result is returned without an empty-key
     * check.
     */
    fun getDeleteCardData(context: Context?, currentPassword: String, cardToken: CardToken): String? {
        if (context != null) {
            val sessionKey = SessionManager.getStoredToken(context)
            val key = CryptoHelper.INSTANCE.scrambleMsisdn(getPhoneNumber(context), sessionKey)


            val hash = CryptoHelper.INSTANCE.md5(currentPassword)

            val checksum = CryptoHelper.INSTANCE.hashParams(listOf(cardToken.tokenId.toString(), "7.2", "android",
                Build.VERSION.RELEASE, Build.MODEL,
                ViewUtils.getDeviceId(context), CryptoHelper.INSTANCE.hashWithSalt(hash)))

            return encryptDeleteCard(context, cardToken.tokenId.toString(), checksum, key)
        }
        return ""
    }

    /**
     * The booleans are sent as "true" or "false" via toString, both in the checksum and in the
     * payload. No password is taken, so the salted hash is over an empty input.
     */
    fun getTopupAndSaveCardData(context: Context?, phoneNo: String, promoCode: String, cardscheme: String,
                                enable3dsecure: Boolean, orderAmount: String,
                                enableToken: Boolean, codeBank: String): String? {
        if (context != null) {
            val sessionKey = SessionManager.getStoredToken(context)
            val key = CryptoHelper.INSTANCE.scrambleMsisdn(getPhoneNumber(context), sessionKey)

            val hash = CryptoHelper.INSTANCE.hashWithSalt("")
            val amountWithoutPoint = orderAmount.replace(".", "")

            // Order is phone, promo, scheme, 3-D Secure flag, amount, token flag, bank code, then
            // the device fields, matching encryptTopupWithCreateCard field for field.
            val checksum = CryptoHelper.INSTANCE.hashParams(listOf(phoneNo, promoCode, cardscheme,
                enable3dsecure.toString(), amountWithoutPoint, enableToken.toString(),
                codeBank,
                "7.2", "android", Build.VERSION.RELEASE, Build.MODEL,
                ViewUtils.getDeviceId(context), hash))


            return if (key.isEmpty())
                null
            else
                encryptTopupWithCreateCard(context, phoneNo, promoCode, cardscheme, enable3dsecure.toString(), amountWithoutPoint
                    , enableToken.toString(), codeBank, checksum, key)
        }
        return ""
    }


    /**
     * Values are appended raw, with no URL encoding, so a value containing & or = would change how
     * the string splits into fields. The checksum is always the last pair.
     */
    @SuppressLint("GetInstance")
    fun encryptAutoPay(context: Context, phoneNumber: String, promoCode: String, tokenId: String, amountWithoutPoint: String, checksum: String, key: String): String {
        val buffer = StringBuilder()
        buffer.append("phoneNumber=$phoneNumber")
        buffer.append("&promoCode=$promoCode")
        buffer.append("&orderAmount=$amountWithoutPoint")
        buffer.append("&tokenId=$tokenId")
        // The appVersion, osName, osVersion, deviceName and deviceId block repeats in the same
        // order in every encrypt method and every checksum list.
        buffer.append("&appVersion=7.2")
        buffer.append("&osName=android")
        buffer.append("&osVersion=${Build.VERSION.RELEASE}")
        buffer.append("&deviceName=${Build.MODEL}")
        buffer.append("&deviceId=${ViewUtils.getDeviceId(context)}")
        buffer.append("&checksum=$checksum")

        return CryptoHelper.INSTANCE.encrypt(buffer.toString(), key)
    }

    /**
     * Field order phone, day, tokenId, setting mirrors the checksum list in
     * getAutoPayEnableSettingPostPaidData.
     */
    @SuppressLint("GetInstance")
    fun encryptAutoPayEnableSettingPostPaid(context: Context, phoneNumber: String, day: String, tokenId: String, enableSetting: String, checksum: String, key: String): String {
        val buffer = StringBuilder()
        buffer.append("phoneNumber=$phoneNumber")
        buffer.append("&day=$day")

        buffer.append("&tokenId=$tokenId")

        buffer.append("&setting=$enableSetting")

        buffer.append("&appVersion=7.2")
        buffer.append("&osName=android")
        buffer.append("&osVersion=${Build.VERSION.RELEASE}")
        buffer.append("&deviceName=${Build.MODEL}")
        buffer.append("&deviceId=${ViewUtils.getDeviceId(context)}")
        buffer.append("&checksum=$checksum")

        return CryptoHelper.INSTANCE.encrypt(buffer.toString(), key)
    }

    /**
     * Field order phone, balance, amount, tokenId, setting mirrors the prepaid checksum list.
     */
    @SuppressLint("GetInstance")
    fun encryptAutoPayEnableSettingPrepaid(context: Context, phoneNumber: String, balance: String, amount: String, tokenId: String, enableSetting: String, checksum: String, key: String): String {
        val buffer = StringBuilder()
        buffer.append("phoneNumber=$phoneNumber")
        buffer.append("&balance=$balance")

        buffer.append("&amount=$amount")

        buffer.append("&tokenId=$tokenId")

        buffer.append("&setting=$enableSetting")

        buffer.append("&appVersion=7.2")
        buffer.append("&osName=android")
        buffer.append("&osVersion=${Build.VERSION.RELEASE}")
        buffer.append("&deviceName=${Build.MODEL}")
        buffer.append("&deviceId=${ViewUtils.getDeviceId(context)}")
        buffer.append("&checksum=$checksum")

        return CryptoHelper.INSTANCE.encrypt(buffer.toString(), key)
    }

    /**
     * Reads the phone number itself through getPhoneNumber, so it places it after cardscheme and
     * enable3dsecure, which render as true or false.
     */
    @SuppressLint("GetInstance")
    fun encryptCreateCard(context: Context, cardscheme: String, enable3dsecure: Boolean, checksum: String, key: String): String {
        val buffer = StringBuilder()
        buffer.append("cardscheme=$cardscheme")
        buffer.append("&enable3dsecure=$enable3dsecure")
        buffer.append("&phoneNumber=${getPhoneNumber(context)}")
        buffer.append("&appVersion=7.2")
        buffer.append("&osName=android")
        buffer.append("&osVersion=${Build.VERSION.RELEASE}")
        buffer.append("&deviceName=${Build.MODEL}")
        buffer.append("&deviceId=${ViewUtils.getDeviceId(context)}")
        buffer.append("&checksum=$checksum")

        return CryptoHelper.INSTANCE.encrypt(buffer.toString(), key)
    }

    /**
     * Carries only the token id besides the common device block; the password check lives solely
     * inside the checksum.
     */
    @SuppressLint("GetInstance")
    fun encryptDeleteCard(context: Context, tokenId: String, checksum: String, key: String): String {
        val buffer = StringBuilder()
        buffer.append("tokenId=$tokenId")
        buffer.append("&appVersion=7.2")
        buffer.append("&osName=android")
        buffer.append("&osVersion=${Build.VERSION.RELEASE}")
        buffer.append("&deviceName=${Build.MODEL}")
        buffer.append("&deviceId=${ViewUtils.getDeviceId(context)}")
        buffer.append("&checksum=$checksum")

        return CryptoHelper.INSTANCE.encrypt(buffer.toString(), key)
    }

    /**
     * Has no request-specific fields, so the string starts at appVersion without a leading
     * ampersand.
     */
    @SuppressLint("GetInstance")
    fun encryptListCard(context: Context, checksum: String, key: String): String {
        val buffer = StringBuilder()
        buffer.append("appVersion=7.2")
        buffer.append("&osName=android")
        buffer.append("&osVersion=${Build.VERSION.RELEASE}")
        buffer.append("&deviceName=${Build.MODEL}")
        buffer.append("&deviceId=${ViewUtils.getDeviceId(context)}")
        buffer.append("&checksum=$checksum")

        return CryptoHelper.INSTANCE.encrypt(buffer.toString(), key)
    }

    /**
     * Callers pass the md5 digest as new_password, as getResetPasswordData does.
     */
    @SuppressLint("GetInstance")
    fun encryptResetPassword(context: Context, otp: String, new_password: String, checksum: String, key: String): String {
        val buffer = StringBuilder()
        buffer.append("otp=$otp")
        buffer.append("&new_password=$new_password")
        buffer.append("&appVersion=7.2")
        buffer.append("&osName=android")
        buffer.append("&osVersion=${Build.VERSION.RELEASE}")
        buffer.append("&deviceName=${Build.MODEL}")
        buffer.append("&deviceId=${ViewUtils.getDeviceId(context)}")
        buffer.append("&checksum=$checksum")

        return CryptoHelper.INSTANCE.encrypt(buffer.toString(), key)
    }

    /**
     * Takes the plain new password and hashes it here, unlike encryptResetPassword, which receives
     * a ready digest.
     */
    @SuppressLint("GetInstance")
    fun encryptUpdatePassword(context: Context, new_password: String?, checksum: String, key: String): String {
        val buffer = StringBuilder()
        buffer.append("password=${CryptoHelper.INSTANCE.md5(new_password)}")
        buffer.append("&appVersion=7.2")
        buffer.append("&osName=android")
        buffer.append("&osVersion=${Build.VERSION.RELEASE}")
        buffer.append("&deviceName=${Build.MODEL}")
        buffer.append("&deviceId=${ViewUtils.getDeviceId(context)}")
        buffer.append("&checksum=$checksum")

        return CryptoHelper.INSTANCE.encrypt(buffer.toString(), key)
    }

    /**
     * The boolean flags arrive already as strings, so this method sends whatever text the caller
     * produced.
     */
    @SuppressLint("GetInstance")
    fun encryptTopupWithCreateCard(context: Context, phoneNumber: String, promoCode: String, cardscheme: String,
                                   enable3dsecureString: String, amountWithoutPoint: String,
                                   enableTokenString: String, codeBank: String, checksum: String, key: String): String {
        val buffer = StringBuilder()
        buffer.append("phoneNumber=$phoneNumber")
        buffer.append("&promoCode=$promoCode")
        buffer.append("&cardscheme=${cardscheme}")
        buffer.append("&enable3dsecure=$enable3dsecureString")
        buffer.append("&orderAmount=$amountWithoutPoint")
        buffer.append("&enableToken=$enableTokenString")
        buffer.append("&codeBank=$codeBank")
        buffer.append("&appVersion=7.2")
        buffer.append("&osName=android")
        buffer.append("&osVersion=${Build.VERSION.RELEASE}")
        buffer.append("&deviceName=${Build.MODEL}")
        buffer.append("&deviceId=${ViewUtils.getDeviceId(context)}")
        buffer.append("&checksum=$checksum")

        return CryptoHelper.INSTANCE.encrypt(buffer.toString(), key)
    }
}
