/*
 * Collects a phone number, reformats it as the user types, and gates the get-OTP button on number
 * length, the policy checkbox and a block flag. The text watcher, the checkbox listener and
 * onActivityResult all write to the same view-model observables and to the flags otpBlocked,
 * policyChecked and hasServerError, so each sees the others' results. A tap shows a loading dialog
 * that cannot be dismissed by the user and starts VerifyOtpActivity with the digits-only number.
 * The result, under request code 9001, closes the dialog and may show an error or set the block.
 */
package com.lanretix.topup.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;

import io.reactivex.disposables.Disposable;
import io.repro.android.Repro;

import unnamed.ActivityLoginBinding;
import unnamed.Analytics;
import unnamed.ClickThrottle;
import unnamed.Debouncer;
import unnamed.EventLogger;
import unnamed.KeyboardListener;
import unnamed.LoginViewModel;
import unnamed.ScreenUtils;
import unnamed.ViewUtils;
import kotlin.Unit;

public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener, LoginViewModel.LoginCallback {

    public ViewUtils phoneFormatter;
    public LoginViewModel viewModel;
    public ActivityLoginBinding binding;
    public AlertDialog loadingDialog;
    public Disposable debounceJob;
    /**
     * Set only when a result carries error code "403", and nothing in this class resets it, so
     * afterwards the watcher never enables the button and onGetOtpClicked returns early.
     */
    public boolean otpBlocked = false;
    /**
     * Records whether the formatted number reached complete length while not blocked, not the
     * checkbox state; the checkbox listener enables the button only while it is true.
     */
    public boolean policyChecked = false;
    /**
     * Set when a result with data arrives and cleared by any non-empty keystroke; while set, a
     * short number keeps the hint hidden.
     */
    public boolean hasServerError = false;
    public Uri deepLinkUri;

    public Disposable disposable;

    public TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

        }

        @Override
        public void onTextChanged( CharSequence s, int start, int before, int count ) {
            // Only non-empty text clears a previous error, so clearing the field to empty leaves a
            // shown error in place.
            if (s.length() > 0) {
                hasServerError = false;
                viewModel.errorVisibility.set(View.GONE);
                viewModel.phoneBackground.set(getResources().getDrawable(R.drawable.input_field_bg));
                viewModel.hintVisibility.set(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged( final Editable s ) {
            final String phoneNumberWithoutFormatting = s.toString();
            // Detached before the text is rewritten, because setText and append would otherwise
            // call this watcher again recursively; it is reattached at the end.
            binding.etPhoneNo.removeTextChangedListener(this);

            // A leading "+" raises the field's length limit from 13 to 15 characters.
            if (phoneNumberWithoutFormatting.startsWith("+")) {
                viewModel.maxLength.set(15);
            } else {
                viewModel.maxLength.set(13);
            }

            final String newPhoneNumber = phoneFormatter.formatPhoneNumber(
                phoneNumberWithoutFormatting, 11, " "
            );

            binding.etPhoneNo.setText("");
            binding.etPhoneNo.append(newPhoneNumber);

            // Complete means at least 12 formatted characters without a leading "+", or 14 with
            // one, and not blocked; for example 12 characters without "+" qualifies, 11 does not.
            if (((newPhoneNumber.length() >= 12 && !newPhoneNumber.startsWith("+"))
                || (newPhoneNumber.length() >= 14 && newPhoneNumber.startsWith("+")))
                && !otpBlocked) {

                policyChecked = true;

                // Even with a complete number, the button is enabled and the ready status shown
                // only while the policy checkbox is ticked.
                if (binding.checkboxPolicy.isChecked()){
                    viewModel.buttonEnabled.set(true);
                    viewModel.readyVisibility.set(View.VISIBLE);
                    viewModel.hintVisibility.set(View.GONE);
                    viewModel.statusDrawable.set(getResources().getDrawable(R.drawable.ic_login_status_ready));
                } else {
                    viewModel.buttonEnabled.set(false);
                    viewModel.readyVisibility.set(View.GONE);
                    viewModel.hintVisibility.set(View.VISIBLE);
                    viewModel.statusDrawable.set(getResources().getDrawable(R.drawable.ic_login_status_waiting));
                }
            } else {
                // A short or blocked number always disables the button.
                policyChecked = false;
                viewModel.buttonEnabled.set(false);
                viewModel.readyVisibility.set(View.GONE);

                if (hasServerError) {
                    viewModel.hintVisibility.set(View.GONE);
                } else {
                    viewModel.hintVisibility.set(View.VISIBLE);
                }
                viewModel.statusDrawable.set(getResources().getDrawable(R.drawable.ic_login_status_waiting));
            }

            binding.etPhoneNo.addTextChangedListener(this);
        }
    };

    @Override
    public void onEditFieldReady() {
        ClickThrottle.focus(binding.contentView);
    }

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        // Kept so navigateToVerifyOtp can forward it; onNewIntent replaces it.
        deepLinkUri = getIntent().getData();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_login));
        }
        // The binding and view model must exist before the watcher is attached, since the watcher
        // writes to both.
        binding = DataBindingUtil.setContentView(this, R.layout.login_activity);
        viewModel = new LoginViewModel(this, this);
        binding.setViewModel(viewModel);
        binding.etPhoneNo.addTextChangedListener(phoneTextWatcher);

        // The watcher needs phoneFormatter only in afterTextChanged, which first runs when
        // onResume clears the field, after this assignment.
        phoneFormatter = ViewUtils.getInstance();
        binding.etPhoneNo.setOnFocusChangeListener(this);
        TopupApplication.getApp(this).getAppComponent();
        adjustLayoutHeight();
        setupAlphaCallback();
        binding.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.scrollView.fullScroll(View.FOCUS_DOWN);
                binding.scrollView.pageScroll(View.FOCUS_DOWN);
            }
        }, 600);

        binding.btnGetOtp.setOnClickListener(v -> onGetOtpClicked());

        // Focus and keyboard are requested after 500 ms rather than directly in onCreate.
        binding.btnGetOtp.postDelayed(() -> {
            focusEditText(binding.etPhoneNo);
            showKeyboard(binding.etPhoneNo);
        }, 500);

        Analytics.logScreen("otp_number");
        binding.btnLanguage.setOnClickListener(v -> {
            startActivity(LanguageActivity.newIntent(this));
        });

        setupKeyboardObserver();

        setupPolicyCheckbox();

        ClickThrottle.focus(binding.etPhoneNo);
    }

    /**
     * Waits 300 ms, then smooth-scrolls to y = 450 pixels.
     */
    public final void scrollDownSmoothly() {
        binding.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.scrollView.smoothScrollTo(0, 450);
            }
        }, 300);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (debounceJob != null) {
            debounceJob.dispose();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }

    /**
     * Runs on both gaining and losing focus, so leaving the phone field also scrolls.
     */
    @Override
    public void onFocusChange( View v, boolean hasFocus ) {
        int id = v.getId();
        switch (id) {
            case R.id.etPhoneNo:
                scrollDownSmoothly();
                break;
        }
    }

    public final void onGetOtpClicked() {
        ViewUtils.hideKeyboard(this);

        // The button view's own enabled flag mirrors the checkbox on each tap, apart from
        // viewModel.buttonEnabled.
        if (binding.checkboxPolicy.isChecked()) {
            binding.btnGetOtp.setEnabled(true);
        } else {
            binding.btnGetOtp.setEnabled(false);
        }

        // A blocked number stops here, after the keyboard is hidden but before logging or showing
        // the dialog.
        if (otpBlocked) {
            return;
        }

        Analytics.logEvent("otp_number", "clicked", "otp_get");

        showLoadingDialog();
        viewModel.errorVisibility.set(View.GONE);

        navigateToVerifyOtp();
    }

    public final void setupKeyboardObserver() {
        KeyboardListener.observe(this, (isOpen) -> {
            if (isOpen) {
                viewModel.footerVisibility.set(View.GONE);

            } else {
                viewModel.footerVisibility.set(View.VISIBLE);
            }
        });
    }

    public final void setupPolicyCheckbox() {
        // Ticked before the listener is attached, so the initial state neither logs an event nor
        // touches the button.
        binding.checkboxPolicy.setChecked(true);
        binding.checkboxPolicy.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unticking always disables the button; ticking enables it only once the number is
            // complete, so ticking beside a short number leaves it disabled.
            if (policyChecked) {
                if (isChecked) {
                    viewModel.buttonEnabled.set(true);
                } else {
                    viewModel.buttonEnabled.set(false);
                }
            } else {
                viewModel.buttonEnabled.set(false);
            }
            Analytics.logEvent("otp_number", "clicked", "otp_policy_check");
        });
    }



    public final void adjustLayoutHeight() {
        ScreenUtils.INSTANCE.measureScreen(this);
        int screenHeight = ScreenUtils.INSTANCE.getScreenHeight(this);

        ViewGroup.LayoutParams params = binding.rootLayout.getLayoutParams();
        params.height = screenHeight;
    }

    public final void setupAlphaCallback() {
        // Restores full opacity whenever buttonEnabled becomes true; nothing here lowers it again
        // when the flag turns false.
        viewModel.buttonEnabled.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged( Observable observable, int id ) {
                if (viewModel.buttonEnabled.get()) {
                    binding.btnGetOtp.setAlpha(1.0F);
                }

            }
        });
    }

    public final void navigateToVerifyOtp() {
        Intent intent;
        String rprUrl = this.getIntent().getStringExtra("rpr_url");
        // Every run of non-digits is removed, so "+84 901 234" becomes "84901234".
        String realPhoneNumber = binding.etPhoneNo.getText().toString().replaceAll("\\D+", "");

        intent = new Intent(this.getApplicationContext(), VerifyOtpActivity.class);
        intent.setData(deepLinkUri);
        intent.putExtra("USER_ID", realPhoneNumber);
        if (rprUrl != null && !rprUrl.isEmpty()) {
            intent.putExtra("rpr_url", rprUrl);
        }

        // Request code 9001 is the one onActivityResult matches.
        this.startActivityForResult(intent, 9001);
        this.overridePendingTransition(2130772006, 2130771996);
    }

    public final void showLoadingDialog() {
        if (loadingDialog == null) {
            // Returning true for the back key consumes it, and outside touches are disabled too,
            // leaving dismissal to onActivityResult and onDestroy.
            DialogInterface.OnKeyListener keyListener = ( dialog, keyCode, event ) -> keyCode == KeyEvent.KEYCODE_BACK;
            loadingDialog = ViewUtils.getInstance().createLoadingDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setOnKeyListener(keyListener);
        }
        try {
            // Skipped while the activity is finishing; an exception from show is printed rather
            // than thrown.
            if (!this.isFinishing()) {
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, @Nullable Intent data ) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9001) {
            // RESULT_OK is handled as an error report: the dialog closes and the error row and
            // error background appear.
            if (resultCode == RESULT_OK) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                viewModel.errorVisibility.set(View.VISIBLE);
                viewModel.phoneBackground.set(getResources().getDrawable(R.drawable.input_field_error_bg));

                if (data != null) {
                    hasServerError = true;
                    String errorCode = data.getStringExtra("ERROR_CODE");
                    // Code "403" sets the block and disables the button for this activity
                    // instance, yet the status icon is set to the ready drawable.
                    if (errorCode != null && !errorCode.isEmpty() && Integer.valueOf(errorCode) == 403) {
                        otpBlocked = true;
                        viewModel.buttonEnabled.set(false);
                        viewModel.errorVisibility.set(View.VISIBLE);
                        viewModel.hintVisibility.set(View.GONE);
                        viewModel.readyVisibility.set(View.GONE);
                        viewModel.statusDrawable.set(getResources().getDrawable(R.drawable.ic_login_status_ready));
                    }

                    String errorMessage = data.getStringExtra("ERROR_MESSAGE");
                    if (errorMessage == null) {
                        errorMessage = getString(R.string.msg_generic_error);
                    }
                    // Falls back to the generic message when no ERROR_MESSAGE extra is present,
                    // then wraps it in error_message_format.
                    viewModel.errorMessage.set(getString(R.string.error_message_format, errorMessage));
                    viewModel.hintVisibility.set(View.GONE);
                }
            } else {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Repro.disableInAppMessagesOnForegroundTransition();
        // Logs the phone-input screen view 1 s after each resume; onDestroy disposes the handle.
        debounceJob = Debouncer.Companion.schedule(1000L, () -> {
            EventLogger.log("View_Input_Phone-number");
            return Unit.INSTANCE;
        });
        // Clearing runs the watcher with empty text, which disables the button and resets the
        // status, while any shown error stays.
        if(binding != null){
            binding.etPhoneNo.setText("");
        }
    }

    @Override
    public void onNewIntent( Intent intent ) {
        // Replaced first so later getIntent() calls, such as reading rpr_url, see the new intent.
        this.setIntent(intent);
        super.onNewIntent(intent);
        deepLinkUri = intent.getData();
    }

    public final void showKeyboard( EditText editText ) {
        if (editText == null) {
            return;
        }
        InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imgr != null) {
            imgr.showSoftInput(editText, 0);
        }
    }

    public final void focusEditText( EditText editText ) {
        if (editText == null) {
            return;
        }
        // Makes the field focusable in both modes before requesting focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }
}
