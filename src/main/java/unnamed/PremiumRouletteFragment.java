/*
 * Shows a roulette screen. When its view is created, it fetches the prize list and the user's
 * roulette info through topupApi, fills a RecyclerView with the prizes whose coupon type is not
 * "miss", and hands the user info to the view model. Pull-to-refresh repeats the same two
 * requests, and the refresh header is released only once both prizeLoaded and userInfoLoaded are
 * true. Tapping play opens the spin screen when spins remain; otherwise it leads through ticket
 * selection, a purchase confirmation and a buyVas call, with a balance check that sends prepaid
 * users to top-up. The attached flag together with isAdded() makes callbacks that arrive after the
 * fragment leaves its activity return early.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.BaseResult;
import com.lanretix.topup.model.remote.Coupon;
import com.lanretix.topup.model.remote.RouletteConfig;
import com.lanretix.topup.model.remote.RouletteReward;
import com.lanretix.topup.model.remote.UserInfoRoulette;
import com.lanretix.topup.ui.widget.ptr.PullToRefreshHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;
import rx.Subscription;

/**
 * Class: PremiumRouletteFragment
 * Screen: Premium Roulette SC=24
 */

public class PremiumRouletteFragment extends BaseFragment {

    /**
     * Holds every prize coupon, including "miss" ones, and is passed to the spin and learn-more
     * screens; each loadData replaces it with a new empty list before refilling.
     */
    public List<Coupon> coupons;
    /**
     * Set by the buyVas onNext callback and read in its onCompleted to decide whether the purchase
     * succeeded.
     */
    public BaseResult buyResult;
    public PrizeAdapter prizeAdapter;
    /**
     * Latest non-null user info; a null response leaves the previous value in place, and
     * showBuyTicketDialog does nothing while this is null.
     */
    public UserInfoRoulette userInfo;
    public RouletteConfig rouletteConfig;
    /**
     * Tracks only the most recently started request, because each load or purchase overwrites it;
     * onDestroy unsubscribes whatever it holds at that point.
     */
    public Subscription requestSubscription;
    public ViewUtils errorResolver;
    public PageDetailBinding binding;
    public PremiumRouletteViewModel viewModel;
    public AlertDialog insufficientDialog, buyTicketDialog;
    public MessageDialog messageDialog;
    public ApiService topupApi;
    /**
     * Each flag is cleared when its request starts and set on onNext or onError, so
     * tryFinishRefresh waits for both requests to report.
     */
    public boolean prizeLoaded = false, userInfoLoaded = false;
    /**
     * True from onAttach until onDetach; callbacks check it so they do not build dialogs or
     * navigate without an activity.
     */
    public boolean attached;
    /**
     * Index chosen in the ticket dialog, kept here so the purchase callback can pick its analytics
     * label after the dialog is gone.
     */
    public int selectedTicket;

    /**
     * Receives button taps from the view model built in onCreateView, so it only runs after the
     * binding and data fields exist.
     */
    public PremiumRouletteViewModel.PremiumRouletteListener viewModelListener = new PremiumRouletteViewModel.PremiumRouletteListener() {
        /**
         * Learn more button click listener.
         */
        @Override
        public void onLearnMoreClick() {
            // Ignores taps that arrive while the fragment is detached.
            if (!isAdded() || !attached) return;
            Analytics.trackEvent("learn more", "clicked", "pr_learn");
            EventLogger.logEvent("Tap_Premium_Roulette_Learn_More");
            ScreenRequest screenRequest = ScreenRequest.newInstance(24);
            screenRequest.setCoupons(coupons);
            screenRequest.setNavigationCallback(navigationCallback);
            if (navigationCallback != null) {
                navigationCallback.navigateTo(screenRequest, null);
            }
        }

        /**
         * Play button click listener.
         */
        @Override
        public void onPlayClick() {
            if (!isAdded() || !attached) return;
            //navigate to gacha spin screen
            if (userInfo != null && userInfo.getSpinChanceLeft() > 0) {
                Analytics.trackEvent("play", "clicked", "pr_play");
                EventLogger.logEvent("Tap_Premium_Roulette_Play");
                RouletteSpinScreen rouletteSpinScreen = new RouletteSpinScreen();
                rouletteSpinScreen.setCoupons(coupons);
                rouletteSpinScreen.setNavigationCallback(navigationCallback);
                if (navigationCallback != null) {
                    navigationCallback.navigateTo(rouletteSpinScreen, null);
                }
            } else {
                // Postpaid users skip the balance check and go straight to ticket selection.
                if (UserPreferences.getInstance().isPostpaid()) {
                    showBuyTicketDialog();
                    return;
                }
                // Prepaid users need a main balance of at least viewModel.ticketPrice; for
                // example, a balance of 50 against a price of 100 leads to the top-up screen
                // instead.
                if (UserPreferences.getInstance().getMainBalance() >= viewModel.ticketPrice) {
                    showBuyTicketDialog();
                } else {
                    //Navigate to Top up screen
                    BaseFragment topUpScreen = new TopUpMainFragment();
                    topUpScreen.setNavigationCallback(navigationCallback);
                    navigationCallback.navigateTo(topUpScreen, null);
                }
            }

        }
    };

