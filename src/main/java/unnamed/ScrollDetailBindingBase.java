/*
 * Base class of the scroll detail layout's binding: it holds the four views a subclass passes in
 * and the bindable model the subclass's setModel stores. The view arguments are stored by
 * position, so their order must match the subclass's call.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ScrollDetailBinding: the views it looks up and the variables it binds.
 */
public abstract class ScrollDetailBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView headerText;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final TextView subText;
    @NonNull
    public final TextView scrollDetails;

    /**
     * Null until setModel stores a model; getModel returns it as it stands.
     */
    @Bindable
    protected ScrollDetailViewModel model;

    protected ScrollDetailBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView headerText,
            ImageView backImage,
            TextView subText,
            TextView scrollDetails) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerText = headerText;
        this.backImage = backImage;
        this.subText = subText;
        this.scrollDetails = scrollDetails;
    }

    public abstract void setModel(@Nullable ScrollDetailViewModel model);

    @Nullable
    public ScrollDetailViewModel getModel() {
        return model;
    }
}
