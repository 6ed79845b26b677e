/*
 * Returns true only when both text values are non-empty, as an RxJava Func2 held in one shared
 * stateless INSTANCE.
 */
package com.lanretix.topup.ui.fragment.autotopup;

import kotlin.jvm.internal.Intrinsics;
import rx.functions.Func2;

public final class BothNonEmptyCombiner implements Func2<CharSequence, CharSequence, Boolean> {
    public static final BothNonEmptyCombiner INSTANCE = new BothNonEmptyCombiner();

    @Override
    public Boolean call(CharSequence lowBalance, CharSequence topUpAmount) {
        Intrinsics.checkExpressionValueIsNotNull(lowBalance, "lowBalance");
        // An empty first value returns false before the second value is even null-checked.
        if (lowBalance.length() > 0) {
            Intrinsics.checkExpressionValueIsNotNull(topUpAmount, "topUpAmount");
            if (topUpAmount.length() > 0) {
                return true;
            }
        }
        return false;
    }
}
