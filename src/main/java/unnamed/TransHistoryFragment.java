/*
 * Shows the user's transaction history in a paged list, taking either a postpaid or a prepaid
 * source from stored preferences. The first load asks the server for one postpaid list, or for
 * prepaid and VAS prepaid lists merged into one. onHistoryReady waits for every expected callback,
 * then sorts newest first and hands the items to the list and to the daily/monthly pager.
 * Scrolling to the end fetches another server page when a source earlier returned exactly 20
 * items; otherwise it reveals the next 20 loaded items. All list state lives on the adapters and
 * on counters shared by these callbacks, which run on the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.TransHistoryBaseModel;
import com.lanretix.topup.model.remote.TransHistoryDataPostpaid;
import com.lanretix.topup.model.remote.TransHistoryDataPostpaidList;
import com.lanretix.topup.model.remote.TransHistoryDataPrepaid;
import com.lanretix.topup.model.remote.TransHistoryDataPrepaidList;
import com.lanretix.topup.model.remote.TransHistoryVASPrepaid;
import com.lanretix.topup.model.remote.TransHistoryVASPrepaidList;
import com.lanretix.topup.ui.widget.ptr.PullToRefreshHeader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Two views of the same data are kept: getItems holds every loaded entry, and getDisplayedItems
 * holds the prefix shown so far, grown 20 at a time by the append methods.
 */
public class TransHistoryFragment extends BaseFragment {

    public final String tag = TransHistoryFragment.class.getSimpleName();
    /**
     * Source of the history observables; taken from the application component in onCreateView, so
     * it is null before then.
     */
    public ApiService repository;
    public FragmentTransHistoryBinding binding;
    public TransHistoryViewModel viewModel;

    /**
     * Created in onCreateView on the main thread, so delayed page appends posted through it run on
     * the UI thread.
     */
    public Handler handler;

    /**
     * Pager shown under the daily and monthly tabs; created in setupTabs and given every loaded
     * entry by submitTransactions.
     */
    public CallHistoryAdapter pagerAdapter;

