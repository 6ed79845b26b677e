/*
 * Holds one encrypted string from the server and turns it into one of seven auto-pay or top-up
 * models. Every converter takes the same path: read the stored phone, get the device id from the
 * Context, build a key from both with encodeMsisdn, decrypt result with that key, then parse the
 * plaintext JSON with Gson into the requested class. Each converter returns null instead of
 * throwing when the context or result is null, decryption gives null, or Gson reports malformed
 * JSON. No state is kept between calls, so the converters can run in any order and more than once
 * on the same instance.
 */
package com.lanretix.topup.data.response

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName
import com.lanretix.topup.model.remote.AutoPayListSetting
import com.lanretix.topup.model.remote.AutoPayResult
import com.lanretix.topup.model.remote.AutoTopupSettingPostPaid
import com.lanretix.topup.model.remote.AutoTopupSettingPrepaid
import com.lanretix.topup.model.remote.Form
import com.lanretix.topup.model.remote.ListAutoPayCard
import com.lanretix.topup.model.remote.UpdateAutoPayPasswordResult
import unnamed.AppSetting
import unnamed.CryptoHelper
import unnamed.ViewUtils

/**
 * result is the ciphertext read from the JSON key "result"; it is nullable, and every converter
 * treats null as no data.
 */
data class AutoPayResultResponse(
        @SerializedName("result")
        val result : String?
) {
    /**
     * Decrypts result and parses it as AutoPayResult. A null return covers a missing context, a
     * missing result, a null decryption output and malformed JSON alike, so callers cannot tell
     * these cases apart.
     */
    fun convertToAutoPayResult(context: Context?): AutoPayResult? {
        var autoPayResult: AutoPayResult? = null
        if (context != null && result != null) {
            // The phone is read at call time, so the key is built from whatever number AppSetting
            // holds when the conversion runs, not when the response arrived.
            val phone = AppSetting.getInstance().phone
            val device = ViewUtils.getDeviceId(context)
            val jsonKey = CryptoHelper.INSTANCE.encodeMsisdn(phone, device)
            // Parsing happens only for non-null plaintext; a null from decrypt ends the method
            // with null.
            val json = CryptoHelper.INSTANCE.decrypt(result, jsonKey)
            if (json != null) {
                try {
                    // A new Gson is built on every call, and only JsonSyntaxException is caught,
                    // which leaves the returned value null on malformed JSON.
                    autoPayResult = Gson().fromJson(json, AutoPayResult::class.java)
                } catch (e: JsonSyntaxException) {
                    // do nothing
                }
            }
        }
        return autoPayResult
    }
    /**
     * Same decrypt-then-parse steps as convertToAutoPayResult, with AutoPayListSetting as the
     * target.
     */
    fun convertToListSetting(context: Context?): AutoPayListSetting? {
        var autoPayListSetting: AutoPayListSetting? = null
        if (context != null && result != null) {
            val phone = AppSetting.getInstance().phone
            val device = ViewUtils.getDeviceId(context)
            val jsonKey = CryptoHelper.INSTANCE.encodeMsisdn(phone, device)
            val json = CryptoHelper.INSTANCE.decrypt(result, jsonKey)
            if (json != null) {
                try {
                    autoPayListSetting = Gson().fromJson(json, AutoPayListSetting::class.java)
                } catch (e: JsonSyntaxException) {
                    // do nothing
                }
            }
        }
        return autoPayListSetting
    }
    /**
     * Same steps, parsing the plaintext as ListAutoPayCard and returning null on the same
     * failures.
     */
    fun convertToListAutoPayCard(context: Context?): ListAutoPayCard? {
        var autoPayModel: ListAutoPayCard? = null
        if (context != null && result != null) {
            val phone = AppSetting.getInstance().phone
            val device = ViewUtils.getDeviceId(context)
            val jsonKey = CryptoHelper.INSTANCE.encodeMsisdn(phone, device)
            val json = CryptoHelper.INSTANCE.decrypt(result, jsonKey)
            if (json != null) {
                try {
                    autoPayModel = Gson().fromJson(json, ListAutoPayCard::class.java)
                } catch (e: JsonSyntaxException) {
                    // do nothing
                }
            }
        }
        return autoPayModel
    }
    /**
     * Same steps, parsing into UpdateAutoPayPasswordResult.
     */
    fun convertToUpdatePassword(context: Context?): UpdateAutoPayPasswordResult? {
        var autoPay: UpdateAutoPayPasswordResult? = null
        if (context != null && result != null) {
            val phone = AppSetting.getInstance().phone
            val device = ViewUtils.getDeviceId(context)
            val jsonKey = CryptoHelper.INSTANCE.encodeMsisdn(phone, device)
            val json = CryptoHelper.INSTANCE.decrypt(result, jsonKey)
            if (json != null) {
                try {
                    autoPay = Gson().fromJson(json, UpdateAutoPayPasswordResult::class.java)
                } catch (e: JsonSyntaxException) {
                    // do nothing
                }
            }
        }
        return autoPay
    }
    /**
     * Same steps, parsing into Form.
     */
    fun convertToForm(context: Context?): Form? {
        var form: Form? = null
        if (context != null && result != null) {
            val phone = AppSetting.getInstance().phone
            val device = ViewUtils.getDeviceId(context)
            val jsonKey = CryptoHelper.INSTANCE.encodeMsisdn(phone, device)
            val json = CryptoHelper.INSTANCE.decrypt(result, jsonKey)
            if (json != null) {
                try {
                    form = Gson().fromJson(json, Form::class.java)
                } catch (e: JsonSyntaxException) {
                    // do nothing
                }
            }
        }
        return form
    }
    /**
     * Same steps for the postpaid setting; the decrypted JSON is read with the field names of
     * AutoTopupSettingPostPaid.
     */
    fun convertToAutoPaySettingPostPaid(context: Context?): AutoTopupSettingPostPaid? {
        var autoPaySetting: AutoTopupSettingPostPaid? = null
        if (context != null && result != null) {
            val phone = AppSetting.getInstance().phone
            val device = ViewUtils.getDeviceId(context)
            val jsonKey = CryptoHelper.INSTANCE.encodeMsisdn(phone, device)
            val json = CryptoHelper.INSTANCE.decrypt(result, jsonKey)
            if (json != null) {
                try {
                    autoPaySetting = Gson().fromJson(json, AutoTopupSettingPostPaid::class.java)
                } catch (e: JsonSyntaxException) {
                    // do nothing
                }
            }
        }
        return autoPaySetting
    }
    /**
     * Same steps as the postpaid converter, but the target is AutoTopupSettingPrepaid. Gson
     * ignores JSON keys the target class lacks, so calling the wrong one of the two converters
     * gives a partly filled object rather than an error.
     */
    fun convertToAutoPaySettingPrePaid(context: Context?): AutoTopupSettingPrepaid? {
        var autoPaySetting: AutoTopupSettingPrepaid? = null
        if (context != null && result != null) {
            val phone = AppSetting.getInstance().phone
            val device = ViewUtils.getDeviceId(context)
            val jsonKey = CryptoHelper.INSTANCE.encodeMsisdn(phone, device)
            val json = CryptoHelper.INSTANCE.decrypt(result, jsonKey)
            if (json != null) {
                try {
                    autoPaySetting = Gson().fromJson(json, AutoTopupSettingPrepaid::class.java)
                } catch (e: JsonSyntaxException) {
                    // do nothing
                }
            }
        }
        return autoPaySetting
    }
}
