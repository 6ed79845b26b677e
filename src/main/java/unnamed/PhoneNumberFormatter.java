/*
 * Strips every non-digit from a number, then replaces the first matching old prefix from the
 * update list with its new prefix. With no match, the bare digits are returned. A null number
 * returns null.
 */
package unnamed;

import com.lanretix.topup.data.domain.PrefixUpdate;

import java.util.List;

/**
 * Converts a number whose prefix the operator has changed to its new prefix (the prefix update
 * table), keeping the rest of its digits.
 */
public class PhoneNumberFormatter {
    public static final PhoneNumberFormatter INSTANCE = new PhoneNumberFormatter();

    public static PhoneNumberFormatter getInstance() {
        return INSTANCE;
    }

    public String formatPhoneNumber(String phoneNumber, List<PrefixUpdate> prefixUpdates) {
        if (phoneNumber == null) {
            return null;
        }
        String digits = phoneNumber.replaceAll("\\D+", "");
        // The first matching entry wins, so list order matters when one old prefix begins another.
        // For example, "091-234 5678" becomes "0912345678", and with old "091" and new "8491" the
        // result is "8491" + "2345678".
        for (PrefixUpdate update : prefixUpdates) {
            if (digits.startsWith(update.getOldPrefix())) {
                return update.getNewPrefix() + digits.substring(update.getOldPrefix().length());
            }
        }
        return digits;
    }
}
