package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanretix.topup.R;
import com.lanretix.topup.ui.widget.ptr.PtrFrameLayoutFix;
import com.pnikosis.materialishprogress.ProgressWheel;

/**
 * Binding for layout vas_detail_view (tag "layout/vas_detail_view_0"), in the style of the databinding compiler: the root,
 * the views with ids that the screen reads, and its variables. The presenter's name and descriptions,
 * and the visibility of the logo, "more" link, "load more" row and progress wheel, are observable
 * fields 0 to 6 (dirty bits 0x1 to 0x40); 0x80 is the presenter, 0x100 a full rebind.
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
    public final NestedScrollView scrollView;
    @NonNull
    public final View focusAnchor;
    @NonNull
    public final ImageView logo;
    @NonNull
    public final RecyclerView registeredList;
    @NonNull
    public final RecyclerView packageList;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final TextView mboundView9;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final TextView mboundView11;
    @NonNull
    private final Button mboundView12;
    @NonNull
    private final ProgressWheel mboundView13;

    @Nullable
    protected VasDetailPresenter presenter;

    private long mDirtyFlags = -1L;

    public VasDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private VasDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.ptrLayout = (PtrFrameLayoutFix) bindings[1];
        this.scrollView = (NestedScrollView) bindings[2];
        this.focusAnchor = (View) bindings[3];
        this.logo = (ImageView) bindings[4];
        this.registeredList = (RecyclerView) bindings[5];
        this.packageList = (RecyclerView) bindings[6];
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (Button) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (ProgressWheel) bindings[13];
        this.mboundView13.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x100L;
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
            mDirtyFlags |= 0x80L;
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
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VasDetailPresenter model = presenter;
        if ((dirtyFlags & 0x180L) != 0) {
            this.mboundView10.setOnClickListener(model == null ? null : model::onMoreClick);
            this.mboundView11.setOnClickListener(model == null ? null : model::onLoadMoreClick);
            this.mboundView12.setOnClickListener(model == null ? null : model::onRegisterClick);
        }
        this.mboundView7.setText(text(0, model == null ? null : model.name));
        this.mboundView8.setText(text(1, model == null ? null : model.shortDescription));
        this.mboundView9.setText(text(2, model == null ? null : model.fullDescription));
        this.mboundView13.setVisibility(visibility(3, model == null ? null : model.loadingVisibility, View.GONE));
        this.logo.setVisibility(visibility(4, model == null ? null : model.logoVisibility, View.INVISIBLE));
        this.mboundView11.setVisibility(visibility(5, model == null ? null : model.loadMoreVisibility, View.GONE));
        this.mboundView10.setVisibility(visibility(6, model == null ? null : model.linkVisibility, View.GONE));
    }

    private String text(int localFieldId, @Nullable ObservableField<String> field) {
        updateRegistration(localFieldId, field);
        return field == null ? null : field.get();
    }

    private int visibility(int localFieldId, @Nullable ObservableInt field, int fallback) {
        updateRegistration(localFieldId, field);
        return field == null ? fallback : field.get();
    }
}
