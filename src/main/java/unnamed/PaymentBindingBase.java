/*
 * Abstract base for a binding that shows a CardViewModel through nine AppCompatTextView fields,
 * all of them text views whatever their names suggest. A concrete subclass passes the looked-up
 * views to the constructor in a fixed order and implements setViewModel. getViewModel returns the
 * protected viewModel field, which this class never writes itself.
 */
package unnamed;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ViewModelBinding: the views it looks up and the variables it binds.
 */
public abstract class PaymentBindingBase extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView actionView;
    @NonNull
    public final AppCompatTextView messageView;
    @NonNull
    public final AppCompatTextView view1;
    @NonNull
    public final AppCompatTextView countView;
    @NonNull
    public final AppCompatTextView view3;
    @NonNull
    public final AppCompatTextView backgroundView;
    @NonNull
    public final AppCompatTextView imageView;
    @NonNull
    public final AppCompatTextView subtitleView;
    @NonNull
    public final AppCompatTextView titleView;

    @Bindable
    protected CardViewModel viewModel;

    /**
     * The parameter order must match the subclass's call. Because every view has the same type,
     * swapped arguments still compile and silently put the wrong view behind a field.
     */
    protected PaymentBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView actionView,
            AppCompatTextView messageView,
            AppCompatTextView view1,
            AppCompatTextView countView,
            AppCompatTextView view3,
            AppCompatTextView backgroundView,
            AppCompatTextView imageView,
            AppCompatTextView subtitleView,
            AppCompatTextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionView = actionView;
        this.messageView = messageView;
        this.view1 = view1;
        this.countView = countView;
        this.view3 = view3;
        this.backgroundView = backgroundView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    /**
     * Whatever the implementation does with the model, getViewModel sees it only if the
     * implementation assigns the viewModel field.
     */
    public abstract void setViewModel(@Nullable CardViewModel viewModel);

    @Nullable
    public CardViewModel getViewModel() {
        return viewModel;
    }
}
