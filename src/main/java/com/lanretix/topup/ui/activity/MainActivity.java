/*
 * Drives one content container through a single replaceContent path: every screen change sets
 * currentFragment, clears backTarget, notifies MainViewModel and drops any callback that the new
 * fragment does not implement. Back handling checks, in order, the back lock, an open drawer, a
 * named back target, the fragment back stack, single-screen mode, and finally a return to the
 * Balance tab before the activity is left. The static flags hold process-wide state that fragments
 * read and reset. onCreate builds the view model before setupTabs needs it, and the drawer views
 * exist only after setupDrawer has bound them.
 */
package com.lanretix.topup.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.ui.fragment.autotopup.PaymentSettingsActivity;
import com.lanretix.topup.model.remote.TopupResult;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.ui.fragment.slotgame.SlotGameFragment;

import java.io.Serializable;
import java.util.List;

import butterknife.Unbinder;
import unnamed.AddInviteCodeFragment;
import unnamed.BR;
import unnamed.BalanceFragment;
import unnamed.BaseFragment;
import unnamed.FaqFragment;
import unnamed.GiftCodeFragment;
import unnamed.HistoryFragment;
import unnamed.InviteFriendsFragment;
import unnamed.LanguageSettingFragment;
import unnamed.Logger;
import unnamed.MainViewModel;
import unnamed.PayListener;
import unnamed.NotificationFragment;
import unnamed.PrefixUpdateFragment;
import unnamed.RxSchedulers;
import unnamed.UiUtils;

/**
 * The main screen: a toolbar, the content area that holds one fragment at a time, the bottom tab
 * bar (Balance, Top-up, Buy data, Service, Coupons, from MainViewModel) and the side drawer with
 * the subscriber's name and number, the drawer items and the app version. It is started after
 * login with the subscriber in the "user_info_data" extra (after the splash's auto-login without
 * it, and then reads it from the server), and optionally with an action
 * (createIntent) or a deep link in its data. Fragments reach it through the navigation methods
 * (navigateTo, showFragment, addFragment, setTitle...).
 */
public class MainActivity extends BaseActivity implements MainViewModel.ContentChangeListener, BaseFragment.ScreenListener {
    public static final String TAG = "MainActivity";
    public static final String EXTRA_USER_INFO = "user_info_data";
    public static final String EXTRA_TOPUP_RESULT = "extra_topup_result";
    public static final String ACTION_OPEN_SLOT_GAME = "action_open_slot_game";
    public static final String ACTION_OPEN_NOTIFICATION = "action_open_notification";
    public static final String ACTION_OPEN_HISTORY = "action_open_history";
    public static final String EXTRA_DEEP_LINK = "rpr_url";

    /** While true (a result animation runs), the back key does nothing. */
    public static boolean sBackLocked = false;
    /** True while the main screen is not in the foreground; stage pop-ups wait meanwhile. */
    public static boolean sPaused = false;
    /** Set when a purchase may have changed the loyalty stage; BalanceFragment clears it. */
    public static boolean shouldRefreshStage = false;

    // Drawer views, filled by MainActivity_ViewBinding.
    public RelativeLayout navView;
    public AppCompatImageView btnClose;
    public AppCompatImageView imageUserProfile;
    public AppCompatTextView userName;
    public AppCompatTextView userPhoneNumber;
    public AppCompatTextView userMoreInfo;
    public SliderLayout slider;
    public AppCompatImageView sliderOne;
    public PagerIndicator sliderIndicator;
    public RelativeLayout itemInviteFriends;
    public RelativeLayout itemAddInviteCode;
    public RelativeLayout itemAddGiftCode;
    public RelativeLayout itemPrefixUpdate;
    public RelativeLayout itemNotification;
    public RelativeLayout itemFaq;
    public RelativeLayout itemLanguageSetting;
    public AppCompatTextView btnSwitchNumber;
    public AppCompatTextView appVersion;
    public RelativeLayout itemTopUpSetting;

