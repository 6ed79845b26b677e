/*
 * Looks up the six views of one coupon row by resource id and stores them in the public fields of
 * CouponAdapter.ViewHolder, whose constructor runs this before any data is bound. Each lookup
 * throws, naming the field, when the view is missing or of another type; unbind does nothing.
 */
package com.lanretix.topup.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.lanretix.topup.R;

import butterknife.internal.Utils;

public class CouponAdapter$ViewHolder_ViewBinding implements Unbinder {
  @UiThread
  public CouponAdapter$ViewHolder_ViewBinding(CouponAdapter.ViewHolder target, View source) {
    target.layoutIsNew = Utils.findRequiredViewAsType(source, R.id.layout_is_new, "field 'layoutIsNew'", LinearLayout.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
    target.couponDescription = Utils.findRequiredViewAsType(source, R.id.coupon_description, "field 'couponDescription'", TextView.class);
    target.usageConditionDesc = Utils.findRequiredViewAsType(source, R.id.usage_condition_desc, "field 'usageConditionDesc'", TextView.class);
    target.effectTime = Utils.findRequiredViewAsType(source, R.id.effect_time, "field 'effectTime'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
