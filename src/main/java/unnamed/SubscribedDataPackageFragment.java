/*
 * Shows the registered data packages and lets the user unregister one. Every reload goes through
 * loadDataPackages, whose list is kept in dataPackages and drawn by showPackages after sorting and
 * filtering. The refresh swipe, RefreshEvent, purchase events, the host's dialog callback and
 * closing the message dialog all lead to that reload. A card tap opens a confirm dialog; its OK
 * calls registerPackage to send the unregister request, and the outcome appears in the shared
 * message dialog. Delayed and asynchronous callbacks act only while isAdded() and the attached
 * flag both hold.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.DataPackage;
import com.lanretix.topup.model.remote.TopupResult;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.ui.activity.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import rx.schedulers.Schedulers;
import kotlin.Unit;
import rx.subscriptions.CompositeSubscription;

/**
 * Lists the registered data packages. They come from the API, with the list cached under
 * KEY_DATA_PACKAGE as the fallback when offline or on error.
 */
public class SubscribedDataPackageFragment extends BaseFragment implements com.lanretix.topup.ui.activity.MainActivity.DialogCallback, SubscribedDataPackageAdapter.Listener {
    /**
     * Created anew in each onCreateView with this fragment as its listener, so card taps reach
     * onUnregisterClick.
     */
    public SubscribedDataPackageAdapter adapter;
    /**
     * True between onAttach and onDetach.
     */
    public boolean attached;
    /**
     * Replaced on each onCreateView. The delayed Runnables read it through getBinding only when
     * they run, so they see the current view.
     */
    public RefreshListBinding binding;
    /**
     * The last list received. It is null until a fetch or an offline cache read sets it, and it
     * survives view recreation, so onCreateView can reuse it without a fetch.
     */
    public List<DataPackage> dataPackages;
    /**
     * Created on the first unregister tap and reused after that.
     */
    public ConfirmDialog unregisterDialog;
    /**
     * Created on the first showProgressDialog call. Both outcomes of the unregister request
     * dismiss it.
     */
    public AlertDialog progressDialog;
    public MessageDialog messageDialog;
    /**
     * Optional. Only refreshData notifies it, so swipe and dialog-dismiss reloads reach it, but
     * RefreshEvent, purchase and onDismiss reloads do not.
     */
    public DataRefreshListener refreshListener;
    /**
     * RxJava 2 subscription to RefreshEvent. It is disposed in onDestroy, or when
     * subscribeRefreshEvents replaces it.
     */
    public io.reactivex.disposables.Disposable refreshSubscription;
    /**
     * The application's AppComponent, which supplies getDataPackageList and unregisterDataPackage.
     */
    public ApiService repository;
    /**
     * The package of the last unregister tap. Nothing clears it, so the OK log in
     * showMessageDialog names it even for later dialogs such as load errors.
     */
    public DataPackage selectedPackage;
    /**
     * RxJava 1 subscriptions of the API calls. It is null after onDetach, and onCreate makes a new
     * one if the fragment is created again.
     */
    public CompositeSubscription subscriptions;
    /**
     * Result of the last unregister request. It is replaced with an empty TopupResult before each
     * request, and onCompleted reads it.
     */
    public TopupResult topupResult;
    public RefreshListViewModel viewModel;
    /**
     * RxJava 2 subscriptions that end at detach, such as the purchase-event stream. They are
     * cleared rather than disposed, so the container can still take new subscriptions later.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Set in onCreateView. It derives error messages and builds the progress dialog.
     */
    public ViewUtils networkUtils;

    /**
     * Static accessors used by the anonymous observers and runnables below.
     */
    public static RefreshListBinding getBinding(SubscribedDataPackageFragment dataPackageFragment2) {
        return dataPackageFragment2.binding;
    }

    public static boolean isAttached(SubscribedDataPackageFragment dataPackageFragment2) {
        return dataPackageFragment2.attached;
    }

