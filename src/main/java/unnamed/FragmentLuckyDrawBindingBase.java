/*
 * Abstract holder for the lucky-draw screen's sixteen views and its view-model variable. A
 * subclass finds the views, passes them in and implements setViewModel and the rebind cycle. The
 * constructor only stores the references and forwards the local field count to ViewDataBinding, so
 * it does no lookup, tagging or scheduling itself.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.google.android.material.R;
import com.lanretix.topup.ui.widget.DisableScrollRecyclerView;
import androidx.databinding.Bindable;
/**
 * Generated-style base of FragmentLuckyDrawBinding: the views it looks up and the variables it binds.
 */
public abstract class FragmentLuckyDrawBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView countView;
    @NonNull
    public final TextView btnSelectCard;
    @NonNull
    public final TextView dateDescription;
    @NonNull
    public final ImageView imgBgFriday;
    @NonNull
    public final ImageView imvBg;
    @NonNull
    public final View loading;
    @NonNull
    public final RelativeLayout rlFriday;
    @NonNull
    public final RelativeLayout backgroundView;
    @NonNull
    public final RelativeLayout rlTitle;
    @NonNull
    public final DisableScrollRecyclerView rvCard;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView textDescription;
    @NonNull
    public final TextView textSpecialCampaign;
    @NonNull
    public final TextView textToday;
    @NonNull
    public final AppCompatTextView tvNormalDay;

    @Bindable
    protected LuckyDrawViewModel mViewModel;
    @Bindable
    protected LuckyDrawViewModel viewModel;

    protected FragmentLuckyDrawBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView countView,
            TextView btnSelectCard,
            TextView dateDescription,
            ImageView imgBgFriday,
            ImageView imvBg,
            View loading,
            RelativeLayout rlFriday,
            RelativeLayout backgroundView,
            RelativeLayout rlTitle,
            DisableScrollRecyclerView rvCard,
            ScrollView scrollView,
            TextView titleView,
            TextView textDescription,
            TextView textSpecialCampaign,
            TextView textToday,
            AppCompatTextView tvNormalDay) {
        // _localFieldCount sizes the base class's table of observed fields, so it must cover every
        // registration slot the subclass uses.
        super(_bindingComponent, _root, _localFieldCount);
        this.countView = countView;
        this.btnSelectCard = btnSelectCard;
        this.dateDescription = dateDescription;
        this.imgBgFriday = imgBgFriday;
        this.imvBg = imvBg;
        // loading is typed as a plain View, so callers can only use View methods such as
        // setVisibility on it.
        this.loading = loading;
        this.rlFriday = rlFriday;
        this.backgroundView = backgroundView;
        this.rlTitle = rlTitle;
        this.rvCard = rvCard;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.textDescription = textDescription;
        this.textSpecialCampaign = textSpecialCampaign;
        this.textToday = textToday;
        this.tvNormalDay = tvNormalDay;
    }

    /**
     * Abstract: the subclass chooses which field keeps the value and how the rebind is requested.
     */
    public abstract void setViewModel(@Nullable LuckyDrawViewModel viewModel);

    @Nullable
    public LuckyDrawViewModel getViewModel() {
        // Returns mViewModel rather than viewModel, so callers get whatever setViewModel put
        // there, or null before that.
        return mViewModel;
    }
}
