/*
 * Pairs a chart label with a float totalValue.
 */
package com.lanretix.topup.model.remote

data class TransHistoryChartModel(
    val label: String,
    val totalValue: Float
)
