/*
 * Builds its screen in code. It records that the notice was seen and shows the stored converted
 * state, then fetches the prefix table on an IO thread. When the table arrives, show reads the
 * phone's contacts and builds one ContactPrefixFormatter and one row per contact number. The two
 * buttons first ask for WRITE_CONTACTS and then call convert. convert walks the same formatters
 * and finds each row by the same index. The network subscription and the permission request are
 * both released in onDestroyView.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.topup.R;
import com.lanretix.topup.data.domain.PrefixUpdate;
import com.lanretix.topup.data.response.PrefixUpdateResponse;
import com.lanretix.topup.model.remote.Contact;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Explains the change of mobile numbers from 11 to 10 digits (new prefixes) and records that the
 * subscriber has seen it (drawer item and mobinext://prefixupdate), then lists the phone's
 * contacts with their numbers as ContactPrefixFormatter gives them under the served prefix table
 * (old number and new one where the prefix changed). Convert all writes the new numbers to the
 * contacts, revert writes back the old ones this screen converted (both need WRITE_CONTACTS).
 */
public class PrefixUpdateFragment extends BaseFragment {
    /**
     * Returned by getPageType and passed to the title in onResume.
     */
    public static final int PAGE_TYPE = 7;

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
        column.addView(ShellViews.text(context, getString(R.string.menu_prefix_update), 17, true));
        column.addView(ShellViews.text(context, getString(R.string.prefix_update_info), 14, false));
        boolean converted = false;
        // If the preferences throw, the notice is not recorded and converted stays false, so the
        // status reads "not converted".
        try {
            UserPreferences.getInstance().setKnownPrefixUpdate(true);
            converted = UserPreferences.getInstance().isPrefixConverted();
        } catch (RuntimeException e) {
            // preferences not ready: nothing to record
        }
        status = ShellViews.text(context, getString(converted ? R.string.prefix_update_converted : R.string.prefix_update_not_converted), 13, false);
        column.addView(status);
        // Convert all passes true, revert passes false; both share the permission flow in button.
        column.addView(button(context, R.id.btn_convert_all, R.string.prefix_update_convert_all, true));
        column.addView(button(context, R.id.btn_convert_revert, R.string.prefix_update_revert, false));
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        column.addView(list);
        // The request runs on the IO scheduler and delivers on the main thread; the subscription
        // is kept so onDestroyView can cancel it.
        subscription = ServiceLocator.provideApiService(context).getPrefixUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<PrefixUpdateResponse>>() {
                    @Override
                    public void onNext(List<PrefixUpdateResponse> responses) {
                        List<PrefixUpdate> updates = new ArrayList<>();
                        // Each response is mapped to its domain model before the formatters see
                        // it.
                        for (PrefixUpdateResponse r : responses) updates.add(r.convertToDomainModel());
                        show(list, updates);
                    }
                });
        return scroll;
    }

    public Subscription subscription;
    public Disposable permissionRequest;
    public TextView status;
    public LinearLayout list;
    /**
     * Filled by show in row order: the formatter at index i belongs to the list child at index i,
     * which convert relies on.
     */
    public final List<ContactPrefixFormatter> formatters = new ArrayList<>();

    /** One row per contact number: "old -> new" where the prefix changes, else the number. */
    public void show(LinearLayout list, List<PrefixUpdate> updates) {
        Context context = list.getContext();
        // Rebuilt on every call so convert works only on the latest contacts.
        formatters.clear();
        for (Contact contact : readContacts(context)) {
            ContactPrefixFormatter formatter = new ContactPrefixFormatter(contact, updates);
            formatters.add(formatter);
            // Reduced to digits only, so "+84 912-345" becomes "84912345" before it is compared
            // with the formatted number.
            String number = formatter.contactPhoneNumber().replaceAll("\\D+", "");
            String formatted = formatter.formatPrefixedNumber();
            list.addView(ShellViews.row(context, formatter.contactName(),
                    formatted.equals(number) ? number : number + " -> " + formatted, null));
        }
        // Empty when READ_CONTACTS is not granted or the phone has no numbers.
        if (formatters.isEmpty()) {
            list.addView(ShellViews.text(context, context.getString(R.string.prefix_update_no_contacts), 13, false));
        }
    }

    /** A button that asks for the contacts write permission, then converts (or reverts) all. */
    Button button(Context context, int id, int text, boolean toNew) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(text);
        // The returned Disposable is kept so onDestroyView can drop it; a grant runs convert, and
        // both other outcomes only show the no-permission status. Each lambda returns
        // Unit.INSTANCE because the callbacks are Kotlin functions.
        button.setOnClickListener(v -> permissionRequest = ScreenUtils.INSTANCE.requestPermissions(requireActivity(),
                new String[] {Manifest.permission.WRITE_CONTACTS},
                () -> { convert(toNew); return Unit.INSTANCE; },
                () -> { status.setText(R.string.prefix_update_no_permission); return Unit.INSTANCE; },
                () -> { status.setText(R.string.prefix_update_no_permission); return Unit.INSTANCE; }));
        return button;
    }

    /**
     * Writes each listed number whose prefix changed as its new number (toNew) or back as it was
     * read, shows each written one in its row as the contact now has it, and, once a number was
     * written, records whether the contacts are converted.
     */
    public void convert(boolean toNew) {
        boolean written = false;
        for (int i = 0; i < formatters.size(); i++) {
            ContactPrefixFormatter formatter = formatters.get(i);
            String number = formatter.contactPhoneNumber().replaceAll("\\D+", "");
            String formatted = formatter.formatPrefixedNumber();
            // Numbers whose prefix did not change are skipped in both directions.
            if (formatted.equals(number)) continue;
            ContentValues values = new ContentValues();
            // Converting writes the formatted number; reverting writes the number exactly as it
            // was read, formatting included.
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, toNew ? formatted : formatter.contactPhoneNumber());
            // Matches by contact id, phone MIME type and the number the contact holds now: the
            // read number when converting, the formatted one when reverting. Zero updated rows
            // (for example, reverting a number never converted) skip the row untouched.
            if (status.getContext().getContentResolver().update(ContactsContract.Data.CONTENT_URI, values,
                    ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=? AND "
                            + ContactsContract.CommonDataKinds.Phone.NUMBER + "=?",
                    new String[] {String.valueOf(formatter.contact.id), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                            toNew ? formatter.contactPhoneNumber() : formatted}) == 0) continue;
            written = true;
            ((TextView) ((ViewGroup) list.getChildAt(i)).getChildAt(1)).setText(toNew ? formatted : number + " -> " + formatted);
        }
        // If nothing was written, the stored flag and the status text stay as they were.
        if (!written) return;
        UserPreferences.getInstance().setConvertedPrefix(toNew);
        status.setText(toNew ? R.string.prefix_update_converted : R.string.prefix_update_not_converted);
    }

    /** The phone's contact numbers; none without the contacts permission. */
    public static List<Contact> readContacts(Context context) {
        List<Contact> contacts = new ArrayList<>();
        // READ_CONTACTS is checked here on its own; the WRITE_CONTACTS grant from the buttons does
        // not cover it.
        if (context.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return contacts;
        }
        String[] columns = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor; a null cursor yields an empty list. Indexes 0 to 2
        // follow the order of columns. There is one Contact per phone row, so a person with two
        // numbers appears twice with the same id.
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, columns, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Contact contact = new Contact();
                contact.id = cursor.getLong(0);
                contact.name = cursor.getString(1);
                // A null number becomes "" so the digit stripping in show and convert still works.
                contact.phoneNumber = cursor.getString(2) != null ? cursor.getString(2) : "";
                contacts.add(contact);
            }
        }
        return contacts;
    }

    @Override
    public void onDestroyView() {
        // Cancels the fetch and the permission request so their callbacks never touch a destroyed
        // view.
        if (subscription != null) subscription.unsubscribe();
        if (permissionRequest != null) permissionRequest.dispose();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so the title returns after another screen changed it.
        ShellViews.setTitle(this, getString(R.string.menu_prefix_update), PAGE_TYPE);
    }
}
