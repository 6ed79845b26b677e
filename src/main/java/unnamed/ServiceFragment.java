/*
 * Two-tab screen that supplies its tab titles, tab fragments, start tab and page type to
 * ShellTabsFragment. It wires each attached VasListFragment to onVasSelected, which stacks a VAS
 * detail screen for the chosen service. From onCreate to onDestroy it listens on the EventBus for
 * ShowVasEvent and answers with a no-connection dialog.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanretix.topup.R;
import com.lanretix.topup.model.remote.Vas;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The Service tab (tab 4): the value-added services the subscriber can register (VasListFragment)
 * and the packages already subscribed (SubscribedDataPackageFragment). Also opened by mobinext://service.
 */
public class ServiceFragment extends ShellTabsFragment {
    public static final int PAGE_TYPE = 4;
    public static final int[] TITLES = {R.string.tab_services, R.string.subscribed};

    /**
     * Tab opened first; set through setInitialIndex, which returns this for chaining.
     */
    public int initialIndex;
    public MessageDialog connectionDialog;
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    /** The VAS list reports the service the user picked; index is the service page it was picked on. */
    public interface Listener {
        void onVasSelected(Vas vas, int index);
    }

    /** Posted on EventBus when the VAS list has neither a server answer nor a cached one. */
    public static class ShowVasEvent {
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Observed on the main thread because the answer shows a dialog; a failing stream is only
        // logged.
        subscriptions.add(EventBus.getInstance().observe(ShowVasEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> showConnectionDialog(), error -> Logger.log("Service", error.toString())));
    }

    @Override
    public void onDestroy() {
        // Stops listening before dismissing the dialog, so no event can reopen it during teardown.
        subscriptions.clear();
        if (connectionDialog != null && connectionDialog.isShowing()) {
            connectionDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
        // Every VasListFragment child gets the listener as it attaches, including one restored
        // after recreation.
        if (childFragment instanceof VasListFragment) {
            ((VasListFragment) childFragment).setListener(this::onVasSelected);
        }
    }

    /** Opens the service's detail screen over this one. */
    public void onVasSelected(Vas vas, int index) {
        // The index goes into newInstance, while the Vas is set on the instance rather than into
        // its arguments.
        VasDetailFragment fragment = VasDetailFragment.newInstance(index);
        fragment.setVas(vas);
        addFragment(fragment);
    }

    public final void showConnectionDialog() {
        // Events can arrive while the fragment is detached; nothing is shown then.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // A showing dialog is dismissed and shown again with the same texts, so repeated events
        // reuse one dialog instead of stacking new ones.
        if (connectionDialog != null && connectionDialog.isShowing()) {
            connectionDialog.dismiss();
        }
        if (connectionDialog == null) {
            connectionDialog = new MessageDialog(getActivity());
        }
        connectionDialog.setTitle(getString(R.string.error_internet_connection));
        connectionDialog.setMessage(getString(R.string.connect_to_wifi_or_mobile_data));
        connectionDialog.show();
    }

    /** Title of the service list page with this index (0: all services, 1: subscribed). */
    public static String getTitle(int index) {
        // Out-of-range indexes fall back to the first title; for example, getTitle(5) returns the
        // services title. It reads ContextHolder.context, so it works without a fragment instance.
        return ContextHolder.context.getString(index >= 0 && index < TITLES.length ? TITLES[index] : TITLES[0]);
    }

    public ServiceFragment setInitialIndex(int index) {
        this.initialIndex = index;
        return this;
    }

    @Override
    public int getPageType() {
        return PAGE_TYPE;
    }

    @Override
    public int initialTab() {
        return initialIndex;
    }

    @Override
    public String[] tabTitles(Context context) {
        // The order matches createTab: position 0 is the VAS list and 1 the subscribed packages.
        return new String[]{context.getString(TITLES[0]), context.getString(TITLES[1])};
    }

    @Override
    public Fragment createTab(int position) {
        // Any position other than 0 yields the subscribed packages tab.
        return position == 0 ? new VasListFragment() : new SubscribedDataPackageFragment();
    }

    @Override
    public String screenTitle(Context context) {
        return context.getString(R.string.service_title);
    }
}
