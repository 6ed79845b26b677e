/*
 * Shows the user's data packages grouped by category and lets them register, change or unregister
 * a package through confirmation dialogs. onCreateView first renders the list already held in
 * memory or cached, then loadDataPackages fetches a fresh one: onNext stores it in dataPackages,
 * onCompleted renders and caches it, and errors fall back to the cache. Adapter callbacks open the
 * dialogs, and the agree buttons lead through a loan status lookup to registerPackage or
 * changePackage, or straight to unregisterPackage. Each request resets topupResult, onNext fills
 * it, and the completion handlers read it. requestSubscriptions and the attached flag tie every
 * async callback to the attach/detach lifecycle.
 */
package unnamed;

import android.content.Context;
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
import com.lanretix.topup.model.exception.RetrofitException;
import com.lanretix.topup.model.remote.DataPackage;
import com.lanretix.topup.model.remote.DataPackageModel;
import com.lanretix.topup.model.remote.DataPackageModelKt;
import com.lanretix.topup.model.remote.TopupResult;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.ui.activity.MainActivity;
import com.lanretix.topup.ui.fragment.slotgame.SlotGameFragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import rx.subscriptions.CompositeSubscription;

public class DataPackageFragment extends BaseFragment implements DataPackageAdapter.OnItemActionListener, MainActivity.ActionCallback {

    /**
     * Inflated in onCreateView and holds the recyclerView and swipeRefreshLayout that most methods
     * touch, so those methods expect the view to have been created.
     */
    public FragmentDataPackageBinding binding;

    /**
     * Created with each view; its progressVisibility is switched to VISIBLE when a load starts and
     * to GONE when a list is rendered or a load fails.
     */
    public DataPackageViewModel viewModel;

    public NetworkHelper networkHelper;

    /**
     * RxJava 1 container for every network and loan status request. It is created in onCreate, and
     * in onDetach it is unsubscribed and then set to null.
     */
    public CompositeSubscription requestSubscriptions;

    /**
     * RxJava 2 container that holds only the event bus subscription. onDetach calls clear(), which
     * leaves the container reusable, so a recreated view can add a new subscription.
     */
    public io.reactivex.disposables.CompositeDisposable compositeSubscription = new io.reactivex.disposables.CompositeDisposable();

    public ApiService repository;

    /**
     * The dialogs are created lazily on first use and then reused, and their texts and listeners
     * are set again each time they are shown, so the listener always captures the current
     * packages.
     */
    public ConfirmDialog registerDialog;

    public ConfirmDialog changeDialog;

    public ConfirmDialog videoDialog;

    public ConfirmDialog unregisterDialog;

    public MessageDialog messageDialog;

    public DataPackageAdapter adapter;

    /**
     * Last list received from the network or read from the cache. It outlives the view, so a
     * recreated view renders it without reading the cache. populateDataPackages sorts it in place.
     */
    public List<DataPackage> dataPackages;

    public AlertDialog loadingDialog;

    /**
     * Result of the latest register, change or unregister request. It is replaced with an empty
     * TopupResult before each request and with the server item in onNext, then read by
     * onCompleted, showPurchaseResult and showSlotGame.
     */
    public TopupResult topupResult;

    /**
     * Notified by refreshAll before each reload.
     */
    public DataRefreshListener refreshListener;

    /**
     * True from onAttach until onDetach. Async callbacks check it together with isAdded() before
     * touching dialogs or views.
     */
    public boolean attached;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before anything else so that callbacks arriving during attachment see the fragment
        // as attached.
        attached = true;

