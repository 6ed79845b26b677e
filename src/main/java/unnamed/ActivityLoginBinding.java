/*
 * Binds the login screen layout to a LoginViewModel. Six views are found by id, and the root and
 * two text views are found by their binding tags. setViewModel stores the model and marks bit 0x1.
 * Changes to any of the model's five observable fields mark a bit from 0x4 up through
 * onFieldChange. Each rebind registers those fields again and copies their values to the error
 * text, the hint, the OTP button and the phone field's length filter.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanretix.topup.R;

/**
 * Binding for layout login_activity (tag "layout/login_activity_0"), in the style of the databinding compiler: the root,
 * the views with ids that the screen reads, and its variables.
 */
public class ActivityLoginBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array, 1 to 6; slot 0 is the root, and slots 7
        // and 8 hold the two tagged text views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.contentView, 2);
        sViewsWithIds.put(R.id.etPhoneNo, 3);
        sViewsWithIds.put(R.id.checkboxPolicy, 4);
        sViewsWithIds.put(R.id.btnGetOtp, 5);
        sViewsWithIds.put(R.id.btnLanguage, 6);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final LinearLayout contentView;
    @NonNull
    public final EditText etPhoneNo;
    @NonNull
    public final CheckBox checkboxPolicy;
    @NonNull
    public final TextView btnGetOtp;
    @NonNull
    public final TextView btnLanguage;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final TextView errorText;

    @Nullable
    protected LoginViewModel viewModel;

    /**
     * Starts with all bits set, so a rebind is pending until executeBindings first runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: root, six id views, hintText and errorText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observable fields of the view model: errorVisibility, errorMessage, hintVisibility,
        // buttonEnabled, maxLength (local field ids 0 to 4).
        super(bindingComponent, root, 5);
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root, hintText and errorText have their tags cleared; these are the views
        // executeBindings writes to.
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[1];
        this.contentView = (LinearLayout) bindings[2];
        this.etPhoneNo = (EditText) bindings[3];
        this.checkboxPolicy = (CheckBox) bindings[4];
        this.btnGetOtp = (TextView) bindings[5];
        this.btnLanguage = (TextView) bindings[6];
        this.hintText = (TextView) bindings[7];
        this.hintText.setTag(null);
        this.errorText = (TextView) bindings[8];
        this.errorText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit, separate from 0x1 for the view model and 0x4 upward
            // for fields.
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
        if (BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable LoginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Marks the view model as changed; the rebind is scheduled by requestRebind, not run
            // here.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public LoginViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change counts; any other field id returns false and marks nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                // Shifts past the two low bits: field 0 (errorVisibility) sets 0x4, and field 4
                // (maxLength) sets 0x40.
                mDirtyFlags |= 0x4L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the model is read, so a change during this pass sets a bit
            // again and schedules another rebind.
            mDirtyFlags = 0;
        }
        LoginViewModel model = viewModel;
        // With no model, nothing is updated and the views keep their last values.
        if (model == null) {
            return;
        }
        // The indexes 0 to 4 must match the local field ids that onFieldChange shifts, and the
        // count of 5 passed to the super constructor.
        updateRegistration(0, model.errorVisibility);
        updateRegistration(1, model.errorMessage);
        updateRegistration(2, model.hintVisibility);
        updateRegistration(3, model.buttonEnabled);
        updateRegistration(4, model.maxLength);
        // The int from errorVisibility goes straight to setVisibility, so it must be View.VISIBLE,
        // INVISIBLE or GONE.
        errorText.setVisibility(model.errorVisibility.get());
        errorText.setText(model.errorMessage.get());
        hintText.setVisibility(model.hintVisibility.get());
        btnGetOtp.setEnabled(model.buttonEnabled.get());
        // Each rebind replaces all filters on the phone field with one new LengthFilter, so any
        // other filter set on it is lost; a maxLength of 0 allows no input.
        etPhoneNo.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(model.maxLength.get())});
    }
}
