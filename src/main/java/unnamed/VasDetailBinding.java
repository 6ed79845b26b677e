package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanretix.topup.R;
import com.lanretix.topup.ui.widget.ptr.PtrFrameLayoutFix;

/**
 * Binding for layout vas_detail_view (tag "layout/vas_detail_view_0"), in the style of the databinding compiler: the root,
 * the views with ids that the screen reads, and its variables.
 */
public class VasDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ptrLayout, 1);
        sViewsWithIds.put(R.id.scrollView, 2);
        sViewsWithIds.put(R.id.focusAnchor, 3);
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.registeredList, 5);
        sViewsWithIds.put(R.id.packageList, 6);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final PtrFrameLayoutFix ptrLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final View focusAnchor;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final RecyclerView registeredList;
    @NonNull
    public final RecyclerView packageList;

    @Nullable
    protected VasDetailPresenter presenter;

    private long mDirtyFlags = -1L;

    public VasDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private VasDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ptrLayout = (PtrFrameLayoutFix) bindings[1];
        this.scrollView = (ScrollView) bindings[2];
        this.focusAnchor = (View) bindings[3];
        this.logo = (ImageView) bindings[4];
        this.registeredList = (RecyclerView) bindings[5];
        this.packageList = (RecyclerView) bindings[6];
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
        if (BR.vasDetailViewModel == variableId) {
            setPresenter((VasDetailPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable VasDetailPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vasDetailViewModel);
        super.requestRebind();
    }

    @Nullable
    public VasDetailPresenter getPresenter() {
        return presenter;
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
