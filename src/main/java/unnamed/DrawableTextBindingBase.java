/*
 * Abstract binding base for a header row with an icon and a label. A subclass constructor passes
 * in the container, image and text views, and the DrawableTextModel variable lives in the
 * protected model field. getModel returns that field, so it stays null until a subclass's setModel
 * assigns it.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Generated-style base of DrawableTextBinding: the views it looks up and the variables it binds.
 */
public abstract class DrawableTextBindingBase extends ViewDataBinding {
    @NonNull
    public final RelativeLayout headerContainer;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView textView;

    @Bindable
    protected DrawableTextModel model;

    protected DrawableTextBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout headerContainer,
            ImageView iconView,
            TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerContainer = headerContainer;
        this.iconView = iconView;
        this.textView = textView;
    }

    public abstract void setModel(@Nullable DrawableTextModel model);

    @Nullable
    public DrawableTextModel getModel() {
        return model;
    }
}
