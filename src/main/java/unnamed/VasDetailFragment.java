/*
 * Screen for one value-added service: its details, a short list of packages to pick from, and the
 * packages already registered, with register and unregister actions. A service passed in through
 * setVas, or already present when the view is built, is fetched again by id in loadVasDetail.
 * onNext stores the result in the vas field and onCompleted renders it through showVasDetails,
 * which sorts the packages, collects the registered ones and takes the first four as the preview.
 * The tapped preview row is tracked in selectedIndex. When a package is already registered,
 * onRegisterClicked asks for confirmation, and confirming unregisters the first registered package
 * with onRegisterClicked as its completion callback. The load, register and unregister calls share
 * one subscription field, and async callbacks check isAdded and attached before touching the UI.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.exception.RetrofitException;
import com.lanretix.topup.model.remote.ProcessResult;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.model.remote.Vas;
import com.lanretix.topup.model.remote.VasPackage;
import com.lanretix.topup.ui.activity.WebBrowserActivity;
import com.lanretix.topup.ui.widget.ptr.PullToRefreshHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import rx.Subscription;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Callback;

/**
 * Serves as the callback for both the presenter and the registered-package adapter, so user
 * actions from the layout and the list rows come back into the network and dialog methods here.
 */
public class VasDetailFragment extends BaseFragment implements VasDetailPresenter.PresenterCallback, RegisteredPackageAdapter.RegisteredPackageListener {

    /**
     * Created in onCreateView. loadVasDetail and several callbacks dereference it without a check,
     * so they may run only after the view exists.
     */
    public VasDetailBinding binding;
    public VasDetailPresenter presenter;
    /**
     * Current service. It is replaced by the fetched detail in onNext, and onCompleted then
     * renders from this field, not from the argument given to loadVasDetail.
     */
    public Vas vas;
    /**
     * Holds only the most recent request, whether load, register or unregister. onDestroyView
     * unsubscribes it if it is still active.
     */
    public Subscription subscription;
    /**
     * After showVasDetails this is the service's own package list object, so the sort there
     * reorders that list in place.
     */
    public ArrayList<VasPackage> allPackages;
    /**
     * Packages whose registered flag is true, in sorted order. Index 0 is the one offered for
     * replacement in showRegisterConfirm and unregisterCurrent.
     */
    public ArrayList<VasPackage> registeredPackages;
    /**
     * Always a prefix of allPackages: the first four after sorting, extended to the full list by
     * loadMorePackages.
     */
    public ArrayList<VasPackage> previewPackages;
    public AlertDialog progressDialog;
    public ApiService vasApi;
    /**
     * Reset at the start of registerPackage and filled by its onNext, then read when the success
     * dialog's button is pressed.
     */
    public ProcessResult processResult;
    /**
     * Read from the arguments in onCreateView and used to pick the section title in
     * showVasDetails.
     */
    public int initialIndex = 0;
    public PreviewPackageAdapter previewAdapter;
    public RegisteredPackageAdapter registeredAdapter;
    /**
     * Index into previewPackages of the checked row, or -1 for none. It starts at 0 and becomes -1
     * each time showVasDetails refills the preview adapter.
     */
    public int selectedIndex;
    public ConfirmDialog registerConfirmDialog;
    public ConfirmDialog removeConfirmDialog;
    public MessageDialog messageDialog;

