/*
 * Decrypts the encrypted top-up result string and parses it into a TopupResult.
 */
package com.lanretix.topup.data.response

import android.content.Context
import com.google.gson.JsonSyntaxException
import com.lanretix.topup.model.remote.TopupResult
import unnamed.AppSetting
import unnamed.CryptoHelper
import unnamed.SessionManager
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class TopupResultResponse(
    @SerializedName("result")
    val result: String?
) {
    fun convertToDomainModel(context: Context?): TopupResult? {
        if (context != null && result != null) {
            val phone = AppSetting.getInstance().phone
            val token = SessionManager.getStoredToken(context)
            // The key comes from the phone stored in AppSetting and the session token, not from a
            // request object.
            val key = CryptoHelper.INSTANCE.scrambleMsisdn(phone, token)
            CryptoHelper.INSTANCE.decrypt(result, key)?.let {
                // Malformed decrypted JSON gives null, as do a null context, a null result or a
                // failed decryption.
                return try {
                    Gson().fromJson(it, TopupResult::class.java)
                } catch (e: JsonSyntaxException) {
                    return null
                }
            }
            return null
        }
        return null
    }
}
