/*
 * Carries the integer isOTP value returned by an OTP check.
 */
package com.lanretix.topup.model.remote

data class CheckOTPResponse(val isOTP: Int) {
}
