/*
 * Binds a KmItemViewModel row in the same way as the FAQ child binding, but with its own layout of
 * bits and slots: bit 1 is title, 2 the model, 4 label and 8 a full refresh, and listener slots 0,
 * 1 and 2 watch title, model and label. executeBindings writes the title under mask 11 and the
 * label under mask 14.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemKmBinding extends ItemKmBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static {
        // unit and divider take slots 3 and 4 of the 5-slot bindings array; slots 0 to 2 are the
        // views with expressions.
        viewIdMap.put(R.id.unit, 3);
        viewIdMap.put(R.id.divider, 4);
    }

    public ItemKmBinding(@Nullable DataBindingComponent parent, @NonNull View view) {
        this(parent, view, ViewDataBinding.mapBindings(parent, view, 5, includes, viewIdMap));
    }

    @Override
    public void setModel(@Nullable KmItemViewModel Model) {
        // The model owns slot 1 and bit 2; onFieldChange case 1 leads back to bit 2.
        this.updateRegistration(1, Model);
        this.model = Model;
        synchronized (this) {
            this.dirtyFlags  |= 2L;
        }

        // 52 is the model's variable id, matched again in setVariable.
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    public final boolean onModelChanged(KmItemViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags  = dirtyFlags | 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Bit 1 passes mask 11 but not 14, so only the title text is rewritten.
                this.dirtyFlags  = dirtyFlags | 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onLabelChanged(ObservableField<String> Label, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags  = dirtyFlags | 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void executeBindings() {
        String title = null;
        String label = null;
        long flagsLocal = 0L;
        // Taken and cleared under the lock so concurrent changes land in the next pass.
        synchronized (this) {
            flagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        KmItemViewModel Model = this.model;
        ObservableField<String> Label = null;
        // 11 = 1|2|8 and 14 = 2|4|8. Example: a model swap sets 2, which passes both masks, so
        // both fields are reread and both texts set; a label change sets 4 and passes only 14.
        if ((flagsLocal & 15L) != 0L) {
            ObservableField<String> Title = null;
            if ((flagsLocal & 11L) != 0L) {
                if (Model != null) {
                    Title = Model.title;
                }

                // Slot 0 now tracks the current model's title field, or is cleared when there is
                // none.
                this.updateRegistration(0, Title);
                if (Title != null) {
                    title = Title.get();
                }
            }

            if ((flagsLocal & 14L) != 0L) {
                if (Model != null) {
                    Label = Model.label;
                }

                this.updateRegistration(2, Label);
                if (Label != null) {
                    label = Label.get();
                }
            } else {
                Label = null;
            }
        }

        if ((flagsLocal & 14L) != 0L) {
            TextViewBindingAdapter.setText(this.labelText, label);
        }

        if ((flagsLocal & 11L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags  != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8 passes both masks, so every text is refreshed on the next pass.
            this.dirtyFlags  = 8L;
        }

        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object view, int fieldId) {
        // Cases follow the slot numbers given to updateRegistration in setModel and
        // executeBindings.
        switch (index) {
            case 0:
                return this.onTitleChanged((ObservableField) view, fieldId);
            case 1:
                return this.onModelChanged((KmItemViewModel) view, fieldId);
            case 2:
                return this.onLabelChanged((ObservableField) view, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (52 == variableId) {
            this.setModel((KmItemViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public ItemKmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 listener slots; the base constructor receives the views from slots 0 to 4, so the
        // labelText, rootLayout and titleText fields are set by the time their tags are cleared
        // below.
        super(bindingComponent, root, 3, (View) bindings[4], (TextView) bindings[1], (RelativeLayout) bindings[0], (TextView) bindings[3], (TextView) bindings[2]);

        this.labelText.setTag((Object) null);
        this.rootLayout.setTag((Object) null);
        this.titleText.setTag((Object) null);
        this.setRootTag(root);
        // Requests a full first bind once the views are in place.
        this.invalidateAll();
    }
}
