/*
 * Fills SlotGameWinFragment's prize image and two button fields from the inflated view, failing
 * with the field's name if a view is missing. unbind does nothing, so the references are kept.
 */
package com.lanretix.topup.ui.fragment.slotgame;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.lanretix.topup.R;

import butterknife.internal.Utils;

public class SlotGameWinFragment_ViewBinding implements Unbinder {

    @UiThread
    public SlotGameWinFragment_ViewBinding(SlotGameWinFragment target, View source) {
        target.imagePrize = Utils.findRequiredViewAsType(source, R.id.prize_image, "field 'imagePrize'", AppCompatImageView.class);
        target.btnActivateNow = Utils.findRequiredViewAsType(source, R.id.btn_activate_now, "field 'btnActivateNow'", AppCompatTextView.class);
        target.btnShareToFriends = Utils.findRequiredViewAsType(source, R.id.btn_share_to_friends, "field 'btnShareToFriends'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
    }

}
