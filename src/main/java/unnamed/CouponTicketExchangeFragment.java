/*
 * Screen that lists the tickets a coupon can be exchanged for and submits the exchange of the one
 * the user picks. Once the view exists, the toolbar, exchange button and list are set up and the
 * ticket list is fetched off the main thread; results arrive on the main thread and fill the
 * adapter. Tapping a row stores it as the selection and enables the button, which sends the
 * exchange request and reports the outcome in a dialog. All request and click subscriptions share
 * one CompositeSubscription that is cleared when the view is destroyed.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.Coupon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import rx.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public final class CouponTicketExchangeFragment extends BaseFragment {

    /**
     * Lazily created cache from view id to looked-up view, filled by findViewCached and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;

    public ApiService kddiService;
    /**
     * Must be set through setCoupon before the view is created; while it is null, no tickets are
     * fetched and no exchange is sent.
     */
    public Coupon coupon;
    /**
     * Last row tapped in the list; it stays null until the first tap, and exchangeTicket ignores
     * it while null.
     */
    public ExchangeTicket selectedTicket;
    public TicketAdapter adapter;
    /**
     * Dialog currently or last shown, kept so that showDialog can dismiss it before showing
     * another.
     */
    public AlertDialog dialog;

    /**
     * Holds every request and click subscription so onDestroyView can cancel them together.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    static {
        new Companion(null);
    }

    public final CouponTicketExchangeFragment setCoupon(Coupon coupon) {
        this.coupon = coupon;
        return this;
    }

    public final void fetchExchangeTickets() {
        if (coupon != null) {
            ViewExtensions.showLoading((RelativeLayout) findViewCached(ViewIds.loading));
            // Fetched on the io scheduler and observed on the main thread, because the callbacks
            // touch views and the adapter.
            Subscription subscribe = kddiService.fetchTickets(coupon.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<Coupon>>() {
                        @Override
                        public void call(List<Coupon> tickets) {
                            ViewExtensions.hideLoading((RelativeLayout) findViewCached(ViewIds.loading));

                            // keep one coupon per id
                            Set<Integer> uniqueKeys = new HashSet<>();
                            // Keeps the first coupon seen for each id, in server order.
                            List<Coupon> uniqueTickets = new ArrayList<>();
                            for (Coupon coupon : tickets) {
                                if (uniqueKeys.add(coupon.getId())) {
                                    uniqueTickets.add(coupon);
                                }
                            }

                            // One row per distinct id, counting how many entries share it; for
                            // server ids 7, 7, 9 the rows are 7 with count 2 and 9 with count 1.
                            List<ExchangeTicket> progressExchangeTickets = new ArrayList<>();
                            for (final Coupon ticket : uniqueTickets) {
                                // Calculate quantity of ticket
                                int qty = 0;
                                for (Coupon serverTicket : tickets) {
                                    if (Objects.equals(serverTicket.getId(), ticket.getId())) {
                                        qty++;
                                    }
                                }
                                progressExchangeTickets.add(new ExchangeTicket(ticket, qty, false, 4, null));
                            }

                            // Show data in recyclerView
                            adapter.setItems(progressExchangeTickets);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On failure the loading view is hidden and the exchange button is
                            // disabled; the error is only logged.
                            ViewExtensions.hideLoading((RelativeLayout) findViewCached(ViewIds.loading));
                            ((AppCompatTextView) findViewCached(ViewIds.btnExchange)).setEnabled(false);
                            Logger.error("CouponTicketExchange", throwable.toString());
                        }
                    });
            subscriptions.add(subscribe);
        }
    }

    public final void setupRecyclerView() {
        // The success callback of fetchExchangeTickets writes into this adapter, and onViewCreated
        // calls initViews before the fetch, so the adapter exists when results arrive.
        adapter = new TicketAdapter();
        adapter.setOnItemClick(new Function1<ExchangeTicket, Unit>() {
            @Override
            public Unit invoke(ExchangeTicket exchangeTicket) {
                selectedTicket = exchangeTicket;
                ((AppCompatTextView) findViewCached(ViewIds.btnExchange)).setEnabled(true);
                return Unit.INSTANCE;
            }
        });

        RecyclerView rvTicket = (RecyclerView) findViewCached(ViewIds.recyclerView);
        // The list's own size is treated as unaffected by adapter changes, up to 10 off-screen
        // rows are cached, and rows are laid out vertically.
        rvTicket.setHasFixedSize(true);
        rvTicket.setItemViewCacheSize(10);
        rvTicket.setLayoutManager(new LinearLayoutManager(rvTicket.getContext(), LinearLayoutManager.VERTICAL, false));
        rvTicket.setItemAnimator(new CustomItemAnimator());
        rvTicket.setAdapter(adapter);
        rvTicket.setNestedScrollingEnabled(false);
    }

    /**
     * Does nothing without a navigation callback; otherwise it navigates to a CouponDetailFragment
     * for the same coupon and sets the toolbar title to the coupon's name, or to null when there
     * is no coupon.
     */
    public final void updateToolbarTitle() {
        NavigationCallback navigationCallback = this.navigationCallback;
        if (navigationCallback != null) {
            final CouponDetailFragment fragment = new CouponDetailFragment();
            fragment.setCoupon(coupon);
            navigationCallback.navigate(fragment, -1);
            navigationCallback.setToolbarTitle(coupon != null?coupon.getName():null, 5);
        }
    }


    public final void bindExchangeButton() {
        // Every click tries the exchange with the current selection; exchangeTicket itself skips
        // the request while nothing valid is selected.
        subscriptions.add(ViewExtensions.clicks((AppCompatTextView) findViewCached(ViewIds.btnExchange)).subscribe(new Action1<Void>() {
            @Override
            public final void call(Void it) {
                exchangeTicket(selectedTicket);
            }
        }));
    }

    public final void initViews() {
        updateToolbarTitle();
        bindExchangeButton();
        setupRecyclerView();
    }





    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API service comes from the application's component, so it is ready before any view
        // callback uses it.
        TopupApplication with = TopupApplication.getApp(getActivity());
        ApiService kddiService1 = with.getAppComponent();
        this.kddiService = kddiService1;
        Analytics.logScreen("View_Ticket_Exchange");
        EventLogger.logEvent("View_Ticket_Exchange");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_ticket_exchange, container, false);
    }

    @Override
    public void onDestroyView() {
        // Pending requests and click bindings are cleared before the view goes, so their callbacks
        // cannot reach views of a destroyed hierarchy; clear() leaves the composite usable when a
        // new view is created.
        subscriptions.clear();
        super.onDestroyView();
        // The cached views belong to the old hierarchy, so they are dropped to force fresh lookups
        // next time.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        fetchExchangeTickets();
    }

    /**
     * Looks up a view once per id and serves later calls from viewCache; it returns null when the
     * fragment has no view, and a missing id caches null, so that id is looked up again on the
     * next call.
     */
    public View findViewCached(int findId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(findId);
        if (view == null) {
            View rootView = getView();
            if (rootView == null) return null;
            view = rootView.findViewById(findId);
            viewCache.put(findId, view);
        }
        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public final void exchangeTicket(ExchangeTicket selectedExchangeTicket) {
        // Requires a coupon and a selected ticket; otherwise the call does nothing.
        if (coupon != null && selectedExchangeTicket != null && selectedExchangeTicket.isSelected() /* make sure user had chosen one ticket*/) {
            ViewExtensions.showLoading((RelativeLayout) findViewCached(ViewIds.loading));
            // Analytics for the coupon's ticket type are logged before the request is sent,
            // whatever its outcome.
            trackCouponUse(coupon);
            Integer couponId = coupon != null ? coupon.getId() : null;
            // Sends the ticket id, the row's count and the coupon id, using 0 when that id is
            // null.
            Subscription subscribe = kddiService.exchangeTicket(selectedExchangeTicket.getTicket().getId(), selectedExchangeTicket.getCount(), couponId != null ? couponId : 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<Coupon>>() {
                        @Override
                        public void call(List<Coupon> tickets) {
                            // On success the loading view is hidden and the button stays disabled
                            // until another row is tapped.
                            ViewExtensions.hideLoading((RelativeLayout) findViewCached(ViewIds.loading));
                            ((AppCompatTextView) findViewCached(ViewIds.btnExchange)).setEnabled(false);

                            // ticket_exchange_success; the event is posted once the dialog is closed
                            showDialog(getString(R.string.ticket_exchange_success), PostTicketEventAction.INSTANCE);
                        }

                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // A failure leaves the button enabled so the exchange can be tried
                            // again, and the dialog closes with no further action.
                            Logger.error("CouponTicketExchange", throwable.toString());
                            ViewExtensions.hideLoading((RelativeLayout) findViewCached(ViewIds.loading));
                            // ticket_exchange_fail
                            showDialog(getString(R.string.ticket_exchange_fail), null);
                        }
                    });
            subscriptions.add(subscribe);
        }
    }

    /**
     * Dismisses any dialog still showing so that only one is on screen, then builds and shows a
     * new one; both dialog buttons dismiss it and then run onConfirm when one is given.
     */
    public final void showDialog(String messageRes, final Function0<Unit> onConfirm) {
        final AlertDialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing() && this.dialog != null) {
            this.dialog.dismiss();
        }

        ConfirmDialogBuilder.DialogHelperCallback dialogHelperCallback = new ConfirmDialogBuilder.DialogHelperCallback() {
            @Override
            public void onPositive() {
                AlertDialog dialog = CouponTicketExchangeFragment.this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (onConfirm != null) {
                    Unit invoke = onConfirm.invoke();
                }
            }

            @Override
            public void onNegative() {
                AlertDialog dialog = CouponTicketExchangeFragment.this.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (onConfirm != null) {
                    Unit invoke = onConfirm.invoke();
                }
            }
        };

        AlertDialog newDialog = ViewUtils.dialogBuilder()
                .build(CouponTicketExchangeFragment.this.getActivity(), new ConfirmDialogBuilder(CouponTicketExchangeFragment.this.getActivity()), dialogHelperCallback, "", messageRes, "", getString(R.string.dialog_agree), 8, 0);
        // Stored before showing so the dialog callbacks and the next showDialog call can find it.
        this.dialog = newDialog;
        if (newDialog != null) {
            newDialog.show();
        }
    }


    /**
     * Logs one event to both analytics sinks for the first matching ticket type, checked in the
     * order silver, gold, then platinum; other coupons and null log nothing.
     */
    public final void trackCouponUse(Coupon coupon) {
        if (coupon != null) {
            if (coupon.isTypeTicketSilver()) {
                EventLogger.logEvent("Use_Silver_Ticket");
                Analytics.logEvent("Stage Program", "clicked", "Use_Silver_Ticket");
            } else if (coupon.isTypeTicketGold()) {
                EventLogger.logEvent("Use_Gold_Ticket");
                Analytics.logEvent("Stage Program", "clicked", "Use_Gold_Ticket");
            } else if (coupon.isTypeTicketPlatinum()) {
                EventLogger.logEvent("Use_Platinum_Ticket");
                Analytics.logEvent("Stage Program", "clicked", "Use_Platinum_Ticket");
            }
        }
    }


    @Override
    public int getScreenId() { return 49; }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
