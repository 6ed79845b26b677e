/*
 * Holds a single integer, low_balance, for a prepaid account.
 */
package com.lanretix.topup.model.remote

data class Prepaid(val low_balance: Int)