    public static AlertDialog getProgressDialog(SubscribedDataPackageFragment dataPackageFragment2) {
        return dataPackageFragment2.progressDialog;
    }

    public static TopupResult getTopupResult(SubscribedDataPackageFragment dataPackageFragment2) {
        return dataPackageFragment2.topupResult;
    }

    public static void triggerRefresh(SubscribedDataPackageFragment dataPackageFragment2) {
        dataPackageFragment2.refreshData();
    }

    public static List getDataPackages(SubscribedDataPackageFragment dataPackageFragment2) {
        return dataPackageFragment2.dataPackages;
    }

    public static RefreshListViewModel getProgressState(SubscribedDataPackageFragment dataPackageFragment2) {
        return dataPackageFragment2.viewModel;
    }

    public static ViewUtils getNetworkUtils(SubscribedDataPackageFragment dataPackageFragment2) {
        return dataPackageFragment2.networkUtils;
    }

    public static void triggerNavigate(SubscribedDataPackageFragment dataPackageFragment2) {
        dataPackageFragment2.postNavigateEvent();
    }

    public static AlertDialog getProgressDialogFor(SubscribedDataPackageFragment dataPackageFragment2) {
        return dataPackageFragment2.progressDialog;
    }

    /**
     * Returns the value it stored, so the call can be used as an expression; setDataPackages does
     * the same.
     */
    public static TopupResult setTopupResult(SubscribedDataPackageFragment dataPackageFragment2, TopupResult topupResult) {
        dataPackageFragment2.topupResult = topupResult;
        return topupResult;
    }

    public static void setAndShowPackages(SubscribedDataPackageFragment dataPackageFragment2, List list) {
        dataPackageFragment2.showPackages(list);
    }

    public static void registerPackageFor(SubscribedDataPackageFragment dataPackageFragment2, DataPackage dataPackage) {
        dataPackageFragment2.registerPackage(dataPackage);
    }

    public static List setDataPackages(SubscribedDataPackageFragment dataPackageFragment2, List list) {
        dataPackageFragment2.dataPackages = list;
        return dataPackageFragment2.dataPackages;
    }

    public static void showMessageDialogFor(SubscribedDataPackageFragment dataPackageFragment2, String str, String str2) {
        dataPackageFragment2.showMessageDialog(str, str2);
    }

    /**
     * Implements MainActivity.DialogCallback, which onAttach registers with a MainActivity host.
     * Each call reloads the list from the API or the cache.
     */
    @Override
    public void onDismiss() {
        loadDataPackages();
    }

