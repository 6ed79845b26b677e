/*
 * Tells whether two text values are both exactly six characters long; bindButtonState uses it to
 * combine the two password fields.
 */
package com.lanretix.topup.ui.fragment.autotopup;

import rx.functions.Func2;

public final class SixDigitMatcher<T1, T2, R> implements Func2<T1, T2, R> {
    public static final SixDigitMatcher instance;

    @Override
    public Object call(Object first, Object second) {
        // Both arguments must be CharSequence values, or the casts throw ClassCastException.
        return isSixDigits((CharSequence) first, (CharSequence) second);
    }

    public final boolean isSixDigits(CharSequence charSequence, CharSequence charSequence2) {
        return charSequence.length() == 6 && charSequence2.length() == 6;
    }

    static {
        SixDigitMatcher matcher = new SixDigitMatcher();
        instance = matcher;

    }
}
