package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Explains the change of mobile numbers from 11 to 10 digits (new prefixes) and records that the
 * subscriber has seen it (drawer item and mobinext://prefixupdate). Converting the phone's
 * contacts (ContactPrefixFormatter) needs the prefix table, which no API request delivers yet.
 */
public class PrefixUpdateFragment extends BaseFragment {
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
        column.addView(ShellViews.text(context, "Prefix update", 17, true));
        column.addView(ShellViews.text(context,
                "Mobile numbers with 11 digits have moved to 10-digit numbers with new prefixes. "
                        + "Calls and top-ups to the old numbers keep working during the change; "
                        + "update the numbers in your contacts to the new prefixes.", 14, false));
        boolean converted = false;
        try {
            UserPreferences.getInstance().setKnownPrefixUpdate(true);
            converted = UserPreferences.getInstance().isPrefixConverted();
        } catch (RuntimeException e) {
            // preferences not ready: nothing to record
        }
        column.addView(ShellViews.text(context, converted ? "Your contacts have been converted." : "Your contacts have not been converted.", 13, false));
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        ShellViews.setTitle(this, "Prefix update", PAGE_TYPE);
    }
}
