/*
 * Holds the views of a manual top-up layout and wires one variable, a TopupPinView, to them by
 * hand instead of through binding expressions. The constructor maps the inflated tree into a
 * 17-slot array: the root at slot 0, and each listed id at the index sViewsWithIds gives it. It
 * then casts every slot into a field. setPinView, called directly or through setVariable, routes
 * the submit button's clicks to the view model. It also mirrors the model's observable captcha
 * visibility onto the captcha field and image, moving that listener from any earlier model to the
 * new one. The dirty flags only tell the binding framework that a rebind is pending;
 * executeBindings clears them and sets nothing on the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.lanretix.topup.R;

/**
 * Binding for layout fragment_topup_number_manual (tag "layout/fragment_topup_number_manual_0"), in the style of the databinding compiler: the root,
 * the views with ids that the screen reads, and its variables.
 */
public class FragmentTopupBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id is paired with the slot its view takes in the bindings array; the constructor
        // reads slots 1 to 16 in this same order, so a new view needs an id here, the array size
        // of 17 raised by one and a cast at the new index.
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.layoutManualInput, 2);
        sViewsWithIds.put(R.id.edtMsisdn, 3);
        sViewsWithIds.put(R.id.btnScanQr, 4);
        sViewsWithIds.put(R.id.layoutPinInput, 5);
        sViewsWithIds.put(R.id.edtPin, 6);
        sViewsWithIds.put(R.id.edtCaptcha, 7);
        sViewsWithIds.put(R.id.imgCaptcha, 8);
        sViewsWithIds.put(R.id.layoutTopupInfo, 9);
        sViewsWithIds.put(R.id.tvQuota, 10);
        sViewsWithIds.put(R.id.layoutNoteInput, 11);
        sViewsWithIds.put(R.id.edtNote, 12);
        sViewsWithIds.put(R.id.layoutLoanCode, 13);
        sViewsWithIds.put(R.id.layoutLoanAmount, 14);
        sViewsWithIds.put(R.id.tvLoanAmount, 15);
        sViewsWithIds.put(R.id.btnTopupSubmit, 16);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final LinearLayout layoutManualInput;
    @NonNull
    public final EditText edtMsisdn;
    @NonNull
    public final ImageView btnScanQr;
    @NonNull
    public final LinearLayout layoutPinInput;
    @NonNull
    public final EditText edtPin;
    @NonNull
    public final EditText edtCaptcha;
    @NonNull
    public final ImageView imgCaptcha;
    @NonNull
    public final LinearLayout layoutTopupInfo;
    @NonNull
    public final TextView tvQuota;
    @NonNull
    public final LinearLayout layoutNoteInput;
    @NonNull
    public final EditText edtNote;
    @NonNull
    public final LinearLayout layoutLoanCode;
    @NonNull
    public final LinearLayout layoutLoanAmount;
    @NonNull
    public final TextView tvLoanAmount;
    @NonNull
    public final TextView btnTopupSubmit;

    @Nullable
    protected TopupPinView pinView;

    /**
     * The one listener registered on the current model's captcha visibility; setPinView removes it
     * before registering a new one, or an earlier model would keep changing these views.
     */
    private androidx.databinding.Observable.OnPropertyChangedCallback captchaCallback;

    private long mDirtyFlags = -1L;

    public FragmentTopupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size: the root plus the sixteen ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private FragmentTopupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag stores this binding on the root view.
        this.mboundView0.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.layoutManualInput = (LinearLayout) bindings[2];
        this.edtMsisdn = (EditText) bindings[3];
        this.btnScanQr = (ImageView) bindings[4];
        this.layoutPinInput = (LinearLayout) bindings[5];
        this.edtPin = (EditText) bindings[6];
        this.edtCaptcha = (EditText) bindings[7];
        this.imgCaptcha = (ImageView) bindings[8];
        this.layoutTopupInfo = (LinearLayout) bindings[9];
        this.tvQuota = (TextView) bindings[10];
        this.layoutNoteInput = (LinearLayout) bindings[11];
        this.edtNote = (EditText) bindings[12];
        this.layoutLoanCode = (LinearLayout) bindings[13];
        this.layoutLoanAmount = (LinearLayout) bindings[14];
        this.tvLoanAmount = (TextView) bindings[15];
        this.btnTopupSubmit = (TextView) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value makes hasPendingBindings report true until executeBindings sets
            // the flags back to zero.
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
        // Only the view-model id is accepted; any other id returns false and changes nothing.
        if (BR.topupNumberManualFragmentViewModel == variableId) {
            setPinView((TopupPinView) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPinView(@Nullable TopupPinView pinView) {
        // The view model set before stops driving (and holding) these views.
        if (this.pinView != null) this.pinView.captchaVisibility.removeOnPropertyChangedCallback(captchaCallback);
        this.pinView = pinView;
        // A null model also clears the click listener, so the submit view then does nothing when
        // tapped.
        btnTopupSubmit.setOnClickListener(pinView == null ? null : pinView::onSubmit);
        if (pinView != null) {
            // The captcha field and its image show only while the view model asks for a captcha.
            showCaptcha(pinView.captchaVisibility.get());
            // Visibility is applied once right away, because the callback fires only on later
            // changes of the observable.
            captchaCallback = new androidx.databinding.Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                    // Reads the model passed to this call, captured by the callback, not the
                    // field, so each callback follows its own model.
                    showCaptcha(pinView.captchaVisibility.get());
                }
            };
            pinView.captchaVisibility.addOnPropertyChangedCallback(captchaCallback);
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.topupNumberManualFragmentViewModel);
        super.requestRebind();
    }

    public void showCaptcha(int visibility) {
        // The same View visibility constant goes to both views, so the captcha field and its image
        // always show and hide together.
        edtCaptcha.setVisibility(visibility);
        imgCaptcha.setVisibility(visibility);
    }

    @Nullable
    public TopupPinView getPinView() {
        return pinView;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered with the framework, so this path never marks the binding
        // dirty; captcha changes arrive only through the callback in setPinView.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags ends the pending rebind that invalidateAll and setPinView
            // request.
            mDirtyFlags = 0;
        }
        // No view of this layout takes a value from an expression.
    }
}
