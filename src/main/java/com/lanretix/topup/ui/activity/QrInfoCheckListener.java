/*
 * Click listener that only logs the QR info check event; having no state, one shared INSTANCE
 * serves every view.
 */
package com.lanretix.topup.ui.activity;

import android.view.View;

import unnamed.Analytics;

public final class QrInfoCheckListener implements View.OnClickListener {
    public static final QrInfoCheckListener INSTANCE = new QrInfoCheckListener();

    @Override
    public final void onClick( View view ) {
        Analytics.logEvent("topup", "clicked", "tu_qr_info_check");
    }
}