    @Override
    public int getScreenId() {
        // The same id is passed to setTitle and to the learn-more ScreenRequest.
        return 24;
    }

    /**
     * Get data from remote
     */
    public synchronized void loadData() {
        // Only the prize-list callbacks clear this loading state, so it ends whether or not the
        // user info request succeeds.
        viewModel.setLoading(true);
        // A fresh list keeps repeated refreshes from appending duplicate coupons to those of the
        // previous load.
        coupons = new ArrayList<>();
        topupApi = TopupApplication.getApp(getContext()).getAppComponent();
        // Cancels the request still tracked from an earlier call before new ones are started.
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        // Both requests run concurrently, and the code does not depend on which one finishes
        // first.
        loadPrizeList();
        loadUserInfo();
    }

    public final void loadUserInfo() {
        userInfoLoaded = false;
        // Callbacks are delivered on RxSchedulers.defaultScheduler() and touch views and dialogs
        // directly.
        requestSubscription = topupApi.getUserInfoRoulette()
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribe(new ApiObserver<UserInfoRoulette>() {

                    @Override
                    public void onCompleted() {
                        Logger.log("PremiumRouletteFragment", "getUserInfoRoulette onCompleted");
                        // Pushes the stored info to the view model only when some non-null info
                        // exists, then scrolls the page back to the top.
                        if (userInfo != null) {
                            viewModel.setUserInfo(userInfo);
                            //scroll to top of list
                            binding.scrollView.fullScroll(View.FOCUS_UP);
                        }

                    }

                    @Override
                    public void onNext(UserInfoRoulette userInfoRoulette) {
                        Logger.log("PremiumRouletteFragment", "getUserInfoRoulette onNext");
                        // The flag is set in onNext, before onCompleted updates the view model, so
                        // the refresh header can be released slightly before the new data is
                        // shown.
                        userInfoLoaded = true;
                        tryFinishRefresh();
                        if (userInfoRoulette != null) {
                            userInfo = userInfoRoulette;
                        }

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.log("PremiumRouletteFragment", "getUserInfoRoulette onError");
                        // The flag is set and the refresh is finished before the attachment check,
                        // so the spinner stops even if the fragment is detached.
                        userInfoLoaded = true;
                        tryFinishRefresh();
                        if (!isAdded() || !attached) return;
                        // If building the specific error message throws, the catch falls back to
                        // the generic temporary-error text; a null message also falls back to that
                        // text.
                        try {
                            showDialogWithAction(getResources().getString(R.string.dialog_title_failed),
                                    errorResolver.getErrorMessage(throwable) == null ? getString(R.string.msg_temporary_error) : errorResolver.getErrorMessage(throwable),
                                    false);
                        } catch (Throwable ignored) {
                            showDialogWithAction(getResources().getString(R.string.dialog_title_failed), getString(R.string.msg_temporary_error), false);
                        }
                    }
                });
    }