    public MessageDialog messageDialog;
    public ViewUtils errorHelper = ViewUtils.getInstance();
    /**
     * True between onAttach and onDetach. showDialog and postRefreshEvent do nothing while it is
     * false, because network callbacks can arrive after the fragment leaves its activity.
     */
    public boolean attached;
    /**
     * Number of first-load callbacks onHistoryReady waits for: 1 in postpaid mode, and 2 in
     * prepaid mode, where the prepaid and VAS requests each report once.
     */
    public int expectedCallbacks = 1;
    /**
     * Callbacks counted so far against expectedCallbacks; reset to 0 once they match, so a later
     * load starts over.
     */
    public int completedCount;
    /**
     * Only the adapter matching postpaidMode is created and the other stays null, so every use
     * sits behind a postpaidMode check.
     */
    public PrepaidCallAdapter<TransHistoryDataPrepaid> prepaidAdapter = null;
    public PostpaidCallAdapter<TransHistoryDataPostpaid> postpaidAdapter = null;
    /**
     * Collects follow-up prepaid and VAS pages in fetchPrepaidHistory until onFetchCompleted
     * merges them through rebuildPrepaidList.
     */
    public List<TransHistoryDataPrepaid> prepaidItems;
    /**
     * Number of follow-up responses to wait for. The first load raises it once for each prepaid
     * source that returned a full page of 20.
     */
    public int requestCount = 0;
    /**
     * Follow-up responses received so far, counting successes and errors alike.
     */
    public int responseCount = 0;
    /**
     * True when the first VAS response was a full page, so the server may hold more; cleared when
     * the next VAS page is requested.
     */
    public boolean vasLoadPending;
    /**
     * Marks that another page may exist for the main source: the postpaid list in postpaid mode,
     * the prepaid list in prepaid mode. Cleared as soon as the follow-up request starts.
     */
    public boolean postpaidLoadPending;
    public boolean postpaidMode;
    public boolean showEmptyPending;
    /**
     * Parses history timestamps as day/month/four-digit year followed by 24-hour time;
     * parseHistoryDate maps anything that fails this pattern to null.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    /**
     * Starts with an empty follow-up buffer, so fetchPrepaidHistory can add to it before any
     * merge.
     */
    public TransHistoryFragment() {
        this.prepaidItems = new ArrayList<>();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The binding, view model, handler and repository must exist before loadHistory runs
        // below, because its callbacks use all of them.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_top_up_history, container, false);
        viewModel = new TransHistoryViewModel();
        binding.setViewModel(viewModel);
        handler = new Handler();
        repository = TopupApplication.getApp(getContext()).getAppComponent();

        if (navigationCallback != null) {
            navigationCallback.setTitle(getString(R.string.call_trans_history), 1);
            navigationCallback.pushFragment(new BalanceFragment(), -1);
        }

        // The mode is read once per view; loadHistory, hasPendingLoad and the other branches test
        // this field, not the preference.
        postpaidMode = UserPreferences.getInstance().isPostpaid();
        expectedCallbacks = postpaidMode ? 1 : 2;

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Each adapter gets four fresh lists, so the later clear and addAll calls on getItems and
        // getDisplayedItems never meet null.
        if (postpaidMode) {
            postpaidAdapter = new PostpaidCallAdapter<>(getActivity(), PostpaidCallAdapter.ViewType.CALL);
            postpaidAdapter.setDisplayedItems(new ArrayList<>());
            postpaidAdapter.setPendingItems(new ArrayList<>());
            postpaidAdapter.setItems(new ArrayList<>());
            postpaidAdapter.setCacheItems(new ArrayList<>());
            binding.recyclerView.setAdapter(postpaidAdapter);
        } else {
            prepaidAdapter = new PrepaidCallAdapter<>(getActivity(), PrepaidCallAdapter.ViewType.CALL);
            prepaidAdapter.setDisplayedItems(new ArrayList<>());
            prepaidAdapter.setPendingItems(new ArrayList<>());
            prepaidAdapter.setItems(new ArrayList<>());
            prepaidAdapter.setCacheItems(new ArrayList<>());
            binding.recyclerView.setAdapter(prepaidAdapter);
        }

        // setupTabs creates pagerAdapter only after loadHistory returns. This works because
        // results reach submitTransactions through the main-thread scheduler, after this method
        // ends.
        addScrollListener();
        initRefreshHeader();
        loadHistory();
        setupTabs();

        return binding.getRoot();
    }

    /**
     * Hooks end-of-list scrolling to the load-more path of the current mode; the guard skips the
     * listener when the view is not inflated.
     */
    public final void addScrollListener() {
        if (binding != null && binding.recyclerView != null) {
            binding.recyclerView.addOnScrollListener(new EndlessScrollListener() {
                @Override
                public void onLoadMore() {
                    if (postpaidMode)
                        tryLoadMorePostpaid();
                    else
                        tryLoadMorePrepaid();
                }

                @Override
                public void onScrollStarted() {

                }

                @Override
                public void onScrollStopped() {

                }
            });
        }
    }

