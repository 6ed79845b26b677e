/*
 * Builds a one-column form in code: a prompt, a single-line code field, a send button and a
 * message line. The button is enabled only while the trimmed field has text. Pressing it disables
 * the button and sends the trimmed code on an IO thread, and the answer is handled on the main
 * thread. Success updates two referral preferences and shows the accepted text with the returned
 * code. Failure shows the connectivity helper's message, or a time-out text when it gives none,
 * and turns the button back on.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.PromotionCode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lets a new subscriber enter the invite code of the friend who invited them (drawer item and
 * mobinext://addinvitecode). The server credits both the subscriber and the friend; a wrong, own or
 * second code is refused with the server's message.
 */
public class AddInviteCodeFragment extends BaseFragment {
    /**
     * Returned by getPageType and passed with the title to the shell in onResume.
     */
    public static final int PAGE_TYPE = 22;

    public EditText codeInput;
    public Button submitButton;
    public TextView messageText;

    @Override
    public int getPageType() {
        return PAGE_TYPE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scroll = ShellViews.scrollColumn(context);
        LinearLayout column = ShellViews.columnOf(scroll);
        column.addView(ShellViews.text(context, getString(R.string.invite_code_prompt), 15, false));
        codeInput = new EditText(context);
        codeInput.setSingleLine(true);
        column.addView(codeInput);
        submitButton = new Button(context);
        submitButton.setText(R.string.invite_code_send);
        // Starts disabled because the field starts empty; the watcher below turns it on once
        // something other than spaces is typed.
        submitButton.setEnabled(false);
        column.addView(submitButton);
        messageText = ShellViews.text(context, "", 13, false);
        column.addView(messageText);
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming keeps a field of only spaces, such as "   ", from enabling the button,
                // matching the blank check in submit.
                submitButton.setEnabled(s.toString().trim().length() > 0);
            }
        });
        submitButton.setOnClickListener(v -> submit());
        return scroll;
    }

    public void submit() {
        String code = codeInput.getText().toString().trim();
        // Guards a direct call made with a blank field, since the button state alone does not stop
        // a caller.
        if (code.isEmpty()) {
            return;
        }
        // Disabled while the request runs so a second tap cannot send the code again; only onError
        // turns it back on, so after a success it stays off.
        submitButton.setEnabled(false);
        TopupApplication.getApp(getContext()).getAppComponent().inputInviteCode(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<PromotionCode>() {
                    @Override
                    public void onNext(PromotionCode friend) {
                        // Both preferences are written before the isAdded check, so an accepted
                        // code is recorded even when the screen was left before the answer came.
                        UserPreferences.getInstance().setInputReferralCode(false);
                        UserPreferences.getInstance().setBonusReferralReceived(true);
                        // A screen left before the answer has no context to read its texts from.
                        if (!isAdded()) return;
                        messageText.setText(getString(R.string.invite_code_accepted, friend.getCode()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isAdded()) return;
                        // Resolved only after the isAdded check, because the fallback text needs
                        // the fragment's context.
                        String message = ConnectivityUtil.getInstance().getErrorMessage(e);
                        messageText.setText(message != null ? message : getString(R.string.home_page_time_out_message));
                        // Turned back on so the subscriber can correct the code and send it again.
                        submitButton.setEnabled(true);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title comes back when the screen returns to the front.
        ShellViews.setTitle(this, getString(R.string.menu_add_invite_code), PAGE_TYPE);
    }
}
