/*
 * Binds the OTP verification screen: seventeen views are found by id, six card and edit pairs for
 * the digits plus the buttons and error line. A presenter variable is stored under the id
 * BR.verifyOtpActivityViewModel. No view takes a value from an expression, so setting the
 * presenter only marks bit 0x1 and requests a rebind. The rebind itself just clears the flags. The
 * screen code reads the public view fields directly.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanretix.topup.R;

/**
 * Binding for layout verify_otp_activity (tag "layout/verify_otp_activity_0"), in the style of the databinding compiler: the root,
 * the views with ids that the screen reads, and its variables.
 */
public class ActivityVerifyOtpBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array, 1 to 17; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.statusBarView, 2);
        sViewsWithIds.put(R.id.otpFirstDigitCard, 3);
        sViewsWithIds.put(R.id.otpFirstDigitEdit, 4);
        sViewsWithIds.put(R.id.otpSecondDigitCard, 5);
        sViewsWithIds.put(R.id.otpSecondDigitEdit, 6);
        sViewsWithIds.put(R.id.otpThirdDigitCard, 7);
        sViewsWithIds.put(R.id.otpThirdDigitEdit, 8);
        sViewsWithIds.put(R.id.otpFourthDigitCard, 9);
        sViewsWithIds.put(R.id.otpFourthDigitEdit, 10);
        sViewsWithIds.put(R.id.otpFifthDigitCard, 11);
        sViewsWithIds.put(R.id.otpFifthDigitEdit, 12);
        sViewsWithIds.put(R.id.otpSixthDigitCard, 13);
        sViewsWithIds.put(R.id.otpSixthDigitEdit, 14);
        sViewsWithIds.put(R.id.submitButton, 15);
        sViewsWithIds.put(R.id.errorLineText, 16);
        sViewsWithIds.put(R.id.resendOtpButton, 17);
    }

    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final CardView otpFirstDigitCard;
    @NonNull
    public final EditText otpFirstDigitEdit;
    @NonNull
    public final CardView otpSecondDigitCard;
    @NonNull
    public final EditText otpSecondDigitEdit;
    @NonNull
    public final CardView otpThirdDigitCard;
    @NonNull
    public final EditText otpThirdDigitEdit;
    @NonNull
    public final CardView otpFourthDigitCard;
    @NonNull
    public final EditText otpFourthDigitEdit;
    @NonNull
    public final CardView otpFifthDigitCard;
    @NonNull
    public final EditText otpFifthDigitEdit;
    @NonNull
    public final CardView otpSixthDigitCard;
    @NonNull
    public final EditText otpSixthDigitEdit;
    @NonNull
    public final TextView submitButton;
    @NonNull
    public final TextView errorLineText;
    @NonNull
    public final TextView resendOtpButton;

    @Nullable
    protected OtpPresenter presenter;

    /**
     * Starts with all bits set, so hasPendingBindings is true until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityVerifyOtpBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eighteen slots: the root plus the seventeen id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ActivityVerifyOtpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the root's tag is cleared; the id views keep whatever tag the layout gives them.
        this.rootLayout.setTag(null);
        this.scrollView = (ScrollView) bindings[1];
        this.statusBarView = (View) bindings[2];
        this.otpFirstDigitCard = (CardView) bindings[3];
        this.otpFirstDigitEdit = (EditText) bindings[4];
        this.otpSecondDigitCard = (CardView) bindings[5];
        this.otpSecondDigitEdit = (EditText) bindings[6];
        this.otpThirdDigitCard = (CardView) bindings[7];
        this.otpThirdDigitEdit = (EditText) bindings[8];
        this.otpFourthDigitCard = (CardView) bindings[9];
        this.otpFourthDigitEdit = (EditText) bindings[10];
        this.otpFifthDigitCard = (CardView) bindings[11];
        this.otpFifthDigitEdit = (EditText) bindings[12];
        this.otpSixthDigitCard = (CardView) bindings[13];
        this.otpSixthDigitEdit = (EditText) bindings[14];
        this.submitButton = (TextView) bindings[15];
        this.errorLineText = (TextView) bindings[16];
        this.resendOtpButton = (TextView) bindings[17];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the invalidate-all bit, separate from 0x1 set by setPresenter.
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
        // The variable id named BR.verifyOtpActivityViewModel is the only one accepted, and its
        // value is cast to OtpPresenter, so another type there throws ClassCastException.
        if (BR.verifyOtpActivityViewModel == variableId) {
            setPresenter((OtpPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(@Nullable OtpPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Marks the presenter as changed; nothing in executeBindings reads the presenter, so
            // the flag only makes a rebind pending.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners under the same variable id that setVariable accepts.
        notifyPropertyChanged(BR.verifyOtpActivityViewModel);
        super.requestRebind();
    }

    @Nullable
    public OtpPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole rebind, so hasPendingBindings then reports false.
            mDirtyFlags = 0;
        }
        // No view of this layout takes a value from an expression.
    }
}
