/*
 * Assigns MaintenanceActivity's message text and button fields from source by id, each lookup
 * throwing if its view is absent or of another type. unbind clears nothing.
 */
package com.lanretix.topup.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanretix.topup.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class MaintenanceActivity_ViewBinding implements Unbinder {
    @UiThread
    public MaintenanceActivity_ViewBinding(MaintenanceActivity target, View source) {

        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", AppCompatTextView.class);
        target.btnMaintenance = Utils.findRequiredViewAsType(source, R.id.btnMaintenance, "field 'btnMaintenance'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
    }
}
