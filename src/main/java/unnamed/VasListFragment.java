/*
 * Shows value-added services in a list grouped by category whose groups stay expanded, with
 * pull-to-refresh. The data is a VasNext that arrives in one of three ways: set from outside, read
 * from CacheStore under KEY_VAS_NEXT, or fetched through the repository on an IO thread with
 * results delivered on the main thread. onNext stores the response, and onCompleted binds it,
 * reports it and caches it. onError falls back to the cache, or shows an error dialog or posts a
 * ShowVasEvent. bindVasNext turns the data into ordered category names and per-category sorted
 * lists and hands them to the adapter that setupList created.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.Vas;
import com.lanretix.topup.model.remote.VasNext;
import com.lanretix.topup.model.remote.VasOther;
import com.lanretix.topup.ui.widget.ptr.PullToRefreshHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import rx.schedulers.Schedulers;
import rx.Subscription;

/**
 * Fragment that lists the value added services grouped by category.
 */
public class VasListFragment extends BaseFragment {
    public ServiceListViewBinding binding;
    public VasListViewModel viewModel;
    public ApiService repository;
    public ViewUtils connectivity;
    public Subscription subscription;
    public VasExpandableAdapter adapter;
    /**
     * Holds the last loaded data. It survives view recreation, so onCreateView can bind it without
     * a request.
     */
    public VasNext vasNext;
    /**
     * Maps each category name to its sorted services and is rebuilt by each bindVasNext. Together
     * with categoryNames it turns group and child positions into a Vas.
     */
    public HashMap<String, ArrayList<Vas>> vasByCategory;
    public AlertDialog dialog;
    /**
     * Category names in the order first seen after the category sort, which fixes the order of the
     * groups.
     */
    public ArrayList<String> categoryNames;
    public ServiceFragment.Listener listener;
    /**
     * Set in onAttach and cleared in onDetach. onError checks it together with isAdded before
     * touching views.
     */
    public boolean attached;