    /**
     * Binding of main_activity; it may be null, in which case setupDrawer looks the drawer layout
     * up by its id instead.
     */
    public ViewDataBinding binding;
    public MainViewModel viewModel;
    public Unbinder unbinder;
    public DrawerLayout drawerLayout;
    public TabLayout tabLayout;
    public AppBarLayout appBar;
    public TextView titleView;

    public UserInfo userInfo;
    /**
     * The fragment last shown by replaceContent or addFragment, or found again after a back-stack
     * pop; activity results and subscriber updates are delivered to it.
     */
    public BaseFragment currentFragment;
    /** Where back goes from the current screen (null: the back stack, else Balance); each new screen names its own. */
    public BaseFragment backTarget;
    public String promoCode;
    public String promoName;
    /**
     * replaceContent clears this when the new screen does not implement DialogCallback, so a
     * previous screen is not told about later closes.
     */
    public DialogCallback contentCallback;
    /**
     * replaceContent clears this in the same way when the new screen does not implement
     * ActionCallback.
     */
    public ActionCallback drawerCallback;
    /** Started only to show one screen (notification history): back closes the activity. */
    public boolean singleScreen;

    /** Told when a dialog or screen shown over the content closes, so it can reload. */
    public interface DialogCallback {
        void onDismiss();
    }

    /** Told when the user taps the title of the current tab, to scroll its list to the top. */
    public interface ActionCallback {
        void scrollToTop();
    }

