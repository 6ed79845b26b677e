/*
 * Shows the prepaid top-up history. onCreateView builds the binding, view model, recycler adapter
 * and two tabs whose pager adapter receives the mapped history, then calls updateEmptyState. That
 * method reuses entries already in topupAdapter, or shows a loading indicator and calls
 * loadHistory. The fetch result goes to refreshList, which hides loading, feeds the pager, toggles
 * the empty view and sorts the list newest first. The attached flag, kept by onAttach and
 * onDetach, gates error dialogs and login events, and callMode installs a postpaid adapter with no
 * prepaid fetch.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.TransHistoryBaseModel;
import com.lanretix.topup.model.remote.TransHistoryTopupPrepaid;
import com.lanretix.topup.model.remote.TransHistoryTopupPrepaidList;
import com.lanretix.topup.ui.widget.ptr.PullToRefreshHeader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;

public class TopupHistoryFragment extends BaseFragment {
    public FragmentTransHistoryBinding binding;
    public TransHistoryViewModel viewModel;
    /**
     * Used both to turn errors into user-facing messages and, through its static isOnline, to
     * check connectivity.
     */
    public ViewUtils connectivity = ViewUtils.getInstance();
    /**
     * Created in setupTabs; submitList writes to it, so refreshList depends on setupTabs having
     * run first.
     */
    public CallHistoryAdapter adapter;
    /**
     * Created on the first error and reused for later ones.
     */
    public MessageDialog errorDialog;
    public ApiService component;
    /**
     * Created in onCreateView only when callMode is false.
     */
    public PrepaidCallAdapter<TransHistoryTopupPrepaid> topupAdapter = null;
    public boolean wasOffline;
    /**
     * True between onAttach and onDetach; it gates the login event and the error dialog, which
     * need a live activity.
     */
    public boolean attached;
    /**
     * Kept so onDestroyView can cancel an in-flight history request.
     */
    public Subscription subscription;
    /**
     * Must match the refill date and time joined by one space, a dd/MM/yyyy part followed by an
     * HH:mm:ss part; the locale is fixed to Locale.US rather than taken from the device.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
    /**
     * When true, onCreateView installs the postpaid adapter and loadHistory and updateEmptyState
     * return at once.
     */
    public boolean callMode = false;


    public final void addScrollListener() {
        if (binding != null && binding.recyclerView != null) {
            binding.recyclerView.addOnScrollListener(new EndlessScrollListener() {
                @Override
                public void onLoadMore() {
                }

                @Override
                public void onScrolledUp() {
                }

                @Override
                public void onScrolledDown() {

                }
            });
        }
    }

    public final void loadHistory() {
        if (callMode) return;
        // Both lists are emptied before the request so a reload does not append to entries from an
        // earlier one.
        topupAdapter.getTopupList().clear();
        topupAdapter.getDisplayList().clear();
        subscription =
                component
                        .getTopupHistory()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiObserver<TransHistoryTopupPrepaidList>() {
                            // Stays null if the stream completes without emitting; onCompleted
                            // then refreshes with the just-cleared, empty list.
                            public List<TransHistoryTopupPrepaid> prepaids;

                            @Override
                            public void onCompleted() {
                                if (prepaids != null && !prepaids.isEmpty()) {
                                    topupAdapter.getTopupList().addAll(prepaids);
                                }
                                refreshList();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // getString and the dialog need an attached activity, so once the
                                // fragment is gone the whole error path is skipped, refreshList
                                // included.
                                if (getActivity() != null && isAdded() && attached) {
                                    try {
                                        // A null message from the helper is treated as an
                                        // authentication failure and posts LoginRequiredEvent
                                        // instead of showing a dialog; any throw while building
                                        // the message or dialog falls back to the same event.
                                        if (connectivity.getErrorMessage(e) == null) {
                                            postEvent();
                                        } else {
                                            showErrorDialog(
                                                    getString(R.string.something_went_wrong_msg),
                                                    connectivity.getErrorMessage(e)
                                            );
                                        }
                                    } catch (Throwable ex) {
                                        postEvent();
                                    }

                                    // Runs after either branch so the loading indicator is hidden
                                    // and the empty view updated even on failure.
                                    refreshList();
                                }
                            }

                            @Override
                            public void onNext(TransHistoryTopupPrepaidList value) {
                                // Element 0 of the response is taken as the prepaid list; a later
                                // emission would replace it, so onCompleted adds only the last
                                // one.
                                prepaids = (List) value.get(0);
                            }
                        });
    }

    public final void refreshList() {
        viewModel.loadingVisibility.set(View.GONE);
        // Built before the sort below, so the pager adapter receives entries in their current list
        // order, not newest first.
        ArrayList<TransHistoryBaseModel> adapterData = new ArrayList<>();
        for (TransHistoryTopupPrepaid topupPrepaid : topupAdapter.getTopupList()) {
            adapterData.add(topupPrepaid.toTransBaseModel());
        }

        submitList(adapterData);
        // In call mode only the pager update above happens.
        if (callMode) return;
        if (topupAdapter.getTopupList().isEmpty()) {
            // An empty list shows the empty view, except while wasOffline is set and the device is
            // still offline; then both the empty view and the list are hidden.
            if (wasOffline && !ViewUtils.isOnline(getActivity())) {
                viewModel.showEmptyView.set(false);
                binding.recyclerView.setVisibility(View.GONE);
            } else {
                viewModel.showEmptyView.set(true);
            }
        } else {
            viewModel.showEmptyView.set(false);
            // Any data resets the offline marker, so a later empty result shows the empty view
            // again.
            wasOffline = false;
            binding.recyclerView.setVisibility(View.VISIBLE);
            // newest refill first; entries without date or time keep their order
            Collections.sort(topupAdapter.getTopupList(), (prepaid1, prepaid2) -> {
                // date time validation

                if (TextUtils.isEmpty(prepaid1.getRefillDate())
                        || TextUtils.isEmpty(prepaid1.getRefillTime())
                        || TextUtils.isEmpty(prepaid2.getRefillDate())
                        || TextUtils.isEmpty(prepaid2.getRefillTime())) {
                    return 0;
                }
                try {

                    // Joining with one space fits dateFormat; comparing d2 to d1 reverses natural
                    // order, so if prepaid2's refill is one minute later the result is positive
                    // and prepaid2 sorts ahead.
                    String dateTime1 = prepaid1.getRefillDate() + " " + prepaid1.getRefillTime();
                    String dateTime2 = prepaid2.getRefillDate() + " " + prepaid2.getRefillTime();
                    Date d1 = dateFormat.parse(dateTime1);
                    Date d2 = dateFormat.parse(dateTime2);
                    return d2.compareTo(d1);
                } catch (ParseException ex) {
                    ex.printStackTrace();
                    // An unparseable value compares as equal, like a missing one, instead of
                    // aborting the sort.
                    return 0;
                }
            });
            topupAdapter.setTopupList(topupAdapter.getTopupList() );
            // The adapter was created as CALL type in onCreateView and is switched here to render
            // top-up rows.
            topupAdapter.setType(PrepaidCallAdapter.Type.TOPUP);
            topupAdapter.notifyDataSetChanged();
        }
    }

    public void updateEmptyState() {
        if (callMode) return;
        // A non-empty list is shown as it is, with no new request; an empty one shows the loading
        // indicator and calls loadHistory, whose refreshList hides it again.
        if (!topupAdapter.getTopupList().isEmpty()) {
            topupAdapter.setType(PrepaidCallAdapter.Type.TOPUP);
            topupAdapter.notifyDataSetChanged();
            viewModel.showEmptyView.set(false);
            showList();
        } else {
            viewModel.loadingVisibility.set(View.VISIBLE);
            loadHistory();
        }
    }

    public final void setupPullToRefresh() {
        new PullToRefreshHeader(getContext());
    }

    public final void setupTabs() {
        adapter = new CallHistoryAdapter(getContext());
        binding.viewPager.setClipToPadding(false);
        binding.viewPager.setAdapter(adapter);
        binding.firstTab.setSelected(true);
        // init analytics when page is loaded (press tab for default view)
        if (binding.firstTab.isSelected()) {
            Analytics.logEvent(
                    "transaction_history_topup", "clicked", "tr_tu_d");
        }
        // Each tab click bolds its own label, unbolds the other, moves the pager to its page (0 or
        // 1) and logs an event whose last label differs per tab.
        binding.firstTab.setOnClickListener(v -> {
            binding.firstTab.setTypeface(Typeface
                    .DEFAULT_BOLD);
            binding.secondTab.setTypeface(Typeface
                    .DEFAULT);
            binding.firstTab.setSelected(true);
            binding.secondTab.setSelected(false);
            binding.viewPager.setCurrentItem(0);
            Analytics.logEvent(
                    "transaction_history_topup", "clicked", "tr_tu_d");
        });
        binding.secondTab.setOnClickListener(v -> {
            binding.firstTab.setTypeface(Typeface
                    .DEFAULT);
            binding.secondTab.setTypeface(Typeface
                    .DEFAULT_BOLD);
            binding.firstTab.setSelected(false);
            binding.secondTab.setSelected(true);
            binding.viewPager.setCurrentItem(1);
            Analytics.logEvent(
                    "transaction_history_topup", "clicked", "tr_tu_m");
        });
    }

    public final void showList() {
        // Undoes the GONE state that refreshList sets when the device is offline and there is no
        // data.
        if (binding.recyclerView.getVisibility() == View.GONE) {
            binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }

    public final void postEvent() {
        // Skipped when detached, so no login prompt is requested for a fragment that has left its
        // activity.
        if (attached) {
            EventBus.getInstance().post(new LoginRequiredEvent());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Without a context no setup runs and the base view is returned, so binding, viewModel and
        // the adapters stay unset.
        if (getContext() == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_top_up_history, container, false);
        viewModel = new TransHistoryViewModel();
        binding.setViewModel(viewModel);

        // Fetched before updateEmptyState, which may start a request through it.
        component = TopupApplication.getApp(getContext()).getAppComponent();

        if (screenListener != null) {
            screenListener.setTitle(getString(R.string.my_account), 1);
            screenListener.setToolbarAction(new BalanceFragment(), -1);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());


        if (callMode) {
            // init empty data for postpaid list
            PostpaidCallAdapter adapter = new PostpaidCallAdapter<>(getActivity(), PostpaidCallAdapter.Type.CALL);
            adapter.setCallList(new ArrayList<>());
            adapter.setSmsList(new ArrayList<>());
            adapter.setDataList(new ArrayList<>());
            adapter.setPackageList(new ArrayList<>());
            binding.recyclerView.setAdapter(adapter);
        } else {
            // init empty data for prepaid list
            topupAdapter = new PrepaidCallAdapter<>(getActivity(), PrepaidCallAdapter.Type.CALL);
            topupAdapter.setCallList(new ArrayList<>());
            topupAdapter.setSmsList(new ArrayList<>());
            topupAdapter.setDataList(new ArrayList<>());
            topupAdapter.setPackageList(new ArrayList<>());
            binding.recyclerView.setAdapter(topupAdapter);
        }

        addScrollListener();
        setupPullToRefresh();
        setupTabs();
        // Only prepaid mode loads data; setupTabs has already created the pager adapter that
        // refreshList writes to.
        if (!callMode) {
            updateEmptyState();
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending request so onCompleted cannot reach refreshList and the binding after
        // the view is destroyed.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    @Override
    public int getScreenId() {
        return 21;
    }

    public final void submitList(ArrayList<TransHistoryBaseModel> items) {
        adapter.setItems(items);
    }

    public final void showErrorDialog(String error, String description) {
        if (this.attached) {
            // The dialog is created once per fragment and reused for every later error.
            if (this.errorDialog == null) {
                errorDialog = new MessageDialog(this.getActivity());
            }

            this.errorDialog.setTitle(error);
            this.errorDialog.setMessage(description);
            this.errorDialog.setOnButtonClickListener(() -> {
                errorDialog.dismiss();
            });
            // If an earlier error's dialog is still showing, only its title and message change.
            if (!this.errorDialog.isShowing()) {
                this.errorDialog.show();
            }

        }
    }
}