    /**
     * Get list of prize
     */
    public final void loadPrizeList() {
        prizeLoaded = false;
        requestSubscription = topupApi.getPrizeList()
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribe(new ApiObserver<RouletteConfig>() {

                    @Override
                    public void onCompleted() {
                        Logger.log("PremiumRouletteFragment", "getPrizeList onCompleted");
                        viewModel.setLoading(false);
                        // Removes the old rows so a refresh replaces the list rather than
                        // extending it.
                        if (prizeAdapter != null && prizeAdapter.getItemCount() > 0) {
                            prizeAdapter.clear();
                        }
                        // Rewards with a null coupon are skipped entirely, and "miss" coupons
                        // reach coupons but not the adapter; for example, the rewards [gift, miss,
                        // null coupon] give two coupons and one adapter row.
                        if (rouletteConfig != null && rouletteConfig.getRewardList() != null && rouletteConfig.getRewardList().size() > 0) {
                            for (RouletteReward prize : rouletteConfig.getRewardList()) {
                                //add to list coupon
                                if (prize.getCoupon() != null) {
                                    coupons.add(prize.getCoupon());
                                    if (!"miss".equals(prize.getCoupon().getCouponType())) {
                                        prizeAdapter.addItem(prize);
                                    }
                                }
                            }
                            //scroll to top of list
                            binding.scrollView.fullScroll(View.FOCUS_UP);
                        }

                    }

                    @Override
                    public void onNext(RouletteConfig prizeList) {
                        Logger.log("PremiumRouletteFragment", "getPrizeList onNext");
                        prizeLoaded = true;
                        tryFinishRefresh();
                        if (prizeList != null) {
                            rouletteConfig = prizeList;
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.log("PremiumRouletteFragment", "getPrizeList onError");
                        // On error the adapter keeps its previous rows and no dialog is shown;
                        // only the loading state and refresh flag are updated.
                        viewModel.setLoading(false);
                        prizeLoaded = true;
                        tryFinishRefresh();
                    }
                });
    }

    /**
     * Method to stop refresh while data is finish loading
     */
    public final void tryFinishRefresh() {
        // Called from both requests; the first to finish sees the other flag still false, so only
        // the second one calls refreshComplete.
        if (prizeLoaded && userInfoLoaded) {
            binding.refreshLayout.refreshComplete();
        }
    }


    /**
     * Method to setup RecyclerView
     */
    public final void setupRecyclerView() {
        // change title of toolbar if not null
        if (navigationCallback != null) {
            navigationCallback.setTitle(getString(R.string.roulette_title), 24);
            // Clears any back target so this screen has none.
            navigationCallback.setBackScreen((BaseFragment) null, -1);
        }
        //init adapter
        prizeAdapter = new PrizeAdapter(getActivity(), new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView's size does not depend on its content, so adding prize rows does not
        // trigger a relayout of the RecyclerView itself.
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setItemAnimator(new DefaultItemAnimator());
        binding.recyclerView.setAdapter(prizeAdapter);
    }

    /**
     * Method to setup pull to refresh
     */
    public final void setupPullToRefresh() {
        final PullToRefreshHeader header = new PullToRefreshHeader(getContext());
        binding.refreshLayout.setHeaderView(header);
        binding.refreshLayout.addPtrUIHandler(header);

        binding.refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
                // Allows a refresh only while the header is pulled less than 1.5 times its height;
                // with a 100 px header the limit is 150 px, and beyond that the check also
                // requires the scroll view to be at its top.
                if (header.getCurrentPosY() < frame.getHeaderHeight() * 1.5) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, binding.scrollView, headerView);
                } else {
                    return false;
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads both requests; tryFinishRefresh ends the refresh once both have
                // reported.
                loadData();
            }
        });
    }

    /**
     * AlertDialog insufficientPointDialog
     * show when user select ticket but point not enough
     */
    public final void showInsufficientPointDialog() {
        if (!isAdded() || !attached) return;
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        // Reuses the purchase-confirm layout, with the insufficient-point text as its message.
        DialogPurchaseConfirmBinding dialogBinding = DialogPurchaseConfirmBinding.inflate(LayoutInflater.from(getContext()), null, false);
        dialogBinding.setViewModel(new DialogMessageViewModel(getActivity(), getString(R.string.msg_insufficient_point)));
        alert.setView(dialogBinding.getRoot());
        alert.setCancelable(false);

        // Confirm closes the dialog and opens the top-up screen with the same navigation callback.
        dialogBinding.confirmButton.setOnClickListener((View v) -> {
            insufficientDialog.dismiss();
            BaseFragment topUpScreen = new TopUpMainFragment();
            topUpScreen.setNavigationCallback(navigationCallback);
            navigationCallback.navigateTo(topUpScreen, null);
        });
        dialogBinding.cancelButton.setOnClickListener((View v) -> insufficientDialog.dismiss());
        insufficientDialog = alert.create();
        insufficientDialog.show();
    }

    /**
     * AlertDialog BuyTicketDialog
     * for select ticket and buy
     */
    public final void showBuyTicketDialog() {
        // Ticket prices and spin counts come from userInfo, so the dialog cannot be built without
        // it.
        if (userInfo == null) return;
        Analytics.trackEvent("Buy Spin Ticket", "clicked", "pr_buy");
        EventLogger.logEvent("Tap_Premium_Roulette_Buy_Ticket");
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        DialogBuyTicketBinding dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_list_price, null, false);
        // This local view model shadows the field; the button handlers below read this dialog's
        // selectedIndex and ticketId.
        TicketSelectViewModel viewModel = new TicketSelectViewModel(getActivity(), userInfo);
        dialogBinding.setViewModel(viewModel);
        alert.setView(dialogBinding.getRoot());
        alert.setCancelable(false);

        dialogBinding.confirmButton.setOnClickListener((View v) -> {
            buyTicketDialog.dismiss();
            if (userInfo == null) {
                return;
            }
            //set price and spin
            int price = userInfo.getAdditionalSpinsPrice1();
            int spin = userInfo.getNumberOfAdditionSpinPerPurchase1();
            int ticketIndex = viewModel.selectedIndex;
            // For example, index 2 uses price 2 and spin count 2 for both the balance check and
            // the confirmation text.
            if (ticketIndex == 1) {
                price = userInfo.getAdditionalSpinsPrice1();
                spin = userInfo.getNumberOfAdditionSpinPerPurchase1();
            } else if (ticketIndex == 2) {
                price = userInfo.getAdditionalSpinsPrice2();
                spin = userInfo.getNumberOfAdditionSpinPerPurchase2();
            } else if (ticketIndex == 3) {
                price = userInfo.getAdditionalSpinsPrice3();
                spin = userInfo.getNumberOfAdditionSpinPerPurchase3();
            }
            selectedTicket = viewModel.selectedIndex;
            // Postpaid users skip the balance check; prepaid users must have at least the selected
            // price, or they get the insufficient-point dialog.
            if (UserPreferences.getInstance().isPostpaid()) {
                showConfirmPurchaseDialog(price, spin, viewModel.ticketId);
            } else {
                if (UserPreferences.getInstance().getMainBalance() >= price) {
                    showConfirmPurchaseDialog(price, spin, viewModel.ticketId);
                } else {
                    showInsufficientPointDialog();
                }
            }
        });
        dialogBinding.cancelButton.setOnClickListener((View v) -> buyTicketDialog.dismiss());
        buyTicketDialog = alert.create();
        buyTicketDialog.show();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding and view model must exist before setupRecyclerView, setupPullToRefresh and
        // loadData, which all use them.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_slot, container, false);
        viewModel = new PremiumRouletteViewModel(getContext(), viewModelListener);
        binding.setViewModel(viewModel);
        errorResolver = ViewUtils.getInstance();

        setupRecyclerView();
        setupPullToRefresh();
        // Runs every time the view is created, so returning to this screen fetches fresh data.
        loadData();

        //EventLogger hook
        EventLogger.logEvent("View_Roulette");

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops delivery for the last tracked request so its callbacks do not run after
        // destruction.
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
        requestSubscription = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    /**
     * Display message dialog with title and message
     */
    public final void showDialogWithAction(String title, String message, boolean startRouletteSpin) {
        // One MessageDialog is reused across calls; its title is replaced only when a non-empty
        // title is given, and its action listener is replaced every time.
        if (messageDialog == null) {
            messageDialog = new MessageDialog(getActivity());
        }
        if (title != null && !title.isEmpty()) {
            messageDialog.setTitle(title);
        }
        messageDialog.setMessage(message);
        messageDialog.setOnActionClickListener(() -> {
            // When the flag is set, the action button also opens the spin screen; every caller
            // shown here passes false.
            if (startRouletteSpin) {
                RouletteSpinScreen rouletteSpinScreen = new RouletteSpinScreen();
                rouletteSpinScreen.setCoupons(coupons);
                rouletteSpinScreen.setNavigationCallback(navigationCallback);
                if (navigationCallback != null) {
                    navigationCallback.navigateTo(rouletteSpinScreen, null);
                }
            }
            messageDialog.dismiss();
        });
        messageDialog.setOnDismissListener(dialogInterface -> {
        });
        // Prevents a second show call while the dialog is already visible; the updated text still
        // applies to the dialog on screen.
        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }
    }

    /**
     * Buy the selected spin ticket
     */
    public final void purchaseTicket(String ticketId) {
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.isUnsubscribed();
        }
        // The buyVas result is stored in onNext and acted on in onCompleted, which opens the spin
        // screen only when the result reports success.
        requestSubscription = topupApi.buyVas(ticketId)
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribe(new ApiObserver<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        Logger.log("buyVas", "---> onCompleted()");
                        // Skips analytics and navigation if the fragment left its activity while
                        // the purchase was in flight.
                        if (!isAdded() || !attached) return;
                        //Start gacha spin screen when buy success
                        if (buyResult != null && buyResult.isSuccess) {
                            // Maps the selected index to an analytics label: 1 gives ticket02, 2
                            // gives ticket03, and any other value, including 3, gives ticket06.
                            switch (selectedTicket) {
                                case 1:
                                    Analytics.trackEvent("Select Ticket", "clicked", "pr_ticket02");
                                    EventLogger.logEvent("Tap_Premium_Roulette_Select_Ticket_02");
                                    break;
                                case 2:
                                    Analytics.trackEvent("Select Ticket", "clicked", "pr_ticket03");
                                    EventLogger.logEvent("Tap_Premium_Roulette_Select_Ticket_03");
                                    break;
                                default:
                                    Analytics.trackEvent("Select Ticket", "clicked", "pr_ticket06");
                                    EventLogger.logEvent("Tap_Premium_Roulette_Select_Ticket_06");
                                    break;
                            }

                            RouletteSpinScreen rouletteSpinScreen = new RouletteSpinScreen();
                            rouletteSpinScreen.setCoupons(coupons);
                            rouletteSpinScreen.setNavigationCallback(navigationCallback);
                            if (navigationCallback != null) {
                                navigationCallback.navigateTo(rouletteSpinScreen, null);
                            }
                        }
                    }

                    @Override
                    public void onNext(BaseResult item) {
                        Logger.log("buyVas", "---> onNext()");
                        buyResult = item;
                    }

                    @Override
                    public void onError(Throwable error) {
                        Logger.log("buyVas", "---> onError()");
                        if (!isAdded() || !attached) return;
                        try {
                            showDialogWithAction(getResources().getString(R.string.roulette_buy_ticket), ViewUtils.getInstance().getErrorMessage(error) == null ? getString(R.string.msg_temporary_error) : ViewUtils.getInstance().getErrorMessage(error), false);
                        } catch (Throwable ignored) {
                            showDialogWithAction(getResources().getString(R.string.roulette_buy_ticket), getString(R.string.msg_temporary_error), false);
                        }
                    }
                });
    }

    /**
     * AlertDialog buyConfirmDialog
     */

    public final void showConfirmPurchaseDialog(int price, int spin, String ticketId) {
        if (!isAdded() || !attached) return;
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        DialogPurchaseConfirmBinding dialogBinding = DialogPurchaseConfirmBinding.inflate(LayoutInflater.from(getContext()), null, false);
        // The message is formatted with the spin count first and the price second.
        DialogMessageViewModel dialogMessageViewModel = new DialogMessageViewModel(getActivity(), getString(R.string.msg_purchase_spin_ticket, spin, price));
        dialogBinding.setViewModel(dialogMessageViewModel);
        alert.setView(dialogBinding.getRoot());
        alert.setCancelable(false);

        // The confirm button closes the dialog and starts the purchase with the ticket id chosen
        // in the selection dialog.
        dialogBinding.confirmButton.setOnClickListener((View v) -> {
            insufficientDialog.dismiss();
            purchaseTicket(ticketId);
        });
        dialogBinding.cancelButton.setOnClickListener((View v) -> insufficientDialog.dismiss());
        // The dialog is stored in insufficientDialog, which both button handlers above dismiss.
        insufficientDialog = alert.create();
        insufficientDialog.show();
    }
}
