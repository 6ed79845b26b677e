/*
 * Pairs an integer id with an optional data package.
 */
package com.lanretix.topup.model.remote

data class DataPackageModel(
    val id:Int,
    val dataPackage: DataPackage?
)