    /**
     * Starts the first load by clearing both item lists, then requests one postpaid list, or the
     * prepaid and VAS lists in parallel. Every request ends in onHistoryReady once, from
     * onCompleted or onError. This is how the two prepaid responses are joined in whatever order
     * they arrive.
     */
    public final void loadHistory() {
        if (postpaidMode) {
            postpaidAdapter.getItems().clear();
            postpaidAdapter.getDisplayedItems().clear();
            repository.getPostpaidHistory()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<TransHistoryDataPostpaidList>() {
                        public List<TransHistoryDataPostpaid> items;

                        @Override
                        public void onNext(TransHistoryDataPostpaidList transHistoryDataPostpaids) {
                            // Only the first list in the response is kept; onNext just stores it,
                            // and the work happens in onCompleted.
                            items = transHistoryDataPostpaids.get(0);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // When the error helper has no message, or itself throws,
                            // postRefreshEvent runs instead of the dialog.
                            try {
                                if (errorHelper.getErrorMessage(e) == null) {
                                    postRefreshEvent();
                                } else {
                                    showDialog(getString(R.string.app_name), errorHelper.getErrorMessage(e));
                                }
                            } catch (Throwable err) {
                                postRefreshEvent();
                            }
                            // Reported on errors too, so completedCount still reaches
                            // expectedCallbacks and the progress indicator is hidden.
                            onHistoryReady();
                        }

                        @Override
                        public void onCompleted() {
                            if (items != null && !items.isEmpty()) {
                                postpaidAdapter.getItems().addAll(items);
                                // A page of exactly 20 is taken to mean the server may hold more,
                                // so the next scroll to the end fetches again instead of paging
                                // locally. For example, 20 items sets the flag and 19 does not.
                                if (items.size() == 20) {
                                    postpaidLoadPending = true;
                                }
                            }

                            onHistoryReady();
                        }
                    });
        } else {
            prepaidAdapter.getItems().clear();
            prepaidAdapter.getDisplayedItems().clear();

            repository.getPrepaidHistory()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<TransHistoryDataPrepaidList>() {
                        public List<TransHistoryDataPrepaid> items;

                        @Override
                        public void onError(Throwable e) {
                            try {
                                if (errorHelper.getErrorMessage(e) == null) {
                                    postRefreshEvent();
                                } else {
                                    showDialog(getString(R.string.app_name), errorHelper.getErrorMessage(e));
                                }
                            } catch (Throwable err) {
                                postRefreshEvent();
                            }
                            onHistoryReady();
                        }

                        @Override
                        public void onCompleted() {
                            if (items != null && !items.isEmpty()) {
                                prepaidAdapter.getItems().addAll(items);
                                // In prepaid mode, the prepaid list's full-page flag is kept in
                                // postpaidLoadPending. requestCount also rises, so
                                // onFetchCompleted waits for this source's follow-up response.
                                if (items.size() == 20) {
                                    postpaidLoadPending = true;
                                    requestCount++;
                                }
                            }
                            onHistoryReady();
                        }

                        @Override
                        public void onNext(TransHistoryDataPrepaidList transHistoryDataPrepaids) {
                            items = transHistoryDataPrepaids.get(0);
                        }
                    });

