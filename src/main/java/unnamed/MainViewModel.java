/*
 * Backs the main screen's bottom tab bar and header. It keeps the current fragment, exposes
 * data-binding observables for header visibility, highlight and tab state, and styles each tab's
 * icon, label and color. The listener from createTabListener logs analytics for the page being
 * left, creates a new fragment and passes it to the ContentChangeListener, while onContentChanged
 * records fragments chosen elsewhere. updateForTitle then maps the current page type, and for one
 * page the title, to one of five header states. Analytics screen names and label prefixes come
 * from the same page type.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import com.google.android.material.tabs.TabLayout;

public class MainViewModel {
    public Context context;
    public ContentChangeListener listener;
    /**
     * Starts as a plain BaseFragment, so page-type lookups have something to read before any tab
     * or content change. Every analytics name and header state below is read from its page type.
     */
    public BaseFragment currentFragment;
    /**
     * Label text colors used by bindTabView, resolved once from resources in the constructor.
     */
    public int selectedColor, unselectedColor;
    public ObservableInt primaryVisibility, tertiaryVisibility, secondaryVisibility, tabState;
    public ObservableBoolean highlighted;
    // The names the main layout's bindings read (ActivityMainBinding): the same observables.
    public ObservableBoolean visible;
    public ObservableInt count, selection, progress;

    public MainViewModel(Context context, ContentChangeListener listener) {
        // tab items are created here but not kept
        new TabItem(1, "balance", new BalanceFragment(), false);
        new TabItem(2, "topup", new TopUpMainFragment(), false);
        new TabItem(3, "buydata", new BuyDataFragment(), false);
        new TabItem(4, "service", new ServiceFragment(), false);
        new TabItem(5, "coupons", new CouponsFragment(), false);
        this.context = context;
        this.listener = listener;
        currentFragment = new BaseFragment();

        selectedColor = ContextCompat.getColor(context, R.color.tab_selected);
        unselectedColor = ContextCompat.getColor(context, R.color.tab_unselected);
        primaryVisibility = new ObservableInt(View.INVISIBLE);
        tertiaryVisibility = new ObservableInt(View.VISIBLE);
        secondaryVisibility = new ObservableInt(View.VISIBLE);
        highlighted = new ObservableBoolean(false);
        // Stays -1 until an apply method writes 0, 1 or 2; applyCompactState never writes it.
        tabState = new ObservableInt(-1);
        // As a result, count and progress carry View visibility constants. For example, after
        // applyExpandedState, count reads View.VISIBLE and progress reads View.INVISIBLE.
        visible = highlighted;
        selection = tabState;
        count = primaryVisibility;
        progress = tertiaryVisibility;
    }

    /**
     * The header states differ only in how they set the five observables. Collapsed shows
     * tertiary, hides primary, removes secondary from layout with GONE, clears the highlight and
     * sets tab state 2.
     */
    public final void applyCollapsedState() {
        tertiaryVisibility.set(View.VISIBLE);
        primaryVisibility.set(View.INVISIBLE);
        highlighted.set(false);
        tabState.set(2);
        secondaryVisibility.set(View.GONE);
    }

    /**
     * Same as the collapsed state with primary and tertiary swapped: primary is visible, and
     * tertiary is invisible but still takes space.
     */
    public final void applyExpandedState() {
        tertiaryVisibility.set(View.INVISIBLE);
        primaryVisibility.set(View.VISIBLE);
        highlighted.set(false);
        tabState.set(2);
        secondaryVisibility.set(View.GONE);
    }

    /**
     * Everything is visible, the highlight is on and tab state is 0; applyDetailState differs only
     * by setting tab state 1.
     */
    public final void applyFullState() {
        tertiaryVisibility.set(View.VISIBLE);
        primaryVisibility.set(View.VISIBLE);
        highlighted.set(true);
        tabState.set(0);
        secondaryVisibility.set(View.VISIBLE);
    }

    /**
     * Sets visibilities only, so highlighted and tabState keep whatever the previous state left;
     * from the initial values those are false and -1.
     */
    public final void applyCompactState() {
        tertiaryVisibility.set(View.VISIBLE);
        primaryVisibility.set(View.INVISIBLE);
        secondaryVisibility.set(View.VISIBLE);
    }

    public final void applyDetailState() {
        tertiaryVisibility.set(View.VISIBLE);
        primaryVisibility.set(View.VISIBLE);
        highlighted.set(true);
        tabState.set(1);
        secondaryVisibility.set(View.VISIBLE);
    }

    /**
     * Maps the current page type to the screen name used as the first analytics argument. Page 1
     * depends on the postpaid flag, several types map to an empty name, and any unlisted type
     * falls back to "balance".
     */
    public final String getScreenName() {
        switch (currentFragment.getPageType()) {
            case 1:
                return UserPreferences.getInstance().isPostpaid() ? "bill" : "b_balance";
            case 2:
                return "topup";
            case 3:
                return "data_package";
            case 4:
                return "";
            case 5:
                return "coupon_list";
            case 20:
                return "vd_detail";
            case 21:
                return "transaction_history";
            case 19:
                return "coupon_detail";
            case 8:
                return "QR-confirm";
            case 14:
                return "";
            case 13:
                return "invite_friends";
            case 15:
                return "roulette";
            case 16:
                return "roulette-result";
            case 17:
                return "roulette-result";
            case 9:
                return "topup_sc";
            case 10:
                return "online_bank";
            case 32:
                return "";
            case 34:
                return "balance_transfer";
            default:
                return "balance";
        }
    }

    /**
     * Prepended to footer labels logged under the "common" category; both branches yield an empty
     * string.
     */
    public final String getCategoryPrefix() {
        if (UserPreferences.getInstance().isPostpaid())
            return "";
        else
            return "";
    }

    /**
     * The result is placed before the footer label. Only page type 10 gives a non-empty value:
     * leaving that page through tab 3 logs label "online_footer_buy_data" under screen
     * "online_bank".
     */
    public final String getEventSuffix() {
        switch (currentFragment.getPageType()) {
            case 5:
                return "";
            case 2:
                return "";
            case 3:
                return "";
            case 1:
                return UserPreferences.getInstance().isPostpaid() ? "" : "";
            case 21:
                return "";
            case 8:
                return "";
            case 14:
                return "";
            case 13:
                return "";
            case 20:
                return "";
            case 15:
                return "";
            case 16:
                return "";
            case 4:
                return "";
            case 9:
                return "";
            case 10:
                return "online_";
            case 19:
                return "";
            case 17:
                return "";
            case 31:
                return "";
            case 32:
                return "";
            case 34:
                return "";
            default:
                return "";
        }
    }

    /**
     * Only records the fragment. The header observables stay as they are until updateForTitle,
     * which reads this field, is called.
     */
    public void onContentChanged(BaseFragment fragment) {
        currentFragment = fragment;
    }

    /**
     * Groups are tested in order and the first match wins. Only page type 44 reads the title,
     * comparing it case-insensitively with a string resource, so title must be non-null there. For
     * example, type 44 with a matching title gets the expanded state and any other title gets the
     * collapsed one. Type 10 gets the detail state, and every unlisted type gets the compact
     * state.
     */
    public void updateForTitle(String title) {
        if (currentFragment.getPageType() == 13 ||
                currentFragment.getPageType() == 22 ||
                currentFragment.getPageType() == 7 ||
                currentFragment.getPageType() == 38 ||
                currentFragment.getPageType() == 39 ||
                currentFragment.getPageType() == 14 ||
                currentFragment.getPageType() == 23 ||
                currentFragment.getPageType() == 33 ||
                currentFragment.getPageType() == 41 ||
                currentFragment.getPageType() == 42 ||
                currentFragment.getPageType() == 43 ||
                currentFragment.getPageType() == 37 ||
                currentFragment.getPageType() == 46 ||
                currentFragment.getPageType() == 47) {
            applyExpandedState();
        } else if (currentFragment.getPageType() == 26 ||
                currentFragment.getPageType() == 25 ||
                currentFragment.getPageType() == 17 ||
                currentFragment.getPageType() == 16) {
            applyFullState();
        } else if (currentFragment.getPageType() == 44) {
            if (title.equalsIgnoreCase(context.getString(R.string.coupon_complete_title_application))) {
                applyExpandedState();
            } else {
                applyCollapsedState();
            }
        } else if (currentFragment.getPageType() == 10) {
            applyDetailState();
        } else {
            applyCompactState();
        }
    }

    /**
     * Tab positions are zero-based, so each handler adds 1 to reach the 1 to 5 numbering used by
     * bindTabView and the switches.
     */
    public TabLayout.OnTabSelectedListener createTabListener() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.debug("MainViewModel", "onTabSelected > " + tab.getPosition());

                // Restyles the tab as selected before anything else. The returned view is ignored,
                // so a tab without a custom view gets a newly inflated view that is never
                // attached.
                bindTabView(tab.getCustomView(), tab.getPosition() + 1, true);
                BaseFragment newFragment = null;
                switch (tab.getPosition() + 1) {
                    case 1:
                        // Both events are logged before currentFragment is replaced, so
                        // getScreenName and getEventSuffix still describe the page being left.
                        Analytics.logEvent("common", "clicked", getCategoryPrefix() + "footer_balance");
                        Analytics.logEvent(getScreenName(), "clicked", getEventSuffix() + "footer_balance");
                        newFragment = new BalanceFragment();
                        break;
                    case 2:
                        Analytics.logEvent("common", "clicked", getCategoryPrefix() + "footer_topup");

                        // Postpaid users get a different screen-specific label for this tab, while
                        // the "common" label stays the same.
                        if (UserPreferences.getInstance().isPostpaid()) {
                            Analytics.logEvent(getScreenName(), "clicked", getEventSuffix() + "footer_buy_payment");
                        } else
                            Analytics.logEvent(getScreenName(), "clicked", getEventSuffix() + "footer_topup");
                        newFragment = new TopUpMainFragment();
                        break;
                    case 3:
                        Analytics.logEvent("common", "clicked", getCategoryPrefix() + "footer_buy_data");
                        Analytics.logEvent(getScreenName(), "clicked", getEventSuffix() + "footer_buy_data");
                        newFragment = new BuyDataFragment();
                        break;
                    case 4:
                        Analytics.logEvent("common", "clicked", getCategoryPrefix() + "footer_service");
                        Analytics.logEvent(getScreenName(), "clicked", getEventSuffix() + "footer_service");
                        newFragment = new ServiceFragment();
                        break;
                    case 5:
                        Analytics.logEvent("common", "clicked", getCategoryPrefix() + "footer_coupons");
                        Analytics.logEvent(getScreenName(), "clicked", getEventSuffix() + "footer_coupons");
                        newFragment = new CouponsFragment();
                        break;
                    // Positions past 5 fall back to the balance page and log nothing.
                    default:
                        newFragment = new BalanceFragment();
                        break;
                }
                // Assigned here before notifying, so the next tab change logs against this page
                // even when no listener is set.
                currentFragment = newFragment;
                if (listener != null) {
                    listener.onContentChanged(newFragment);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Logger.debug("MainViewModel", "onTabReselected > " + tab.getPosition());

                bindTabView(tab.getCustomView(), tab.getPosition() + 1, true);
                BaseFragment newFragment = null;
                switch (tab.getPosition() + 1) {
                    case 1:
                        Analytics.logEvent("common", "clicked", getEventSuffix() + "footer_balance");
                        newFragment = new BalanceFragment();
                        break;
                    case 2:
                        Analytics.logEvent("common", "clicked", getEventSuffix() + "footer_topup");
                        newFragment = new TopUpMainFragment();
                        break;
                    case 3:
                        Analytics.logEvent("common", "clicked", getEventSuffix() + "footer_buy_data");
                        newFragment = new BuyDataFragment();
                        break;
                    case 4:
                        Analytics.logEvent("common", "clicked", getEventSuffix() + "footer_service");
                        newFragment = new ServiceFragment();
                        break;
                    case 5:
                        Analytics.logEvent("common", "clicked", getEventSuffix() + "footer_coupons");
                        newFragment = new CouponsFragment();
                        break;
                    default:
                        newFragment = new BalanceFragment();
                        break;
                }
                if (listener != null) {
                    listener.onContentChanged(newFragment);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Logger.debug("MainViewModel", "onTabUnselected > " + tab.getPosition());

                // Only restyles the tab; fragment switching and logging happen in the two
                // selection callbacks.
                bindTabView(tab.getCustomView(), tab.getPosition() + 1, false);
            }
        };
    }

    @SuppressLint("InflateParams")
    public View bindTabView(View base, int position, boolean selected) {
        if (base == null)
            base = LayoutInflater.from(context).inflate(com.lanretix.topup.R.layout.main_tab_item, null, false);

        ImageView img = base.findViewById(com.lanretix.topup.R.id.ico_tab);
        TextView label = base.findViewById(com.lanretix.topup.R.id.name_tab);
        // Holds the postpaid flag from UserPreferences; tabs 1 and 2 show their non-guest labels
        // only when it is true.
        boolean isLoggedIn = UserPreferences.getInstance().isPostpaid();
        switch (position) {
            case 1: {
                label.setText(isLoggedIn ? context.getString(R.string.tab_balance) : context.getString(R.string.tab_account_guest));
                if (selected)
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_balance_selected));
                else
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_balance));
                break;
            }

            case 2: {
                label.setText(isLoggedIn ? context.getString(R.string.tab_topup) : context.getString(R.string.tab_topup_guest));
                if (selected)
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_topup_selected));
                else
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_topup));
                break;
            }

            case 3: {
                label.setText(context.getString(R.string.tab_buy_data));
                if (selected)
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_buy_data_selected));
                else
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_buy_data));
                break;
            }

            case 4: {
                label.setText(context.getString(R.string.tab_services));
                if (selected)
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_services_selected));
                else
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_services));
                break;
            }

            case 5: {
                label.setText(context.getString(R.string.tab_coupons));
                if (selected)
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_coupons_selected));
                else
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tab_coupons));
                break;
            }
        }

        if (selected)
            label.setTextColor(selectedColor);
        else
            label.setTextColor(unselectedColor);
        return base;
    }

    /**
     * Receives each fragment created by the tab listener. The field may be null, and then tab
     * changes only update this model.
     */
    public interface ContentChangeListener {
        void onContentChanged(BaseFragment fragment);
    }
}
