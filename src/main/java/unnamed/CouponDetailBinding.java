/*
 * Builds the detail views in code rather than looking them up, then attaches them to the given
 * root. bind creates the binding. setView wires the buttons to the CouponView's click handlers,
 * subscribes to its observable fields and fills the views once. Each later field change posts
 * bindTexts onto the root's message queue, so view updates run on the UI thread even when a field
 * is set elsewhere. bindTexts reads every field each time, not only the one that changed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Observable;

/**
 * View binding of the coupon detail screen (CouponDetailFragment2) on the fragment_coupon_detail
 * layout: icon, name, description, usage condition, validity, type label, prize marker and the
 * activate / share / coupon-list buttons, filled from a {@link CouponView} and kept in step with
 * its observable fields. The views are added under the layout's root when it has none of them.
 */
public class CouponDetailBinding {
    public final View root;
    public final ImageView icon;
    public final TextView name;
    public final TextView description;
    public final TextView usageCondition;
    public final TextView effectTime;
    public final TextView typeLabel;
    public final TextView prizeMarker;
    public final Button activateButton;
    public final Button shareButton;
    public final Button couponListButton;
    public CouponView view;

    private CouponDetailBinding(View root) {
        this.root = root;
        Context c = root.getContext();
        LinearLayout column = new LinearLayout(c);
        column.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels for the current density; at density 2.0 this is 32 px, which
        // makes the icon below 160 px (80dp) square.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, c.getResources().getDisplayMetrics());
        column.setPadding(pad, pad, pad, pad);
        icon = new ImageView(c);
        column.addView(icon, new LinearLayout.LayoutParams(pad * 5, pad * 5));
        typeLabel = add(column, new TextView(c));
        name = add(column, new TextView(c));
        name.setTypeface(Typeface.DEFAULT_BOLD);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        description = add(column, new TextView(c));
        usageCondition = add(column, new TextView(c));
        effectTime = add(column, new TextView(c));
        prizeMarker = add(column, new TextView(c));
        // The marker's text is fixed here; only its visibility follows the CouponView.
        prizeMarker.setText(R.string.coupon_usage_status_used);
        activateButton = add(column, new Button(c));
        activateButton.setText(R.string.coupon_use_dialog_title);
        shareButton = add(column, new Button(c));
        shareButton.setText(android.R.string.copy);
        couponListButton = add(column, new Button(c));
        couponListButton.setText(R.string.coupons_title);
        // A root that is not a ViewGroup gets nothing attached, though the views are still created
        // and bound.
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            ViewGroup target = group;
            // A ScrollView can hold only one direct child, so when the root is a ScrollView
            // wrapping a single ViewGroup, the column goes inside that child instead.
            if (group.getChildCount() == 1 && group.getChildAt(0) instanceof ViewGroup
                    && group instanceof android.widget.ScrollView) {
                target = (ViewGroup) group.getChildAt(0);
            }
            // Index 0 puts the column above whatever the layout already contains.
            target.addView(column, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private static <V extends View> V add(LinearLayout column, V v) {
        column.addView(v);
        return v;
    }

    public static CouponDetailBinding bind(View root) {
        return new CouponDetailBinding(root);
    }

    public View getRoot() {
        return root;
    }

    public void setView(CouponView couponView) {
        this.view = couponView;
        // A null view is stored and nothing is wired; bindTexts then returns early, and listeners
        // from an earlier setView stay on the buttons.
        if (couponView == null) return;
        activateButton.setOnClickListener(couponView::onActivateClick);
        shareButton.setOnClickListener(couponView::onShareClick);
        couponListButton.setOnClickListener(couponView::onCouponListClick);
        Observable.OnPropertyChangedCallback refresh = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Posting defers the refresh to the root's thread and runs it after the setter has
                // returned.
                root.post(CouponDetailBinding.this::bindTexts);
            }
        };
        couponView.name.addOnPropertyChangedCallback(refresh);
        couponView.description.addOnPropertyChangedCallback(refresh);
        couponView.usageCondition.addOnPropertyChangedCallback(refresh);
        couponView.effectTime.addOnPropertyChangedCallback(refresh);
        couponView.iconDrawable.addOnPropertyChangedCallback(refresh);
        couponView.typeLabel.addOnPropertyChangedCallback(refresh);
        couponView.prizeVisibility.addOnPropertyChangedCallback(refresh);
        bindTexts();
    }

    public void bindTexts() {
        CouponView v = view;
        if (v == null) return;
        name.setText(v.name.get());
        description.setText(v.description.get());
        usageCondition.setText(v.usageCondition.get());
        effectTime.setText(v.effectTime.get());
        typeLabel.setText(v.typeLabel.get());
        // prizeVisibility holds a View visibility constant, which is passed through as is.
        prizeMarker.setVisibility(v.prizeVisibility.get());
        // A null drawable leaves whatever icon was shown before.
        if (v.iconDrawable.get() != null) icon.setImageDrawable(v.iconDrawable.get());
    }
}
