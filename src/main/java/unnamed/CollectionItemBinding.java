/*
 * Holds the nine views of a collection item layout, among them a CardView and a ConstraintLayout
 * row, and the ListItemModel bound to it, as the abstract parent a concrete binding extends. The
 * constructor receives the views already looked up and hands the root and local field count to
 * ViewDataBinding.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.Bindable;
/**
 * Generated-style base of CollectionLayoutBinding: the views it looks up and the variables it binds.
 */
public abstract class CollectionItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView actionText;
    @NonNull
    public final CardView card;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final ConstraintLayout rlItemData;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView valueText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueCaption;
    @NonNull
    public final TextView descriptionText;

    /**
     * Bindable so a new item can be announced by property id; getItem returns it as stored, null
     * before any is set.
     */
    @Bindable
    protected ListItemModel item;

    protected CollectionItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView actionText,
            CardView card,
            TextView labelText,
            ConstraintLayout rlItemData,
            TextView subtitleText,
            TextView valueText,
            TextView titleText,
            TextView valueCaption,
            TextView descriptionText) {
        // The local field count tells ViewDataBinding how many observable fields this layout
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionText = actionText;
        this.card = card;
        this.labelText = labelText;
        this.rlItemData = rlItemData;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.titleText = titleText;
        this.valueCaption = valueCaption;
        this.descriptionText = descriptionText;
    }

    /**
     * Left to the concrete binding, which decides how the item is stored and shown in these views.
     */
    public abstract void setItem(@Nullable ListItemModel item);

    @Nullable
    public ListItemModel getItem() {
        return item;
    }
}