    /**
     * The action should be one of the ACTION_ constants that handleIntent recognises; any other
     * action falls through to the deep-link check.
     */
    public static Intent createIntent(Context context, String action) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This goes through the overridden setContentView, so BaseActivity's view cache starts
        // empty.
        binding = DataBindingUtil.setContentView(this, R.layout.main_activity);
        viewModel = new MainViewModel(this, this);
        if (binding != null) {
            // The layout may declare either variable name; setVariable ignores a name that the
            // layout lacks, so setting both covers both cases.
            binding.setVariable(BR.viewModel, viewModel);
            binding.setVariable(BR.viewModelMain, viewModel);
            // Lets LiveData used by the layout refresh the views while this activity is started.
            binding.setLifecycleOwner(this);
        }
        readUserInfo(getIntent());
        if (userInfo == null) {
            // Started by the splash's auto-login, without the subscriber: it is read from the server.
            updateUserInfo(null);
        }
        setupToolbar();
        setupDrawer();
        setupTabs();
        // On recreation the fragment manager restores the earlier content, so the intent is not
        // replayed and no tab is selected. Otherwise tab 1 (Balance) is shown when the intent
        // opens nothing.
        if (savedInstanceState == null && !handleIntent(getIntent())) {
            selectTab(1);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls, such as updateUserInfo writing the extra back, see
        // the newest intent.
        setIntent(intent);
        readUserInfo(intent);
        showUserInfo();
        // Unlike onCreate, a new intent that opens nothing leaves the current screen in place.
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared on resume and set on pause, so the flag always matches whether this screen is in
        // the foreground.
        sPaused = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        sPaused = true;
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            // Releases the drawer views bound in setupDrawer.
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Screens started from here may have bought something: the stage is read again.
        shouldRefreshStage = true;
        // The PIN screen starts the QR scanner from this activity (request 1109): its code goes to the screen.
        if (requestCode == 1109 && resultCode == RESULT_OK && data != null && currentFragment != null) {
            currentFragment.showMessage(data.getStringExtra("scan_result"), 0, 0, 0, 0, data.getIntExtra("scan_format", 0), 0);
        }
        // A screen that registered contentCallback reloads after every returned result, whatever
        // its request code or result code.
        if (contentCallback != null) {
            contentCallback.onDismiss();
        }
        // The online payment screen starts its payment pages from here: a page that finished goes back to it.
        if (resultCode == RESULT_OK && currentFragment instanceof PayListener) {
            ((PayListener) currentFragment).onPaymentResult(requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        if (sBackLocked) {
            return;
        }
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // The screen the current one names goes before the back stack, which it clears.
        if (backTarget != null) {
            // The target is taken and cleared, then the whole back stack is popped, so the target
            // replaces any pile of screens. For example, with A→B→C stacked and target T, back
            // shows T over an empty stack.
            BaseFragment target = backTarget;
            backTarget = null;
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            showFragment(target);
            return;
        }
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate();
            // The screen under the popped one is current again, so its results reach it.
            currentFragment = (BaseFragment) fm.findFragmentById(R.id.content_fragment_main);
            return;
        }
        // Only the notification action sets this, so back leaves with RESULT_OK instead of falling
        // back to the Balance tab.
        if (singleScreen) {
            setResult(RESULT_OK);
            finish();
            return;
        }
        // Any screen other than Balance first returns to the Balance tab; only from Balance does
        // back leave the activity.
        if (currentFragment != null && !(currentFragment instanceof BalanceFragment)) {
            selectTab(1);
            return;
        }
        super.onBackPressed();
    }

    // ---------------------------------------------------------------------------------------
    // Set-up

    public void readUserInfo(Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing or wrongly typed extra leaves the current userInfo untouched, so an
        // onNewIntent without the extra keeps the subscriber already shown.
        Serializable extra = intent.getSerializableExtra(EXTRA_USER_INFO);
        if (extra instanceof UserInfo) {
            userInfo = (UserInfo) extra;
        }
    }

    public void setupToolbar() {
        appBar = findViewById(R.id.appBar);
        titleView = findViewById(R.id.title_action_bar_main);
        View menuIcon = findViewById(R.id.icon_action_bar_main);
        if (menuIcon != null) {
            menuIcon.setOnClickListener(v -> openDrawer());
        }
        if (titleView != null) {
            // Title taps reach only the callback that the current screen registered; with none
            // set, they do nothing.
            titleView.setOnClickListener(v -> {
                if (drawerCallback != null) {
                    drawerCallback.scrollToTop();
                }
            });
        }
    }

    /**
     * The drawer's panel (R.layout.main_nav_drawer) is added to the drawer layout as its start
     * drawer, then its views are bound by MainActivity_ViewBinding.
     */
    public void setupDrawer() {
        // Accepts either a DrawerLayout as the binding's root or one nested under it; if neither
        // is found, drawerLayout stays null and the open and close calls do nothing.
        View root = binding != null ? binding.getRoot() : findViewById(R.id.drawer_layout);
        if (root instanceof DrawerLayout) {
            drawerLayout = (DrawerLayout) root;
        } else if (root != null && root.findViewById(R.id.drawer_layout) instanceof DrawerLayout) {
            drawerLayout = root.findViewById(R.id.drawer_layout);
        }
        // The panel is inflated only when the layout does not already contain it, so it is never
        // added twice.
        View panel = findViewById(R.id.navView);
        if (panel == null) {
            ViewGroup parent = drawerLayout != null ? drawerLayout : (ViewGroup) findViewById(android.R.id.content);
            panel = LayoutInflater.from(this).inflate(R.layout.main_nav_drawer, parent, false);
            if (drawerLayout != null) {
                // The width comes from the inflated panel's own layout params (inflate sets them
                // because it was given a parent), the height always fills, and START gravity makes
                // it the start drawer.
                DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(
                        panel.getLayoutParams() != null ? panel.getLayoutParams().width : ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START);
                drawerLayout.addView(panel, params);
            } else {
                // Without a drawer layout, the panel is still added and bound but hidden, so the
                // fields and listeners below still have views.
                panel.setVisibility(View.GONE);
                parent.addView(panel);
            }
        }
        // Must follow the panel insertion, because the listeners below dereference btnClose and
        // the item fields that this binding fills.
        unbinder = new MainActivity_ViewBinding(this, panel);

        btnClose.setOnClickListener(v -> closeDrawer());
        itemInviteFriends.setOnClickListener(v -> openFromDrawer(new InviteFriendsFragment()));
        itemAddInviteCode.setOnClickListener(v -> openFromDrawer(new AddInviteCodeFragment()));
        itemAddGiftCode.setOnClickListener(v -> openFromDrawer(new GiftCodeFragment()));
        itemPrefixUpdate.setOnClickListener(v -> openFromDrawer(new PrefixUpdateFragment()));
        itemNotification.setOnClickListener(v -> openFromDrawer(new NotificationFragment()));
        itemFaq.setOnClickListener(v -> openFromDrawer(new FaqFragment()));
        itemLanguageSetting.setOnClickListener(v -> openFromDrawer(new LanguageSettingFragment()));
        itemTopUpSetting.setOnClickListener(v -> {
            closeDrawer();
            // Started for a result, so on return onActivityResult marks the stage for a refresh
            // and notifies contentCallback.
            startActivityForResult(new Intent(this, PaymentSettingsActivity.class), 100);
        });
        btnSwitchNumber.setOnClickListener(v -> switchNumber());
        // userInfo may still be null here after auto-login; the texts stay empty until
        // updateUserInfo delivers the subscriber.
        showUserInfo();
    }

    public void showUserInfo() {
        // userName is null until setupDrawer has bound the drawer, so earlier calls do nothing.
        if (userName == null) {
            return;
        }
        String name = userInfo != null ? userInfo.getRealName() : null;
        String phone = userInfo != null ? userInfo.getPhoneNumber() : null;
        // A number without a leading 0 gets one prepended; for example, "912345678" is shown as
        // "0912345678", while "0912345678" is left as is.
        if (phone != null && !phone.isEmpty() && !phone.startsWith("0")) {
            phone = "0" + phone;
        }
        userName.setText(name != null ? name : "");
        userPhoneNumber.setText(phone != null ? phone : "");
        String subType = userInfo != null ? userInfo.getSubType() : null;
        userMoreInfo.setText(subType != null ? subType : "");
        appVersion.setText(getVersionName());
        if (sliderOne != null) {
            sliderOne.setVisibility(View.VISIBLE);
        }
    }

    public String getVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    public void setupTabs() {
        tabLayout = findViewById(R.id.tab_layout_bottom_main);
        if (tabLayout == null) {
            return;
        }
        // Positions are 1-based to match selectTab and highlightTabFor, so tab n sits at index
        // n-1.
        for (int position = 1; position <= 5; position++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(viewModel.bindTabView(null, position, false));
            // Tabs are added unselected and before the listener exists, so nothing fires during
            // setup; the first content comes from selectTab or handleIntent.
            tabLayout.addTab(tab, false);
        }
        tabLayout.addOnTabSelectedListener(viewModel.createTabListener());
    }

    /** Selects tab 1 to 5; the view model's listener replaces the content with its fragment. */
    public void selectTab(int position) {
        // A missing tab layout or an out-of-range position falls back to showing Balance directly.
        if (tabLayout != null && position >= 1 && position <= tabLayout.getTabCount()) {
            TabLayout.Tab tab = tabLayout.getTabAt(position - 1);
            if (tab != null) {
                if (tab.isSelected()) {
                    viewModel.createTabListener().onTabReselected(tab);
                } else {
                    tab.select();
                }
                return;
            }
        }
        showFragment(new BalanceFragment());
    }

    /**
     * Handles the action or deep link the activity was started with. Returns true when it
     * opened a screen.
     */
    public boolean handleIntent(Intent intent) {
        if (intent == null) {
            return false;
        }
        String action = intent.getAction();
        if (ACTION_OPEN_SLOT_GAME.equals(action)) {
            SlotGameFragment fragment = SlotGameFragment.newInstance();
            // The top-up result is optional; without it, the game opens with topupResult unset.
            Serializable result = intent.getSerializableExtra(EXTRA_TOPUP_RESULT);
            if (result instanceof TopupResult) {
                fragment.topupResult = (TopupResult) result;
            }
            showFragment(fragment);
            return true;
        }
        if (ACTION_OPEN_NOTIFICATION.equals(action)) {
            // Marks the activity as holding just this screen, so onBackPressed finishes the
            // activity instead of going to Balance.
            singleScreen = true;
            showFragment(new NotificationFragment());
            return true;
        }
        if (ACTION_OPEN_HISTORY.equals(action)) {
            openTransactionHistory();
            return true;
        }
        // The intent's data URI takes precedence; the rpr_url extra is used only when the data is
        // empty.
        String link = intent.getDataString();
        if (TextUtils.isEmpty(link)) {
            link = intent.getStringExtra(EXTRA_DEEP_LINK);
        }
        return openDeepLink(link);
    }

    /** Opens the screen of an app link (mobinext://...) or, for mobinext://http..., the browser. */
    public boolean openDeepLink(String link) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        // A case-insensitive prefix test; the scheme prefix is cut off so the browser receives the
        // web address itself. The method then returns false, so onCreate still selects tab 1
        // underneath the browser.
        if (link.toLowerCase().startsWith("mobinext://http")) {
            startActivity(WebBrowserActivity.createLinkUrlIntent(this, link.substring("mobinext://".length())));
            return false;
        }
        String phone = userInfo != null ? userInfo.getPhoneNumber() : null;
        BaseFragment fragment;
        // A resolver exception is logged and treated like an unknown link, so a malformed link
        // opens nothing instead of crashing the screen.
        try {
            fragment = UiUtils.INSTANCE.resolveDeepLink(link, phone);
        } catch (RuntimeException e) {
            Logger.error(TAG, "deep link " + link + ": " + e);
            fragment = null;
        }
        if (fragment == null) {
            return false;
        }
        showFragment(fragment);
        return true;
    }

