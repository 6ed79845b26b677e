/*
 * Backs a username-change form. Two TextWatchers copy the edited texts into username and
 * confirmedUsername, and onClick checks them when OK is pressed. It shows the first failing rule
 * through errorText and errorVisibility, or passes the name to listener. Cancel only notifies
 * listener. activity, usernameHint and the observable fields must be set before use.
 */
package unnamed;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

public class UsernameViewModel extends BaseObservable {
    public String username;
    public String confirmedUsername;
    public Activity activity;
    public UsernameViewModel.Listener listener;
    public ObservableField<String> usernameHint;
    public ObservableField<String> errorText;
    public ObservableInt errorVisibility;

    public UsernameViewModel() {
    }

    public TextWatcher usernameWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setConfirmedUsername(UsernameViewModel.this, s.toString());
                // 8 is View.GONE, so an error from the last OK press disappears as soon as the
                // user types.
                errorVisibility.set(8);
            }
        };
    }

    public TextWatcher confirmWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setUsername(UsernameViewModel.this, s.toString());
                errorVisibility.set(8);
            }
        };
    }

    public void onClick(View v) {
        // The keyboard is hidden before any branch, so it closes even when a check fails.
        ViewUtils.hideKeyboard(this.activity);
        switch(v.getId()) {
            case R.id.button_cancel:
                if (listener != null){
                    listener.onCancel();
                }
                break;
            case R.id.button_ok:
                // Checks run in order and stop at the first failure. First the name needs 5 to 15
                // characters from letters, digits, '-', '_' and '.', the nested [-] adding the
                // dash. Next comes an exact, case-sensitive match with the confirmation, then a
                // difference from usernameHint. So "ab" fails the first check, and "john.doe"
                // typed twice with hint "john" passes all three.
                if (username == null || username.length() < 5 || username.length() > 15 || !username.matches("[a-zA-Z0-9[-]_.]*")) {
                    errorText.set(activity.getString(R.string.username_invalid));
                    errorVisibility.set(View.VISIBLE);
                    return;
                }

                if (confirmedUsername == null || !username.equals(confirmedUsername)) {
                    errorText.set(activity.getString(R.string.username_confirm_mismatch));
                    errorVisibility.set(View.VISIBLE);
                    return;
                }

                if (username.equals(usernameHint.get())) {
                    errorText.set(activity.getString(R.string.username_unchanged));
                    errorVisibility.set(View.VISIBLE);
                    return;
                }

                if (listener != null) {
                    listener.onConfirm(username);
                }
                break;
        }
    }

    /**
     * These static setters store the value on the given instance and return it unchanged, so
     * callers can use the assignment as an expression.
     */
    public static String setConfirmedUsername(UsernameViewModel viewModel, String confirmedUsername) {
        viewModel.confirmedUsername = confirmedUsername;
        return confirmedUsername;
    }

    public static String setUsername(UsernameViewModel viewModel, String username) {
        viewModel.username = username;
        return username;
    }

    public interface Listener {
        void onCancel();

        void onConfirm(String username);
    }
}
