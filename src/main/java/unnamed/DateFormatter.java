/*
 * A stateless helper with one static method that turns a server timestamp string into a string
 * with the date only.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats the server's coupon times ("dd-MM-yyyy HH:mm") as "dd/MM/yyyy" for the user. */
public final class DateFormatter {
    private DateFormatter() {
    }

    public static String format(String serverTime) {
        if (serverTime == null) return "";
        try {
            Date date = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.US).parse(serverTime);
            // Text that fails to parse is returned as it came in. SimpleDateFormat is lenient by
            // default, so parse may accept out-of-range day or month numbers by rolling them over,
            // and it ignores text after the matched pattern.
            return date == null ? serverTime : new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
        } catch (ParseException e) {
            return serverTime;
        }
    }
}
