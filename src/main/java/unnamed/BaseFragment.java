/*
 * Screens extend this class to reach the hosting activity through one NavigationCallback, which is
 * either taken in onAttach or given by the screen that opens them. RxJava work is torn down in
 * onDestroy. Opening another screen hands the same host to it before asking the host to show it.
 * The chain of page-type methods lets each screen answer under whichever name it overrides.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanretix.topup.model.remote.DataPackage;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.model.remote.VasNext;

import java.util.List;

/**
 * Base of the screens shown in the main activity's content area. The hosting activity implements
 * {@link ScreenListener} (and so {@link NavigationCallback}); a screen reaches it through any of
 * the fields navigationCallback, screenListener, navigationListener and navigator, which always
 * hold the same object. The host is taken from the activity on attach unless one was set before.
 */
public class BaseFragment extends Fragment {
    /**
     * All four host fields are written together by setNavigationCallback. Assigning them only
     * through that method keeps them from drifting apart. screenListener alone can be null while
     * the others are set: this happens when the host does not implement ScreenListener.
     */
    public NavigationCallback navigationCallback;
    public ScreenListener screenListener;
    public NavigationCallback navigationListener;
    public NavigationCallback navigator;
    /** Work tied to this screen (PointAddResultHandler adds its popup timers here). */
    public final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    /**
     * What a screen asks of the hosting activity. A host implements the abstract methods; every
     * default method is another name a screen uses for one of them.
     *
     * <p>Two kinds of (fragment, second argument) calls occur: with a null or object argument they
     * open the fragment ({@link #navigateTo(BaseFragment, Object)}); with an int page type they
     * name the screen that back/up returns to ({@link #setBackTarget(BaseFragment, int)}). Page
     * types are the numbers screens return from {@link BaseFragment#getPageType()}.
     */
    public interface NavigationCallback {
        /** Shows the fragment as the new content; back returns to the current one. */
        void navigateTo(BaseFragment fragment, Object argument);

        /** Replaces the content with the fragment without a back-stack entry. */
        void showFragment(BaseFragment fragment);

        /** Adds the fragment over the current content; back removes it. */
        void addFragment(BaseFragment fragment);

        /** Back/up from the current screen opens this fragment; null restores the default. */
        void setBackTarget(BaseFragment fragment, int pageType);

        /** Sets the toolbar title and look for a screen of this page type. */
        void setTitle(String title, int pageType);

        /** A screen changed the subscriber's data; null means the host should read it again. */
        void updateUserInfo(UserInfo userInfo);

        /** Reloads the subscriber's data from the server. */
        void refreshUserInfo();

        /** The data package list a screen loaded, for the host to share with other screens. */
        default void onPackagesLoaded(List<DataPackage> packages) {
        }

        /** The value-added-service list a screen loaded (null clears it). */
        default void onVasNextLoaded(VasNext vasNext) {
        }

        /** The number the user chose on one screen, for the next screens to start from. */
        default void onPhoneNumberSelected(String phoneNumber) {
        }

        /** A data package registration finished. */
        default void onRegistrationDone() {
        }

        /** The number of coupons the subscriber holds changed. */
        default void updateCouponCount(int count) {
        }

        /** The badge count of new coupons. */
        default void updateCouponBadge(int count) {
        }

        /** A short message for the user from a screen of this page type; a toast by default. */
        default void showMessage(String message, int pageType) {
            // The default shows a toast only when the host itself is a Context, such as an
            // activity. Any other host, or a null message, does nothing, and pageType is ignored
            // here.
            if (this instanceof Context && message != null) {
                Toast.makeText((Context) this, message, Toast.LENGTH_LONG).show();
            }
        }

        /** The toolbar's action button; null removes the action. */
        default void setActionListener(View.OnClickListener listener) {
        }

        /** The toolbar's menu; null removes the menu action. */
        default void setOnMenuClickListener(MenuClickListener listener) {
        }

        /**
         * Java picks the overload from the static type of the second argument. navigate(f, null)
         * or navigate(f, someObject) opens f, while navigate(f, 3) only sets a back target. An
         * Integer variable also opens f, because it matches Object without unboxing.
         */
        default void navigate(BaseFragment fragment, Object argument) {
            navigateTo(fragment, argument);
        }