    // ---------------------------------------------------------------------------------------
    // Drawer

    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    /**
     * Goes through navigateTo, so back returns to the screen that the drawer was opened over.
     */
    public void openFromDrawer(BaseFragment fragment) {
        closeDrawer();
        navigateTo(fragment);
    }

    /** Switch number: the session is left and the login screen asks for another number. */
    public void switchNumber() {
        closeDrawer();
        Intent intent = new Intent(this, LoginActivity.class);
        // Clearing the task removes this activity and everything below it, so back from login
        // cannot return to the previous subscriber's screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    // ---------------------------------------------------------------------------------------
    // Navigation (used by the fragments)

    /** MainViewModel's tab listener hands over the fragment of the tapped tab. */
    @Override
    public void onContentChanged(BaseFragment fragment) {
        // A tab switch starts a fresh history: every stacked screen is popped immediately and any
        // back target is dropped before the tab's fragment is shown.
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        backTarget = null;
        showFragment(fragment);
    }

    /** Replaces the content with the fragment, without a back-stack entry. */
    public void showFragment(BaseFragment fragment) {
        replaceContent(fragment, false);
    }

    /** Replaces the content with the fragment; back returns to the current one. */
    public void navigateTo(BaseFragment fragment) {
        // With no current screen there is nothing to return to, so the very first screen is not
        // put on the back stack.
        replaceContent(fragment, currentFragment != null);
    }

    public void navigateTo(BaseFragment fragment, Object argument) {
        navigateTo(fragment);
    }

    /** Adds the fragment over the current content; back removes it. */
    public void addFragment(BaseFragment fragment) {
        if (fragment == null || isFinishing()) {
            return;
        }
        // add keeps the current fragment's view beneath the new one, and back pops it like any
        // other entry. Unlike replaceContent, this neither hands over userInfo nor clears
        // backTarget or the callbacks.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_fragment_main, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
        currentFragment = fragment;
        viewModel.onContentChanged(fragment);
    }

    public void replaceContent(BaseFragment fragment, boolean addToBackStack) {
        if (fragment == null || isFinishing()) {
            return;
        }
        closeDrawer();
        // The subscriber is handed over before the transaction runs, so the fragment already has
        // it when it is created.
        if (userInfo != null) fragment.setUserInfo(userInfo);
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_fragment_main, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        // Allowing state loss lets navigation go through even after onSaveInstanceState, at the
        // cost of losing that change if the activity is recreated.
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
        // Every new screen starts without a back target and must call setBackTarget after it has
        // been shown.
        backTarget = null;
        viewModel.onContentChanged(fragment);
        // A callback is kept only when the new fragment implements the same interface; otherwise
        // title taps and close notices stop reaching the previous screen.
        if (drawerCallback != null && !(fragment instanceof ActionCallback)) {
            drawerCallback = null;
        }
        if (contentCallback != null && !(fragment instanceof DialogCallback)) {
            contentCallback = null;
        }
    }

    /** Title of the current screen; the page type picks the toolbar's look (MainViewModel). */
    public void setTitle(String title, int pageType) {
        if (titleView != null) {
            titleView.setText(title != null ? title : "");
        }
        if (title != null) {
            viewModel.updateForTitle(title);
        }
        // Page types outside 1 to the tab count leave the tab highlight as it is.
        highlightTabFor(pageType);
    }

    /** Back from the current screen opens this fragment (null: the default). */
    public void setBackTarget(BaseFragment fragment, int pageType) {
        backTarget = fragment;
    }

    public void highlightTabFor(int pageType) {
        if (tabLayout == null || pageType < 1 || pageType > tabLayout.getTabCount()) {
            return;
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() != null) {
                // Every tab view is rebound with its selected state; for example, pageType 3 marks
                // only the third tab as selected.
                viewModel.bindTabView(tab.getCustomView(), i + 1, i + 1 == pageType);
            }
        }
    }