        // Registers for drawer actions only when the host is MainActivity; any other host never
        // calls scrollToTop or onInvoke through this route.
        if (context instanceof MainActivity) {
            ((MainActivity) context).setDrawerCallback(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, which runs before onCreateView, so the loadDataPackages call made
        // during view creation has a container to add to.
        requestSubscriptions = new CompositeSubscription();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the root to the container to the fragment framework.
        binding = DataBindingUtil.inflate(inflater, R.layout.data_package_fragment, container, false);

        viewModel = new DataPackageViewModel(getContext());
        binding.setViewModel(viewModel);

        // Must run after the binding exists, because it binds to binding.swipeRefreshLayout.
        setupRefreshListener();
        networkHelper = NetworkHelper.getInstance();

        // repository stays null when there is no context, and loadDataPackages then returns at
        // once without loading anything.
        if (getContext() != null) {
            repository = TopupApplication.getApp(getContext()).getAppComponent();
        }

        // The adapter must exist before populateDataPackages below, which hands it the new items.
        setupRecyclerView();

        // A list kept from an earlier view is shown again without a network call. Otherwise the
        // cached copy is rendered at once, if there is one, and is then replaced by a fresh load.
        if (dataPackages != null) {
            populateDataPackages(dataPackages);
        } else {
            if (CacheStore.getInstance(getActivity()).contains("KEY_DATA_PACKAGE")) {
                populateDataPackages(CacheStore.getInstance(getActivity()).getList(DataPackage.class, "KEY_DATA_PACKAGE"));
            }
            loadDataPackages();
        }

        // Sets the toolbar title and clears the back target, passing the values 3 and -1 as given.
        if (navigationCallback != null) {
            navigationCallback.setToolbarTitle(getString(R.string.data_packages_title), 3);
            navigationCallback.setBackTarget(null, -1);
        }
        Analytics.trackScreen("data_package");
        EventLogger.log("View_Data");

        // Any RefreshDataPackageEvent posted on the app bus triggers a reload on the main thread.
        // The subscription lives until onDetach clears compositeSubscription.
        compositeSubscription.add(AppEventBus
                .getInstance()
                .toObservable(RefreshDataPackageEvent.class)
                .subscribeOn(WorkSchedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> loadDataPackages()));

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Unsubscribing stops pending requests from delivering results to a detached fragment. The
        // field is then set to null.
        if (requestSubscriptions != null && !requestSubscriptions.isUnsubscribed()) {
            requestSubscriptions.unsubscribe();
        }
        requestSubscriptions = null;
        // Each dialog still showing is closed so that none stays open after the fragment leaves
        // its activity.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        if (registerDialog != null && registerDialog.isShowing()) {
            registerDialog.dismiss();
        }

        if (changeDialog != null && changeDialog.isShowing()) {
            changeDialog.dismiss();
        }

        if (videoDialog != null && videoDialog.isShowing()) {
            videoDialog.dismiss();
        }

        if (unregisterDialog != null && unregisterDialog.isShowing()) {
            unregisterDialog.dismiss();
        }

        // Drops the event bus subscription made in onCreateView. The container itself stays usable
        // for the next view.
        compositeSubscription.clear();

        // Cleared last, so callbacks already queued skip their UI work from here on.
        attached = false;
    }

    @Override
    public int getLayoutResId() {
        return super.getLayoutResId();
    }

    @Override
    public void onDataPackagesLoaded(List<DataPackage> dataPackage) {
        // Only stores the list; nothing is rendered or cached here.
        dataPackages = dataPackage;
    }

    @Override
    public void onPackageSelected(final DataPackage prevPackage, final DataPackage nextPackage) {
        // Logs the click under a label built from the selected package's name.
        Analytics.trackEvent("data_package", "clicked",
                "data_pc_regist_" + nextPackage.getName());
        // The change flow runs only when there is a current package, the new one has a type, is
        // not an add-on and shares the current package's type. Example: with no current package,
        // or when moving between two packages of different types, the registration dialog opens
        // instead.
        if (prevPackage == null || nextPackage.getPackageType() == null
                || nextPackage.isAdditionalType() || !nextPackage.isSameType(prevPackage)) {
            showRegistrationConfirm(nextPackage);
        } else {
            showChangeConfirm(prevPackage, nextPackage);
        }
    }

