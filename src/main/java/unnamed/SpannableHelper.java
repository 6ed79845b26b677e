/*
 * Joins a title and a required mark with one space into a SpannableString and colours only the
 * mark, so a form label's mark can stand out.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

/** Text with styled parts for the coupon forms. */
public final class SpannableHelper {
    private SpannableHelper() {
    }

    /** "title required" with the required mark (e.g. "*") in the given colour. */
    public static CharSequence formatTitle(Context context, String title, String required, int colorRes) {
        String t = title == null ? "" : title;
        String r = required == null ? "" : required;
        SpannableString s = new SpannableString(t + " " + r);
        if (context != null && !r.isEmpty()) {
            // For title "Name" and mark "*" the text is "Name *" and the span covers index 5 to 6.
            // Without a context, or with an empty mark, the text gets no span.
            s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                    t.length() + 1, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return s;
    }
}
