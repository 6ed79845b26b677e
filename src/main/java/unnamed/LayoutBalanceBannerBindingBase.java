/*
 * Holds the balance banner's views as final fields, set once by a subclass constructor, together
 * with the CardViewModel the layout binds. The subclass implements setViewModel, and getViewModel
 * returns whatever model is held in the protected field.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of LayoutBalanceBannerBinding: the views it looks up and the variables it binds.
 */
public abstract class LayoutBalanceBannerBindingBase extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView closeButton;
    @NonNull
    public final FrameLayout view3;
    @NonNull
    public final AppCompatImageView noticeImage;
    @NonNull
    public final ConstraintLayout content;
    @NonNull
    public final AppCompatTextView unreadAlert;

    @Bindable
    protected CardViewModel viewModel;

    protected LayoutBalanceBannerBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView closeButton,
            FrameLayout view3,
            AppCompatImageView noticeImage,
            ConstraintLayout content,
            AppCompatTextView unreadAlert) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.view3 = view3;
        this.noticeImage = noticeImage;
        this.content = content;
        this.unreadAlert = unreadAlert;
    }

    /**
     * The parameter is nullable, so an implementation must accept null to clear the model.
     */
    public abstract void setViewModel(@Nullable CardViewModel viewModel);

    @Nullable
    public CardViewModel getViewModel() {
        return viewModel;
    }
}
