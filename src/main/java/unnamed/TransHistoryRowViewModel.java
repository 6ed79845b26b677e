/*
 * Per-row state that the data-bound history layouts read, plus the text helpers they call. The
 * adapter builds one row per record with the three-argument constructor, then fills the record
 * slots and contacts. The layout calls the format methods on the record's raw strings. Date and
 * time split a value at its first space, amounts and charges go through convertMoney, and called
 * numbers go through convertPhone and then a contact lookup.
 */
package unnamed;

import androidx.databinding.BaseObservable;

/**
 * Row model of the transaction-history item layouts (call, SMS, data and VAS rows). A row holds
 * either a prepaid or a postpaid record: {@link #prepaid} / {@link #postpaid} carry the record of
 * the row's kind (TransHistoryCall*, TransHistorySMS* or TransHistoryVAS*), the data rows use
 * {@link #prepaidData} / {@link #postpaidData}. The format methods turn raw server values into
 * the texts shown.
 */
public class TransHistoryRowViewModel extends BaseObservable {
    public boolean isPostpaid;
    public boolean isPrepaid;
    /** The prepaid record of this row; its class depends on the row's layout. */
    public Object prepaid;
    /** The postpaid record of this row; its class depends on the row's layout. */
    public Object postpaid;
    public com.lanretix.topup.model.remote.TransHistoryDataPrepaid prepaidData;
    public com.lanretix.topup.model.remote.TransHistoryDataPostpaid postpaidData;
    /**
     * These strings start as null and change only by direct assignment; their getters return them
     * unchanged.
     */
    public String charge;
    public String date;
    public String time;
    public String serviceName;
    public String postpaidCharge;
    /** The phone's contacts: a called number of one of them shows the contact's name. */
    public java.util.List<com.lanretix.topup.model.remote.Contact> contacts = new java.util.ArrayList<>();

    public TransHistoryRowViewModel() {
    }

    public TransHistoryRowViewModel(boolean isPostpaid, Object prepaid, Object postpaid) {
        this.isPostpaid = isPostpaid;
        // Keeps the two flags opposite, so a layout may test either one; the no-argument
        // constructor leaves both false.
        this.isPrepaid = !isPostpaid;
        this.prepaid = prepaid;
        this.postpaid = postpaid;
    }

    public String getCharge() {
        return charge;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getPostpaidCharge() {
        return postpaidCharge;
    }

    /** The date part of a "yyyy-MM-dd HH:mm:ss"-like datetime. */
    public String formatDate(String datetime) {
        if (datetime == null) {
            return null;
        }
        String value = datetime.trim();
        // Splits at the first space: "A B C" gives the date "A". A value with no space comes back
        // whole after trimming.
        int space = value.indexOf(' ');
        return space < 0 ? value : value.substring(0, space);
    }

    /** The time part of a "yyyy-MM-dd HH:mm:ss"-like datetime, empty when there is none. */
    public String formatTime(String datetime) {
        if (datetime == null) {
            return null;
        }
        String value = datetime.trim();
        int space = value.indexOf(' ');
        // For "A B C" this gives "B C"; a value without a space gives an empty time, and a null
        // input gives null.
        return space < 0 ? "" : value.substring(space + 1);
    }

    /**
     * Returns only the time part, the same as formatTime.
     */
    public String formatDateTime(String datetime) {
        return formatTime(datetime);
    }

    public String getDateText(String datetime) {
        return formatDate(datetime);
    }

    public String getTimeText(String datetime) {
        return formatTime(datetime);
    }

    public String formatPackage(String packageCode) {
        return packageCode;
    }

    public String formatServiceName(String name) {
        return name;
    }

    public String formatAmount(String amount) {
        return convertMoney(amount);
    }

    public String formatCharge(String charge) {
        return convertMoney(charge);
    }

    public String formatDuration(String duration) {
        return duration;
    }

    public String formatCalledNumber(String number) {
        String phone = convertPhone(number);
        for (com.lanretix.topup.model.remote.Contact contact : contacts) {
            // The trimmed number must equal the contact's number exactly, so differently formatted
            // numbers of the same phone don't match. The first match with a non-empty name wins;
            // otherwise the trimmed number is returned.
            if (contact != null && phone != null && phone.equals(contact.phoneNumber) && !android.text.TextUtils.isEmpty(contact.name)) {
                return contact.name;
            }
        }
        return phone;
    }

    /** Groups the digits of an amount by thousands ("12000" gives "12,000"); other text stays. */
    public String convertMoney(String amount) {
        if (amount == null) {
            return null;
        }
        String value = amount.trim();
        try {
            double number = Double.parseDouble(value);
            // Whole numbers print without decimals and others with two: "12000" gives "12,000" and
            // "1234.5" gives "1,234.50". Grouping always uses US commas, whatever the device
            // locale.
            if (number == Math.rint(number)) {
                return String.format(java.util.Locale.US, "%,d", (long) number);
            }
            return String.format(java.util.Locale.US, "%,.2f", number);
        } catch (NumberFormatException e) {
            // Non-numeric text such as "N/A" comes back trimmed but otherwise unchanged.
            return value;
        }
    }

    public String convertPhone(String number) {
        return number == null ? null : number.trim();
    }
}
