/*
 * Abstract data binding that holds final references to ten views of the coupon detail layout, all
 * passed in once through the constructor, plus a bindable CouponDetailBinder. Layout code reads
 * the views through the public fields. The concrete subclass implements setViewModel, and so
 * decides how a model is stored and applied to those views.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of FragmentCouponDetailBinding: the views it looks up and the variables it binds.
 */
public abstract class BaseCardBinding extends ViewDataBinding {
    /**
     * Every view field is final and marked non-null, so the concrete binding must pass all ten
     * views from the inflated layout, and none can be replaced later.
     */
    @NonNull
    public final TextView effectTimeView;
    @NonNull
    public final ImageView expandableView;
    @NonNull
    public final AppCompatTextView detailView;
    @NonNull
    public final ImageView inviteView;
    @NonNull
    public final ImageView couponView;
    @NonNull
    public final ImageView shareView;
    @NonNull
    public final ImageView moreView;
    @NonNull
    public final TextView subtitleViewAlt;
    @NonNull
    public final TextView useButton;
    @NonNull
    public final View titleViewAlt;

    @Bindable
    protected CouponDetailBinder viewModel;

    protected BaseCardBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView effectTimeView,
            ImageView expandableView,
            AppCompatTextView detailView,
            ImageView inviteView,
            ImageView couponView,
            ImageView shareView,
            ImageView moreView,
            TextView subtitleViewAlt,
            TextView useButton,
            View titleViewAlt) {
        // _localFieldCount tells ViewDataBinding how many observable local fields it tracks for
        // change notifications. The view references are then stored in the order they were passed.
        super(_bindingComponent, _root, _localFieldCount);
        this.effectTimeView = effectTimeView;
        this.expandableView = expandableView;
        this.detailView = detailView;
        this.inviteView = inviteView;
        this.couponView = couponView;
        this.shareView = shareView;
        this.moreView = moreView;
        this.subtitleViewAlt = subtitleViewAlt;
        this.useButton = useButton;
        this.titleViewAlt = titleViewAlt;
    }

    /**
     * This setter must be implemented by the concrete binding. The getter below only returns the
     * protected field.
     */
    public abstract void setViewModel(@Nullable CouponDetailBinder viewModel);

    @Nullable
    public CouponDetailBinder getViewModel() {
        return viewModel;
    }
}
