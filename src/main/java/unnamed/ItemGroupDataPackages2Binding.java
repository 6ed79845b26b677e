/*
 * Data-binding class for a data-package group row. It binds a DataPackageGroupItemViewModel's
 * observable text to tvContent and its observable icon to ivIcon. The model and its two
 * ObservableFields are observed as local fields 0, 1 and 2, and a change in any of them sets its
 * own dirty bit. executeBindings rereads and re-registers only the fields whose bits are set, then
 * updates the matching view.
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

public class ItemGroupDataPackages2Binding extends ItemGroupDataPackages2BindingBase {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the layout has no id-only views; each slot is a bound view: 0 the container, 1
     * the text, 2 the icon.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final RelativeLayout container;

    public ItemGroupDataPackages2Binding(@Nullable DataBindingComponent component, @NonNull View root) {
        // 3 slots: the root container plus the two bound views.
        this(component, root,
                ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
    }

    public ItemGroupDataPackages2Binding(DataBindingComponent component, View root, Object[] bindings) {
        // 3 observed local fields: the view model, its text field and its icon field.
        super(component, root, 3
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        this.ivIcon.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.tvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-invalidate bit; it matches both the 0xb and 0xd masks, so both views
            // are refreshed.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 50 is the generated id of the viewModel variable; other ids return false.
        if (50 == variableId) {
            setViewModel((DataPackageGroupItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DataPackageGroupItemViewModel viewModel) {
        // Observes the model as local field 0 so that its whole-object notifications mark it
        // dirty.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((DataPackageGroupItemViewModel) object, fieldId);
            case 1:
                return onChangeTitle((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeIcon((ObservableField<Drawable>) object, fieldId);
        }
        return false;
    }

    /**
     * Only a whole-object notification marks the model dirty. The bound values come from the two
     * ObservableFields, which are watched separately as fields 1 and 2.
     */
    public final boolean onChangeViewModel(DataPackageGroupItemViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reached through local field 1 once executeBindings registers the model's text field; 0x2
     * refreshes only the text view.
     */
    public final boolean onChangeTitle(ObservableField<String> Title, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Reached through local field 2 for the icon field; 0x4 refreshes only the image view.
     */
    public final boolean onChangeIcon(ObservableField<Drawable> Icon, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so notifications that arrive during binding set
            // bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DataPackageGroupItemViewModel viewModel = this.viewModel;
        String titleText = null;
        Drawable iconDrawable = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xb is model (0x1) | title (0x2) | invalidate (0x8). For example, a title change
            // gives dirty 0x2: 0x2 & 0xb ≠ 0, so the text is reread, while 0x2 & 0xd = 0 leaves
            // the icon alone.
            if ((dirtyFlags & 0xbL) != 0) {
                ObservableField<String> title = null;
                if (viewModel != null) {
                    title = viewModel.text;
                }
                // Points local field 1 at the current model's text field, so later set calls on
                // that field come back through onChangeTitle; with a null model, null is
                // registered.
                updateRegistration(1, title);
                if (title != null) {
                    titleText = title.get();
                }
            }
            // 0xd is model (0x1) | icon (0x4) | invalidate (0x8).
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<Drawable> icon = null;
                if (viewModel != null) {
                    icon = viewModel.icon;
                }
                updateRegistration(2, icon);
                if (icon != null) {
                    iconDrawable = icon.get();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivIcon, iconDrawable);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.tvContent, titleText);
        }
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x8.
     */
    public long dirtyFlags = 0xffffffffffffffffL;
}
