/*
 * Data binding for one package row. The constructor maps five views from the inflated row, and
 * executeBindings copies the PackageItemModel's name, description, price, check drawable,
 * background colour and click handler onto them. Setting a model or invalidating sets a dirty bit
 * and requests a rebind; the pass then clears the bits and applies the model.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.lanretix.topup.R;

/**
 * Binding for layout item_preview_package (tag "layout/item_preview_package_0"), the package row
 * of PreviewPackageAdapter, in the style of the databinding compiler: the row (container), its
 * check mark (v_c_selector), name, description and price, bound from a PackageItemModel.
 */
public class PackageItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the check mark is found by its id, at index 1; the other four views are found
        // through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.v_c_selector, 1);
    }

    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView checkView;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView priceText;

    @Nullable
    protected PackageItemModel model;

    private long mDirtyFlags = -1L;

    public PackageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, one for each bound view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private PackageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        // Binding tags are cleared once the views are mapped.
        this.container.setTag(null);
        this.checkView = (ImageView) bindings[1];
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.descriptionText = (TextView) bindings[3];
        this.descriptionText.setTag(null);
        this.priceText = (TextView) bindings[4];
        this.priceText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means everything must be rebound; assigning it replaces any bits already
            // pending.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is accepted: a null or PackageItemModel value sets the model and returns
        // true, and any other type returns false.
        if (variable == null || variable instanceof PackageItemModel) {
            setModel((PackageItemModel) variable);
            return true;
        }
        return false;
    }

    public void setModel(@Nullable PackageItemModel model) {
        this.model = model;
        synchronized (this) {
            // Bit 0x1 marks the model as changed.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public PackageItemModel getModel() {
        return model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The model is not observed, so changes inside it show only after setModel or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared under the lock, so a change made while the bindings run
            // queues a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final PackageItemModel item = model;
        // Either bit triggers a full rebind; with a null model the views keep their old values.
        if ((dirtyFlags & 0x3L) != 0 && item != null) {
            TextViewBindingAdapter.setText(this.nameText, item.getName());
            TextViewBindingAdapter.setText(this.descriptionText, item.getDescription());
            // The description line is hidden when its text is empty.
            this.descriptionText.setVisibility(item.getDescription().isEmpty() ? View.GONE : View.VISIBLE);
            TextViewBindingAdapter.setText(this.priceText, item.getPrice());
            this.checkView.setImageDrawable(item.getCheckDrawable());
            this.container.setBackgroundColor(item.getBackgroundColor());
            // Each bind sets a fresh listener that passes the clicked view to the model's onClick.
            this.container.setOnClickListener(item::onClick);
        }
    }
}
