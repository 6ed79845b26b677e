/*
 * Treats an OTP check response as requiring an OTP only when isOTP() returns exactly 1; any other
 * value gives false.
 */
package com.lanretix.topup.model.remote;

import kotlin.jvm.internal.Intrinsics;

public final class CheckOTPResponseKt {
    public static final boolean isRequireOTP(CheckOTPResponse receiver$0) {
        Intrinsics.checkNotNullParameter(receiver$0, "receiver$0");
        return receiver$0.isOTP() == 1;
    }
}
