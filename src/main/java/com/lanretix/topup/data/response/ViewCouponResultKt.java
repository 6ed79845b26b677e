package com.lanretix.topup.data.response;

import unnamed.ParameterChecks;

public final class ViewCouponResultKt {
    /**
     * True only when the result equals "SUCCESS" exactly; a null result counts as failure.
     */
    public static final boolean isSuccess(ViewCouponResult receiver$0) {
        ParameterChecks.checkParameterNotNull(receiver$0, "receiver$0");
        return (ParameterChecks.areEqual((Object) receiver$0.getResult(), (Object) "SUCCESS"));
    }
}
