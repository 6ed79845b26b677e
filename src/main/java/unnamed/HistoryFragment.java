/*
 * Supplies a tabbed shell with its page type, three tab titles, one fragment per tab and a screen
 * title, all read from resources through the given Context. Tab titles and createTab positions
 * follow the same order, so reordering one means reordering the other as well.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

/**
 * Transaction history: tabs for the usage history (TransHistoryFragment), the call history
 * (TransactionHistoryCallFragment) and the top-up history (TopupHistoryFragment). Opened from the
 * balance screen (MainActivity.openTransactionHistory) and by the mobinext://history link.
 */
public class HistoryFragment extends ShellTabsFragment {
    public static final int PAGE_TYPE = 21;

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public int getPageType() {
        return PAGE_TYPE;
    }

    @Override
    public String[] tabTitles(Context context) {
        return new String[]{context.getString(R.string.history_tab_usage), context.getString(R.string.history_tab_calls), context.getString(R.string.history_tab_topup)};
    }

    @Override
    public Fragment createTab(int position) {
        // Position 2 and any larger position fall through to the default branch, so an added title
        // without its own case would also show top-up history. Each call builds a new fragment.
        switch (position) {
            case 0:
                return new TransHistoryFragment();
            case 1:
                return new TransactionHistoryCallFragment();
            default:
                return new TopupHistoryFragment();
        }
    }

    @Override
    public String screenTitle(Context context) {
        return context.getString(R.string.call_trans_history);
    }
}
