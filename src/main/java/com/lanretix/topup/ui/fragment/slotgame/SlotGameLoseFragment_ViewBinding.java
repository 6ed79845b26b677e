/*
 * Fills SlotGameLoseFragment's invite button field from the inflated view, failing with the
 * field's name if the view is missing; unbind does nothing.
 */
package com.lanretix.topup.ui.fragment.slotgame;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.lanretix.topup.R;

import butterknife.internal.Utils;

public class SlotGameLoseFragment_ViewBinding implements Unbinder {

    @UiThread
    public SlotGameLoseFragment_ViewBinding(SlotGameLoseFragment target, View source) {
        target.btnInviteFriends = Utils.findRequiredViewAsType(source, R.id.btn_invite_friends, "field 'btnInviteFriends'", AppCompatTextView.class);
    }

    @Override
    public void unbind() {
    }

}
