/*
 * Wraps a nullable list of CardToken entries for auto-pay cards.
 */
package com.lanretix.topup.model.remote

data class ListAutoPayCard(
    val tokens: List<CardToken>?
)
