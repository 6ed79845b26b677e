/*
 * Gson maps the JSON key isSuccess to a nullable flag.
 */
package com.lanretix.topup.model.remote

import com.google.gson.annotations.SerializedName

data class UpdateAutoPayPasswordResult(
    @SerializedName("isSuccess")
    val isSuccess: Boolean?
)
