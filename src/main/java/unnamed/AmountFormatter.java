/*
 * Formats integers with German-locale grouping, which uses a dot as the thousands separator.
 */
package unnamed;

import android.content.Context;

import java.text.NumberFormat;
import java.util.Locale;

/** Money amounts with dot-grouped thousands, e.g. 50000 -> "50.000". */
public final class AmountFormatter {
    public static final AmountFormatter INSTANCE = new AmountFormatter();

    public String format(Integer amount) {
        // null is formatted as 0, giving "0".
        return formatAmount(amount == null ? 0 : amount);
    }

    public static String formatAmount(int amount) {
        return NumberFormat.getInstance(Locale.GERMAN).format(amount);
    }

    /** Formats an amount typed as text (non-digits dropped); text without digits is returned as is. */
    public static String formatAmountText(String amount, Context context) {
        if (amount == null) return "";
        // Every non-digit is removed, including a minus sign and a decimal comma, so "-1.234,5"
        // becomes 12345 and prints "12.345".
        String digits = amount.replaceAll("\\D+", "");
        if (digits.isEmpty()) return amount;
        try {
            return NumberFormat.getInstance(Locale.GERMAN).format(Long.parseLong(digits));
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
