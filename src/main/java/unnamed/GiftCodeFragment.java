/*
 * Screen where the user enters a gift code and redeems it. The view model holds the code and a
 * buttonEnabled flag, which a text watcher keeps true only for non-blank input. A click on the
 * get-gift button sends viewModel.giftCode to redeemGiftCode while showing a loading dialog that
 * the back key cannot close. Completion opens either the coupon list or a coupon detail screen
 * depending on the coupon received. Error codes 308 and 309 open the detail screen through
 * setFcfsFinished, and other errors show a message dialog.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.exception.RetrofitException;
import com.lanretix.topup.model.remote.Coupon;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class GiftCodeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * code is copied into the view model only if non-empty; source becomes the default phone of a
     * coupon detail screen.
     */
    public String code;
    public String source;
    public AddGiftCodeBinding binding;
    public GiftCodeViewModel viewModel;
    public AlertDialog dialog;
    public MessageDialog loadingDialog;
    public ViewUtils helper;
    public boolean attached;
    /**
     * Last non-null coupon from redeemGiftCode; it stays null if none arrived, which sends
     * navigation to the coupon list.
     */
    public Coupon coupon;
    public ApiService repository;
    public Subscription subscription;

    /**
     * Returns this so calls can be chained when the fragment is built.
     */
    public GiftCodeFragment setCode(String code) {
        this.code = code;
        return this;
    }

    /** The code a banner or deep link brings, filled in for the user. */
    public GiftCodeFragment setGiftCode(String code) {
        return setCode(code);
    }

    public GiftCodeFragment setSource(String source) {
        this.source = source;
        return this;
    }

    @Override
    public int getRequestCode() {
        // The same 33 is passed with the title in showTopMessage.
        return 33;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            ViewUtils.hideKeyboard(getActivity());
        } else if (id == R.id.btnMessageToUser) {
            ViewUtils.hideKeyboard(getActivity());
            Analytics.logEvent("add_gift_code", "clicked", "agc_get_gift");
            EventLogger.logEvent("Tap_AddGiftCode_GetGift");
            // The field is cleared and the trimmed text appended so surrounding spaces are removed
            // and the cursor ends after the text; the request itself sends viewModel.giftCode, not
            // this local string.
            String code = binding.giftCodeInput.getText().toString().trim();
            binding.giftCodeInput.setText("");
            binding.giftCodeInput.append(code);
            redeemCoupon(viewModel.giftCode);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    public final void showTopMessage() {
        if (navigationListener != null) {
            navigationListener.setTitle(getString(R.string.gift_code_title), 33);
        }
    }

    public final void addTextWatcher() {
        binding.giftCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty and keeps the button disabled.
                if (s.toString().trim().isEmpty()) {
                    viewModel.buttonEnabled.set(false);
                } else {
                    viewModel.buttonEnabled.set(true);
                }
            }
        });
    }

    public final void setupViews() {
        showTopMessage();
        addTextWatcher();
        // Runs after the view model exists; an empty or null code leaves the view model's value
        // alone.
        if (!TextUtils.isEmpty(code)) {
            viewModel.giftCode = code;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_add_gift_code, container, false);
        viewModel = new GiftCodeViewModel();
        viewModel.setClickListener(this);
        binding.setViewModel(viewModel);
        helper = ViewUtils.getInstance();
        // Without a context, repository stays null and redeemCoupon returns after its network
        // check.
        if (getContext() != null) {
            repository = TopupApplication.getApp(getContext()).getAppComponent();
        }
        setupViews();
        Analytics.logScreen("add_gift_code");
        EventLogger.logEvent("View_AddGiftCode");
        return binding.getRoot();
    }

    public final void showDialog() {
        // The dialog is built once and reused; the key listener returns true for the back key,
        // consuming it so the user cannot close the dialog that way, and touches outside are
        // ignored.
        if (dialog == null) {
            DialogInterface.OnKeyListener onKeyListener = (dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK;
            dialog = ViewUtils.getInstance().createLoadingDialog(getContext());
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(onKeyListener);
        }
        try {
            // It is shown only while attached and not already visible; any exception from show is
            // printed instead of thrown.
            if (attached && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public final void redeemCoupon(String couponCode) {
        // With no network, a message dialog is shown and nothing is sent.
        if (!ViewUtils.isNetworkAvailable(getContext())) {
            showMessageDialog(getString(R.string.no_network_title), getString(R.string.msg_generic_error));
            return;
        }

        if (repository == null) {
            return;
        }
        showDialog();
        // An earlier request is cancelled so only one runs at a time.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = repository.redeemGiftCode(couponCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Coupon>() {
                    @Override
                    public void onNext(Coupon coupon) {
                        // A null coupon leaves an earlier one in place.
                        if (null != coupon) {
                            GiftCodeFragment.this.coupon = coupon;
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Nothing is shown once the fragment is no longer added and attached.
                        if (isAdded() && attached) {
                            hideDialog();
                            String errorMsg = null;
                            // errorMsg stays null if the helper throws.
                            try {
                                errorMsg = helper.getErrorMessage(t);
                            } catch (final Throwable e) {
                                // the generic message is shown instead
                            }
                            // Error codes 308 and 309 from a RetrofitException open the detail
                            // screen with that code and the message, which may be null; every
                            // other error goes to the message dialog.
                            boolean isFinished = (t instanceof RetrofitException && "308".equals(((RetrofitException) t).getErrorCode()));
                            boolean isReceived = (t instanceof RetrofitException && "309".equals(((RetrofitException) t).getErrorCode()));

                            if (isFinished) {
                                showErrorPage(308, errorMsg);
                            } else if (isReceived) {
                                showErrorPage(309, errorMsg);
                            } else {
                                try {
                                    showMessageDialog(getString(R.string.dialog_title_notice), errorMsg != null ? errorMsg : getString(R.string.msg_generic_error));
                                } catch (Throwable ex) {
                                    showMessageDialog(getString(R.string.dialog_title_notice), getString(R.string.msg_generic_error));
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        hideDialog();
                        // The code is logged in upper case, and navigation happens only when a
                        // navigation listener is set.
                        EventLogger.logEventWithValue("Get_Coupon_User", couponCode.toUpperCase());
                        if (navigationListener != null) {
                            navigateToNext(couponCode);
                        }
                    }
                });
    }

    public final void navigateToNext(String code) {
        // Example: a coupon whose isTypeNormal is true, or no coupon at all, opens
        // CouponsFragment; any other coupon opens its detail screen with source as default phone
        // and the entered code passed to setUserId.
        if (coupon == null || coupon.isTypeNormal()) {
            navigateTo(new CouponsFragment());
        } else {
            CouponDetailFragment couponDetailFragment = new CouponDetailFragment();
            couponDetailFragment.setCoupon(coupon);
            couponDetailFragment.setDefaultPhone(source);
            couponDetailFragment.setUserId(code);
            navigateTo(couponDetailFragment);
        }
    }

    // Message Dialog handler
    public final void showMessageDialog(String title, String message) {
        // One MessageDialog is created on first use and reused; its texts are replaced on each
        // call, it is shown only if not already visible, and its confirm button dismisses it.
        if (loadingDialog == null) {
            loadingDialog = new MessageDialog(getActivity());
        }
        loadingDialog.setTitleText(title);
        loadingDialog.setMessageText(message);
        loadingDialog.setOnConfirmListener(() -> loadingDialog.dismiss());
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public final void showErrorPage(final int errorCode, final String errorMsg) {
        // Opens a coupon detail screen given only the error code and message, without a coupon.
        CouponDetailFragment couponDetailFragment = new CouponDetailFragment();
        couponDetailFragment.setFcfsFinished(errorCode, errorMsg);
        navigateTo(couponDetailFragment);
    }
}
