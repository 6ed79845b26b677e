/*
 * Holds a history entry's value, date text and unit, which is VND by default.
 */
package com.lanretix.topup.model.remote

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

data class TransHistoryBaseModel(
        val value: String?,
        val dateString: String?,
        val unit: TransUnit? = TransUnit.VND
) {

    fun toDate(): Date? {
        return try {
            // A null dateString becomes empty text, which fails to parse, so the method returns
            // null.
            SimpleDateFormat("dd/MM/yyyy").parse(dateString ?: "")
        } catch (e: ParseException) {
            e.printStackTrace()
            null
        }
    }

}
