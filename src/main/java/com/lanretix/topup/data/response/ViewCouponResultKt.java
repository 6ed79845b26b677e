/*
 * Counts a coupon result as successful only when its result equals exactly "SUCCESS"; a null
 * result gives false.
 */
package com.lanretix.topup.data.response;

import kotlin.jvm.internal.Intrinsics;

public final class ViewCouponResultKt {
    public static final boolean isSuccess(ViewCouponResult receiver$0) {
        Intrinsics.checkNotNullParameter(receiver$0, "receiver$0");
        return (Intrinsics.areEqual((Object) receiver$0.getResult(), (Object) "SUCCESS"));
    }
}
