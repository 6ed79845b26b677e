/*
 * Immutable record of one dated action and the points it carries.
 */
package com.lanretix.topup.data.domain

data class StageAction(
    val date: String,
    val point: Int,
    val actionName: String,
    val actionCode: String
)