    /**
     * True from onAttach to onDetach. Together with isAdded it guards callbacks that may arrive
     * after the fragment has left its activity.
     */
    public boolean attached;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // vasApi stays null without an activity, and every network method then returns before
        // subscribing.
        if (getActivity() != null) {
            vasApi = TopupApplication.getApp(getActivity()).getAppComponent();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.vas_detail_view, container, false);
        // Without a context the layout is inflated but not wired, and the superclass view is
        // returned instead of binding's root.
        if (getContext() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        presenter = new VasDetailPresenter(this);
        binding.setPresenter(presenter);

        setupPullToRefresh();

        Bundle arguments = getArguments();
        // The key matches the one written by newInstance. Without it initialIndex keeps its
        // default of 0.
        if (arguments != null && arguments.containsKey("EXTRA_VAS_DETAIL")) {
            initialIndex = arguments.getInt("EXTRA_VAS_DETAIL");
        }
        setupRegisteredList(binding.registeredList);
        setupPreviewList(binding.packageList);
        binding.focusAnchor.requestFocus();

        // A service may be set before the view exists. setVas then skips the load because
        // presenter is still null, so the load starts here instead.
        if (vas != null) {
            binding.scrollView.fullScroll(ScrollView.FOCUS_UP);
            presenter.loadingVisibility.set(View.VISIBLE);
            loadVasDetail(vas);
            Analytics.trackScreen("vd_" + vas.getLowerCaseName() + "_detail");
        }


        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the pending request so its callbacks do not reach a destroyed view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    /**
     * Stores the index under the same key that onCreateView reads back.
     */
    public static VasDetailFragment newInstance(int initialIndex) {
        Bundle args = new Bundle();
        args.putInt("EXTRA_VAS_DETAIL", initialIndex);
        VasDetailFragment vasDetailFragment = new VasDetailFragment();
        vasDetailFragment.setArguments(args);
        return vasDetailFragment;
    }

    public void setVas(Vas vas) {
        // A null service is ignored, and the current screen stays as it is.
        if (vas == null) {
            return;
        }

        this.vas = vas;

        EventLogger.logEvent("View_ServiceDetail");

        // Fresh empty lists are handed to existing adapters, so the previous service's packages
        // disappear while the new detail loads.
        allPackages = new ArrayList<>();
        registeredPackages = new ArrayList<>();
        previewPackages = new ArrayList<>();
        if (registeredAdapter != null) {
            registeredAdapter.setData(registeredPackages, this.vas);
        }
        if (previewAdapter != null) {
            previewAdapter.setPackages(previewPackages, this.vas);
        }
        // Loads only once the view has been built. Before that, onCreateView starts the load for
        // the stored vas.
        if (presenter != null) {
            presenter.reset();
            presenter.loadingVisibility.set(View.VISIBLE);
            if (binding != null) {
                loadVasDetail(vas);
            }
        }
    }

    /**
     * Runs in onCreateView before any data arrives. Until then the adapter fields are null, which
     * is why setVas and showVasDetails check them.
     */
    public final void setupPreviewList(RecyclerView recyclerView) {
        previewAdapter = new PreviewPackageAdapter(getContext(), packageSelectListener);
        recyclerView.setAdapter(previewAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public final void setupRegisteredList(RecyclerView recyclerView) {
        registeredAdapter = new RegisteredPackageAdapter(getContext(), this);
        recyclerView.setAdapter(registeredAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Single-choice selection in the preview list. The rows on screen are restyled directly, and
     * the model's check flag is set for every row.
     */
    public PreviewPackageAdapter.PreviewPackageListener packageSelectListener = new PreviewPackageAdapter.PreviewPackageListener() {
        @Override
        public void onItemClick(int i) {
            // Taps beyond the current preview size are ignored.
            if (i >= previewPackages.size()) {
                return;
            }

            // A service whose provisionable flag is false cannot be selected. A null flag does not
            // block selection.
            if (vas != null && vas.getProvisionable() != null && !vas.getProvisionable()) {
                return;
            }

            // Tapping the row that is already checked does nothing, so a selection cannot be
            // cleared by tapping.
            if (previewPackages == null || selectedIndex == i) {
                return;
            }

            previewPackages.get(i).setCheck(true);

            // Only a row currently laid out has a view holder. For other rows only the model flag
            // changes.
            RecyclerView.ViewHolder viewHolder = binding.packageList.findViewHolderForAdapterPosition(i);
            if (viewHolder != null) {
                ImageView check = viewHolder.itemView.findViewById(R.id.v_c_selector);
                check.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_selected));
                viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.scallop));
            }

            // Unchecks the previous row. Example: with row 1 checked, tapping row 3 checks 3,
            // unchecks 1 and sets selectedIndex to 3.
            if (selectedIndex != -1) {
                previewPackages.get(selectedIndex).setCheck(false);
                viewHolder = binding.packageList.findViewHolderForAdapterPosition(selectedIndex);
                if (viewHolder != null) {
                    ImageView check = viewHolder.itemView.findViewById(R.id.v_c_selector);
                    check.setImageDrawable(getResources().getDrawable(R.drawable.ic_check_unselected));
                    viewHolder.itemView.setBackgroundColor(getResources().getColor(R.color.satin));
                }
            }

            selectedIndex = i;
        }
    };

    /**
     * Expects a non-null vas, since its fields are read without checks. loadVasDetail calls this
     * only after checking vas.
     */
    public final void showVasDetails(Vas vas) {
        if (presenter != null) {
            presenter.bindVas(vas);
        }

        // Loads the logo only when the URL is non-empty. A failed load hides it, but only while
        // the fragment is still attached.
        if (binding != null && vas.getLogoUrl() != null && !TextUtils.isEmpty(vas.getLogoUrl())) {
            Picasso.with(getContext()).load(vas.getLogoUrl()).into(binding.logo, new Callback() {
                @Override
                public void onSuccess() {
                    presenter.logoVisibility.set(View.VISIBLE);
                }

                @Override
                public void onError() {
                    if (!isAdded() || !attached) {
                        return;
                    }

                    presenter.logoVisibility.set(View.INVISIBLE);
                }
            });
        }

        // Sets two titles: the service name with 4, and the section title derived from
        // initialIndex with -1.
        if (navigationCallback != null) {
            navigationCallback.setTitle(vas.getName(), 4);
            navigationCallback.setTitle(ServiceFragment.getTitle(initialIndex), -1);
        }

        // With a null or empty package list, the lists and adapters keep whatever they held
        // before.
        if (vas.getVasPackages() != null && vas.getVasPackages().size() > 0) {
            allPackages = vas.getVasPackages();
            registeredPackages = new ArrayList<>();
            previewPackages = new ArrayList<>();

            if (allPackages.size() > 0) {
                Collections.sort(allPackages, (VasPackage vp1, VasPackage vp2) ->
                {
                    // When either package has no display order the pair compares as equal, so
                    // those packages are not moved relative to each other.
                    if (vp1.getVasPackageDisplayOrder() == null || vp2.getVasPackageDisplayOrder() == null) {
                        return 0;
                    }

                    return vp1.getVasPackageDisplayOrder().compareTo(vp2.getVasPackageDisplayOrder());
                });
            }

            // One pass fills both lists. Example: with 6 packages where only index 5 is
            // registered, registeredPackages becomes [p5], the preview holds p0 to p3, and load
            // more becomes visible.
            for (int i = 0; i < allPackages.size(); i++) {
                if (allPackages.get(i).getRegistered() != null && allPackages.get(i).getRegistered()) {
                    registeredPackages.add(allPackages.get(i));
                }

                if (i < 4) {
                    previewPackages.add(allPackages.get(i));
                }
            }

            // The load-more control appears only when packages beyond the first four exist.
            if (allPackages.size() > 4) {
                presenter.loadMoreVisibility.set(View.VISIBLE);
            } else {
                presenter.loadMoreVisibility.set(View.GONE);
            }

            if (previewAdapter != null) {
                // The selection is reset before the new rows are set, so an old index cannot point
                // into the new list.
                selectedIndex = -1;
                previewAdapter.setPackages(previewPackages, vas);
            }

            if (registeredAdapter != null) {
                registeredAdapter.setData(registeredPackages, vas);
            }
        }
    }

    public final void loadVasDetail(Vas vasCache) {
        // When offline, the method stops the spinner and any pull-to-refresh, shows a connection
        // error and sends no request.
        if (!ViewUtils.isNetworkAvailable(getContext())) {
            presenter.loadingVisibility.set(View.GONE);
            if (binding.ptrLayout.isRefreshing()) {
                binding.ptrLayout.refreshComplete();
            }
            showMessage(getResources().getString(R.string.connection_fail), getString(R.string.server_error_default), null);
            return;
        }

        // Without a service id, it stops the indicators silently.
        if (vasCache == null || vasCache.getId() == null) {
            presenter.loadingVisibility.set(View.GONE);
            if (binding.ptrLayout.isRefreshing()) {
                binding.ptrLayout.refreshComplete();
            }
            return;
        }

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.isUnsubscribed();
        }

        if (vasApi == null) {
            return;
        }

        // Fetches the service by id. onNext only stores the result, and all UI work waits for
        // onCompleted.
        subscription = vasApi.getVasDetail(vasCache.getId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<Vas>() {
                    @Override
                    public void onCompleted() {
                        Logger.log("getVasDetail", "---> onCompleted()");
                        // The scroll to top is posted 200 ms later.
                        binding.scrollView.postDelayed(() -> binding.scrollView.fullScroll(ScrollView.FOCUS_UP), 200);
                        presenter.loadingVisibility.set(View.GONE);
                        if (binding.ptrLayout.isRefreshing()) {
                            binding.ptrLayout.refreshComplete();
                        }
                        if (vas != null) {
                            showVasDetails(vas);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Logger.log("getVasDetail", "---> onError()");
                        // A detached fragment gets no UI updates or dialog on failure.
                        if (!isAdded() || !attached) {
                            return;
                        }

                        binding.scrollView.fullScroll(ScrollView.FOCUS_UP);
                        presenter.loadingVisibility.set(View.GONE);
                        if (binding.ptrLayout.isRefreshing()) {
                            binding.ptrLayout.refreshComplete();
                        }

                        // Uses the message from getErrorMessage when there is one, otherwise the
                        // default server error. Any exception while building the message also
                        // falls back to the default.
                        try {
                            showMessage(getResources().getString(R.string.connection_fail),
                                    ViewUtils.getInstance().getErrorMessage(error) == null ? getString(R.string.server_error_default) : ViewUtils.getInstance().getErrorMessage(error),
                                    null);
                        } catch (Throwable ignored) {
                            showMessage(getResources().getString(R.string.connection_fail), getString(R.string.server_error_default), null);
                        }
                    }

                    @Override
                    public void onNext(Vas vas) {
                        Logger.log("getVasDetail", "---> onError()");
                        if (vas != null) {
                            VasDetailFragment.this.vas = vas;
                        }
                    }
                });
    }

    public final void setupPullToRefresh() {
        PullToRefreshHeader header = new PullToRefreshHeader(getContext());
        // The header is both the visible header and a UI handler, so it receives pull-position
        // updates.
        binding.ptrLayout.setHeaderView(header);
        binding.ptrLayout.addPtrUIHandler(header);
        binding.ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
                // Allows a refresh only while the header is pulled less than 1.5 times its height
                // and the scroll view can be pulled down. Example: a 100 px header allows a
                // refresh below 150 px.
                return header.getCurrentPosY() < 1.5 * frame.getHeaderHeight()
                        ? PtrDefaultHandler.checkContentCanBePulledDown(frame, binding.scrollView, headerView)
                        : false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!isAdded() || !attached) {
                    return;
                }

                // Reloads the current service. This also runs through autoRefresh after a success
                // dialog closes.
                loadVasDetail(vas);
            }
        });
    }

    @Override
    public void scrollToTop() {
        if (binding != null) {
            binding.scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * vasCache and reg must be non-null: vasCache is checked only for the analytics event, then
     * dereferenced for the request.
     */
    public final void registerPackage(Vas vasCache, VasPackage reg) {
        // Cleared so the success dialog cannot show the result of an earlier registration.
        processResult = new ProcessResult();

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.isUnsubscribed();
        }

        if (vasCache != null && vasCache.getName() != null) {
            Analytics.trackEvent("vd_detail", "clicked", "vd_" + reg.getName() + "_reg");
        }

        showProgress();

        if (vasApi == null) {
            return;
        }

        subscription = vasApi.registerVas(vasCache.getId(), reg.getId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<ProcessResult>() {
                    // Dismisses the progress dialog and shows a success message whose text makes
                    // showMessage refresh the screen on dismiss. The button then shows the
                    // add-point result stored by onNext.
                    @Override
                    public void onCompleted() {
                        Logger.log("registerVas", "---> onCompleted()");
                        EventLogger.logEvent("Complete_ServiceRegistration");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (navigationCallback != null) {
                            navigationCallback.updateUserInfo((UserInfo) null);
                        }
                        showMessage(getString(R.string.success), getString(R.string.change_service_message_success), () -> {
                            trackRegisterNotify();
                            PointAddResultHandler.showAddPointResultForFragment(VasDetailFragment.this, processResult.getResultAddPoint(), true, null, null);
                        });
                    }

                    @Override
                    public void onError(Throwable error) {
                        Logger.log("registerVas", "---> onError()");
                        if (!isAdded() || !attached) {
                            return;
                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        try {
                            // A RetrofitException with code "601" shows the server message and
                            // still runs the add-point handler, with a null result. Any other
                            // error is logged and shown in the order-error text, which includes
                            // the package name ("" if null).
                            if (error instanceof RetrofitException && ((RetrofitException) error).fetchError().getCode().equals("601")) {
                                showMessage(getResources().getString(R.string.connection_fail),
                                        ViewUtils.getInstance().getErrorMessage(error) == null ? getString(R.string.server_error_default) : ViewUtils.getInstance().getErrorMessage(error),
                                        () -> {
                                            trackRegisterNotify();
                                            PointAddResultHandler.showAddPointResultForFragment(VasDetailFragment.this, null, true, null, null);
                                        });
                            } else {
                                logVasError();
                                showMessage(getResources().getString(R.string.connection_fail),
                                        getString(R.string.order_vas_package_error,
                                                reg.getName() == null ? "" : reg.getName(),
                                                ViewUtils.getInstance().getErrorMessage(error) == null ? getString(R.string.server_error_default) : ViewUtils.getInstance().getErrorMessage(error)),
                                        () -> trackRegisterNotify());
                            }
                        } catch (Throwable ignored) {
                            logVasError();
                            showMessage(getResources().getString(R.string.connection_fail),
                                    getString(R.string.server_error_default),
                                    () -> trackRegisterNotify());
                        }
                    }

                    @Override
                    public void onNext(ProcessResult result) {
                        Logger.log("registerVas", "---> onNext()");
                        // Kept for onCompleted, which passes its add-point result on.
                        processResult = result;
                    }
                });
    }

    /**
     * A non-null callback replaces the default success dialog. unregisterCurrent uses this to
     * continue into onRegisterClicked.
     */
    public final void unregisterPackage(Vas vasCache, VasPackage reg, ActionCallback callback) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.isUnsubscribed();
        }

        if (vasApi == null) {
            return;
        }

        showProgress();

        subscription = vasApi.unregisterVas(vasCache.getId(), reg.getId())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiObserver<ProcessResult>() {
                    @Override
                    public void onCompleted() {
                        Logger.log("unregisterVas", "---> onCompleted()");
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // The default dialog's text is one of the two success strings, so
                        // dismissing it triggers the auto refresh in showMessage.
                        if (callback != null) {
                            callback.onComplete();
                        } else {
                            showMessage(getString(R.string.order_vas_package_success_title),
                                    getString(R.string.order_vas_package_success_message),
                                    () -> trackRegisterNotify());
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Logger.log("unregisterVas", "---> onError()");

                        // The error is logged before the attachment check, so it is recorded even
                        // when no dialog can be shown.
                        logVasError();

                        if (!isAdded() || !attached) {
                            return;
                        }

                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                        try {
                            String errorMsg = ViewUtils.getInstance().getErrorMessage(error);
                            // With no server message only the default text is shown. Otherwise the
                            // remove-error text includes the package name ("" if null) and the
                            // server message.
                            String message = errorMsg == null
                                    ? getString(R.string.server_error_default)
                                    : getString(R.string.remove_vas_package_error, reg.getName() == null ? "" : reg.getName(), errorMsg);
                            showMessage(getResources().getString(R.string.connection_fail),
                                    message,
                                    () -> trackRegisterNotify());
                        } catch (Throwable ignored) {
                            showMessage(getResources().getString(R.string.connection_fail),
                                    getString(R.string.server_error_default),
                                    () -> trackRegisterNotify());
                        }
                    }

                    @Override
                    public void onNext(ProcessResult result) {
                        Logger.log("unregisterVas", "---> onNext()");
                    }
                });
    }

    /**
     * One dialog is created lazily and reused. It is shown only when attached and not already
     * showing, and an exception from show is printed, not rethrown.
     */
    public final void showProgress() {
        if (progressDialog == null) {
            progressDialog = ViewUtils.getInstance().createProgressDialog(getContext());
            progressDialog.setCanceledOnTouchOutside(false);
        }
        try {
            if (isAdded() && attached && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When detached this returns at once, so the action never runs. The single MessageDialog is
     * reused, and each call overwrites its title, text and listeners.
     */
    public final void showMessage(String title, String message, Callbacks.DialogAction action) {
        if (!isAdded() || !attached) {
            return;
        }

        if (messageDialog == null) {
            messageDialog = new MessageDialog(getActivity());
        }
        messageDialog.setTitleText(title);
        messageDialog.setMessageText(message);
        messageDialog.setOnButtonClickListener(() -> {
            if (action != null) {
                action.onAction();
            }
        });
        // Success is recognised by comparing the message text with the two success strings. A
        // match scrolls to top and starts a pull-to-refresh after 400 ms, which reloads the
        // service.
        messageDialog.setOnDismissListener(dialogInterface -> {
            if (message != null && attached) {
                if (message.equals(getString(R.string.change_service_message_success)) || message.equals(getString(R.string.order_vas_package_success_message))) {
                    binding.scrollView.fullScroll(ScrollView.FOCUS_UP);
                    binding.ptrLayout.postDelayed(() -> binding.ptrLayout.autoRefresh(), 400);
                }
            }
        });
        // When the dialog is already open, its content and listeners change but it is not shown
        // again.
        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }
    }

    public final void trackRegisterNotify() {
        Analytics.trackEvent("vd_detail", "clicked", "vd_regist_nortifi_ok");
    }

    /**
     * Records the same "error_vas" name in both analytics channels.
     */
    public final void logVasError() {
        Analytics.trackScreen("error_vas");
        EventLogger.logEvent("error_vas");
    }

    @Override
    public void onRegisterClicked() {
        // Does nothing until a preview row has been selected.
        if (previewPackages == null
                || previewPackages.size() == 0
                || selectedIndex == -1) {
            return;
        }

        // An existing registration leads to a replace confirmation instead of a direct request.
        // Example: with none registered and selectedIndex 2, preview[2] is registered and the
        // purchase counter rises by 1 when the request starts, not when it succeeds.
        if (registeredPackages != null
                && registeredPackages.size() != 0) {
            showRegisterConfirm();
        } else {
            registerPackage(vas, previewPackages.get(selectedIndex));
            UserPreferences.getInstance().setTotalServicePurchases(UserPreferences.getInstance().getTotalServicePurchases() + 1);
            EventLogger.logEvent("View_ServiceRegistration");
        }
    }

    @Override
    public void openWebBrowser() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Started from the activity with request code 1111, so the result goes to the
            // activity.
            activity.startActivityForResult(WebBrowserActivity.createLinkUrlIntent(activity, presenter.linkUrl.get()), 1111);
        }
    }

    @Override
    public void showUnregisterConfirm(VasPackage pack) {
        // One dialog is reused. Yes unregisters with no callback, which leads to the default
        // success message. No only closes the dialog.
        if (removeConfirmDialog == null) {
            removeConfirmDialog = new ConfirmDialog(getContext());
        }
        removeConfirmDialog.setTitleText(getResources().getString(R.string.remove_service_confirm_title));
        removeConfirmDialog.setMessageText(getResources().getString(R.string.remove_service_confirm_message, pack.getName()));
        removeConfirmDialog.setSecondaryButtonText(getString(R.string.popup_no));
        removeConfirmDialog.setPrimaryButtonText(getString(R.string.popup_yes));
        removeConfirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onPrimaryClick() {
                unregisterPackage(vas, pack, null);
            }

            @Override
            public void onSecondaryClick() {

            }
        });
        if (!removeConfirmDialog.isShowing()) {
            removeConfirmDialog.show();
        }
    }

    @Override
    public int getMaxItemCount() {
        return 20;
    }

    /**
     * Needs a non-empty registeredPackages and a valid selectedIndex, both checked in
     * onRegisterClicked first. The message takes the current name twice, then the new one.
     */
    public final void showRegisterConfirm() {
        if (registerConfirmDialog == null) {
            registerConfirmDialog = new ConfirmDialog(getContext());
        }
        String currentRegistered = registeredPackages.get(0).getName();
        String willRegister = previewPackages.get(selectedIndex).getName();
        registerConfirmDialog.setTitleText(getResources().getString(R.string.renew_service_confirm_title));
        registerConfirmDialog.setMessageText(getResources().getString(R.string.renew_service_confirm_message, currentRegistered, currentRegistered, willRegister));
        // The secondary button carries the confirm label and runs the replacement. The primary
        // button carries the cancel label and does nothing.
        registerConfirmDialog.setSecondaryButtonText(getString(R.string.renew_service_confirm_ok));
        registerConfirmDialog.setPrimaryButtonText(getString(R.string.renew_service_confirm_cancel));
        registerConfirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onPrimaryClick() {

            }

            @Override
            public void onSecondaryClick() {
                unregisterCurrent();
            }
        });
        if (!registerConfirmDialog.isShowing()) {
            registerConfirmDialog.show();
        }
    }

    @Override
    public void loadMorePackages() {
        // Appends the rest of allPackages, since the preview is always its prefix. Example: with 7
        // packages and 4 previewed, indexes 4 to 6 are added, and a second call adds nothing.
        for (int i = previewPackages.size(); i < allPackages.size(); i++) {
            previewPackages.add(allPackages.get(i));
        }

        previewAdapter.notifyDataSetChanged();
    }

    public final void unregisterCurrent() {
        // Unregisters the first registered package, with onRegisterClicked as the completion
        // callback.
        unregisterPackage(vas, registeredPackages.get(0), this::onRegisterClicked);
    }

    /**
     * Runs when an unregister succeeds, in place of the default success message.
     */
    public interface ActionCallback {
        void onComplete();
    }
}
