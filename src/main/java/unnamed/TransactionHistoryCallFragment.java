/*
 * Shows the user's call history in a RecyclerView. It loads three call lists through the
 * international, national and roaming API methods, for either a postpaid or a prepaid account, and
 * the account kind is read once from UserPreferences when the view is created. All three
 * first-page requests run in parallel and feed the active adapter's items, and the third callback
 * to finish sorts them newest first, feeds the tabbed pager adapter and sets the empty state. A
 * source whose first page held exactly 20 rows gets a pending flag, so the next scroll-to-end
 * fetches that source again into postpaidCalls or prepaidCalls, and onPageLoadComplete merges them
 * once every expected request has answered. With no flag set, scrolling instead reveals up to 20
 * more already-loaded rows after a 500 ms delay. Every observer delivers on the main thread, and
 * the subscriptions are dropped in onDestroyView.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.Contact;
import com.lanretix.topup.model.remote.TransHistoryBaseModel;
import com.lanretix.topup.model.remote.TransHistoryCallPostpaid;
import com.lanretix.topup.model.remote.TransHistoryCallPostpaidList;
import com.lanretix.topup.model.remote.TransHistoryCallPrepaid;
import com.lanretix.topup.model.remote.TransHistoryCallPrepaidList;
import com.lanretix.topup.ui.widget.ptr.PullToRefreshHeader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Feeds two views from the same loads: the RecyclerView, through prepaidAdapter or
 * postpaidAdapter, and viewPager, through callAdapter, which gets every first-page row as a
 * TransHistoryBaseModel. onCreateView creates only one of prepaidAdapter and postpaidAdapter, and
 * every later method picks between them by isPostpaid, so that flag must match the adapter that
 * was created.
 */
public class TransactionHistoryCallFragment extends BaseFragment {
    FragmentTransHistoryBinding binding;
    private TransHistoryViewModel viewModel;
    private PrepaidCallAdapter<TransHistoryCallPrepaid> prepaidAdapter = null;
    private PostpaidCallAdapter<TransHistoryCallPostpaid> postpaidAdapter = null;
    private Handler handler;
    /**
     * Set when the international first page, for either account kind, returned exactly 20 rows;
     * fetchPostpaidPage and fetchPrepaidPage clear it when they send the follow-up request.
     */
    private boolean nextPostpaidPending;
    /**
     * Set when the national first page returned exactly 20 rows, and cleared when its follow-up
     * request is sent.
     */
    private boolean nextNationalPending;
    /**
     * Set by the same 20-row rule for the roaming first page, and cleared when its follow-up
     * request is sent.
     */
    private boolean nextRoamingPending;
    /**
     * Incremented once for each pending flag a first-page observer sets; onPageLoadComplete merges
     * only when completedApiCalls equals it. Example: full international and roaming pages give 2,
     * so the merge waits for both follow-up callbacks.
     */
    private int expectedApiCalls = 0;
    /**
     * Incremented by onPageLoadComplete for each follow-up request that completes or fails.
     */
    private int completedApiCalls = 0;
    private boolean isPostpaid;
    /**
     * Read only when a first-page batch yields no rows: when it is true and no network is
     * available, the list is hidden and the empty view is not shown. Any batch with rows sets it
     * to false.
     */
    private boolean showEmptyState;
    /**
     * Two-page pager adapter created in setupTabs and filled by submitToAdapter.
     */
    private CallHistoryAdapter callAdapter;
    /**
     * Holds the follow-up request subscriptions from fetchPostpaidPage and fetchPrepaidPage;
     * onDestroyView clears it.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private ApiService apiService;
    private MessageDialog loadingDialog;
    /**
     * Guards postLoginEvent and showMessage so neither acts after onDetach.
     */
    private boolean isAttached;
    private ViewUtils networkUtils;
    /**
     * These three hold the first-page subscriptions for both account kinds; the prepaid branch of
     * loadFirstPage reuses the same fields.
     */
    private Subscription postpaidInternationalSub;
    private Subscription postpaidNationalSub;
    private Subscription postpaidRoamingSub;
    /**
     * Shared by parsePostpaidDate and parsePrepaidDate. Their callers all run on the main thread,
     * because the sorts start from observer callbacks delivered by AndroidSchedulers.mainThread().
     * Locale.US keeps the numeric parse independent of the device locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
    /**
     * Pool of postpaid rows that sortPostpaidCalls merges. Short first pages and every follow-up
     * page land here, while a full first page goes only into the adapter's items.
     */
    private List<TransHistoryCallPostpaid> postpaidCalls = new ArrayList<>();
    /**
     * Prepaid pool with the same rules, merged by sortPrepaidCalls.
     */
    private List<TransHistoryCallPrepaid> prepaidCalls = new ArrayList<>();
    /**
     * Counts first-page callbacks that have finished, by success or error; onAllApiCallsDone acts
     * on the third and resets it to 0.
     */
    private int apiCallsStarted;
    /**
     * Handed to the active adapter in onCreateView.
     */
    private List<Contact> contacts = new ArrayList<>();
    private final String TAG = TransactionHistoryCallFragment.class.getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Singleton used by the first-page onError handlers to turn a Throwable into a user
        // message.
        networkUtils = ViewUtils.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the root view is returned at the end of
        // this method.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_top_up_history, container, false);
        viewModel = new TransHistoryViewModel();
        binding.setViewModel(viewModel);

