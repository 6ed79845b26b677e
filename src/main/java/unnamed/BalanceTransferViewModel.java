/*
 * Backs a balance-transfer screen through data binding. It turns the user's account figures into a
 * displayed transferable amount, handles the contact, cancel and transfer buttons, and only opens
 * the contact picker once READ_CONTACTS is granted. Clicks go through onClick, and their outcomes
 * leave the class either as Activity requests (contact pick with code 11, permission request with
 * code 12) or as TransferListener callbacks. Alerts come from one shared helper and callback, and
 * the dialog field holds the one most recently shown, which that callback dismisses.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.lanretix.topup.R;
import com.lanretix.topup.model.remote.UserInfo;

import java.text.NumberFormat;
import java.util.Locale;
import kotlin.Unit;

public class BalanceTransferViewModel extends BaseObservable {
    /**
     * Fixed at construction from the stored postpaid flag; picks which account figure
     * updateBalance reads.
     */
    private boolean useCurrentMonthBill;
    /**
     * Last computed transferable amount, at most 100000; keeps its previous value when
     * updateBalance finds the needed figure null.
     */
    int amount;
    private Activity activity;
    public ObservableField<String> balanceText;
    private String phoneNumber;
    private ViewUtils dialogFactory;
    private ConfirmDialogBuilder dialogHelper;
    private TransferListener listener;
    /**
     * Starts at 13 and is set back to 13 each time the contact picker is launched.
     */
    public ObservableInt selectionCount;
    public ObservableBoolean isLoading;
    /**
     * Most recently shown alert; both alert paths write it, so the callback dismisses whichever
     * one is open.
     */
    private AlertDialog dialog;

    public BalanceTransferViewModel(Activity activity, TransferListener listener) {
        useCurrentMonthBill = UserPreferences.getInstance().isPostpaid();
        amount = 0;
        this.activity = activity;
        this.listener = listener;
        dialogFactory = ViewUtils.getInstance();
        dialogHelper = new ConfirmDialogBuilder(activity);
        balanceText = new ObservableField<>("0");
        selectionCount = new ObservableInt(13);
        isLoading = new ObservableBoolean(false);
    }

    /**
     * Postpaid users get a flat 100000 when a current-month bill exists; others get 85% of the
     * main balance, rounded and capped, e.g. 20000 gives 17000 and 200000 gives 170000, capped to
     * 100000. The result reaches balanceText through NumberDisplayHelper's callback with German
     * grouping, so 17000 shows as 17.000.
     */
    public void updateBalance(UserInfo info) {
        // A null info leaves both amount and the displayed text unchanged.
        if (info == null) return;
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
        if (useCurrentMonthBill) {
            if (info.getCurrentMonthBill() != null) {
                amount = 100000;
            }
        } else {
            if (info.getMainBalance() != null) {
                int temp = Math.round(info.getMainBalance().intValue() * 0.85f);
                amount = temp <= 100000 ? temp : 100000;
            }
        }
        NumberDisplayHelper.format(amount, value -> {
            balanceText.set(nf.format(value.intValue()));
            return Unit.INSTANCE;
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_select_contact:
                // Without the permission nothing is launched and the permission path runs instead;
                // the analytics events below are sent either way.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED) {
                    selectionCount.set(13);
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        // Request code 11 identifies the picked-contact result in the activity's
                        // onActivityResult; if no app can handle the pick, the exception is only
                        // printed.
                        activity.startActivityForResult(intent, 11);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }

                } else {
                    requestContactsPermission();
                }
                Analytics.sendEvent("balance_transfer", "clicked", "bt_contact");
                EventLogger.logEvent("Tap_Balance_Transfer_Contact");
                break;

            case R.id.btn_cancel:
                if(listener!=null) {
                    listener.onCancelClick();
                }
                break;

            case R.id.btn_transfer:
                // An unset or empty number blocks the transfer and shows an alert with the
                // empty-number message and an OK label; the number has to arrive through
                // setPhoneNumber first.
                if(phoneNumber==null||phoneNumber.length()==0){
                    //Show alert dialog
                    dialog = dialogFactory.createDialog(
                            activity,
                            dialogHelper,
                            dialogListener,
                            activity.getString(R.string.title_setting),
                            activity.getString(R.string.alert_empty_msisdn),
                            "",
                            activity.getString(R.string.alert_ok),
                            View.GONE, View.VISIBLE);
                    dialog.show();
                }
                else{
                    // Analytics are sent only when a listener is attached, so with a null listener
                    // the tap does nothing.
                    if(listener!=null) {
                        listener.onTransferClick();
                        Analytics.sendEvent("balance_transfer", "clicked", "bt_transfer");
                        EventLogger.logEvent("Tap_Balance_Transfer");
                    }
                }
                break;
        }
    }

    /**
     * When Android reports that a rationale should be shown, an alert offering the settings label
     * appears instead of asking again; otherwise the system prompt is requested with code 12,
     * whose result goes to the activity's onRequestPermissionsResult.
     */
    private void requestContactsPermission() {
        final String[] requiredPermissions = {Manifest.permission.READ_CONTACTS};
        boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, requiredPermissions[0]);
        if (shouldShowRationale) {
            dialog = dialogFactory.createDialog(
                    activity,
                    dialogHelper,
                    dialogListener,
                    activity.getString(R.string.title_setting),
                    activity.getString(R.string.alert_contact_permission),
                    activity.getString(R.string.menu_settings),
                    activity.getString(R.string.alert_cancel),
                    View.VISIBLE, View.VISIBLE);
            dialog.show();
        } else {
            ActivityCompat.requestPermissions(activity, requiredPermissions, 12);
        }
    }
    /**
     * Handles clicks for both alerts. Field initializers run before the constructor body, so this
     * exists before any dialog is created.
     */
    private ConfirmDialogBuilder.DialogHelperCallback dialogListener = new ConfirmDialogBuilder.DialogHelperCallback() {
        @Override
        public void onNegativeClick() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void onPositiveClick() {
            if (dialog != null) {
                dialog.dismiss();
                String buttonText = dialogHelper.positiveText.get();
                // A positive text equal to the settings label, as passed for the permission alert,
                // opens this app's details screen; any other text only dismisses.
                if (buttonText != null && buttonText.equals(activity.getString(R.string.menu_settings))) {
                    Intent appInfoIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    appInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(appInfoIntent);
                }
            }
        }
    };
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public interface TransferListener {
        void onTransferClick();
        void onCancelClick();
    }
}