    @Override
    public void onUnregisterClick(final DataPackage dataPackage) {
        // Kept so the message dialog's OK handler can log against this package.
        this.selectedPackage = dataPackage;
        // The event label embeds the package name; for a package named Basic it is
        // data_pc_Basic_unregist.
        Analytics.logEvent("data_package", "clicked", "data_pc_" + dataPackage.getName() + "_unregist");
        // The dialog is built once and reused. Its text and listener are reset on every click so
        // that they refer to the latest package.
        if (this.unregisterDialog == null) {
            // getContext() is read only on the first tap. Later taps reuse the dialog built with
            // that context.
            this.unregisterDialog = new ConfirmDialog(getContext());
        }
        this.unregisterDialog.setTitle(getResources().getString(R.string.data_package_unregister_title));
        this.unregisterDialog.setMessage(getResources().getString(R.string.data_package_unregister_message, new Object[]{dataPackage.getName()}));
        this.unregisterDialog.setPositiveButtonText(getString(R.string.dialog_agree));
        this.unregisterDialog.setNegativeButtonText(getString(R.string.dialog_cancel));
        this.unregisterDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onConfirm() {
                Analytics.logEvent("data_package", "clicked", "data_pc_unregist_" + dataPackage.getName() + "_confirm_ok");
                // Confirming passes the clicked package to registerPackage.
                SubscribedDataPackageFragment.registerPackageFor(SubscribedDataPackageFragment.this, dataPackage);
            }

            @Override
            public void onCancel() {
                Analytics.logEvent("data_package", "clicked", "data_pc_unregist_" + dataPackage.getName() + "_confirm_cancel");
            }
        });
        // Prevents a second show on repeated taps.
        if (!this.unregisterDialog.isShowing()) {
            this.unregisterDialog.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The async callbacks act only while this flag and isAdded() are both true.
        this.attached = true;
        // Only a MainActivity host gets this fragment as its dialog callback.
        if (context instanceof MainActivity) {
            ((MainActivity) context).setContentCallback((MainActivity.DialogCallback) this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Holds the API subscriptions; onDetach unsubscribes it and sets it to null.
        this.subscriptions = new CompositeSubscription();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view model, adapter and layout manager are set up before any showPackages call
        // below, because showPackages uses viewModel, adapter and binding.
        this.binding = (RefreshListBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_data_package_subscribed, viewGroup, false);
        this.viewModel = new RefreshListViewModel(getContext());
        this.adapter = new SubscribedDataPackageAdapter(getContext(), this);
        this.binding.setViewModel(this.viewModel);
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.binding.recyclerView.setAdapter(this.adapter);
        // Runs after binding is assigned, because the delayed Runnable reads the binding when it
        // fires.
        scheduleRefresh();
        // RefreshEvent handlers call loadDataPackages, which needs the binding and view model set
        // above.
        subscribeRefreshEvents();
        // Must be set before loadDataPackages below, which calls the repository.
        this.repository = TopupApplication.getApp(getContext()).getAppComponent();
        // Needed before any load, because the error paths and showProgressDialog both use
        // networkUtils.
        this.networkUtils = ViewUtils.create();
        this.repository = TopupApplication.getApp(getContext()).getAppComponent();
        // A list kept from an earlier view is shown without refetching.
        if (this.dataPackages != null) {
            showPackages(this.dataPackages);
        } else {
            // Show cached packages first, then reload them.
            if (CacheStore.getInstance(getActivity()).contains("KEY_DATA_PACKAGE")) {
                // Only draws the cache. dataPackages stays null here, so a later view recreation
                // refetches unless the load below sets it.
                showPackages(CacheStore.getInstance(getActivity()).getList(DataPackage.class, "KEY_DATA_PACKAGE"));
            }
            loadDataPackages();
        }
        // Reloads after a package is bought on the list tab; onDetach disposes this through disposables.clear().
        this.disposables.add(EventBus.getInstance().observe(DataPurchasedEvent.class).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.Consumer<DataPurchasedEvent>) loginEvent -> {
            loadDataPackages();
        }));
        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The refresh-event subscription outlives the view and is cancelled only here.
        if (this.refreshSubscription != null) {
            this.refreshSubscription.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unsubscribing cancels the API calls still in flight, so their observers get no further
        // callbacks after detach.
        if (!(this.subscriptions == null || this.subscriptions.isUnsubscribed())) {
            this.subscriptions.unsubscribe();
        }
        this.disposables.clear();
        // onCreate builds a fresh CompositeSubscription if the fragment is created again.
        this.subscriptions = null;
        this.attached = false;
    }

    @Override
    public int getLayoutResId() {
        return super.getLayoutResId();
    }

    public void setRefreshListener(DataRefreshListener onRefreshListener) {
        this.refreshListener = onRefreshListener;
    }

    /**
     * Reads binding, viewModel, repository and subscriptions, so it needs a created view and a
     * fragment that has not yet detached, since onDetach sets subscriptions to null.
     */
    public final void loadDataPackages() {
        // Stops the pull-to-refresh spinner and shows the progress view (0 is View.VISIBLE).
        this.binding.swipeRefresh.setRefreshing(false);
        this.viewModel.visibility.set(0);
        if (!ViewUtils.isNetworkConnected(getContext())) {
            // Offline: fall back to the cached packages.
            if (CacheStore.getInstance(getActivity()).contains("KEY_DATA_PACKAGE")) {
                this.dataPackages = CacheStore.getInstance(getActivity()).getList(DataPackage.class, "KEY_DATA_PACKAGE");
                showPackages(this.dataPackages);
                // navigationCallback is inherited from BaseFragment and may be null. The cached
                // list is reported to it the same way as a freshly loaded one.
                if (this.navigationCallback != null) {
                    this.navigationCallback.onPackagesLoaded(this.dataPackages);
                    return;
                }
                return;
            }
            // Offline with no cache posts a NavigateEvent rather than showing an error.
            postNavigateEvent();
            return;
        }
        // onNext only stores the list; showing, the callback and caching all wait for onCompleted.
        this.subscriptions.add(this.repository.getDataPackageList().subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<List<DataPackage>>() {
            // Runs on the main thread because of observeOn, so it may touch views and dialogs
            // directly.
            @Override
            public void onError(Throwable th) {
                Logger.log("Data Package Subscribed", "getDataPackageList onError");
                // Errors are ignored once the fragment has left its activity.
                if (SubscribedDataPackageFragment.this.isAdded() && SubscribedDataPackageFragment.isAttached(SubscribedDataPackageFragment.this)) {
                    // 8 is View.GONE. The progress view is hidden before any of the outcomes
                    // below.
                    SubscribedDataPackageFragment.getProgressState(SubscribedDataPackageFragment.this).visibility.set(8);
                    // When a cached list exists, it is shown in place of an error.
                    if (CacheStore.getInstance(SubscribedDataPackageFragment.this.getActivity()).contains("KEY_DATA_PACKAGE")) {
                        // The cached list replaces dataPackages, so a later onCreateView reuses it
                        // without a fetch.
                        SubscribedDataPackageFragment.setDataPackages(SubscribedDataPackageFragment.this, CacheStore.getInstance(SubscribedDataPackageFragment.this.getActivity()).getList(DataPackage.class, "KEY_DATA_PACKAGE"));
                        SubscribedDataPackageFragment.setAndShowPackages(SubscribedDataPackageFragment.this, SubscribedDataPackageFragment.getDataPackages(SubscribedDataPackageFragment.this));
                        List list = SubscribedDataPackageFragment.getDataPackages(SubscribedDataPackageFragment.this);
                        BaseFragment.NavigationCallback navigationCallback = SubscribedDataPackageFragment.this.navigationCallback;
                        if (navigationCallback != null) {
                            navigationCallback.onPackagesLoaded(list);
                            return;
                        }
                        return;
                    }
                    try {
                        // A null error message navigates away; otherwise a message dialog opens.
                        // Any throw while building that dialog also navigates.
                        if (SubscribedDataPackageFragment.getNetworkUtils(SubscribedDataPackageFragment.this).getErrorMessage(th) == null) {
                            SubscribedDataPackageFragment.triggerNavigate(SubscribedDataPackageFragment.this);
                        } else {
                            SubscribedDataPackageFragment.showMessageDialogFor(SubscribedDataPackageFragment.this, SubscribedDataPackageFragment.this.getResources().getString(R.string.dialog_title_failed), SubscribedDataPackageFragment.getNetworkUtils(SubscribedDataPackageFragment.this).getErrorMessage(th));
                        }
                    } catch (Throwable e) {
                        SubscribedDataPackageFragment.triggerNavigate(SubscribedDataPackageFragment.this);
                    }
                }
            }

            @Override
            public void onCompleted() {
                Logger.log("Data Package Subscribed", "getDataPackageList onCompleted");
                // dataPackages is null only if no list has been delivered yet.
                if (SubscribedDataPackageFragment.getDataPackages(SubscribedDataPackageFragment.this) != null) {
                    // Shows whatever dataPackages holds. If no onNext arrived on this call, an
                    // older list from an earlier load or cache read is shown and cached again.
                    SubscribedDataPackageFragment.setAndShowPackages(SubscribedDataPackageFragment.this, SubscribedDataPackageFragment.getDataPackages(SubscribedDataPackageFragment.this));
                    List dataPackages = SubscribedDataPackageFragment.getDataPackages(SubscribedDataPackageFragment.this);
                    if (SubscribedDataPackageFragment.this.navigationCallback != null) {
                        SubscribedDataPackageFragment.this.navigationCallback.onPackagesLoaded(dataPackages);
                    }
                    // Writes the fresh list as the cache used by the offline and error paths.
                    if (CacheStore.getInstance(SubscribedDataPackageFragment.this.getActivity()).contains("KEY_DATA_PACKAGE")) {
                        CacheStore.getInstance(SubscribedDataPackageFragment.this.getActivity()).putList(SubscribedDataPackageFragment.getDataPackages(SubscribedDataPackageFragment.this), "KEY_DATA_PACKAGE");
                    } else {
                        CacheStore.getInstance(SubscribedDataPackageFragment.this.getActivity()).putList(SubscribedDataPackageFragment.getDataPackages(SubscribedDataPackageFragment.this), "KEY_DATA_PACKAGE");
                    }
                }
            }

            @Override
            public void onNext(List<DataPackage> list) {
                Logger.log("Data Package Subscribed", "getDataPackageList onNext");
                // Each emission overwrites the last, so with several emissions only the final list
                // reaches onCompleted.
                SubscribedDataPackageFragment.setDataPackages(SubscribedDataPackageFragment.this, list);
            }
        }));
    }

    /**
     * Sorts the list by category order, keeps only registered packages and hands them to the
     * adapter. For example, orders 2, 1, 3 with registered true, false, true sort to 1, 2, 3, and
     * the packages with orders 2 and 3 are shown, in that order.
     */
    public final void showPackages(List<DataPackage> list) {
        // Null input leaves the displayed list untouched.
        if (list == null) {
            return;
        }
        ArrayList<DataPackage> arrayList = new ArrayList<>();
        if (list.size() > 0) {
            // Sorts the caller's list in place, which includes the stored dataPackages.
            Collections.sort(list, (dataPackage, dataPackage2) -> {
                // A null category order on either side counts as equal, so that comparison does
                // not reorder the pair.
                if (dataPackage.getCategoryOrder() == null || dataPackage2.getCategoryOrder() == null) {
                    return 0;
                }
                // Ascending, so a smaller category order comes first.
                return dataPackage.getCategoryOrder().compareTo(dataPackage2.getCategoryOrder());
            });
        }
        // Only registered packages are listed.
        for (DataPackage dataPackage : list) {
            // A null package or a null registered flag is left out.
            if (!(dataPackage == null || dataPackage.getRegistered() == null || !dataPackage.getRegistered().booleanValue())) {
                arrayList.add(dataPackage);
            }
        }
        // 8 is View.GONE and hides the progress view.
        this.viewModel.visibility.set(8);
        // An empty result clears the adapter and shows the empty text, so no stale items remain.
        if (arrayList.isEmpty()) {
            this.adapter.clear();
            // 0 is View.VISIBLE.
            this.binding.emptyText.setVisibility(0);
            return;
        }
        this.adapter.setItems(arrayList);
        this.binding.emptyText.setVisibility(8);
    }

    /**
     * Sends the unregister request for one package through unregisterDataPackage. A null package
     * does nothing.
     */
    public final void registerPackage(final DataPackage dataPackage) {
        if (dataPackage != null) {
            // Packages of type "additional" are refused with a dialog and no API call.
            if (dataPackage.getPackageType() != null && dataPackage.getPackageType().equals("additional")) {
                showMessageDialog(getResources().getString(R.string.dialog_title_failed), getString(R.string.data_package_addon_not_allowed));
                return;
            }
            // A fresh result replaces the previous one until onNext stores the server's.
            this.topupResult = new TopupResult();
            // The dialog stays up until onError or onCompleted dismisses it.
            showProgressDialog();
            // The server is given only the package's name.
            this.subscriptions.add(this.repository.unregisterDataPackage(dataPackage.getName()).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TopupResult>() {
                @Override
                public void onNext(TopupResult topupResult) {
                    Logger.log("Data Package Subscribed", "registerDataPackage onNext");
                    // Replaces the empty placeholder. If no onNext arrives, onCompleted reads the
                    // empty TopupResult created before the request.
                    SubscribedDataPackageFragment.setTopupResult(SubscribedDataPackageFragment.this, topupResult);
                }

                @Override
                public void onError(Throwable th) {
                    // Nothing is done once the fragment is detached or removed, and that includes
                    // dismissing the progress dialog.
                    if (SubscribedDataPackageFragment.this.isAdded() && SubscribedDataPackageFragment.isAttached(SubscribedDataPackageFragment.this)) {
                        if (SubscribedDataPackageFragment.getProgressDialog(SubscribedDataPackageFragment.this) != null) {
                            SubscribedDataPackageFragment.getProgressDialog(SubscribedDataPackageFragment.this).dismiss();
                        }
                        Logger.log("Data Package Subscribed", "registerDataPackage onError");
                        try {
                            // The message combines the package name with the derived error text,
                            // or with the generic error string when none can be derived. A throw
                            // while building it posts the network event instead.
                            SubscribedDataPackageFragment.showMessageDialogFor(SubscribedDataPackageFragment.this, SubscribedDataPackageFragment.this.getResources().getString(R.string.dialog_title_error_occurred), SubscribedDataPackageFragment.this.getString(R.string.data_package_unregister_error, dataPackage.getName(), SubscribedDataPackageFragment.getNetworkUtils(SubscribedDataPackageFragment.this).getErrorMessage(th) == null ? SubscribedDataPackageFragment.this.getString(R.string.msg_generic_error) : SubscribedDataPackageFragment.getNetworkUtils(SubscribedDataPackageFragment.this).getErrorMessage(th)));
                        } catch (Throwable e) {
                            SubscribedDataPackageFragment.triggerNavigate(SubscribedDataPackageFragment.this);
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    Logger.log("Data Package Subscribed", "registerDataPackage onCompleted");
                    if (SubscribedDataPackageFragment.getProgressDialog(SubscribedDataPackageFragment.this) != null) {
                        SubscribedDataPackageFragment.getProgressDialog(SubscribedDataPackageFragment.this).dismiss();
                    }
                    // Only a null success selects the first message; any other value selects the
                    // second.
                    if (SubscribedDataPackageFragment.getTopupResult(SubscribedDataPackageFragment.this).getSuccess() == null) {
                        SubscribedDataPackageFragment.showMessageDialogFor(SubscribedDataPackageFragment.this, SubscribedDataPackageFragment.this.getString(R.string.data_package_unregistered_title), SubscribedDataPackageFragment.this.getString(R.string.data_package_request_received));
                    } else {
                        SubscribedDataPackageFragment.showMessageDialogFor(SubscribedDataPackageFragment.this, SubscribedDataPackageFragment.this.getString(R.string.data_package_unregistered_title), SubscribedDataPackageFragment.this.getString(R.string.data_package_unregister_success));
                    }
                    if (SubscribedDataPackageFragment.this.navigationCallback != null) {
                        // Passes null user info to the callback before signalling that
                        // registration is done.
                        SubscribedDataPackageFragment.this.navigationCallback.onUserInfo((UserInfo) null);
                        SubscribedDataPackageFragment.this.navigationCallback.onRegistrationDone();
                    }
                }
            }));
        }
    }

    /**
     * Shows the one reusable MessageDialog with the given title and message. Every call resets its
     * OK and dismiss listeners, so closing any message, including a load error, scrolls up and
     * refreshes.
     */
    public final void showMessageDialog(String str, String str2) {
        // An existing dialog is dismissed and then reused, so only one message is on screen.
        if (this.messageDialog != null && this.messageDialog.isShowing()) {
            this.messageDialog.dismiss();
        }
        if (this.messageDialog == null) {
            this.messageDialog = new MessageDialog(getActivity());
        }
        this.messageDialog.setTitle(str);
        this.messageDialog.setMessage(str2);
        // Logs against selectedPackage, which stays set from the last unregister click.
        this.messageDialog.setOnOkClickListener(() -> {
            if (this.selectedPackage != null) {
                Analytics.logEvent("data_package", "clicked", "data_pc_unregist_" + this.selectedPackage.getName() + "_complate_ok");
            }
        });
        this.messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Scrolls to the top and refreshes 500 ms later. Both steps check the fragment is
                // still added and attached, since it may detach in between.
                if (SubscribedDataPackageFragment.this.isAdded() && SubscribedDataPackageFragment.this.attached) {
                    SubscribedDataPackageFragment.getBinding(SubscribedDataPackageFragment.this).recyclerView.smoothScrollToPosition(0);
                    SubscribedDataPackageFragment.getBinding(SubscribedDataPackageFragment.this).swipeRefresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (SubscribedDataPackageFragment.this.isAdded() && SubscribedDataPackageFragment.this.attached) {
                                SubscribedDataPackageFragment.triggerRefresh(SubscribedDataPackageFragment.this);
                            }
                        }
                    }, 500);
                }
            }
        });
        // After the dismiss above this is false whenever a dialog was showing, so the new text is
        // always shown.
        if (!this.messageDialog.isShowing()) {
            this.messageDialog.show();
        }
    }

    public final void showProgressDialog() {
        // Built once and cannot be dismissed by touching outside it.
        if (this.progressDialog == null) {
            // Built through networkUtils, so networkUtils must be set first.
            this.progressDialog = this.networkUtils.createProgressDialog(getContext());
            this.progressDialog.setCanceledOnTouchOutside(false);
        }
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    /**
     * Despite the method name, this posts a NetworkErrorEvent on the shared EventBus; what follows
     * depends on that event's observers.
     */
    public final void postNavigateEvent() {
        EventBus.getInstance().post(new NetworkErrorEvent());
    }

    /**
     * Any RefreshEvent posted on the bus reloads the list on the main thread.
     */
    public final void subscribeRefreshEvents() {
        // A previous subscription is cancelled so that repeated onCreateView calls do not stack
        // handlers.
        if (this.refreshSubscription != null) {
            this.refreshSubscription.dispose();
        }
        // Errors on this stream are only printed.
        this.refreshSubscription = EventBus.getInstance().observe(RefreshEvent.class).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.Consumer<RefreshEvent>) refreshEvent -> {
            loadDataPackages();
        }, (io.reactivex.functions.Consumer<Throwable>) Throwable::printStackTrace);
    }

    public final void scheduleRefresh() {
        // Sets up the swipe-refresh trigger after 400 ms; the handler checks the fragment is still
        // added and attached.
        this.binding.swipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                // ClickThrottle.bind attaches the lambda to the swipe-refresh view. The lambda
                // returns Unit.INSTANCE because it is a Kotlin function type.
                ClickThrottle.bind(SubscribedDataPackageFragment.getBinding(SubscribedDataPackageFragment.this).swipeRefresh, () -> {
                    if (SubscribedDataPackageFragment.this.isAdded() && SubscribedDataPackageFragment.isAttached(SubscribedDataPackageFragment.this)) {
                        SubscribedDataPackageFragment.triggerRefresh(SubscribedDataPackageFragment.this);
                    }
                    return Unit.INSTANCE;
                });
            }
        }, 400);
    }

    /**
     * The path taken by user-started reloads: the swipe trigger and closing the message dialog.
     */
    public final void refreshData() {
        // The listener is notified before the reload starts.
        if (this.refreshListener != null) {
            this.refreshListener.onRefresh();
        }
        loadDataPackages();
    }
}