        // Created on the main thread, so the delayed appends that fetchPostpaidNext and
        // fetchPrepaidNext post also run there.
        handler = new Handler();
        if (getContext() != null) {
            apiService = TopupApplication.getApp(getContext()).getAppComponent();
        }

        if (this.navigationCallback != null) {
            this.navigationCallback.setToolbarTitle(getString(R.string.call_history_title), 1);
            this.navigationCallback.setHomeFragment(new BalanceFragment(), -1);
        }

        // Read once here. The scroll listener, onAllApiCallsDone and notifyAdapterOnUi all branch
        // on this field and expect the matching adapter to exist.
        isPostpaid = UserPreferences.getInstance().isPostpaid();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setNestedScrollingEnabled(true);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Both branches start the adapter with empty lists. The loading code below appends every
        // loaded row to items and copies rows from items into visibleItems as they are revealed.
        if (isPostpaid) {
            postpaidAdapter = new PostpaidCallAdapter<>(getActivity(), PostpaidCallAdapter.Type.CALL);
            postpaidAdapter.setItems(new ArrayList<>());
            postpaidAdapter.setVisibleItems(new ArrayList<>());
            postpaidAdapter.setCachedItems(new ArrayList<>());
            postpaidAdapter.setPendingItems(new ArrayList<>());
            postpaidAdapter.setContacts(contacts);
            binding.recyclerView.setAdapter(postpaidAdapter);
        } else {
            prepaidAdapter = new PrepaidCallAdapter<>(getActivity(), PrepaidCallAdapter.Type.CALL);
            prepaidAdapter.setItems(new ArrayList<>());
            prepaidAdapter.setVisibleItems(new ArrayList<>());
            prepaidAdapter.setCachedItems(new ArrayList<>());
            prepaidAdapter.setPendingItems(new ArrayList<>());
            prepaidAdapter.setContacts(contacts);
            binding.recyclerView.setAdapter(prepaidAdapter);
        }
        // loadFirstPage only starts the requests, and their results reach main-thread observers
        // after this method returns. By then setupTabs has created callAdapter for submitToAdapter
        // to use.
        setupScrollListener();
        initPullToRefresh();
        loadFirstPage();
        setupTabs();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops first-page callbacks that are still pending, and
        // subscriptions.clear() does the same for follow-up requests it holds, before the view
        // goes away.
        if (postpaidInternationalSub != null)
            postpaidInternationalSub.unsubscribe();
        if (postpaidNationalSub != null)
            postpaidNationalSub.unsubscribe();
        if (postpaidRoamingSub != null)
            postpaidRoamingSub.unsubscribe();
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    /**
     * Registers the endless scroll listener that drives paging; it returns without registering
     * when there is no binding or recycler view.
     */
    private void setupScrollListener() {

        if (binding == null) {
            return;
        }
        if (binding.recyclerView == null) {
            return;
        }

        binding.recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                // Branches on the account kind fixed in onCreateView; scroll-up and scroll-down
                // events do nothing.
                if (isPostpaid) {
                    fetchPostpaidNext();
                } else {
                    fetchPrepaidNext();
                }
            }

            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }
        });
    }

    /**
     * Picks between two ways of showing more. With no pending flag set, it reveals up to 20 rows
     * already in items after 500 ms, and does nothing when hasMoreItems reports none. With any
     * flag set, it sends the follow-up requests instead. Both paths turn on the loading state,
     * which notifyAdapterOnUi later turns off.
     */
    private void fetchPostpaidNext() {
        if (!nextPostpaidPending && !nextNationalPending && !nextRoamingPending) {
            if (postpaidAdapter.hasMoreItems()) {
                setAdaptersLoading();
                handler.postDelayed(this::appendPostpaidFromCache, 500);
            }
        } else {
            setAdaptersLoading();
            // No reveal happens here; onPageLoadComplete calls appendPostpaidFromCache once every
            // follow-up request has answered.
            fetchPostpaidPage();
        }
    }

    /**
     * Prepaid mirror of fetchPostpaidNext, using the same three pending flags.
     */
    private void fetchPrepaidNext() {
        if (!nextPostpaidPending && !nextNationalPending && !nextRoamingPending) {
            if (prepaidAdapter.hasMoreItems()) {
                setAdaptersLoading();
                handler.postDelayed(this::appendPrepaidFromCache, 500);
            }
        } else {
            setAdaptersLoading();
            fetchPrepaidPage();
        }
    }

    /**
     * Turns on the active adapter's loading state and redraws the whole list; notifyAdapterOnUi is
     * the only place that turns it off.
     */
    private void setAdaptersLoading() {
        if (isPostpaid) {
            postpaidAdapter.setLoading(true);
            postpaidAdapter.notifyDataSetChanged();
        } else {
            prepaidAdapter.setLoading(true);
            prepaidAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the next block of up to 20 rows from items into visibleItems, starting at the current
     * visible count, then ends the loading state. Example: with 40 visible and 55 items, the end
     * is clamped from 60 to 55, so rows 40 to 54 are added; with 55 of 55 visible, nothing is
     * added. The copy expects visibleItems to be a prefix of items, which sortPostpaidCalls keeps.
     */
    private void appendPostpaidFromCache() {
        if (getActivity() == null) {
            return;
        }
        final int size = postpaidAdapter.getVisibleItems().size();
        int tempGrowListSize = size + 20;
        if (tempGrowListSize > postpaidAdapter.getItems().size()) {
            tempGrowListSize = postpaidAdapter.getItems().size();
        }
        for (int i = size; i < tempGrowListSize; i++) {
            postpaidAdapter.getVisibleItems().add(postpaidAdapter.getItems().get(i));
        }
        notifyAdapterOnUi();
    }

    /**
     * Prepaid mirror of appendPostpaidFromCache, with the same 20-row step and clamp.
     */
    private void appendPrepaidFromCache() {
        if (getActivity() == null) {
            return;
        }
        final int size = prepaidAdapter.getVisibleItems().size();
        int tempGrowListSize = size + 20;
        if (tempGrowListSize > prepaidAdapter.getItems().size()) {
            tempGrowListSize = prepaidAdapter.getItems().size();
        }
        for (int i = size; i < tempGrowListSize; i++) {
            prepaidAdapter.getVisibleItems().add(prepaidAdapter.getItems().get(i));
        }
        notifyAdapterOnUi();
    }

    private void initPullToRefresh() {
        new PullToRefreshHeader(getContext());
    }

    /**
     * Clears the active adapter's items and visible rows, then starts all three first-page
     * requests on the io scheduler. Each observer keeps the last list it received and acts in
     * onCompleted or onError. Both of those end in onAllApiCallsDone, so whichever callback
     * finishes third, in any order, runs the merge. The pending flags and expectedApiCalls set
     * here decide what fetchPostpaidNext and fetchPrepaidNext do later.
     */
    private void loadFirstPage() {
        if (isPostpaid) {
            postpaidAdapter.getItems().clear();
            postpaidAdapter.getVisibleItems().clear();
            postpaidInternationalSub = apiService.getPostpaidInternationalCalls().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TransHistoryCallPostpaidList>() {
                // Set by onNext and read in onCompleted; it stays null when the response carried
                // no value.
                private List<TransHistoryCallPostpaid> results;

                @Override
                public void onCompleted() {
                    // results is still null here if onNext never ran, so the log reports 0 rows
                    // in that case.
                    Log.i(TAG, "International Postpaid : " + (results == null ? 0 : results.size()));
                    if (results != null && !results.isEmpty()) {
                        postpaidAdapter.getItems().addAll(results);
                        // A page of exactly 20 rows is taken as possibly having more, so its rows
                        // go only to items and a follow-up request is scheduled. A shorter page is
                        // taken as the last one for this request, and its rows are also added to
                        // postpaidCalls, the pool that sortPostpaidCalls merges.
                        if (results.size() == 20) {
                            nextPostpaidPending = true;
                            expectedApiCalls++;
                        } else {
                            postpaidCalls.addAll(results);
                        }
                    }
                    onAllApiCallsDone();
                }

                @Override
                public void onError(Throwable e) {
                    try {
                        // A null message from getErrorMessage is handled as a login problem and
                        // posts LoginRequiredEvent; any other message is shown in the dialog. If
                        // this block throws, for example from getString on a detached fragment,
                        // the catch posts the login event instead.
                        if (networkUtils.getErrorMessage(e) == null) {
                            postLoginEvent();
                        } else {
                            showMessage(getString(R.string.dialog_title_notice), networkUtils.getErrorMessage(e));
                        }
                    } catch (Throwable e1) {
                        postLoginEvent();
                    }
                    // Runs after both paths, so a failed request still counts toward the three
                    // callbacks that onAllApiCallsDone waits for.
                    onAllApiCallsDone();
                }

                @Override
                public void onNext(TransHistoryCallPostpaidList list) {
                    // Keeps only the first list of the response; if onNext ran more than once, the
                    // last call's list is the one used.
                    results = list.get(0);
                }
            });
            // Same flow as the international observer, but a full page sets nextNationalPending.
            postpaidNationalSub = apiService.getPostpaidNationalCalls().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TransHistoryCallPostpaidList>() {
                private List<TransHistoryCallPostpaid> results;

                @Override
                public void onCompleted() {
                    Log.i(TAG, "National      Postpaid : " + (results == null ? 0 : results.size()));
                    if (results != null && !results.isEmpty()) {
                        postpaidAdapter.getItems().addAll(results);
                        if (results.size() == 20) {
                            nextNationalPending = true;
                            expectedApiCalls++;

                        } else {
                            postpaidCalls.addAll(results);
                        }
                    }
                    onAllApiCallsDone();
                }

                @Override
                public void onError(Throwable e) {
                    try {
                        if (networkUtils.getErrorMessage(e) == null) {
                            postLoginEvent();
                        } else {
                            showMessage(getString(R.string.dialog_title_notice), networkUtils.getErrorMessage(e));
                        }
                    } catch (Throwable e1) {
                        postLoginEvent();
                    }
                    onAllApiCallsDone();
                }

                @Override
                public void onNext(TransHistoryCallPostpaidList list) {
                    results = list.get(0);
                }
            });
            // Same flow again for roaming, setting nextRoamingPending; unlike the prepaid roaming
            // observer, this one keeps SMS rows.
            postpaidRoamingSub = apiService.getPostpaidRoamingCalls().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TransHistoryCallPostpaidList>() {
                private List<TransHistoryCallPostpaid> results;

                @Override
                public void onCompleted() {
                    Log.i(TAG, "Roaming       Postpaid : " + (results == null ? 0 : results.size()));
                    // Like the other five first-page observers, null or empty results are
                    // skipped, and a short non-empty page also goes into postpaidCalls.
                    if (results != null && !results.isEmpty()) {
                        postpaidAdapter.getItems().addAll(results);
                        if (results.size() == 20) {
                            nextRoamingPending = true;
                            expectedApiCalls++;
                        } else {
                            postpaidCalls.addAll(results);
                        }
                    }
                    onAllApiCallsDone();
                }

                @Override
                public void onError(Throwable e) {
                    try {
                        if (networkUtils.getErrorMessage(e) == null) {
                            postLoginEvent();
                        } else {
                            showMessage(getString(R.string.dialog_title_notice), networkUtils.getErrorMessage(e));
                        }
                    } catch (Throwable e1) {
                        postLoginEvent();
                    }
                    onAllApiCallsDone();
                }

                @Override
                public void onNext(TransHistoryCallPostpaidList list) {
                    results = list.get(0);
                }
            });
        } else {
            // Prepaid branch: the same three-request flow with the prepaid API methods, writing to
            // prepaidAdapter and prepaidCalls. The international result still sets
            // nextPostpaidPending, which fetchPrepaidPage reads as the international flag.
            prepaidAdapter.getItems().clear();
            prepaidAdapter.getVisibleItems().clear();
            postpaidInternationalSub = apiService.getPrepaidInternationalCalls().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TransHistoryCallPrepaidList>() {
                private List<TransHistoryCallPrepaid> results;

                @Override
                public void onCompleted() {
                    Log.i(TAG, "International Prepaid : " + (results == null ? 0 : results.size()));
                    if (results != null && !results.isEmpty()) {
                        prepaidAdapter.getItems().addAll(results);
                        if (results.size() == 20) {
                            nextPostpaidPending = true;
                            expectedApiCalls++;
                        } else {
                            prepaidCalls.addAll(results);
                        }
                    }
                    onAllApiCallsDone();
                }

                @Override
                public void onError(Throwable e) {
                    try {
                        if (networkUtils.getErrorMessage(e) == null) {
                            postLoginEvent();
                        } else {
                            showMessage(getString(R.string.dialog_title_notice), networkUtils.getErrorMessage(e));
                        }
                    } catch (Throwable e1) {
                        postLoginEvent();
                    }
                    onAllApiCallsDone();
                }

                @Override
                public void onNext(TransHistoryCallPrepaidList list) {
                    results = list.get(0);
                }
            });
            postpaidNationalSub = apiService.getPrepaidNationalCalls().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TransHistoryCallPrepaidList>() {
                private List<TransHistoryCallPrepaid> results;

                @Override
                public void onCompleted() {
                    Log.i(TAG, "National      Prepaid : " + (results == null ? 0 : results.size()));
                    if (results != null && !results.isEmpty()) {
                        prepaidAdapter.getItems().addAll(results);
                        if (results.size() == 20) {
                            nextNationalPending = true;
                            expectedApiCalls++;
                        } else {
                            prepaidCalls.addAll(results);
                        }
                    }
                    onAllApiCallsDone();
                }

                @Override
                public void onError(Throwable e) {
                    try {
                        if (networkUtils.getErrorMessage(e) == null) {
                            postLoginEvent();
                        } else {
                            showMessage(getString(R.string.dialog_title_notice), networkUtils.getErrorMessage(e));
                        }
                    } catch (Throwable e1) {
                        postLoginEvent();
                    }
                    onAllApiCallsDone();
                }

                @Override
                public void onNext(TransHistoryCallPrepaidList list) {
                    results = list.get(0);
                }
            });
            // This observer differs from the other first-page observers only by removing SMS rows
            // in place before adding them.
            postpaidRoamingSub = apiService.getPrepaidRoamingCalls().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TransHistoryCallPrepaidList>() {
                private List<TransHistoryCallPrepaid> results;

                @Override
                public void onCompleted() {
                    Log.i(TAG, "Roaming       Prepaid : " + (results == null ? 0 : results.size()));
                    if (results != null && !results.isEmpty()) {
                        final int pageSize = results.size();
                        // Drop SMS entries, leaving only calls
                        int i = 0;
                        // The index stays put after a removal because the next row shifts into
                        // slot i. Example: CALL, SMS, SMS, CALL keeps index 0, removes at index 1
                        // twice, keeps the shifted CALL at index 1 and ends with two rows.
                        while (i < results.size()) {
                            TransHistoryCallPrepaid item = results.get(i);
                            // The match is exact and case-sensitive against the text SMS; rows of
                            // any other type are kept.
                            if (item.getType().equals("SMS")) {
                                results.remove(i);
                                continue;
                            }
                            i++;
                        }
                        prepaidAdapter.getItems().addAll(results);
                        // The 20-row test uses the page size from before SMS rows are dropped,
                        // so a full page of 20 that held any SMS is not taken as the last page.
                        if (pageSize == 20) {
                            // A full page whose 20 rows were all SMS also sets this flag, even
                            // though it added no rows to items.
                            nextRoamingPending = true;
                            expectedApiCalls++;
                        } else {
                            prepaidCalls.addAll(results);
                        }
                    }
                    onAllApiCallsDone();
                }

                @Override
                public void onError(Throwable e) {
                    try {
                        if (networkUtils.getErrorMessage(e) == null) {
                            postLoginEvent();
                        } else {
                            showMessage(getString(R.string.dialog_title_notice), networkUtils.getErrorMessage(e));
                        }
                    } catch (Throwable e1) {
                        postLoginEvent();
                    }
                    onAllApiCallsDone();
                }

                @Override
                public void onNext(TransHistoryCallPrepaidList list) {
                    results = list.get(0);
                }
            });
        }
    }

    /**
     * Posts LoginRequiredEvent on the app event bus only while attached, so errors that arrive
     * after onDetach post nothing.
     */
    private void postLoginEvent() {
        if (isAttached) {
            AppEventBus.getInstance().post(new LoginRequiredEvent());
        }
    }

    // Runs its work once all three first-page requests have finished
    private synchronized void onAllApiCallsDone() {
        // Pre-increment: the first two callbacks only count, and the third resets the counter and
        // does the merge. The method is synchronized, and its callers all run on the main thread.
        if (++apiCallsStarted == 3) {
            apiCallsStarted = 0;
            viewModel.progressVisibility.set(View.GONE);
            if (isPostpaid) {
                // The pager adapter gets every item as a TransHistoryBaseModel. This list is built
                // before the sort below, so its order is the order in which the three responses
                // arrived.
                ArrayList<TransHistoryBaseModel> mapped = new ArrayList<>();
                for (TransHistoryCallPostpaid item : postpaidAdapter.getItems()) {
                    mapped.add(item.toTransBaseModel());
                }
                submitToAdapter(mapped);
                // For an empty batch, the list and the empty view are both hidden when
                // showEmptyState is set and there is no network; otherwise the empty view is
                // shown.
                if (postpaidAdapter.getItems().isEmpty()) {
                    if (showEmptyState && !ViewUtils.isNetworkAvailable(getActivity())) {
                        viewModel.showEmpty.set(false);
                        binding.recyclerView.setVisibility(View.GONE);
                    } else {
                        viewModel.showEmpty.set(true);
                    }
                } else {
                    viewModel.showEmpty.set(false);
                    // Any batch with rows clears showEmptyState and makes the list visible again,
                    // even if an earlier batch hid it.
                    showEmptyState = false;
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    // Newest first: date2.compareTo(date1) puts later start times earlier. Rows
                    // with a missing date or time, or text that does not match dd/MM/yyyy
                    // HH:mm:ss, are placed after all dated rows.
                    Collections.sort(postpaidAdapter.getItems(), (o1, o2) -> {
                        Date date1 = parsePostpaidDate(o1);
                        Date date2 = parsePostpaidDate(o2);
                        if (date1 == null || date2 == null) {
                            return date1 == null ? (date2 == null ? 0 : 1) : -1;
                        }
                        return date2.compareTo(date1);
                    });
                    // updateItems receives the adapter's own sorted list, and setType sets the
                    // CALL type again before the full redraw.
                    postpaidAdapter.updateItems(postpaidAdapter.getItems());
                    postpaidAdapter.setType(PostpaidCallAdapter.Type.CALL);
                    postpaidAdapter.notifyDataSetChanged();
                }
            } else {
                ArrayList<TransHistoryBaseModel> mapped = new ArrayList<>();
                for (TransHistoryCallPrepaid item : prepaidAdapter.getItems()) {
                    mapped.add(item.toTransBaseModel());
                }
                submitToAdapter(mapped);
                if (prepaidAdapter.getItems().isEmpty()) {
                    if (showEmptyState && !ViewUtils.isNetworkAvailable(getActivity())) {
                        viewModel.showEmpty.set(false);
                        binding.recyclerView.setVisibility(View.GONE);
                    } else {
                        viewModel.showEmpty.set(true);
                    }
                } else {
                    viewModel.showEmpty.set(false);
                    showEmptyState = false;
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    // Same ordering as the postpaid sort, but the dates come from the single
                    // start-datetime field through parsePrepaidDate.
                    Collections.sort(prepaidAdapter.getItems(), (o1, o2) -> {
                        Date date1 = parsePrepaidDate(o1);
                        Date date2 = parsePrepaidDate(o2);
                        if (date1 == null || date2 == null) {
                            return date1 == null ? (date2 == null ? 0 : 1) : -1;
                        }
                        return date2.compareTo(date1);
                    });
                    prepaidAdapter.updateItems(prepaidAdapter.getItems());
                    prepaidAdapter.setType(PrepaidCallAdapter.Type.CALL);
                    prepaidAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Builds the timestamp by joining the start date and start time with one space, then parsing
     * the result with dateFormat's dd/MM/yyyy HH:mm:ss pattern. It returns null when either part
     * is empty or the parse throws ParseException, and every comparator in this class sorts such
     * rows last.
     */
    private Date parsePostpaidDate(TransHistoryCallPostpaid item) {
        if (TextUtils.isEmpty(item.getStaDate()) || TextUtils.isEmpty(item.getStaTime())) {
            return null;
        }
        try {
            return dateFormat.parse(item.getStaDate() + " " + item.getStaTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Prepaid rows carry date and time in one field, so that text is parsed as it is with the same
     * pattern; empty text or a ParseException gives null.
     */
    private Date parsePrepaidDate(TransHistoryCallPrepaid item) {
        if (TextUtils.isEmpty(item.getStaDatetime())) {
            return null;
        }
        try {
            return dateFormat.parse(item.getStaDatetime());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends one follow-up request for each source whose pending flag is set, clearing each flag
     * first so that a second scroll before the answers arrive does not send it again. Follow-up
     * pages go only into postpaidCalls, and none of these observers sets a pending flag, so each
     * source gets at most one follow-up per first-page load.
     */
    private void fetchPostpaidPage() {
        Log.e(TAG, "getNextApiCallPostpaid()");
        Subscription sub = null;
        if (nextPostpaidPending) {
            nextPostpaidPending = false;
            sub = apiService.getPostpaidInternationalCalls().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TransHistoryCallPostpaidList>() {
                private List<TransHistoryCallPostpaid> results;

                @Override
                public void onCompleted() {
                    if (results != null && !results.isEmpty()) {
                        Log.i(TAG, "International Next : " + results.size());
                        postpaidCalls.addAll(results);
                    }
                    onPageLoadComplete();

                }

                // A failed request still counts as finished, so completedApiCalls can reach
                // expectedApiCalls for this batch.
                @Override
                public void onError(Throwable e) {
                    onPageLoadComplete();
                }

                @Override
                public void onNext(TransHistoryCallPostpaidList list) {
                    results = list.get(0);
                }
            });
        }
        if (nextNationalPending) {
            nextNationalPending = false;
            sub = apiService.getPostpaidNationalCalls().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TransHistoryCallPostpaidList>() {
                private List<TransHistoryCallPostpaid> results;

                @Override
                public void onCompleted() {
                    if (results != null && !results.isEmpty()) {
                        Log.i(TAG, "National Next      : " + results.size());
                        postpaidCalls.addAll(results);
                    }
                    onPageLoadComplete();

                }

                @Override
                public void onError(Throwable e) {
                    onPageLoadComplete();
                }

                @Override
                public void onNext(TransHistoryCallPostpaidList list) {
                    results = list.get(0);
                }
            });
        }
        if (nextRoamingPending) {
            nextRoamingPending = false;
            sub = apiService.getPostpaidRoamingCalls().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TransHistoryCallPostpaidList>() {
                private List<TransHistoryCallPostpaid> results;

                @Override
                public void onCompleted() {
                    if (results != null && !results.isEmpty()) {
                        Log.i(TAG, "Roaming Next       : " + results.size());
                        postpaidCalls.addAll(results);
                    }
                    onPageLoadComplete();

                }

                @Override
                public void onError(Throwable e) {
                    onPageLoadComplete();
                }

                @Override
                public void onNext(TransHistoryCallPostpaidList list) {
                    results = list.get(0);
                }
            });
        }
        if (sub != null) {
            subscriptions.add(sub);
        }
    }

    /**
     * Prepaid mirror of fetchPostpaidPage, reading nextPostpaidPending as the international flag.
     */
    private void fetchPrepaidPage() {
        Log.e(TAG, "getNextApiCallPrepaid()");
        Subscription sub = null;
        if (nextPostpaidPending) {
            nextPostpaidPending = false;
            sub = apiService.getPrepaidInternationalCalls().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TransHistoryCallPrepaidList>() {
                private List<TransHistoryCallPrepaid> results;

                @Override
                public void onCompleted() {
                    if (results != null && !results.isEmpty()) {
                        Log.i(TAG, "International Next : " + results.size());
                        prepaidCalls.addAll(results);
                    }
                    onPageLoadComplete();
                }

                @Override
                public void onError(Throwable e) {
                    onPageLoadComplete();
                }

                @Override
                public void onNext(TransHistoryCallPrepaidList list) {
                    results = list.get(0);
                }
            });
        }
        if (nextNationalPending) {
            nextNationalPending = false;
            sub = apiService.getPrepaidNationalCalls().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TransHistoryCallPrepaidList>() {
                private List<TransHistoryCallPrepaid> results;

                @Override
                public void onCompleted() {
                    if (results != null && !results.isEmpty()) {
                        Log.i(TAG, "National Next      : " + results.size());
                        prepaidCalls.addAll(results);
                    }
                    onPageLoadComplete();
                }

                @Override
                public void onError(Throwable e) {
                    onPageLoadComplete();
                }

                @Override
                public void onNext(TransHistoryCallPrepaidList list) {
                    results = list.get(0);
                }
            });
        }
        if (nextRoamingPending) {
            nextRoamingPending = false;
            sub = apiService.getPrepaidRoamingCalls().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<TransHistoryCallPrepaidList>() {
                private List<TransHistoryCallPrepaid> results;

                @Override
                public void onCompleted() {
                    if (results != null && !results.isEmpty()) {
                        // Drop SMS entries, leaving only calls
                        int i = 0;
                        while (i < results.size()) {
                            TransHistoryCallPrepaid item = results.get(i);
                            if (item.getType().equals("SMS")) {
                                results.remove(i);
                                continue;
                            }
                            i++;
                        }
                        // Unlike the other follow-up observers, this one adds the filtered roaming
                        // rows to prepaidAdapter's items as well as to prepaidCalls.
                        // sortPrepaidCalls rebuilds items from visibleItems and prepaidCalls once
                        // the batch finishes.
                        prepaidAdapter.getItems().addAll(results);

                        Log.i(TAG, "Roaming Next       : " + results.size());
                        prepaidCalls.addAll(results);
                    }
                    onPageLoadComplete();
                }

                @Override
                public void onError(Throwable e) {
                    onPageLoadComplete();
                }

                @Override
                public void onNext(TransHistoryCallPrepaidList list) {
                    results = list.get(0);
                }
            });
        }
        if (sub != null) {
            subscriptions.add(sub);
        }
    }

    /**
     * Counts each follow-up callback, whether it succeeded or failed. Only when the count equals
     * expectedApiCalls does it sort and merge the pool and reveal the next rows. Example: with
     * expectedApiCalls at 2, the first callback only counts, and the second runs the sort and then
     * the append.
     */
    private void onPageLoadComplete() {
        completedApiCalls++;
        if (completedApiCalls == expectedApiCalls) {
            if (isPostpaid) {
                sortPostpaidCalls();
                appendPostpaidFromCache();
            } else {
                sortPrepaidCalls();
                appendPrepaidFromCache();
            }
        }
    }

    /**
     * Ends the loading state set by setAdaptersLoading and redraws the list. runOnUiThread runs
     * the block at once on the main thread, which is where the handler and observer callers
     * already are.
     */
    private void notifyAdapterOnUi() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (isPostpaid) {
                postpaidAdapter.setLoading(false);
                postpaidAdapter.notifyDataSetChanged();
            } else {
                prepaidAdapter.setLoading(false);
                prepaidAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sorts the pool newest first with the same null-last comparator. When the pool holds more
     * than 20 rows, it keeps only the rows after the first 20; for example, 35 pooled rows leave
     * rows 20 to 34, so 15 remain. It then rebuilds items as visibleItems followed by the pool,
     * which keeps visibleItems a prefix for appendPostpaidFromCache.
     */
    private void sortPostpaidCalls() {
        Collections.sort(postpaidCalls, (o1, o2) -> {
            Date date1 = parsePostpaidDate(o1);
            Date date2 = parsePostpaidDate(o2);
            if (date1 == null || date2 == null) {
                return date1 == null ? (date2 == null ? 0 : 1) : -1;
            }
            return date2.compareTo(date1);
        });
        if (postpaidCalls.size() > 20) {
            List<TransHistoryCallPostpaid> tempRenewList = postpaidCalls;
            // subList returns a view backed by the previous list, not a copy, so any later addAll
            // on postpaidCalls goes through this view into that list.
            postpaidCalls = tempRenewList.subList(20, tempRenewList.size());
        }
        postpaidAdapter.getItems().clear();
        postpaidAdapter.getItems().addAll(postpaidAdapter.getVisibleItems());
        postpaidAdapter.getItems().addAll(postpaidCalls);
    }

    /**
     * Prepaid mirror of sortPostpaidCalls, using parsePrepaidDate and the same 20-row cut.
     */
    private void sortPrepaidCalls() {
        Collections.sort(prepaidCalls, (o1, o2) -> {
            Date date1 = parsePrepaidDate(o1);
            Date date2 = parsePrepaidDate(o2);
            if (date1 == null || date2 == null) {
                return date1 == null ? (date2 == null ? 0 : 1) : -1;
            }
            return date2.compareTo(date1);
        });
        if (prepaidCalls.size() > 20) {
            List<TransHistoryCallPrepaid> tempRenewList = prepaidCalls;
            prepaidCalls = tempRenewList.subList(20, tempRenewList.size());
        }
        prepaidAdapter.getItems().clear();
        prepaidAdapter.getItems().addAll(prepaidAdapter.getVisibleItems());
        prepaidAdapter.getItems().addAll(prepaidCalls);
    }

    /**
     * Replaces only this field. The adapters received the contacts list in onCreateView, so a list
     * set after that is not passed to them by this class.
     */
    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    /**
     * Builds the two-page pager that submitToAdapter fills and starts on the first tab. Each tab
     * click moves the bold typeface and selected state to that tab, moves the pager to page 0 or 1
     * and logs an analytics event with its own label. The tabs do not change the RecyclerView.
     */
    private void setupTabs() {
        callAdapter = new CallHistoryAdapter(getContext());
        binding.viewPager.setClipToPadding(false);
        binding.viewPager.setAdapter(callAdapter);
        binding.firstTab.setSelected(true);
        Analytics.logEvent("transaction_history_call", "clicked", "tr_call_d");
        if (binding.firstTab.isSelected())
            Analytics.logEvent("transaction_history_call", "clicked", "tr_call_d");
        binding.firstTab.setOnClickListener(view -> {
            binding.firstTab.setTypeface(Typeface.DEFAULT_BOLD);
            binding.secondTab.setTypeface(Typeface.DEFAULT);
            binding.firstTab.setSelected(true);
            binding.secondTab.setSelected(false);
            binding.viewPager.setCurrentItem(0);
            Analytics.logEvent("transaction_history_call", "clicked", "tr_call_d");
        });

        binding.secondTab.setOnClickListener(view -> {
            binding.firstTab.setTypeface(Typeface.DEFAULT);
            binding.secondTab.setTypeface(Typeface.DEFAULT_BOLD);
            binding.firstTab.setSelected(false);
            binding.secondTab.setSelected(true);
            binding.viewPager.setCurrentItem(1);
            Analytics.logEvent("transaction_history_call", "clicked", "tr_call_m");
        });
    }

    /**
     * Hands the whole mapped first-page batch to the pager adapter; only onAllApiCallsDone calls
     * it.
     */
    private void submitToAdapter(ArrayList<TransHistoryBaseModel> t) {
        callAdapter.setItems(t);
    }

    /**
     * Reuses one MessageDialog and creates it on first use. A new message while the dialog is
     * showing replaces its title and text without calling show again. The button only dismisses
     * the dialog, and nothing is shown once the fragment is detached.
     */
    private void showMessage(final String title, final String message) {
        if (isAttached) {
            if (loadingDialog == null) {
                loadingDialog = new MessageDialog(getActivity());
            }
            loadingDialog.setTitle(title);
            loadingDialog.setMessage(message);
            loadingDialog.setOnButtonClickListener(() -> loadingDialog.dismiss());
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }
}
