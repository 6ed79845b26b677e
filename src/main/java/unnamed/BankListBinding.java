package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanretix.topup.R;

/**
 * Binding for layout bank_list (tag "layout/bank_list_0"), in the style of the databinding compiler: the root,
 * the views with ids that the screen reads, and its variables. BankListFragment inflates it as
 * layout 0x7f0c002d.
 */
public class BankListBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bankLayout, 1);
        sViewsWithIds.put(R.id.cardNumberInput, 2);
        sViewsWithIds.put(R.id.amountPickerButton, 3);
        sViewsWithIds.put(R.id.amountPickerIcon, 4);
        sViewsWithIds.put(R.id.amountInput, 5);
        sViewsWithIds.put(R.id.amountArrow, 6);
        sViewsWithIds.put(R.id.chips, 7);
    }

    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    public final RelativeLayout bankLayout;
    @NonNull
    public final EditText cardNumberInput;
    @NonNull
    public final RelativeLayout amountPickerButton;
    @NonNull
    public final ImageView amountPickerIcon;
    @NonNull
    public final EditText amountInput;
    @NonNull
    public final ImageView amountArrow;
    @NonNull
    public final LayoutMoneyBinding chips;

    @Nullable
    protected BankViewModel viewModel;

    private long mDirtyFlags = -1L;

    public BankListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private BankListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.bankLayout = (RelativeLayout) bindings[1];
        this.cardNumberInput = (EditText) bindings[2];
        this.amountPickerButton = (RelativeLayout) bindings[3];
        this.amountPickerIcon = (ImageView) bindings[4];
        this.amountInput = (EditText) bindings[5];
        this.amountArrow = (ImageView) bindings[6];
        // The included layout's root carries the include's id; its own binding is made here.
        this.chips = new LayoutMoneyBinding(bindingComponent, (View) bindings[7]);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        boolean variableSet = true;
        if (BR.bankCardViewModel == variableId) {
            setViewModel((BankViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable BankViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bankCardViewModel);
        super.requestRebind();
    }

    @Nullable
    public BankViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // No view of this layout takes a value from an expression.
    }
}
