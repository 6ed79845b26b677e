/*
 * Holds five views of a roulette-win layout, two TextView titles, a button text and two
 * ImageViews, as public final fields. Because the fields are final, the protected constructor is
 * the one place they are set, right after ViewDataBinding has been given the root.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
/**
 * Generated-style base of FragmentRouletteWin2Binding: the views it looks up and the variables it binds.
 */
public abstract class LayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnClickTop;
    @NonNull
    public final ImageView ivSpineB;
    @NonNull
    public final ImageView ivRouletteBg;
    @NonNull
    public final TextView tvPriceTitle;
    @NonNull
    public final TextView tvPriceName;


    protected LayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView btnClickTop,
            ImageView ivSpineB,
            ImageView ivRouletteBg,
            TextView tvPriceTitle,
            TextView tvPriceName) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass listens
        // to.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnClickTop = btnClickTop;
        this.ivSpineB = ivSpineB;
        this.ivRouletteBg = ivRouletteBg;
        this.tvPriceTitle = tvPriceTitle;
        this.tvPriceName = tvPriceName;
    }
}