    public final void loadVasList() {
        // When offline, this hides the progress view and ends any running refresh. With no cache
        // it posts ShowVasEvent and stops. With a cache it shows the cached data and still goes on
        // to make the request.
        if (!ViewUtils.isNetworkAvailable(getContext())) {
            viewModel.visibility.set(View.GONE);
            if (binding.ptrLayout.isRefreshing()) {
                binding.ptrLayout.refreshComplete();
            }
            if (!CacheStore.getInstance(getActivity()).contains("KEY_VAS_NEXT")) {
                postVasEvent();
                return;
            } else {
                vasNext = CacheStore.getInstance(getActivity()).get(VasNext.class, "KEY_VAS_NEXT");
                this.bindVasNext(vasNext);
                if (navigationCallback!=null) {
                    navigationCallback.onVasNextLoaded(vasNext);
                }
            }
        }
        // Cancels a request still in flight, so only one subscription updates the fragment at a
        // time.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The request runs on an IO thread and its callbacks run on the main thread, where the
        // views can be touched.
        subscription = repository.getVasList().subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<VasNext>() {
            @Override
            public void onCompleted() {
                Logger.log("VAS", "getVasList onCompleted");
                if (binding.ptrLayout.isRefreshing()) {
                    binding.ptrLayout.refreshComplete();
                }

                // Reads the field set by onNext. If no item arrived, it may still hold earlier
                // data, which is then bound, reported and cached again.
                if (vasNext != null) {
                    bindVasNext(vasNext);
                    if (navigationCallback!=null) {
                        navigationCallback.onVasNextLoaded(vasNext);
                    }
                    // The response overwrites the cached copy whether or not one already exists.
                    if (CacheStore.getInstance(getActivity()).contains("KEY_VAS_NEXT")) {
                        CacheStore.getInstance(getActivity()).put(vasNext, "KEY_VAS_NEXT");
                    } else {
                        CacheStore.getInstance(getActivity()).put(vasNext, "KEY_VAS_NEXT");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.log("VAS", "getVasList onError");
                // Skips all UI work once the fragment is detached or no longer added.
                if (isAdded() && attached) {
                    if (binding.ptrLayout.isRefreshing()) {
                        binding.ptrLayout.refreshComplete();
                    }
                    viewModel.visibility.set(View.GONE);
                    // Without a cache, a non-null error message opens the dialog. A null message,
                    // or any exception while getting it, posts ShowVasEvent instead.
                    if (!CacheStore.getInstance(getActivity()).contains("KEY_VAS_NEXT")) {
                        try {
                            if (connectivity.getErrorMessage(e) == null) {
                                postVasEvent();
                            } else {
                                showErrorDialog(connectivity.getErrorMessage(e));
                            }
                        } catch (Throwable ex) {
                            postVasEvent();
                        }
                    } else {
                        // With a cache, the stored data is shown and reported in place of an
                        // error.
                        vasNext = CacheStore.getInstance(getActivity()).get(VasNext.class, "KEY_VAS_NEXT");
                        VasListFragment.this.bindVasNext(vasNext);
                        if (navigationCallback!=null) {
                            navigationCallback.onVasNextLoaded(vasNext);
                        }
                    }
                }
            }

            @Override
            public void onNext(VasNext vasNext) {
                Logger.log("VAS", "getVasList onNext");
                // A null item leaves the previous data in place for onCompleted.
                if (vasNext != null) {
                    VasListFragment.this.vasNext = vasNext;
                }
            }
        });
    }

    public final void setupPullToRefresh() {
        PullToRefreshHeader header = new PullToRefreshHeader(getContext());
        binding.ptrLayout.setHeaderView(header);
        binding.ptrLayout.addPtrUIHandler(header);
        binding.ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header1) {
                // A refresh may start only while the header is pulled less than one and a half
                // header heights and the list is at its top. For example, a 100 px header allows a
                // start below 150 px.
                return (header.getCurrentPosY() < 1.5 * frame.getHeaderHeight()) && PtrDefaultHandler.checkContentCanBePulledDown(frame, binding.vasList, header1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Each refresh runs loadVasList again, whose callbacks end the refresh.
                loadVasList();
            }
        });
    }

    public final void postVasEvent() {
        EventBus.getInstance().post(new ServiceFragment.ShowVasEvent());
    }

    public ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, int childPosition, long id) {
            Analytics.logEvent("vas_list", "clicked", "rr_banner");
            // Group and child positions index categoryNames and the matching list in
            // vasByCategory, as built by bindVasNext.
            Vas vas = vasByCategory.get(categoryNames.get(groupPosition)).get(childPosition);
            // An item carrying a VasOther is not passed to the listener.
            if (vas.getVasOther() != null) {
                return false;
            }
            if (listener != null) {
                // The entry named static_vas_name is also not passed on. Every other entry goes to
                // the listener with 0 as its second argument.
                if (!vas.getName().equals(getString(R.string.static_vas_name))) {
                    listener.onVasSelected(vas, 0);
                }
            }
            return false;
        }
    };

    public ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return true; // This way the expander cannot be collapsed
        }
    };

    /**
     * Both buttons only dismiss the current error dialog.
     */
    public ConfirmDialogBuilder.DialogHelperCallback dialogListener = new ConfirmDialogBuilder.DialogHelperCallback() {
        @Override
        public void onConfirm() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        @Override
        public void onCancel() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.attached = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters because each step uses an earlier one. The binding comes before the
        // pull-to-refresh and list setup, setupList creates the adapter that bindVasNext fills,
        // and the repository and connectivity are set before loadVasList uses them.
        binding = DataBindingUtil.inflate(inflater, R.layout.service_list_view, container, false);
        viewModel = new VasListViewModel(getContext());
        binding.setViewModel(viewModel);
        setupPullToRefresh();
        setupList(binding.vasList);
        repository = TopupApplication.getApp(getContext()).getAppComponent();
        connectivity = ViewUtils.getInstance();
        // Data already held, from setVasNext or an earlier view, is bound without a request.
        // Otherwise cached data is shown at once while a fresh copy is fetched.
        if (vasNext != null) {
            this.bindVasNext(vasNext);
        } else {
            // Retrieve data
            if (CacheStore.getInstance(getActivity()).contains("KEY_VAS_NEXT")) {
                this.bindVasNext(CacheStore.getInstance(getActivity()).get(VasNext.class, "KEY_VAS_NEXT"));
            }
            this.loadVasList();
        }
        EventLogger.logView("View_Service");
        return binding.getRoot();
    }

    @Override
    public int getBaseLayoutId() {
        return super.getBaseLayoutId();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request so that its callbacks stop once the fragment is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = null;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.attached = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.logScreenView("vas_list");
    }

    @Override
    public void scrollToTop() {
        // Scrolls only when a view exists and at least one category has been bound.
        if (binding != null)
            if (vasByCategory!=null && vasByCategory.size()>0){
                binding.vasList.smoothScrollToPosition(0);
            }
    }

    public final void showErrorDialog(String message) {
        // Keeps one error dialog at a time: a showing dialog is closed before the field is
        // replaced by the new one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        ConfirmDialogBuilder helper = new ConfirmDialogBuilder(getActivity());
        dialog = connectivity.showDialog(getActivity(), helper, dialogListener, getString(R.string.service_issue_header), message, "", getString(R.string.button_ok), View.GONE, View.VISIBLE);
        dialog.show();
    }

    public final void bindVasNext(VasNext vasNext) {
        // A null VasNext or a null service list leaves the current list and adapter untouched.
        if ((vasNext != null) && (vasNext.getVas() != null)) {
            viewModel.visibility.set(View.GONE);
            categoryNames = new ArrayList<String>();
            vasByCategory = new HashMap<>();
            ArrayList<Vas> registeredVas = new ArrayList<>();
            ArrayList<Vas> deRegisterVasList = vasNext.getVas();
            // Sort de-register vas list by category
            if (deRegisterVasList.size() > 0) {
                // Entries lacking a category order sort after those that have one.
                Collections.sort(deRegisterVasList, (Comparator<Vas>) (vas1, vas2) -> {
                    // Collections.sort is stable, so entries with equal keys keep their input
                    // order. For example, orders 2, null, 1 sort to 1, 2, null.
                    if ((vas1.getCategoryDisplayOrder() != null) && (vas2.getCategoryDisplayOrder() != null)) {
                        return (vas1.getCategoryDisplayOrder().compareTo(vas2.getCategoryDisplayOrder()));
                    }
                    if (vas1.getCategoryDisplayOrder() != null) {
                        return -1;
                    }
                    return (vas2.getCategoryDisplayOrder() != null) ? 1 : 0;
                });
            }
            // Set registered vas from de-register vas
            for (Vas vas : deRegisterVasList) {
                if (vas != null) {
                    if ((vas.getRegistered() && !registeredVas.contains(vas))) {
                        registeredVas.add(vas);
                    }
                    if ((vas != null) && (vas.getCategoryName() != null) && !categoryNames.contains(vas.getCategoryName())) {
                        categoryNames.add(vas.getCategoryName());
                    }
                }
            }
            // Converted VasOther entries are added only to registeredVas. The status event logs ON
            // when at least one entry is present and OFF otherwise.
            ArrayList<VasOther> registeredOtherVas = vasNext.getVasOther();
            // Set registered other vas
            if ((registeredOtherVas != null) && (registeredOtherVas.size() > 0)) {
                for (VasOther other : registeredOtherVas) {
                    if (other != null) {
                        registeredVas.add(Vas.converVasOtherToVas(other));
                    }
                }
                EventLogger.logEvent("Service Subscription Status", "ON");
            } else {
                EventLogger.logEvent("Service Subscription Status", "OFF");
            }
            // For each category, collects its services in list order and then sorts them by
            // service display order. Missing orders go last, as in the category sort.
            for (int groupIndex = 0; groupIndex < categoryNames.size(); groupIndex++) {
                ArrayList<Vas> vasListInCategory = new ArrayList<Vas>();
                String categoryName = categoryNames.get(groupIndex);
                // Get all Vas which match categoryName
                for (Vas vas : deRegisterVasList) {
                    if ((vas != null) && (vas.getCategoryName() != null) && vas.getCategoryName().equals(categoryName)) {
                        vasListInCategory.add(vas);
                    }
                }

                // Sort list vas of category
                if (vasListInCategory.size() > 0) {
                    Collections.sort(vasListInCategory, (Comparator<Vas>) (vas1, vas2) -> {
                        if ((vas1.getVasDisplayOrder() != null) && (vas2.getVasDisplayOrder() != null)) {
                            return (vas1.getVasDisplayOrder().compareTo(vas2.getVasDisplayOrder()));
                        }
                        if (vas1.getVasDisplayOrder() != null) {
                            return -1;
                        }
                        return (vas2.getVasDisplayOrder() != null) ? 1 : 0;
                    });
                }
                vasByCategory.put(categoryName, vasListInCategory);
            }
            // With no named categories the adapter is given the empty data, matching categoryNames.
            if (vasByCategory != null) {
                // Every group is expanded right after the data is set. Because the group click
                // handler consumes clicks, the groups stay open.
                adapter.setData(categoryNames, vasByCategory);
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    binding.vasList.expandGroup(i);
                }
            }
        }
    }

    public void setListener(ServiceFragment.Listener listener) {
        this.listener = listener;
    }

    /**
     * Must run before any bindVasNext, which writes to the adapter created here.
     */
    public final void setupList(ExpandableListView vasListView) {
        adapter = new VasExpandableAdapter(getContext());
        vasListView.setAdapter(adapter);
        vasListView.setOnChildClickListener(childClickListener);
        vasListView.setOnGroupClickListener(groupClickListener);
    }

    @Override
    public void setVasNext(VasNext vasNext) {
        // A null argument keeps the current data. The value is not bound here; onCreateView binds
        // it when the view is next created.
        if (vasNext==null){
            return;
        }
        this.vasNext = vasNext;
    }
}
