/*
 * Static helpers called from data-binding expressions. setTextStyle turns a style string into a
 * Typeface style on a TextView.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The app's own binding adapters, which the generated bindings call as static methods.
 */
public final class BindingAdapters {
    private BindingAdapters() {
    }

    /** The "textStyle" attribute: "bold", "italic", "bold|italic" or anything else for normal. */
    public static void setTextStyle(TextView view, String style) {
        if (view == null) {
            return;
        }
        int typefaceStyle = Typeface.NORMAL;
        if (style != null) {
            // These are substring checks, so "bold|italic" and "italic|bold" both give
            // BOLD_ITALIC, while null or other text gives NORMAL.
            boolean bold = style.contains("bold");
            boolean italic = style.contains("italic");
            if (bold && italic) {
                typefaceStyle = Typeface.BOLD_ITALIC;
            } else if (bold) {
                typefaceStyle = Typeface.BOLD;
            } else if (italic) {
                typefaceStyle = Typeface.ITALIC;
            }
        }
        // Deriving from the view's current typeface keeps its family and changes only the style.
        view.setTypeface(Typeface.create(view.getTypeface(), typefaceStyle));
    }
}
