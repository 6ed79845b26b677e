/*
 * Fills SlotGameFragment's three view fields by looking up each id in the inflated view and
 * casting it to the field's type. A required lookup fails with a message naming the field if the
 * view is missing. unbind does nothing, so the fields keep their references.
 */
package com.lanretix.topup.ui.fragment.slotgame;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.lanretix.topup.R;
import com.lanretix.topup.ui.widget.slotgame.SlotGameListView;

import butterknife.internal.Utils;

public class SlotGameFragment_ViewBinding implements Unbinder {

    @UiThread
    public SlotGameFragment_ViewBinding(SlotGameFragment target, View source) {
        target.slotGameContainer = Utils.findRequiredViewAsType(source, R.id.slot_game_container, "field 'slotGameContainer'", FrameLayout.class);
        target.slotGame = Utils.findRequiredViewAsType(source, R.id.slot_game, "field 'slotGame'", SlotGameListView.class);
        target.btnSpin = Utils.findRequiredViewAsType(source, R.id.btn_spin, "field 'btnSpin'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
    }

}
