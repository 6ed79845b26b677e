/*
 * Declares the eight views and the bound list item of a card row layout, and leaves setItem to a
 * subclass. The constructor only stores the views it receives, in the order given. getItem returns
 * whatever the subclass last put in mItem.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of ItemDataPackageSubscribedBinding: the views it looks up and the variables it binds.
 */
public abstract class ItemCardBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView noteLabel;
    @NonNull
    public final TextView detailText;

    @Bindable
    protected ListItemModel mItem;

    /**
     * Seven arguments share the TextView type, so swapping two of them still compiles but binds
     * the wrong views; the order must match the views the subclass supplies.
     */
    protected ItemCardBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView actionButton,
            TextView titleText,
            CardView cardView,
            TextView descriptionText,
            TextView noteText,
            TextView subtitleText,
            TextView noteLabel,
            TextView detailText) {
        // _localFieldCount goes straight to ViewDataBinding, which keeps that many observed-field
        // slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.cardView = cardView;
        this.descriptionText = descriptionText;
        this.noteText = noteText;
        this.subtitleText = subtitleText;
        this.noteLabel = noteLabel;
        this.detailText = detailText;
    }

    public abstract void setItem(@Nullable ListItemModel item);

    @Nullable
    public ListItemModel getItem() {
        return mItem;
    }
}
