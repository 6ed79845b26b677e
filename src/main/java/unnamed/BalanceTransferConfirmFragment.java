/*
 * Shows the receiver phone, the amount (grouped in German style when it is a whole number) and OK
 * and Cancel buttons, all built through SimpleScreen. The host must set receiverPhone and
 * transferAmount before the view is created. OK runs transfer, which calls transferBalance on the
 * IO scheduler and keeps the Subscription so that a second tap is ignored while the request runs.
 * An error re-enables OK and puts a message in the status line. Completion opens a new
 * BalanceFragment and asks the navigation listener to refresh the user info, and onDestroy
 * unsubscribes.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.ProcessResult;
import com.lanretix.topup.model.remote.UserInfo;

import java.text.NumberFormat;
import java.util.Locale;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Confirms a balance transfer prepared by BalanceTransferFragment: shows the receiver and the
 * amount; confirming sends the transfer and, once done, returns to the balance tab.
 */
public class BalanceTransferConfirmFragment extends BaseFragment {
    public UserInfo userInfo;
    public String receiverPhone;
    public String transferAmount;
    /**
     * Non-null and not unsubscribed while a transfer request is running; transfer uses this to
     * refuse a second request.
     */
    public Subscription subscription;
    public TextView status;
    public Button confirm;

    @Override
    public void setUserInfo(UserInfo userInfo) { this.userInfo = userInfo; }

    public void setReceiverPhone(String receiverPhone) { this.receiverPhone = receiverPhone; }

    public void setTransferAmount(String transferAmount) { this.transferAmount = transferAmount; }

    /** The receiver as the server wants it: digits only, a leading 84 turned into 0. */
    static String receiverDigits(String phone) {
        // Null becomes empty, and every run of non-digits is removed, so "+84 912 345 678" gives
        // "84912345678".
        String digits = phone == null ? "" : phone.replaceAll("\\D+", "");
        // Only a leading 84 is replaced, so the example becomes "0912345678"; a number that
        // already starts with 0 is left alone.
        if (digits.startsWith("84")) digits = "0" + digits.substring(2);
        return digits;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SimpleScreen screen = new SimpleScreen(inflater.getContext());
        String amountText = transferAmount;
        try {
            // "50000" shows as "50.000". Null, non-numeric text or a value beyond int range throws
            // NumberFormatException, and the raw text is kept.
            amountText = NumberFormat.getInstance(Locale.GERMAN).format(Integer.parseInt(transferAmount));
        } catch (NumberFormatException ignored) {
        }
        screen.text(receiverPhone);
        screen.text(amountText);
        status = screen.text("");
        // Kept in a field so transfer and its callbacks can disable and re-enable the button.
        confirm = screen.button(getString(android.R.string.ok), v -> transfer());
        screen.button(getString(android.R.string.cancel), v -> {
            if (getActivity() != null) getActivity().onBackPressed();
        });
        return screen.root;
    }

    public final void transfer() {
        if (getContext() == null) return;
        ApiService api = TopupApplication.getApp(getContext()).getAppComponent();
        if (api == null) return;
        // A request already in flight wins, and this tap is ignored.
        if (subscription != null && !subscription.isUnsubscribed()) return;
        // OK stays disabled on success because the screen is replaced; only onError turns it back
        // on.
        confirm.setEnabled(false);
        // The request runs on the IO scheduler, and its callbacks come back on the main thread,
        // where they touch the views.
        subscription = api.transferBalance(receiverDigits(receiverPhone), transferAmount)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ProcessResult>() {
                    // The result body is ignored; only completion or an error decides what happens
                    // next.
                    @Override
                    public void onNext(ProcessResult result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The result can arrive after the fragment has left its activity, when
                        // string lookups and navigation no longer have a host.
                        if (!isAdded()) return;
                        confirm.setEnabled(true);
                        String message = ViewUtils.getInstance().getErrorMessage(e);
                        // When ViewUtils gives no message, the app name string is shown instead.
                        status.setText(message == null ? getString(com.lanretix.topup.R.string.app_name) : message);
                    }

                    @Override
                    public void onCompleted() {
                        if (!isAdded()) return;
                        BalanceFragment balance = new BalanceFragment();
                        balance.setNavigationListener(navigationListener);
                        if (navigationListener != null) navigationListener.openFragment(balance, null);
                        // The main screen reads the subscriber again and hands the new balance to the
                        // new balance screen (whose refresh listener may not be subscribed yet).
                        if (navigationListener != null) navigationListener.updateUserInfo(null);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancels a running request so that its callbacks do not run after the fragment is gone.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
    }
}
