package com.lanretix.topup.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.R;
import butterknife.Unbinder;

import unnamed.ViewFinder;

public class MaintenanceActivity_ViewBinding implements Unbinder {
    @UiThread
    public MaintenanceActivity_ViewBinding(MaintenanceActivity target, View source) {

        target.text = ViewFinder.findRequiredViewAsType(source, R.id.text, "field 'text'", AppCompatTextView.class);
        // The button id is a raw number, while the text view uses the R.id.text constant.
        target.btnMaintenance = ViewFinder.findRequiredViewAsType(source, 2131296428, "field 'btnMaintenance'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
    }
}