        default void navigate(BaseFragment fragment, int pageType) {
            setBackTarget(fragment, pageType);
        }

        /**
         * This shares the abstract navigateTo's name but is the int overload. navigateTo(f, 0)
         * sets a back target instead of opening f, because an int literal matches this method
         * before boxing to Object is considered.
         */
        default void navigateTo(BaseFragment fragment, int pageType) {
            setBackTarget(fragment, pageType);
        }

        default void openFragment(BaseFragment fragment, Object argument) {
            navigateTo(fragment, argument);
        }

        /**
         * Despite its name it opens nothing. Like the other int-typed aliases below, it only
         * forwards to setBackTarget.
         */
        default void openFragmentAtPosition(BaseFragment fragment, int pageType) {
            setBackTarget(fragment, pageType);
        }

        default void pushFragment(BaseFragment fragment, int pageType) {
            setBackTarget(fragment, pageType);
        }

        default void openScreen(BaseFragment fragment, int pageType) {
            setBackTarget(fragment, pageType);
        }

        default void setBackScreen(BaseFragment fragment, int pageType) {
            setBackTarget(fragment, pageType);
        }

        default void setSelectedTab(BaseFragment fragment, int pageType) {
            setBackTarget(fragment, pageType);
        }

        default void setActiveFragment(BaseFragment fragment, int pageType) {
            setBackTarget(fragment, pageType);
        }

        default void setCurrentFragment(BaseFragment fragment, int pageType) {
            setBackTarget(fragment, pageType);
        }

        default void setHomeFragment(BaseFragment fragment, int pageType) {
            setBackTarget(fragment, pageType);
        }

        default void setHeaderFragment(BaseFragment fragment, int pageType) {
            setBackTarget(fragment, pageType);
        }

        default void setFragment(BaseFragment fragment, int pageType) {
            setBackTarget(fragment, pageType);
        }

        default void setToolbarAction(BaseFragment fragment, int pageType) {
            setBackTarget(fragment, pageType);
        }

        /**
         * Title aliases: each forwards its arguments unchanged to setTitle.
         */
        default void setToolbarTitle(String title, int pageType) {
            setTitle(title, pageType);
        }

        default void setScreenTitle(String title, int pageType) {
            setTitle(title, pageType);
        }

        default void showTitle(String title, int pageType) {
            setTitle(title, pageType);
        }

        /**
         * User-info aliases: a null userInfo passes through unchanged and still asks the host to
         * read the data again.
         */
        default void onUserInfoLoaded(UserInfo userInfo) {
            updateUserInfo(userInfo);
        }

        default void onUserInfo(UserInfo userInfo) {
            updateUserInfo(userInfo);
        }

        default void setUserInfo(UserInfo userInfo) {
            updateUserInfo(userInfo);
        }

        /**
         * These forward to onPackagesLoaded, whose default is empty, so a host that does not
         * override it drops the list.
         */
        default void onDataPackagesUpdated(List<DataPackage> packages) {
            onPackagesLoaded(packages);
        }

        default void setPackages(List<DataPackage> packages) {
            onPackagesLoaded(packages);
        }

        default void setVasNext(VasNext vasNext) {
            onVasNextLoaded(vasNext);
        }
    }

    /** The host as the screens that call it a screen listener see it: the same interface. */
    public interface ScreenListener extends NavigationCallback {
    }

    /** A tap on the toolbar menu. */
    public interface MenuClickListener {
        /**
         * Called with the toolbar menu item that was tapped.
         */
        void onMenuClick(MenuItem item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is taken from the context only when none was set before, so a callback handed
        // over by the opening screen takes priority. A context that is not a NavigationCallback
        // leaves all four fields null, and every navigation helper below then does nothing.
        if (navigationCallback == null && context instanceof NavigationCallback) {
            setNavigationCallback((NavigationCallback) context);
        }
    }

    @Override
    public void onDestroy() {
        // Clearing before super disposes every pending subscription, such as popup timers, so none
        // of them fires against a destroyed screen.
        compositeDisposable.clear();
        super.onDestroy();
    }

    /** Sets the host under all four field names. */
    public void setNavigationCallback(NavigationCallback callback) {
        // Passing null clears all four fields.
        navigationCallback = callback;
        navigationListener = callback;
        navigator = callback;
        // A host that implements NavigationCallback but not ScreenListener leaves screenListener
        // null while the other three fields are set.
        screenListener = callback instanceof ScreenListener ? (ScreenListener) callback : null;
    }