    @Override
    public void onPackageUnregister(final DataPackage dataPackage) {
        // On this dialog the first button is the agree action and the second is cancel, which is
        // the reverse of the register and change dialogs.
        if (unregisterDialog == null) {
            unregisterDialog = new ConfirmDialog(getContext());
        }
        unregisterDialog.setTitleText(getResources().getString(R.string.data_package_unregister_title));
        unregisterDialog.setMessageText(getResources().getString(R.string.data_package_unregister_message, dataPackage.getName()));
        unregisterDialog.setSecondButtonText(getString(R.string.dialog_cancel));
        unregisterDialog.setFirstButtonText(getString(R.string.dialog_agree));
        unregisterDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onFirstButtonClick() {
                // Passing a null callback makes unregisterPackage show its own result message on
                // success.
                unregisterPackage(dataPackage, null);
            }

            @Override
            public void onSecondButtonClick() {

            }
        });
        // Guards against calling show() twice on a dialog that is already on screen.
        if (!unregisterDialog.isShowing()) {
            unregisterDialog.show();
        }
    }

    @Override
    public void scrollToTop() {
        // Scrolls only when the view exists and the held list has at least one package.
        if ((binding != null) && (dataPackages != null && dataPackages.size() > 0)) {
            binding.recyclerView.smoothScrollToPosition(0);
        }
    }

    public final void loadDataPackages() {
        // A null repository means no context was available at view creation, so nothing is loaded.
        if (repository == null)
            return;

        // The swipe spinner is stopped and the progress bar is shown instead while the load runs.
        binding.swipeRefreshLayout.setRefreshing(false);
        viewModel.progressVisibility.set(View.VISIBLE);

        // When offline with nothing cached, a NetworkErrorEvent is posted. When offline with a
        // cached list, that list replaces dataPackages, is rendered and is passed to
        // navigationCallback.
        if (!NetworkHelper.isNetworkAvailable(getContext())) {
            viewModel.progressVisibility.set(View.GONE);
            if (!CacheStore.getInstance(getActivity()).contains("KEY_DATA_PACKAGE")) {
                postNetworkEvent();
            } else {
                DataPackageFragment.this.dataPackages = CacheStore.getInstance(getActivity()).getList(DataPackage.class, "KEY_DATA_PACKAGE");
                populateDataPackages(DataPackageFragment.this.dataPackages);
                if (navigationCallback != null) {
                    navigationCallback.onDataPackagesUpdated(DataPackageFragment.this.dataPackages);
                }
            }
        } else {
            // The result is observed on the main thread. onNext only stores the list, and all
            // rendering happens in onCompleted.
            requestSubscriptions.add(repository.getDataPackageList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<List<DataPackage>>() {
                        @Override
                        public void onCompleted() {
                            Logger.log("Data Package", "getDataPackageList onCompleted");

                            // Renders whatever list is held: the fresh one when onNext fired, or
                            // the earlier one otherwise. It is then passed to navigationCallback
                            // and written to the cache under KEY_DATA_PACKAGE.
                            if (DataPackageFragment.this.dataPackages != null) {
                                populateDataPackages(DataPackageFragment.this.dataPackages);
                                if (navigationCallback != null) {
                                    navigationCallback.onDataPackagesUpdated(DataPackageFragment.this.dataPackages);
                                }
                                // cache the list to show it while offline
                                if (CacheStore.getInstance(getActivity()).contains("KEY_DATA_PACKAGE")) {
                                    CacheStore.getInstance(getActivity()).putList(DataPackageFragment.this.dataPackages, "KEY_DATA_PACKAGE");
                                } else {
                                    CacheStore.getInstance(getActivity()).putList(DataPackageFragment.this.dataPackages, "KEY_DATA_PACKAGE");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.log("Data Package", "getDataPackageList onError");

                            // The spinner is stopped even when the fragment is detached.
                            // Everything after this runs only while it is still added and
                            // attached.
                            binding.swipeRefreshLayout.setRefreshing(false);
                            if (isAdded() && attached) {
                                viewModel.progressVisibility.set(View.GONE);
                                // With no cached list, a null error message from networkHelper
                                // leads to a network event, and a non-null one is shown in a
                                // failure dialog. An exception while building the dialog also
                                // falls back to the network event.
                                if (!CacheStore.getInstance(getActivity()).contains("KEY_DATA_PACKAGE")) {
                                    try {
                                        if (networkHelper.getErrorMessage(e) == null) {
                                            postNetworkEvent();
                                        } else {
                                            showMessage(getResources().getString(R.string.dialog_title_failed), // Label
                                                    networkHelper.getErrorMessage(e), // Message
                                                    null); // Action
                                        }

                                    } catch (Throwable error) {
                                        postNetworkEvent();
                                    }
                                } else {
                                    // With a cached list, the error is not shown. The cached
                                    // packages replace dataPackages and are rendered as if the
                                    // load had succeeded.
                                    DataPackageFragment.this.dataPackages = CacheStore.getInstance(getActivity()).getList(DataPackage.class, "KEY_DATA_PACKAGE");
                                    populateDataPackages(DataPackageFragment.this.dataPackages);
                                    if (navigationCallback != null) {
                                        navigationCallback.onDataPackagesUpdated(DataPackageFragment.this.dataPackages);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onNext(final List<DataPackage> dataPackageList) {
                            Logger.log("Data Package", "getDataPackageList onNext");
                            // Only stores the list, so a completed stream with no onNext renders
                            // the list that was already held.
                            DataPackageFragment.this.dataPackages = dataPackageList;
                        }
                    }));
        }
    }

    /**
     * Builds the flat adapter list: a header item per category followed by that category's
     * packages, with a recommended section placed in front. A null list changes nothing, so the
     * progress bar stays as it was. The given list is sorted in place.
     */
    public final void populateDataPackages(List<DataPackage> dataPackageList) {
        if (dataPackageList != null) {

            List<DataPackageModel> newPackages = new ArrayList<>();
            List<String> categories = new ArrayList<>();
            List<DataPackage> packagesSorted;
            HashMap<String, List<DataPackage>> packageCategoryMap = new HashMap<>();

            //sort categories
            if (dataPackageList.size() > 0) {
                // The comparator returns 0 whenever either categoryOrder is null. Because
                // Collections.sort is stable, such packages keep their relative order: for orders
                // 2, null, 1 the pair comparisons with null all tie.
                Collections.sort(dataPackageList, (dp1, dp2) -> {
                    if (dp1.getCategoryOrder() != null
                            && dp2.getCategoryOrder() != null) {
                        return dp1.getCategoryOrder().compareTo(dp2.getCategoryOrder());
                    }
                    return 0;
                });
            }

            // Collects distinct category names in the order they first appear after the sort,
            // skipping null packages and null categories.
            for (final DataPackage dataPackage : dataPackageList) {
                if (dataPackage != null && dataPackage.getDataPackageCategory() != null
                        && !categories.contains(dataPackage.getDataPackageCategory())) {
                    categories.add(dataPackage.getDataPackageCategory());
                }
            }

            // Each category gets its own list of matching packages, sorted by packageOrder under
            // the same null-ties rule as the category sort.
            for (int i = 0; i < categories.size(); i++) {
                packagesSorted = new ArrayList<>();
                String category = categories.get(i);

                for (final DataPackage dataPackage : dataPackageList) {
                    if (dataPackage != null && dataPackage.getDataPackageCategory() != null
                            && category.equals(dataPackage.getDataPackageCategory())) {
                        packagesSorted.add(dataPackage);
                    }
                }

                if (packagesSorted.size() > 0) {
                    Collections.sort(packagesSorted, (dp1, dp2) -> {
                        if (dp1.getPackageOrder() != null
                                && dp2.getPackageOrder() != null) {
                            return dp1.getPackageOrder().compareTo(dp2.getPackageOrder());
                        }
                        return 0;
                    });
                }
                // Appends the header and the items for this category at the end of newPackages, so
                // sections follow the sorted category order.
                addCategorySection(newPackages, category, packagesSorted, false);
                packageCategoryMap.put(category, packagesSorted);
            }

            // Packages whose getRecommendation() is TRUE are collected in list order. They still
            // appear under their own category as well.
            List<DataPackage> dataPackagesRecommendation = new ArrayList<>();
            for (DataPackage dataPackage : dataPackageList) {
                if (dataPackage.getRecommendation() != null && dataPackage.getRecommendation()) {
                    dataPackagesRecommendation.add(dataPackage);
                }
            }

            // The recommended section is added only when at least one package is recommended, and
            // it goes to the front. Example: categories A and B with X recommended give
            // Recommended header, X, A header, A items, B header, B items.
            if (!dataPackagesRecommendation.isEmpty()) {
                categories.add(0, getString(R.string.data_category_recommended));
                packageCategoryMap.put(getString(R.string.data_category_recommended), dataPackagesRecommendation);
                addCategorySection(newPackages, getString(R.string.data_category_recommended), dataPackagesRecommendation, true);
            }

            // Replaces the adapter's items with the freshly built list on every render.
            adapter.setItems(newPackages);

            if (viewModel != null) {
                viewModel.progressVisibility.set(View.GONE);
            }
            // Every render scrolls back to the first item.
            binding.recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * The header is a bare DataPackage that carries only the category name, wrapped in a
     * DataPackageModel built with -1 as its first argument. In the recommendation case the items
     * are inserted at index 0 first and the header after them, so the header ends up in front.
     * Example: [A header, a1] becomes [R header, x1, A header, a1].
     */
    public final void addCategorySection(List<DataPackageModel> packageListItems, String category,
                                    List<DataPackage> dataPackages, boolean isRecommendation) {
        DataPackage categoryItem = new DataPackage();
        categoryItem.setDataPackageCategory(category);
        DataPackageModel categoryItemModel = new DataPackageModel(-1, categoryItem);
        if (isRecommendation) {
            packageListItems.addAll(0, DataPackageModelKt.toDataModel(dataPackages));
            packageListItems.add(0, categoryItemModel);
        } else {
            packageListItems.add(categoryItemModel);
            packageListItems.addAll(DataPackageModelKt.toDataModel(dataPackages));
        }
    }

    /**
     * Returns 1 when no package in the list is recommended or when this one is recommended, and 0
     * only when some other package is recommended and this one is not; dataPackages must be
     * non-null, and a null getRecommendation() counts as not recommended.
     */
    public final int getRecommendationOrder(DataPackage currentPackage) {
        boolean hasRecommendation = false;
        for (DataPackage dataPackage : dataPackages) {
            if (Boolean.TRUE.equals(dataPackage.getRecommendation())) {
                hasRecommendation = true;
                break;
            }
        }
        return !hasRecommendation ? 1 : Boolean.TRUE.equals(currentPackage.getRecommendation()) ? 1: 0;
    }

    /**
     * Notifies refreshListener before starting the reload.
     */
    public final void refreshAll() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
        loadDataPackages();
    }

    /**
     * Posts a NetworkErrorEvent on the app event bus and leaves the handling to its subscribers.
     */
    public final void postNetworkEvent() {
        AppEventBus.getInstance().post(new NetworkErrorEvent());
    }

    /**
     * Records the error screen in both analytics and the event log.
     */
    public final void logErrorData() {
        Analytics.trackScreen("error_data");
        EventLogger.log("error_data");
    }

    public void setRefreshListener(DataRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public final void setupRefreshListener() {
        // The lambda must return Unit.INSTANCE because ClickThrottle takes a Kotlin function type.
        // A refresh gesture is ignored unless the fragment is added and attached.
        ClickThrottle.bind(binding.swipeRefreshLayout, () -> {
            if (isAdded() && attached) {
                refreshAll();
            }
            return Unit.INSTANCE;
        });
    }

    public final void setupRecyclerView() {
        // The adapter starts empty with this fragment as its item listener, and
        // populateDataPackages fills it later.
        adapter = new DataPackageAdapter(new ArrayList<>(), this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setHasFixedSize(true);
    }

    public final void showRegistrationConfirm(final DataPackage nextPackage) {
        EventLogger.log("View_DataRegistration");
        EventLogger.log("View_DataRegistration_" + nextPackage.getDataPackageCategory());

        // The German locale groups thousands with a dot, so a price of 10000 is shown as 10.000.
        NumberFormat form = NumberFormat.getInstance(Locale.GERMAN);
        if (registerDialog == null) {
            registerDialog = new ConfirmDialog(getContext());
        }
        // Here the second button is agree and the first is cancel, so cancel only logs while agree
        // also starts registration.
        registerDialog.setSecondButtonText(getString(R.string.dialog_agree));
        registerDialog.setFirstButtonText(getString(R.string.dialog_cancel));
        registerDialog.setShowCloseButton(true);
        registerDialog.setTitleText(getResources().getString(R.string.data_package_register_title));
        registerDialog.setMessageText(getString(R.string.data_package_register_message, nextPackage.getName(), form.format(nextPackage.getRegisterPrice())));
        registerDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onFirstButtonClick() {
                trackRegistrationClick(nextPackage.getName(), false);
            }

            @Override
            public void onSecondButtonClick() {
                trackRegistrationClick(nextPackage.getName(), true);
                // Registration waits for the loan status lookup before sending the request.
                checkAndStartRegistration(nextPackage);
            }
        });
        if (!registerDialog.isShowing()) {
            registerDialog.show();
        }
    }

    public final void showChangeConfirm(final DataPackage currentPackage, final DataPackage nextPackage) {
        if (changeDialog == null) {
            changeDialog = new ConfirmDialog(getContext());
        }
        // The current package name fills two placeholders in the message and the next package name
        // fills the third.
        String currCate = currentPackage.getName(), nextCate = nextPackage.getName();
        changeDialog.setTitleText(getResources().getString(R.string.data_package_change_title));
        changeDialog.setMessageText(getResources().getString(R.string.data_package_change_message, currCate, currCate, nextCate));
        changeDialog.setSecondButtonText(getString(R.string.dialog_agree));
        changeDialog.setShowCloseButton(true);
        changeDialog.setFirstButtonText(getString(R.string.dialog_cancel));
        changeDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {

            @Override
            public void onSecondButtonClick() {
                // The follow-up dialog opens only if the fragment is still added and attached when
                // the button is pressed.
                if (isAdded() && attached) {
                    confirmChange(currentPackage, nextPackage);
                }
            }

            @Override
            public void onFirstButtonClick() {
                trackRegistrationClick(nextCate, false);
            }
        });
        // The dialog is not shown when the fragment has already detached.
        if (attached && !changeDialog.isShowing()) {
            changeDialog.show();
        }
    }

    /**
     * Second confirmation in the change flow. The price here is passed to the message unformatted,
     * unlike in the registration dialog.
     */
    public final void confirmChange(final DataPackage currentPackage, final DataPackage nextPackage) {
        if (videoDialog == null) {
            videoDialog = new ConfirmDialog(getContext());
        }
        String nextName = nextPackage.getName();
        videoDialog.setTitleText(getResources().getString(R.string.video_package_register_title));
        videoDialog.setMessageText(getString(R.string.video_package_register_message, nextName, nextPackage.getRegisterPrice()));
        videoDialog.setSecondButtonText(getString(R.string.dialog_agree));
        videoDialog.setShowCloseButton(true);
        videoDialog.setFirstButtonText(getString(R.string.dialog_cancel));
        videoDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onSecondButtonClick() {
                if (isAdded() && attached) {
                    trackRegistrationClick(nextName, true);
                    // A package with neither the video nor the facebook type goes straight to
                    // startPurchaseFlow and so to changePackage. Otherwise the current package is
                    // unregistered first, and only after that succeeds is the registration dialog
                    // opened for the new one.
                    if (!nextPackage.containTypeVideo() && !nextPackage.containTypeFacebook()) {
                        startPurchaseFlow(nextPackage);
                    } else {
                        // unregister the current package first, then offer the new one
                        unregisterPackage(currentPackage, () -> showRegistrationConfirm(nextPackage));
                    }
                }
            }

            @Override
            public void onFirstButtonClick() {
                trackRegistrationClick(nextName, false);
            }
        });
        if (attached && !videoDialog.isShowing()) {
            videoDialog.show();
        }
    }

    /**
     * One loading dialog is created through networkHelper and reused by every request. Touching
     * outside it does not close it, so only the request callbacks dismiss it.
     */
    public final void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = networkHelper.createLoadingDialog(getContext());
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Example: for package X with isOk true, the label is data_pc_regist_X_ok.
     */
    public final void trackRegistrationClick(String packageName, boolean isOk) {
        Analytics.trackEvent("data_package", "clicked",
                "data_pc_regist_" + packageName + "_" + (isOk ? "ok" : "cancel"));
    }

    /**
     * A null package is ignored. A loan status of 0 is passed on as isAccountActive true, and any
     * other value as false. If the lookup fails, the loader is closed and a network event is
     * posted.
     */
    public final void checkAndStartRegistration(final DataPackage dataPackage) {
        if (dataPackage == null)
            return;

        showLoadingDialog();
        requestSubscriptions.add(LoanInfoRepository.getInstance().getLoanStatus(getContext())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> registerPackage(dataPackage, integer == 0), e -> {
                    if (isAdded() && attached) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        postNetworkEvent();
                    }
                }));
    }

    /**
     * The recommendation order sent with the request comes from getRecommendationOrder, which
     * needs dataPackages to be non-null.
     */
    public final void registerPackage(final DataPackage dataPackage, boolean isAccountActive) {
        topupResult = new TopupResult();
        requestSubscriptions.add(repository
                .registerDataPackage(dataPackage.getName(), getRecommendationOrder(dataPackage))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<TopupResult>() {
                    @Override
                    public void onCompleted() {
                        Logger.log("Data Package", "registerDataPackage onCompleted");

                        EventLogger.log("Complete_DataRegistration");
                        EventLogger.log("Complete_DataRegistration_" + dataPackage.getDataPackageCategory());

                        // On success the loader is closed, user info is cleared with null and then
                        // refreshed, and the result dialog is shown.
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        if (navigationCallback != null) {
                            navigationCallback.updateUserInfo((UserInfo) null);
                            navigationCallback.refreshUserInfo();
                        }
                        // Increments the stored count of data purchases by one. changePackage does
                        // not update this count.
                        UserPreferences.getInstance().setTotalDataPurchases(UserPreferences.getInstance().getTotalDataPurchases() + 1L);
                        showPurchaseResult(dataPackage.getName());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Logger.log("Data Package", "registerDataPackage onError");

                        if (isAdded() && attached) {
                            if (loadingDialog != null)
                                loadingDialog.dismiss();
                            boolean isRetry = false;
                            // A RetrofitException counts as retryable when it is a network error
                            // or carries a response code of 600.
                            if (e instanceof RetrofitException &&
                                    (((RetrofitException) e).isNetworkError()
                                            || ((RetrofitException) e).getCall().code() == 600)) {
                                isRetry = true;
                            }

                            // A retryable failure for an active account shows the timeout message,
                            // whose action opens the point result with no points. Any other
                            // failure is logged and shows the server's text, or the generic error
                            // when that text is null.
                            if (isAccountActive && isRetry) {
                                showMessage(getString(R.string.dialog_title_error_occurred), // Label
                                        getString(R.string.data_package_register_timeout), // Message
                                        () -> PointAddResultHandler.showAddPointResultForFragment(DataPackageFragment.this, null, false, null, null));
                            } else {
                                logErrorData();
                                try {
                                    showMessage(getResources().getString(R.string.dialog_title_error_occurred), // Label
                                            getString(R.string.data_package_register_error, dataPackage.getName(),
                                                    networkHelper.getErrorMessage(e) == null ? getString(R.string.msg_generic_error) : networkHelper.getErrorMessage(e)), // Message
                                            null); // Action
                                } catch (Throwable error) {
                                    // If building the error dialog throws, a network event is
                                    // posted instead.
                                    postNetworkEvent();
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(TopupResult item) {
                        Logger.log("Data Package", "registerDataPackage onNext");
                        // The stored result is what onCompleted and showPurchaseResult read.
                        topupResult = item;
                    }
                }));
    }

    public final void changePackage(final DataPackage dataPackage, boolean isAccountActive) {
        // This request is subscribed on the io scheduler, and unlike registerPackage its success
        // path does not increment the purchase count.
        topupResult = new TopupResult();
        // Unlike registerPackage, the recommendation order here comes from ListUtils.buildPackageList rather
        // than getRecommendationOrder.
        requestSubscriptions.add(repository
                .changeDataPackage(dataPackage.getName(), ListUtils.buildPackageList(dataPackages, dataPackage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<TopupResult>() {
                    @Override
                    public void onCompleted() {
                        Logger.log("Data Package", "changeDataPackage onCompleted");

                        EventLogger.log("Complete_DataRegistration");
                        EventLogger.log("Complete_DataRegistration_" + dataPackage.getDataPackageCategory());

                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        if (navigationCallback != null) {
                            navigationCallback.updateUserInfo((UserInfo) null);
                            navigationCallback.refreshUserInfo();
                        }
                        showPurchaseResult(dataPackage.getName());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isAdded() && attached) {
                            Logger.log("Data Package", "changeDataPackage onError");

                            if (isAdded() && attached) {
                                if (loadingDialog != null)
                                    loadingDialog.dismiss();
                                // Uses the same retry rule as registerPackage: a RetrofitException
                                // that is a network error or has code 600.
                                boolean isRetry = false;
                                if (e instanceof RetrofitException &&
                                        (((RetrofitException) e).isNetworkError()
                                                || ((RetrofitException) e).getCall().code() == 600)) {
                                    isRetry = true;
                                }

                                if (isAccountActive && isRetry) {
                                    showMessage(getString(R.string.dialog_title_error_occurred), // Label
                                            getString(R.string.data_package_register_timeout), // Message
                                            () -> PointAddResultHandler.showAddPointResultForFragment(DataPackageFragment.this, null, false, null, null));
                                } else {
                                    logErrorData();
                                    try {
                                        showMessage(getResources().getString(R.string.dialog_title_error_occurred), // Label
                                                getResources().getString(R.string.data_package_register_error, dataPackage.getName(),
                                                        networkHelper.getErrorMessage(e) == null ? getString(R.string.msg_generic_error) : networkHelper.getErrorMessage(e)), // Message
                                                null); // Action
                                    } catch (Throwable error) {
                                        postNetworkEvent();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onNext(TopupResult item) {
                        Logger.log("Data Package", "changeDataPackage onNext");
                        // Stores the result for showPurchaseResult and the slot game check.
                        topupResult = item;
                    }
                }));
    }

    /**
     * Add-on packages are rejected with a message. Any other package shows the loader and looks up
     * loan status, where 0 means an active account, before changePackage runs.
     */
    public final void startPurchaseFlow(DataPackage dataPackage) {
        if (dataPackage == null)
            return;

        if (dataPackage.isAdditionalType()) {
            showMessage(getResources().getString(R.string.dialog_title_error_occurred), // Label
                    getString(R.string.data_package_addon_not_allowed), // Message
                    null); // Action
        } else {
            showLoadingDialog();
            requestSubscriptions.add(LoanInfoRepository.getInstance().getLoanStatus(getContext())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> changePackage(dataPackage, integer == 0),
                            e -> {
                        if (isAdded() && attached) {
                            if (loadingDialog != null)
                                loadingDialog.dismiss();
                            postNetworkEvent();
                        }
                    }));
        }
    }

    /**
     * A null package is ignored, and an add-on package is rejected with the failed title before
     * any request is made.
     */
    public final void unregisterPackage(final DataPackage dataPackage, final UnregisterCallback callback) {
        if (dataPackage == null)
            return;

        if (dataPackage.isAdditionalType()) {
            showMessage(getResources().getString(R.string.dialog_title_failed), // Label
                    getString(R.string.data_package_addon_not_allowed), // Message
                    null); // Action
            return;
        }

        topupResult = new TopupResult();
        showLoadingDialog();

        requestSubscriptions.add(repository.unregisterDataPackage(dataPackage.getName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<TopupResult>() {
                    @Override
                    public void onCompleted() {
                        Logger.log("Data Package", "unRegisterDataPackage onCompleted");
                        if (loadingDialog != null)
                            loadingDialog.dismiss();

                        // A non-null callback takes the place of the result message, which is how
                        // the change flow moves on to registration. Without one, a null
                        // getSuccess() shows the request received text and any other value shows
                        // the success text.
                        if (callback != null) {
                            callback.onConfirm();
                        } else if (topupResult.getSuccess() == null) {
                            showMessage(getString(R.string.data_package_unregistered_title), // Label
                                    getString(R.string.data_package_request_received), // Message
                                    null); // Action
                        } else {
                            showMessage(getString(R.string.data_package_unregistered_title),
                                    getString(R.string.data_package_unregister_success),
                                    null);
                        }

                        // User info is cleared and refreshed after every successful unregister,
                        // whether or not a callback ran.
                        if (navigationCallback != null) {
                            navigationCallback.updateUserInfo((UserInfo) null);
                            navigationCallback.refreshUserInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is logged even when the fragment has detached, but the loader
                        // and dialog are handled only while it is attached.
                        logErrorData();
                        if (isAdded() && attached) {
                            if (loadingDialog != null)
                                loadingDialog.dismiss();
                            Logger.log("Data Package", "registerDataPackage onError");
                            try {
                                showMessage(getResources().getString(R.string.dialog_title_error_occurred), // Label
                                        getString(R.string.data_package_unregister_error, dataPackage.getName(),
                                                networkHelper.getErrorMessage(e) == null ? getString(R.string.msg_generic_error) : networkHelper.getErrorMessage(e)), // Message
                                        null); // Action
                            } catch (Throwable error) {
                                postNetworkEvent();
                            }
                        }
                    }

                    @Override
                    public void onNext(TopupResult item) {
                        Logger.log("Data Package", "registerDataPackage onNext");
                        // The result is read in onCompleted to pick the message when no callback
                        // is given.
                        topupResult = item;
                    }
                }));
    }

    /**
     * The title is the same in both cases. Only the message depends on whether topupResult has a
     * success value. Confirming the dialog logs an ok click, shows the point result from
     * topupResult and then runs showSlotGame.
     */
    public final void showPurchaseResult(String packageName) {
        String label, msg;
        if (topupResult.getSuccess() == null) {
            label = getString(R.string.data_package_registered_title);
            msg = getString(R.string.data_package_request_received);
        } else {
            label = getString(R.string.data_package_registered_title);
            msg = getString(R.string.data_package_register_success);
        }

        showLockableMessage(label, msg, () -> {
            trackRegistrationClick(packageName, true);
            PointAddResultHandler.showAddPointResultForFragment(DataPackageFragment.this, topupResult.getResultAddPoint(), false, null, null);
            showSlotGame();
        }, true);
    }


    /**
     * Reloads the list and posts DataPurchasedEvent first. The slot game is added only when the
     * result has a roulette with a reward list and its display flag is true.
     */
    public final void showSlotGame() {
        refreshAll();
        AppEventBus.getInstance().post(new DataPurchasedEvent());
        if (topupResult.getRoulette() != null && topupResult.getRoulette().getRewardList() != null
                && topupResult.getRoulette().getDisplay()) {
            SlotGameFragment fragment = SlotGameFragment.newInstance();
            fragment.setResultType(ResultType.DATA_4G);
            fragment.setTopupResult(topupResult);
            addFragment(fragment);
        }
    }

    /**
     * Reloads the package list when this is invoked.
     */
    public void onInvoke() {
        loadDataPackages();
    }

    /**
     * Any dialog already showing is closed first and the one instance is reused. An existing
     * dialog has its lock balance turned off, while a new one uses the single-argument
     * constructor. A null message shows the generic error text.
     */
    public final void showMessage(String title, String message, Callbacks.DialogAction action) {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }

        if (messageDialog == null) {
            messageDialog = new MessageDialog(getActivity());
        } else {
            messageDialog.setShowLockBalance(false);
        }
        messageDialog.setTitleText(title);

        if (message == null) {
            messageDialog.setMessageText(getString(R.string.msg_generic_error));
        } else {
            messageDialog.setMessageText(message);
        }

        // The action, when given, runs on confirm and not on dismiss.
        messageDialog.setOnConfirmListener(() -> {
            if (action != null)
                action.onAction();
        });

        // On dismiss, when the message is the register or unregister success text and the fragment
        // is attached, the list scrolls to the top and DismissScrollTask is posted 400 ms later.
        messageDialog.setOnDismissListener(dialog -> {
            if ((attached && message != null && message.equals(getString(R.string.data_package_register_success)))
                    || (attached && message.equals(getString(R.string.data_package_unregister_success)))) {

                if (isAdded() && attached) {
                    binding.recyclerView.smoothScrollToPosition(0);
                    binding.swipeRefreshLayout.postDelayed(new DismissScrollTask(this), 400L);
                }
            }
        });
        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }
    }

    /**
     * Same flow as showMessage, but a new dialog is built with the given showLockBalance flag,
     * while an existing one has lock balance set to true whatever the argument is.
     */
    public final void showLockableMessage(String title, String message, Callbacks.DialogAction action, Boolean showLockBalance) {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }

        if (messageDialog == null) {
            messageDialog = new MessageDialog(getActivity(), showLockBalance.booleanValue());
        } else {
            messageDialog.setShowLockBalance(true);
        }
        messageDialog.setTitleText(title);

        if (message == null) {
            messageDialog.setMessageText(getString(R.string.msg_generic_error));
        } else {
            messageDialog.setMessageText(message);
        }

        messageDialog.setOnConfirmListener(() -> {
            if (action != null)
                action.onAction();
        });

        // Compares the message to the two success texts and, when one matches while attached,
        // scrolls up and posts LockableDismissScrollTask after 400 ms.
        messageDialog.setOnDismissListener(dialog -> {
            if ((attached && message.equals(getString(R.string.data_package_register_success)))
                    || (attached && message.equals(getString(R.string.data_package_unregister_success)))) {

                if (isAdded() && attached) {
                    binding.recyclerView.smoothScrollToPosition(0);
                    binding.swipeRefreshLayout.postDelayed(new LockableDismissScrollTask(this), 400L);
                }
            }
        });
        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }
    }

    /**
     * When unregisterPackage completes, it runs this in place of its own result message.
     */
    public interface UnregisterCallback {
        void onConfirm();
    }
}
