/*
 * Keeps the thumbnail image and two text views of a list slot layout, together with its label
 * variable, for a subclass to bind. The constructor only stores the views it is given. The
 * subclass implements setLabel, and getLabel returns the protected field, which is null until
 * assigned.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ItemPrizeRouletteSlotBinding: the views it looks up and the variables it binds.
 */
public abstract class IconLabelBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView ivThumb;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView tvNumberOfItem;

    @Bindable
    protected TitleModel mLabel;

    protected IconLabelBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView ivThumb,
            TextView titleText,
            TextView tvNumberOfItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivThumb = ivThumb;
        this.titleText = titleText;
        this.tvNumberOfItem = tvNumberOfItem;
    }

    public abstract void setLabel(@Nullable TitleModel label);

    @Nullable
    public TitleModel getLabel() {
        return mLabel;
    }
}
