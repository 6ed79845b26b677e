/*
 * Looks up each required view of a MainActivity layout by id, casts it to the expected widget type
 * and stores it in the matching field of the target activity. All work happens once, in the
 * constructor, on the UI thread.
 */
package com.lanretix.topup.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.lanretix.topup.R;

import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup uses ButterKnife's findRequiredViewAsType, which throws IllegalStateException
     * when the id is absent from source or the view has another type. One missing view therefore
     * aborts the constructor and leaves every later field unset.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {

        target.navView = Utils.findRequiredViewAsType(source, R.id.navView, "field 'navView'", RelativeLayout.class);
        target.btnClose = Utils.findRequiredViewAsType(source, R.id.btnClose, "field 'btnClose'", AppCompatImageView.class);
        target.imageUserProfile = Utils.findRequiredViewAsType(source, R.id.imageUserProfile, "field 'imageUserProfile'", AppCompatImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", AppCompatTextView.class);
        target.userPhoneNumber = Utils.findRequiredViewAsType(source, R.id.userPhoneNumber, "field 'userPhoneNumber'", AppCompatTextView.class);
        target.userMoreInfo = Utils.findRequiredViewAsType(source, R.id.userMoreInfo, "field 'userMoreInfo'", AppCompatTextView.class);
        // The slider and its indicator are cast to the daimajia slider library classes, so the
        // layout must declare those exact widgets.
        target.slider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'slider'", SliderLayout.class);
        target.sliderOne = Utils.findRequiredViewAsType(source, R.id.sliderOne, "field 'sliderOne'", AppCompatImageView.class);
        target.sliderIndicator = Utils.findRequiredViewAsType(source, R.id.sliderIndicator, "field 'sliderIndicator'", PagerIndicator.class);
        // Menu rows use snake_case ids but camelCase fields; the quoted text names the field and
        // is the description used in a lookup error.
        target.itemInviteFriends = Utils.findRequiredViewAsType(source, R.id.item_invite_friends, "field 'itemInviteFriends'", RelativeLayout.class);
        target.itemAddInviteCode = Utils.findRequiredViewAsType(source, R.id.item_add_invite_code, "field 'itemAddInviteCode'", RelativeLayout.class);
        target.itemAddGiftCode = Utils.findRequiredViewAsType(source, R.id.item_add_gift_code, "field 'itemAddGiftCode'", RelativeLayout.class);
        target.itemPrefixUpdate = Utils.findRequiredViewAsType(source, R.id.item_prefix_update, "field 'itemPrefixUpdate'", RelativeLayout.class);
        target.itemNotification = Utils.findRequiredViewAsType(source, R.id.item_notification, "field 'itemNotification'", RelativeLayout.class);
        target.itemFaq = Utils.findRequiredViewAsType(source, R.id.item_faq, "field 'itemFaq'", RelativeLayout.class);
        target.itemLanguageSetting = Utils.findRequiredViewAsType(source, R.id.item_language_setting, "field 'itemLanguageSetting'", RelativeLayout.class);
        target.btnSwitchNumber = Utils.findRequiredViewAsType(source, R.id.btnSwitchNumber, "field 'btnSwitchNumber'", AppCompatTextView.class);
        target.appVersion = Utils.findRequiredViewAsType(source, R.id.appVersion, "field 'appVersion'", AppCompatTextView.class);
        target.itemTopUpSetting = Utils.findRequiredViewAsType(source, R.id.item_top_up_setting, "field 'itemTopUpSetting'", RelativeLayout.class);
    }

    /**
     * Holds no references and resets nothing, so the target's fields stay assigned after unbind.
     */
    @Override
    public void unbind() {
    }
}
