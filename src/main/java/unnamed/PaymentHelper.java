/*
 * Drives a two-tab payment screen (ATM and credit card) and a button that picks a phone number
 * from the contacts. createTabListener feeds TabLayout selection events into updateTabView, which
 * titles, colours and trims the indicators of each tab's custom view. onClick launches the contact
 * picker when READ_CONTACTS is granted; otherwise requestContactsPermission asks the system or
 * shows a rationale dialog. That dialog is kept in the shared dialog field so dialogListener can
 * dismiss it, and confirming with the settings label opens this app's system settings page. The
 * nested interfaces define the callbacks that the tabs and their host implement.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableInt;

import com.lanretix.topup.R;

import com.google.android.material.tabs.TabLayout;

public class PaymentHelper extends BaseObservable {

    /**
     * Used to inflate tab views and to resolve strings and colours in updateTabView, while
     * activity handles permissions, dialogs and intents.
     */
    public Context context;
    /**
     * Starts at 13 in the constructor and is set to 13 again each time onClick launches the
     * contact picker.
     */
    public ObservableInt status;
    /** Longest text the phone field takes: 12 for short-prefix numbers, else 13. */
    public ObservableInt phoneMaxLength = new ObservableInt(13);
    /**
     * Builds the rationale dialog; dialogListener compares its buttonText with the open-settings
     * label to decide whether to leave for settings.
     */
    public ConfirmDialogBuilder permissionHelper;
    public ViewUtils dialogFactory;
    public Activity activity;
    /**
     * Stays null until requestContactsPermission shows the rationale dialog, which is why both
     * listener callbacks check it before dismissing.
     */
    public AlertDialog dialog;
    public ConfirmDialogBuilder.DialogHelperCallback dialogListener = new ConfirmDialogBuilder.DialogHelperCallback() {
        @Override
        public void onConfirm() {
            if (dialog != null) {
                dialog.dismiss();
                // Open the app's settings page when the settings button was chosen
                if (activity.getString(R.string.permission_open_settings).equals(permissionHelper.buttonText.get())) {
                    // The package: URI is built from this app's package name, so the system
                    // settings screen opens on this app's own details page.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", activity.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        }

        @Override
        public void onCancel() {
            if (dialog != null)
                dialog.dismiss();
        }
    };

    /**
     * What PayOnlineFragment does for its tabs: pay by callType (2 ATM form, 5 ATM with auto-pay,
     * 1 card or card form, 6 card with auto-pay), add or delete a saved card. The tabs hold it as
     * their OnTabActionListener: onSelectView asks for focus on a view, onSelect picks a block.
     */
    public interface PaymentCallback extends OnTabActionListener {
        void onBackToHome();

        void onPay(int callType);

        void onAddCard();

        void onDeleteCard();

        void onRequestFocus(int position, View view);

        void onBlockSelected(int blockID);

        /**
         * With these no-op defaults, an implementer only has to supply onDismiss and onCancel from
         * OnTabActionListener, besides its own six methods.
         */
        @Override
        default void onOpen() {
        }

        @Override
        default void onReset() {
        }

        @Override
        default void onConfirm() {
        }

        @Override
        default void onSelect(int selectedView) {
            onBlockSelected(selectedView);
        }

        @Override
        default void onSelectView(int viewId, View view) {
            onRequestFocus(viewId, view);
        }

        @Override
        default void onPageChanged(int i) {
        }
    }

    /**
     * The eight callbacks a tab reports through; PaymentCallback maps onSelect and onSelectView
     * onto its own methods.
     */
    public interface OnTabActionListener {
        public void onDismiss();

        public void onOpen();

        public void onCancel();

        public void onReset();

        public void onConfirm();

        public void onSelect(int selectedView);

        public void onSelectView(int viewId, View view);

        public void onPageChanged(int i);
    }

    public TabLayout.OnTabSelectedListener createTabListener() {
        // Selection and reselection both style the tab as selected and unselection as unselected,
        // each passing the tab's custom view and position.
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabView(tab.getCustomView(), tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabView(tab.getCustomView(), tab.getPosition(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                updateTabView(tab.getCustomView(), tab.getPosition(), true);
            }
        };
    }

    public final void requestContactsPermission() {
        String[] permissions = new String[] {Manifest.permission.READ_CONTACTS};
        // When no rationale is called for, the system prompt is shown directly and its result
        // reaches the activity's onRequestPermissionsResult with request code 12; otherwise the
        // user sees the explanatory dialog instead.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_CONTACTS)) {
            ActivityCompat.requestPermissions(activity, permissions, 12);
        } else {
            // The confirm button carries the open-settings label, which is the text
            // dialogListener.onConfirm matches before starting the settings intent.
            dialog = dialogFactory.createDialog(activity, permissionHelper, dialogListener, activity.getString(R.string.dialog_title_notice), activity.getString(R.string.permission_contacts_rationale), activity.getString(R.string.permission_open_settings), activity.getString(R.string.permission_not_now), 0, 0);
            dialog.show();
        }
    }

    public PaymentHelper(Activity activity, Context context) {
        this.context = context;
        this.permissionHelper = new ConfirmDialogBuilder(activity);
        this.activity = activity;
        this.context = context;
        dialogFactory = ViewUtils.getInstance();
        status = new ObservableInt(13);
    }

    public View updateTabView(View view, int position, boolean selected) {
        // A tab without a custom view gets a freshly inflated layout, so callers must use the
        // returned view rather than the one passed in.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.main_tab_item_payment, null);
        TextView title = (TextView) view.findViewById(R.id.title);
        View indicatorLeft = view.findViewById(R.id.indicator_left);
        View indicatorRight = view.findViewById(R.id.indicator_right);
        // For example, position 1 logs the credit-topup event, sets the credit card title and
        // hides the right indicator; positions above 1 keep their title and indicators. An event
        // is logged on every call, including unselect and reselect.
        switch (position) {
            case 0:
                Analytics.logEvent("bank", "clicked", "online_credit");
                title.setText(context.getString(R.string.payment_tab_atm));
                indicatorLeft.setVisibility(View.GONE);
                break;
            case 1:
                Analytics.logEvent("credit-topup", "clicked", "online_bank");
                title.setText(context.getString(R.string.payment_tab_credit_card));
                indicatorRight.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Only the title colour depends on selection; indicator visibility depends on position
        // alone and is never set back to visible here.
        if (selected) {
            title.setTextColor(context.getResources().getColor(R.color.payment_tab_selected));
        } else {
            title.setTextColor(context.getResources().getColor(R.color.payment_tab_unselected));
        }
        return view;
    }

    public void onClick(View view) {
        // Only the number button is handled; any other view id does nothing.
        switch (view.getId()) {
            case R.id.btn_online_credit_number:
                Analytics.logEvent("online_credit", "clicked", "online_credit_number");
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                    status.set(13);
                    try {
                        // Picks from phone-number rows; the chosen contact returns to the
                        // activity's onActivityResult with request code 11.
                        Intent contact = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        activity.startActivityForResult(contact, 11);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // The picker is not launched on this path, so the user has to tap the button
                    // again after granting the permission.
                    requestContactsPermission();
                }
                break;
            default:
                break;
        }
    }

}
