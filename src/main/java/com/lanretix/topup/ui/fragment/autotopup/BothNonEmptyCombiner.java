package com.lanretix.topup.ui.fragment.autotopup;

import unnamed.BiCombiner;
import unnamed.ParameterChecks;

/**
 * Returns true only when both texts are non-empty; for example, ("500", "") gives false. The
 * second text is checked only when the first one is non-empty.
 */
public final class BothNonEmptyCombiner implements BiCombiner<CharSequence, CharSequence, Boolean> {
    public static final BothNonEmptyCombiner INSTANCE = new BothNonEmptyCombiner();

    @Override
    public Boolean combine(CharSequence lowBalance, CharSequence topUpAmount) {
        ParameterChecks.checkExpressionValueIsNotNull(lowBalance, "lowBalance");
        if (lowBalance.length() > 0) {
            ParameterChecks.checkExpressionValueIsNotNull(topUpAmount, "topUpAmount");
            if (topUpAmount.length() > 0) {
                return true;
            }
        }
        return false;
    }
}
