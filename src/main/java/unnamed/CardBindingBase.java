/*
 * Holds the five views of a card item layout and the CardViewModel bound to it, as the abstract
 * parent a concrete binding extends. The constructor receives the views already looked up and
 * passes the root and local field count to ViewDataBinding; the concrete class decides how
 * setViewModel stores the model and refreshes the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of CardItemBinding: the views it looks up and the variables it binds.
 */
public abstract class CardBindingBase extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView primaryView;
    @NonNull
    public final AppCompatTextView firstView;
    @NonNull
    public final RelativeLayout secondView;
    @NonNull
    public final AppCompatImageView imvTopUpGolden;
    @NonNull
    public final View lineVertical;

    /**
     * Bindable so a change can be announced through the binding's property id; getViewModel reads
     * it directly.
     */
    @Bindable
    protected CardViewModel viewModel;

    protected CardBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView primaryView,
            AppCompatTextView firstView,
            RelativeLayout secondView,
            AppCompatImageView imvTopUpGolden,
            View lineVertical) {
        // The local field count tells ViewDataBinding how many observable fields it tracks for
        // this layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryView = primaryView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.imvTopUpGolden = imvTopUpGolden;
        this.lineVertical = lineVertical;
    }

    public abstract void setViewModel(@Nullable CardViewModel viewModel);

    @Nullable
    public CardViewModel getViewModel() {
        // Null until a model is stored.
        return viewModel;
    }
}
