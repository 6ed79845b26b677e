/*
 * Holds the two views of a data-package group row, an icon and a text, along with one bindable
 * DataPackageGroupItemViewModel. The view references are fixed at construction and kept in final
 * public fields, so callers can reach them directly. The value goes in through the abstract
 * setViewModel and comes back out through getViewModel.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ItemGroupDataPackages2Binding: the views it looks up and the variables it binds.
 */
public abstract class ItemGroupDataPackages2BindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvContent;

    /**
     * Null by default, so getViewModel returns null until a subclass assigns this field.
     */
    @Bindable
    protected DataPackageGroupItemViewModel viewModel;

    /**
     * The views arrive already looked up. The superclass receives the root and the count of
     * observed local fields.
     */
    protected ItemGroupDataPackages2BindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView ivIcon,
            TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
    }

    public abstract void setViewModel(@Nullable DataPackageGroupItemViewModel viewModel);

    @Nullable
    public DataPackageGroupItemViewModel getViewModel() {
        return viewModel;
    }
}
