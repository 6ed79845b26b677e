package com.lanretix.topup.model.remote

import unnamed.g32

/**
 * The annotation binds the isSuccess key; null means the key was absent.
 */
data class UpdateAutoPayPasswordResult(
    @g32("isSuccess")
    val isSuccess: Boolean?
)