            repository.getVasPrepaidHistory()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<TransHistoryVASPrepaidList>() {
                        public List<TransHistoryVASPrepaid> items;

                        @Override
                        public void onCompleted() {
                            if (items != null && !items.isEmpty()) {
                                // Each VAS entry is wrapped as a prepaid entry, so both sources
                                // share one list, one sort and one adapter.
                                for (TransHistoryVASPrepaid item : items) {
                                    prepaidAdapter.getItems().add(new TransHistoryDataPrepaid(item));
                                }
                                // Same full-page rule as the prepaid list, with its own flag; if
                                // both sources return 20, requestCount ends at 2.
                                if (items.size() == 20) {
                                    vasLoadPending = true;
                                    requestCount++;
                                }
                            }

                            onHistoryReady();
                        }

                        @Override
                        public void onError(Throwable e) {

                            try {
                                if (errorHelper.getErrorMessage(e) == null) {
                                    postRefreshEvent();
                                } else {
                                    showDialog(getString(R.string.app_name), errorHelper.getErrorMessage(e));
                                }
                            } catch (Throwable err) {
                                postRefreshEvent();
                            }
                            onHistoryReady();
                        }

                        @Override
                        public void onNext(TransHistoryVASPrepaidList transHistoryVASPrepaids) {
                            items = transHistoryVASPrepaids.get(0);
                        }
                    });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    /**
     * Reveals up to 20 more loaded postpaid items by copying them from getItems onto the end of
     * getDisplayedItems. With 20 displayed and 35 loaded, paged is 40, capped to 35, so indices 20
     * to 34 are copied. Returns early without an activity, because updateListUi needs one.
     */
    public final void appendPostpaidPage() {

        if (getActivity() == null) {
            return;
        }

        int paged = postpaidAdapter.getDisplayedItems().size() + 20;

        if (paged > postpaidAdapter.getItems().size())
            paged = postpaidAdapter.getItems().size();

        for (int i = postpaidAdapter.getDisplayedItems().size(); i < paged; i++) {
            postpaidAdapter.getDisplayedItems().add(postpaidAdapter.getItems().get(i));
        }

        updateListUi();
    }

    /**
     * Prepaid twin of appendPostpaidPage with the same cap. When everything is already displayed,
     * paged equals the displayed size and nothing is copied, but the loading state is still
     * cleared.
     */
    public final void appendPrepaidPage() {

        if (getActivity() == null) {
            return;
        }

        int paged = prepaidAdapter.getDisplayedItems().size() + 20;

        if (paged > prepaidAdapter.getItems().size()) {
            paged = prepaidAdapter.getItems().size();
        }

        for (int i = prepaidAdapter.getDisplayedItems().size(); i < paged; i++) {
            prepaidAdapter.getDisplayedItems().add(prepaidAdapter.getItems().get(i));
        }

        updateListUi();
    }

    /**
     * Requests the next postpaid page only if the last response was full. Clearing the flag first
     * keeps repeated scroll events from starting duplicate requests while one is in flight.
     */
    public final void fetchPostpaidHistory() {
        if (postpaidLoadPending) {
            postpaidLoadPending = false;
            repository.getPostpaidHistory()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<TransHistoryDataPostpaidList>() {
                        public List<TransHistoryDataPostpaid> items;

                        // On error the pending flag is restored so a later scroll can retry, and
                        // the loading indicator set by setLoadingState is cleared.
                        @Override
                        public void onError(Throwable e) {
                            postpaidLoadPending = true;
                            appendPostpaidPage();
                        }

                        @Override
                        public void onNext(TransHistoryDataPostpaidList transHistoryDataPostpaids) {
                            items = transHistoryDataPostpaids.get(0);
                        }

                        @Override
                        public void onCompleted() {
                            // applyPostpaidList rebuilds getItems from the response before
                            // appendPostpaidPage reveals the next 20 of them.
                            if (items != null && !items.isEmpty()) {
                                applyPostpaidList(items);
                                appendPostpaidPage();
                            }
                        }
                    });
        }
    }

    /**
     * Starts a follow-up request for each prepaid source whose flag is set. Both feed prepaidItems
     * and report to onFetchCompleted, which merges once all requestCount responses are in.
     */
    public final void fetchPrepaidHistory() {
        if (postpaidLoadPending) {
            postpaidLoadPending = false;
            repository.getPrepaidHistory()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<TransHistoryDataPrepaidList>() {
                        public List<TransHistoryDataPrepaid> items;

                        // Errors still count as responses, so a failed source does not hold back
                        // the merge.
                        @Override
                        public void onError(Throwable e) {
                            onFetchCompleted();
                        }

                        @Override
                        public void onCompleted() {
                            if (items != null && !items.isEmpty()) {
                                // Kept aside rather than added to the adapter, because the merge
                                // needs both sources before sorting.
                                prepaidItems.addAll(items);
                            }
                            onFetchCompleted();
                        }

                        @Override
                        public void onNext(TransHistoryDataPrepaidList transHistoryDataPrepaids) {
                            items = transHistoryDataPrepaids.get(0);
                        }
                    });

        }

        if (vasLoadPending) {
            vasLoadPending = false;
            repository.getVasPrepaidHistory()
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiObserver<TransHistoryVASPrepaidList>() {
                        public List<TransHistoryVASPrepaid> items;

                        @Override
                        public void onCompleted() {
                            // Wrapped as prepaid entries, as in the first load, so
                            // rebuildPrepaidList can sort them with the rest.
                            if (items != null && !items.isEmpty()) {
                                for (TransHistoryVASPrepaid item : items) {
                                    prepaidItems.add(new TransHistoryDataPrepaid(item));
                                }
                            }
                            onFetchCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            onFetchCompleted();
                        }

                        @Override
                        public void onNext(TransHistoryVASPrepaidList transHistoryVASPrepaids) {
                            items = transHistoryVASPrepaids.get(0);
                        }
                    });
        }

    }

    /**
     * Posts the adapter refresh to the UI thread, clearing the loading state set by
     * setLoadingState and redrawing the list.
     */
    public final void updateListUi() {
        getActivity().runOnUiThread(() -> {
            if (postpaidMode) {
                postpaidAdapter.setLoading(false);
                postpaidAdapter.notifyDataSetChanged();
            } else {
                prepaidAdapter.setLoading(false);
                prepaidAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * True while a server page is still to be fetched. In postpaid mode only the postpaid flag
     * counts; in prepaid mode either the prepaid flag (held in postpaidLoadPending) or the VAS
     * flag counts.
     */
    public final boolean hasPendingLoad() {
        return postpaidMode ? postpaidLoadPending : (postpaidLoadPending || vasLoadPending);
    }

    /**
     * Merges only when the last outstanding follow-up response arrives; requestCount was raised
     * once per source that returned a full page. A request that errors still reports here, so the
     * counts match.
     */
    public final void onFetchCompleted() {
        responseCount++;
        if (responseCount == requestCount) {
            responseCount = 0;
            requestCount = 0;
            if (postpaidMode)
                appendPostpaidPage();
            else {
                rebuildPrepaidList();
                appendPrepaidPage();
            }
        }
    }

    /**
     * Folds the follow-up pages into the adapter. After sorting, the first 20 entries are dropped
     * as already displayed, and getItems becomes the displayed entries followed by the rest. For
     * example, 35 entries leave a 15-entry tail, so with 20 displayed getItems ends with 35.
     */
    public final void rebuildPrepaidList() {
        // Newest first by charge time; entries with an empty or unparsable time sort after all
        // dated entries.
        Collections.sort(prepaidItems, (lhs, rhs) -> {
            Date lhsDate = parseHistoryDate(lhs.getChargeDatetime());
            Date rhsDate = parseHistoryDate(rhs.getChargeDatetime());
            // When a date is missing, a null lhs returns 1 so it goes after a dated rhs, a dated
            // lhs returns -1, and two nulls compare equal.
            if (lhsDate == null || rhsDate == null)
                return lhsDate == null ? (rhsDate == null ? 0 : 1) : -1;

            // Arguments are reversed, so later dates come first.
            return rhsDate.compareTo(lhsDate);
        });

        // Skip the first page, which is already displayed
        if (prepaidItems.size() > 20) {
            // prepaidItems becomes a view over positions 20 onward of the sorted list, not a copy.
            prepaidItems = prepaidItems.subList(20, prepaidItems.size());
        }

        prepaidAdapter.getItems().clear();
        prepaidAdapter.getItems().addAll(prepaidAdapter.getDisplayedItems());
        prepaidAdapter.getItems().addAll(prepaidItems);
    }

    /**
     * Runs once per first-load callback and acts only on the last one. It hides the progress
     * indicator and sends every loaded entry to the pager as base models. It then either shows the
     * empty state, or sorts the entries and shows them in the list with the data view type.
     */
    public final void onHistoryReady() {
        completedCount++;

        if (completedCount == expectedCallbacks) {
            completedCount = 0;
            viewModel.progressVisibility.set(View.GONE);
            if (postpaidMode) {
                ArrayList<TransHistoryBaseModel> items = new ArrayList<>();
                for (TransHistoryDataPostpaid item : postpaidAdapter.getItems()) {
                    items.add(item.toTransBaseModel());
                }
                submitTransactions(items);
                if (postpaidAdapter.getItems().isEmpty()) {
                    // With no entries, a pending empty state while offline hides both the empty
                    // view and the list; otherwise the empty view is shown.
                    if (showEmptyPending && !ViewUtils.isConnected(getActivity())) {
                        viewModel.emptyVisible.set(false);
                        binding.recyclerView.setVisibility(View.GONE);
                    } else {
                        viewModel.emptyVisible.set(true);
                    }
                } else {
                    viewModel.emptyVisible.set(false);
                    showEmptyPending = false;
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    // Sorted newest first by start time before being handed to the adapter as
                    // results; entries with an empty or unparsable time go after all dated ones.
                    Collections.sort(postpaidAdapter.getItems(), (lhs, rhs) -> {
                        Date lhsDate = parseHistoryDate(lhs.getStaDatetime());
                        Date rhsDate = parseHistoryDate(rhs.getStaDatetime());
                        if (lhsDate == null || rhsDate == null)
                            return lhsDate == null ? (rhsDate == null ? 0 : 1) : -1;

                        return rhsDate.compareTo(lhsDate);
                    });
                    Log.i(tag, "onResponseDataHistory: " + postpaidAdapter.getItems().size());
                    // The sorted getItems list itself is passed as the results.
                    postpaidAdapter.setResults(postpaidAdapter.getItems());
                    postpaidAdapter.setViewType(PostpaidCallAdapter.ViewType.DATA);
                    postpaidAdapter.notifyDataSetChanged();
                }
            } else {
                ArrayList<TransHistoryBaseModel> items = new ArrayList<>();
                for (TransHistoryDataPrepaid item : prepaidAdapter.getItems()) {
                    items.add(item.toTransBaseModel());
                }
                submitTransactions(items);
                if (prepaidAdapter.getItems().isEmpty()) {
                    if (showEmptyPending && !ViewUtils.isConnected(getActivity())) {
                        viewModel.emptyVisible.set(false);
                        binding.recyclerView.setVisibility(View.GONE);
                    } else {
                        viewModel.emptyVisible.set(true);
                    }
                } else {
                    viewModel.emptyVisible.set(false);
                    showEmptyPending = false;
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    // Same newest-first order, by charge time here instead of the postpaid start
                    // time.
                    Collections.sort(prepaidAdapter.getItems(), (lhs, rhs) -> {

                        Date lhsDate = parseHistoryDate(lhs.getChargeDatetime());
                        Date rhsDate = parseHistoryDate(rhs.getChargeDatetime());
                        if (lhsDate == null || rhsDate == null)
                            return lhsDate == null ? (rhsDate == null ? 0 : 1) : -1;

                        return rhsDate.compareTo(lhsDate);
                    });

                    prepaidAdapter.setResults(prepaidAdapter.getItems());
                    prepaidAdapter.setViewType(PrepaidCallAdapter.ViewType.DATA);
                    prepaidAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Returns null for null, empty or unparsable text, so the comparators push such entries to the
     * end instead of throwing.
     */
    private Date parseHistoryDate(String value) {
        if (TextUtils.isEmpty(value))
            return null;
        try {
            // Uses the shared dateFormat; every caller runs on the main thread.
            return dateFormat.parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Replaces the pager's whole item list, so each first load overwrites what the tabs showed
     * before.
     */
    public final void submitTransactions(ArrayList<TransHistoryBaseModel> pager) {
        pagerAdapter.setItems(pager);
    }

    /**
     * Fetches from the server while a full-page flag is set. Otherwise, if the adapter reports
     * more loaded items, it shows the loading state and reveals the next page after 500 ms. With
     * neither, the scroll does nothing.
     */
    public final void tryLoadMorePostpaid() {
        if (hasPendingLoad()) {
            setLoadingState();
            fetchPostpaidHistory();
        } else if (postpaidAdapter.hasMoreItems()) {
            setLoadingState();

            handler.postDelayed(() -> {
                appendPostpaidPage();
            }, 500);
        }

    }

    /**
     * Prepaid twin of tryLoadMorePostpaid; hasPendingLoad here counts both the prepaid and VAS
     * flags.
     */
    public final void tryLoadMorePrepaid() {
        if (hasPendingLoad()) {
            setLoadingState();
            fetchPrepaidHistory();
        } else if (prepaidAdapter.hasMoreItems()) {
            setLoadingState();

            handler.postDelayed(() -> {
                appendPrepaidPage();
            }, 500);
        }
    }

    public final void initRefreshHeader() {
        new PullToRefreshHeader(getContext());
    }

    /**
     * Reuses one dialog for the fragment's life, replacing its title and message. It shows the
     * dialog only if it is not already showing, so several failing requests produce one visible
     * dialog with the latest text.
     */
    public final void showDialog(String title, String message) {
        if (attached) {
            if (messageDialog == null) {
                messageDialog = new MessageDialog(getActivity());
            }

            messageDialog.setTitle(title);
            messageDialog.setMessage(message);
            messageDialog.setOnDismiss(() -> {
                messageDialog.dismiss();
            });

            if (!messageDialog.isShowing()) {
                messageDialog.show();
            }
        }
    }

    /**
     * Posts a LoginRequiredEvent on the app event bus, skipped once the fragment is detached.
     */
    public final void postRefreshEvent() {
        if (attached)
            AppEventBus.getDefault().post(new LoginRequiredEvent());
    }

    /**
     * Marks the current mode's adapter as loading and redraws it; updateListUi undoes this after
     * the next page is appended.
     */
    public final void setLoadingState() {
        if (postpaidMode) {
            postpaidAdapter.setLoading(true);
            postpaidAdapter.notifyDataSetChanged();
        } else {
            prepaidAdapter.setLoading(true);
            prepaidAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sorts the fetched postpaid list newest first, then rebuilds getItems as the displayed
     * entries followed by the response minus its first 20. With 45 fetched, a 25-entry tail is
     * left, so with 20 displayed getItems ends with 45. A response of 20 or fewer is appended
     * whole.
     */
    public final void applyPostpaidList(List<TransHistoryDataPostpaid> remoteItems) {
        //sort first
        Collections.sort(remoteItems, (lhs, rhs) -> {
            Date lhsDate = parseHistoryDate(lhs.getStaDatetime());
            Date rhsDate = parseHistoryDate(rhs.getStaDatetime());
            // Same rule as the other comparators: undated entries sort after dated ones.
            if (lhsDate == null || rhsDate == null)
                return lhsDate == null ? (rhsDate == null ? 0 : 1) : -1;

            return rhsDate.compareTo(lhsDate);
        });

        List<TransHistoryDataPostpaid> pendingItems;

        if (remoteItems.size() > 20) {
            pendingItems = remoteItems.subList(20, remoteItems.size());
        } else {
            pendingItems = remoteItems;
        }

        postpaidAdapter.getItems().clear();
        postpaidAdapter.getItems().addAll(postpaidAdapter.getDisplayedItems());
        postpaidAdapter.getItems().addAll(pendingItems);
    }


    @Override
    public int getPageType() {
        return 21;
    }

    /**
     * Builds the pager, starts on the daily tab and sends the same analytics event as a daily-tab
     * click. Each tab click then bolds its own label, switches the pager to page 0 for daily or 1
     * for monthly, and records the matching event.
     */
    public final void setupTabs() {
        pagerAdapter = new CallHistoryAdapter(getContext());
        binding.pager.setClipToPadding(false);
        binding.pager.setAdapter(pagerAdapter);

        binding.tabDaily.setSelected(true);
        if(binding.tabDaily.isSelected())
        {
            Analytics.track("transaction_history_package", "clicked", "tr_pack_d");
        }

        binding.tabDaily.setOnClickListener(view -> {
            binding.tabDaily.setTypeface(Typeface.DEFAULT_BOLD);
            binding.tabMonthly.setTypeface(Typeface.DEFAULT);

            binding.tabDaily.setSelected(true);
            binding.tabMonthly.setSelected(false);

            binding.pager.setCurrentItem(0);
            Analytics.track("transaction_history_package", "clicked", "tr_pack_d");
        });

        binding.tabMonthly.setOnClickListener(view -> {

            binding.tabDaily.setTypeface(Typeface.DEFAULT);
            binding.tabMonthly.setTypeface(Typeface.DEFAULT_BOLD);

            binding.tabDaily.setSelected(false);
            binding.tabMonthly.setSelected(true);

            binding.pager.setCurrentItem(1);
            Analytics.track("transaction_history_package", "clicked", "tr_pack_m");
        });
    }

}
