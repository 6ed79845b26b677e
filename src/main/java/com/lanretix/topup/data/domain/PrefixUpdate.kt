/*
 * Immutable record mapping an old prefix to a new one, with optional telco and apply time.
 */
package com.lanretix.topup.data.domain

data class PrefixUpdate(
    val oldPrefix: String,
    val newPrefix: String,
    val telco: String?,
    val timeApply: String?,
    val level: Int
)
