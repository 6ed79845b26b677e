/*
 * Binds a FaqChildViewModel's title and label ObservableFields to titleText and valueText. Pending
 * work is kept as bits in dirtyFlags (1 model, 2 title, 4 label, 8 full refresh). setModel and the
 * change handlers set bits and request a rebind, and executeBindings takes and clears them under
 * the lock, then rewrites only the texts whose bits are set. Listener slots 0, 1 and 2 watch the
 * model, title and label, and onFieldChange routes a change by slot.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ItemChildFaqBinding extends ItemChildFaqBindingBase {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Gives the views without expressions slots 3 to 6 in the bindings array; slots 0 to 2 are the
     * root, title and value views read in the three-argument constructor.
     */
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView valueText;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 8.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.rl_question, 3);
        viewIdMap.put(R.id.title_question, 4);
        viewIdMap.put(R.id.title_answer, 5);
        viewIdMap.put(R.id.child_line, 6);
    }

    public ItemChildFaqBinding(@Nullable DataBindingComponent parent, @NonNull View view) {
        // 7 sizes the bindings array so that slot 6, the highest one read, exists.
        this(parent, view, ViewDataBinding.mapBindings(parent, view, 7, includes, viewIdMap));
    }

    @Override
    public void setModel(@Nullable FaqChildViewModel Model) {
        // Moves slot 0 to the new model, so changes from a previous model no longer mark this
        // binding dirty.
        this.updateRegistration(0, Model);
        this.model = Model;
        synchronized (this) {
            this.dirtyFlags  |= 1L;
        }

        notifyPropertyChanged(44);
        super.requestRebind();
    }

    public final boolean onModelChanged(FaqChildViewModel Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // fieldId 0 means the whole model changed, and bit 1 then refreshes both texts;
                // any other id returns false.
                this.dirtyFlags  = dirtyFlags | 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    public final boolean onTitleChanged(ObservableField<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags  = dirtyFlags | 2L;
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
        long dirtyFlagsLocal;
        // Reading and zeroing in one locked step lets changes that arrive mid-pass set new bits
        // for the next pass instead of being cleared unseen.
        synchronized (this) {
            dirtyFlagsLocal = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        FaqChildViewModel Model = this.model;
        ObservableField<String> Label = null;
        // 11 = 1|2|8 selects title work and 13 = 1|4|8 selects label work. Example: a title change
        // sets 2; 2&11 = 2 and 2&13 = 0, so only titleText is rewritten.
        if ((dirtyFlagsLocal & 15L) != 0L) {
            ObservableField<String> Title = null;
            if ((dirtyFlagsLocal & 11L) != 0L) {
                if (Model != null) {
                    Title = Model.title;
                }

                // Slot 1 follows the model's current title field; a null field drops that
                // listener.
                this.updateRegistration(1, Title);
                if (Title != null) {
                    title = Title.get();
                }
            } else {
                title = null;
            }

            if ((dirtyFlagsLocal & 13L) != 0L) {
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

        if ((dirtyFlagsLocal & 11L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }

        if ((dirtyFlagsLocal & 13L) != 0L) {
            TextViewBindingAdapter.setText(this.valueText, label);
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
            // Bit 8 passes both the 11 and 13 masks, so both texts refresh.
            this.dirtyFlags  = 8L;
        }

        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int index, Object view, int fieldId) {
        // index is the listener slot given to updateRegistration.
        switch (index) {
            case 0:
                return this.onModelChanged((FaqChildViewModel) view, fieldId);
            case 1:
                return this.onTitleChanged((ObservableField) view, fieldId);
            case 2:
                return this.onLabelChanged((ObservableField) view, fieldId);
            default:
                return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 44, the model, is accepted.
        if (44 == variableId) {
            this.setModel((FaqChildViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public ItemChildFaqBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the listener slot count; slots 3 to 6 from viewIdMap go to the base constructor.
        super(bindingComponent, root, 3, (View) bindings[6], (RelativeLayout) bindings[3], (TextView) bindings[5], (TextView) bindings[4]);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag((Object) null);
        this.valueText = (TextView) bindings[2];
        this.valueText.setTag((Object) null);
        this.setRootTag(root);
        // Called last, so the first rebind fills both texts once all views are assigned.
        this.invalidateAll();
    }
}