    public void setScreenListener(ScreenListener listener) {
        // Every setter funnels into setNavigationCallback, so any one of them updates all four
        // fields.
        setNavigationCallback(listener);
    }

    public void setNavigationListener(NavigationCallback listener) {
        setNavigationCallback(listener);
    }

    public void setNavigator(NavigationCallback navigator) {
        setNavigationCallback(navigator);
    }

    public NavigationCallback getNavigationCallback() {
        return navigationCallback;
    }

    public ScreenListener getScreenListener() {
        return screenListener;
    }

    /** Opens the fragment through the host, which passes itself on to it; back returns here. */
    public void navigateTo(BaseFragment fragment) {
        // Handing the host to the new fragment first lets it navigate even before its own onAttach
        // runs, and onAttach then keeps that host. The null argument selects the Object overload,
        // so the host opens the fragment rather than setting a back target. Nothing happens when
        // this screen has no host yet or fragment is null.
        if (navigationCallback != null && fragment != null) {
            fragment.setNavigationCallback(navigationCallback);
            navigationCallback.navigateTo(fragment, null);
        }
    }

    /** Replaces this screen with the fragment, without a way back to this one. */
    public void showFragment(BaseFragment fragment) {
        // Same guard and hand-over as navigateTo, but the host is asked to replace the content
        // without a back-stack entry.
        if (navigationCallback != null && fragment != null) {
            fragment.setNavigationCallback(navigationCallback);
            navigationCallback.showFragment(fragment);
        }
    }

    /** Puts the fragment over this screen; back removes it. */
    public void addFragment(BaseFragment fragment) {
        // Same guard and hand-over, and the fragment is added over the current content.
        if (navigationCallback != null && fragment != null) {
            fragment.setNavigationCallback(navigationCallback);
            navigationCallback.addFragment(fragment);
        }
    }

    /**
     * The page type the host uses for the toolbar and the selected tab (-1: none). Screens
     * override this or one of the other names below, which all lead here.
     */
    public int getPageType() {
        // Each method in this chain returns the next one's result, ending at getBaseLayoutId's -1.
        // Overriding one link changes every method above it. A screen returning 5 from
        // getLayoutType gets 5 from getPageType, getScreenId, toolbarMode and getRequestCode,
        // while getFragmentType and the methods after it still give -1.
        return getScreenId();
    }

    public int getScreenId() {
        return toolbarMode();
    }

    public int toolbarMode() {
        return getRequestCode();
    }

    public int getRequestCode() {
        return getLayoutType();
    }

    public int getLayoutType() {
        return getFragmentType();
    }

    public int getFragmentType() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return getBaseLayoutId();
    }

    public int getBaseLayoutId() {
        // End of the chain: -1 means the screen has no page type unless some earlier link is
        // overridden.
        return -1;
    }

    /** The host passes the subscriber's data on to the current screen. */
    public void setUserInfo(UserInfo userInfo) {
    }

    /** The host passes the value-added-service list on to the current screen. */
    public void setVasNext(VasNext vasNext) {
    }

    /**
     * A phone number picked for this screen (for example from the contacts). The names lead to
     * one another, so a screen overrides the one it uses.
     */
    public void onPhoneNumberPicked(String phoneNumber) {
        // The three names chain picked, then selected, then changed, and only the last is empty.
        // Overriding onPhoneNumberSelected without calling super stops the call from reaching
        // onPhoneNumberChanged.
        onPhoneNumberSelected(phoneNumber);
    }

    public void onPhoneNumberSelected(String phoneNumber) {
        onPhoneNumberChanged(phoneNumber);
    }

    /**
     * End of the chain: it does nothing unless a screen overrides it.
     */
    public void onPhoneNumberChanged(String phoneNumber) {
    }

    /**
     * A scan result the host hands to the current screen: the text, its bounds in the frame, the
     * code format and a detail value.
     */
    public void showMessage(String message, float left, float top, float right, float bottom, int type, int payload) {
    }

    /** The host asks the screen to scroll back to its top (tab tapped again). */
    public void scrollToTop() {
    }
}
