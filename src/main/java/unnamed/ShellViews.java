/*
 * Static helpers that build simple screens in code and connect them to the host activity. dp
 * converts density-independent pixels to pixels for the current display. scrollColumn and columnOf
 * create and retrieve a padded vertical column inside a scroll view, and text and row make labels
 * and tappable rows. setTitle and open reach MainActivity only when the fragment is attached to
 * it. Otherwise they do nothing, including when the fragment has no activity.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lanretix.topup.ui.activity.MainActivity;

/**
 * Small view helpers for the main shell's plain screens (drawer and deep-link hosts) whose
 * layouts hold only text rows, and the link from a screen to MainActivity's toolbar.
 */
public final class ShellViews {
    private ShellViews() {
    }

    public static int dp(Context context, int dp) {
        // Example: 16 dp on a display with density 2 gives 32 pixels; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** A vertical column inside a scroll view; returns the scroll view, the column is its child. */
    public static ScrollView scrollColumn(Context context) {
        ScrollView scroll = new ScrollView(context);
        // Fill viewport stretches a short column to the full height of the scroll view.
        scroll.setFillViewport(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 16);
        column.setPadding(pad, pad, pad, pad);
        scroll.addView(column, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroll;
    }

    public static LinearLayout columnOf(ScrollView scroll) {
        // Relies on scrollColumn having added the column as the only child; any other scroll view
        // fails the cast or yields null.
        return (LinearLayout) scroll.getChildAt(0);
    }

    public static TextView text(Context context, CharSequence text, float sizeSp, boolean bold) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        int pad = dp(context, 6);
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    /** A tappable row with a title and an optional second line. */
    public static LinearLayout row(Context context, CharSequence title, CharSequence detail, View.OnClickListener onClick) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinimumHeight(dp(context, 48));
        row.addView(text(context, title, 15, false));
        // A null or empty detail adds no second line, leaving only the title.
        if (detail != null && detail.length() > 0) {
            row.addView(text(context, detail, 12, false));
        }
        // Without a listener the row is not made clickable or focusable, so it does not react to
        // taps.
        if (onClick != null) {
            row.setClickable(true);
            row.setFocusable(true);
            row.setOnClickListener(onClick);
        }
        return row;
    }

    /** Shows the screen's title in MainActivity's toolbar (and its tab, for page types 1 to 5). */
    public static void setTitle(Fragment fragment, String title, int pageType) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setTitle(title, pageType);
        }
    }

    /** Opens the screen in MainActivity's content area, back returning to the current one. */
    public static void open(Fragment from, BaseFragment to) {
        FragmentActivity activity = from.getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).navigateTo(to);
        }
    }
}
