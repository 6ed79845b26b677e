/*
 * Holds a postpaid payment day and an in-use flag, false by default.
 */
package com.lanretix.topup.model.remote

data class Postpaid(val date_payment: Int, val is_using: Boolean = false)