    /** A screen changed the subscriber's data; null means "read it again". The current screen gets it too. */
    public void updateUserInfo(UserInfo info) {
        if (info == null) {
            // Fetches the subscriber and, on success, calls this method again with the non-null
            // result, which then takes the branch below.
            TopupApplication.getApp(this).getAppComponent().getUserInfo("7.2")
                    .compose(RxSchedulers.applySchedulers()).subscribe(this::updateUserInfo, e -> { });
            return;
        }
        userInfo = info;
        // Written back into the intent so that later reads of the extra see the updated
        // subscriber.
        getIntent().putExtra(EXTRA_USER_INFO, info);
        showUserInfo();
        if (currentFragment != null) {
            currentFragment.setUserInfo(info);
        }
    }

    public void refreshUserInfo() {
        // Only marks the stage for a reload and redraws the drawer texts from the userInfo already
        // held; nothing is fetched.
        shouldRefreshStage = true;
        showUserInfo();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /** Opens the history screen (transactions, calls, top-ups) over the current content. */
    public void openTransactionHistory() {
        navigateTo(HistoryFragment.newInstance());
    }

    /** Shows (true) or hides (false) the toolbar, animated. */
    public void animateToolbar(boolean show) {
        if (appBar != null) {
            appBar.setExpanded(show, true);
        }
    }

    // Balance transfer keeps the amount and the receiving number here for the confirmation.
    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setPromoName(String promoName) {
        this.promoName = promoName;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public String getPromoName() {
        return promoName;
    }

    public void setContentCallback(DialogCallback callback) {
        this.contentCallback = callback;
    }

    public void setDrawerCallback(ActionCallback callback) {
        this.drawerCallback = callback;
    }

    /** The fragment on top of the content area, if any. */
    @Nullable
    public Fragment getVisibleFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Searched from the end, so the most recently added visible fragment wins.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f != null && f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    /** Opens a web page in the in-app browser. */
    public void openUrl(String url) {
        // An empty or null URL opens nothing.
        if (!TextUtils.isEmpty(url)) {
            startActivity(WebBrowserActivity.createLinkUrlIntent(this, url));
        }
    }
}
