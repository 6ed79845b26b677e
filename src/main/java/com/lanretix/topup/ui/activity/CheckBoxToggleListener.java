/*
 * Click listener that logs the QR info check event and then flips the checked state of the
 * checkbox it was built with.
 */
package com.lanretix.topup.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import unnamed.Analytics;

public final class CheckBoxToggleListener implements View.OnClickListener {
    public final CheckBox checkBox;

    @Override
    public final void onClick( View view ) {
        Analytics.logEvent("topup", "clicked", "tu_qr_info_check");
        // setChecked also fires any change listener registered on that checkbox.
        boolean newChecked = !this.checkBox.isChecked();
        this.checkBox.setChecked(newChecked);
    }

    public CheckBoxToggleListener( CheckBox checkBox ) {
        this.checkBox = checkBox;
    }
}
