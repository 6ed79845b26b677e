/*
 * Keeps the icon, container and title views of a data-package group row, along with its item
 * variable, for a subclass to bind. The constructor stores the views it receives and the subclass
 * supplies setItem. getItem returns the protected field, which stays null until assigned.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
/**
 * Generated-style base of ItemGroupDataPackagesBinding: the views it looks up and the variables it binds.
 */
public abstract class ImageRowBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageIcon;
    @NonNull
    public final RelativeLayout contentDataPackages;
    @NonNull
    public final TextView textTitle;

    @Bindable
    protected DataPackageGroupItemViewModel mItem;

    /**
     * The local field count goes unchanged to ViewDataBinding and fixes how many observables the
     * subclass can register.
     */
    protected ImageRowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView imageIcon,
            RelativeLayout contentDataPackages,
            TextView textTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageIcon = imageIcon;
        this.contentDataPackages = contentDataPackages;
        this.textTitle = textTitle;
    }

    public abstract void setItem(@Nullable DataPackageGroupItemViewModel item);

    @Nullable
    public DataPackageGroupItemViewModel getItem() {
        return mItem;
    }
}
