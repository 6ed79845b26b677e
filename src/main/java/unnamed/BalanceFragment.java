/*
 * Shows the subscriber's balance screen. It loads account info from the API service, stores parts
 * of it in UserPreferences, and draws a data-usage ring chart, package and promotion lists, a
 * horizontally scrolling banner row and a login-bonus bottom sheet from it. onCreateView builds
 * the binding and view model, wires all three lists and the listeners through setupViews, then
 * fetches banners and listens for refresh events; onResume either loads user info or redraws from
 * the cached userInfo field. loadUserInfo, the pull-to-refresh handler and the refresh-event
 * stream all end in the same completion handler, which updates the card view model, lists,
 * preferences, push topics and the login-bonus flag. Requests are held in subscriptions (cleared
 * with the view), subscriptionBag and the single userInfoSubscription slot, which each new
 * user-info or bonus request cancels and replaces; moves to other screens go through
 * navigationCallback and happen only when it is set.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.hookedonplay.decoviewlib.DecoView;
import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;
import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.data.domain.Banner;
import com.lanretix.topup.data.domain.StageProgram;
import com.lanretix.topup.model.remote.BonusLoginResponse;
import com.lanretix.topup.model.remote.ProcessResult;
import com.lanretix.topup.model.remote.PromotionBalance;
import com.lanretix.topup.model.remote.UserDataPackage;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.ui.activity.Data4GActivity;
import com.lanretix.topup.ui.activity.MainActivity;
import com.lanretix.topup.ui.activity.WebBrowserActivity;
import com.lanretix.topup.ui.widget.ptr.PullToRefreshHeader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.adapter.rxjava.HttpException;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Listens to the card view model for card buttons and to the bonus sheet for claims, so clicks
 * inside those views come back here as the on... callbacks below.
 */
public class BalanceFragment extends BaseFragment implements CardViewModel.BalanceViewListener, BottomLoginBonusDialog.BonusListener {

    /**
     * Set in onCreateView; most view methods dereference it without a check, so they must run only
     * after the view is created.
     */
    public BalanceFragmentBinding binding;

    /**
     * Holds the banner, stage and click subscriptions; onDestroyView clears it so the next view
     * can reuse it, and onDestroy unsubscribes it and sets it to null.
     */
    public CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * RxJava 2 disposables for the permission request and the refresh-event stream; they stay
     * across view recreation and are cleared only in onDestroy.
     */
    public io.reactivex.disposables.CompositeDisposable subscriptionBag = new io.reactivex.disposables.CompositeDisposable();
    public ViewUtils connectivityUtil;
    public ApiService apiService;
    /**
     * Last loaded account info; replaced by a non-null onNext result or by setUserInfo, and read
     * by navigation, balance checks and the login-bonus logic.
     */
    public UserInfo userInfo;
    public CardViewModel notificationView;

    /**
     * Read from the fragment arguments in onCreate; when true, onCreateView runs the feature
     * message flow straight away.
     */
    public boolean openBalanceTransfer = false;

    public AlertDialog errorDialog;
    public AlertDialog confirmDialog;
    public ConfirmDialogBuilder dialogHelper;
    /**
     * Snapshot of the postpaid flag taken in onCreate; showFeatureMessage and hasEnoughBalance use
     * it, while setupTitle and the screen tracking read the preference again.
     */
    public boolean isBillUser;

    public PackageAdapter packageAdapter;
    public BannerAdapter bannerAdapter;
    public PromotionAdapter promoAdapter;
    /**
     * True between onAttach and onDetach; it guards the error callback of loadUserInfo and the
     * view updates in setUserInfo.
     */
    public boolean isAttached = false;

    public TutorialDialog tutorialDialog;
    public BottomLoginBonusDialog loginBonusSheet;
    /**
     * Set through setPendingScroll; the next completed user-info load clears it and scrolls to the
     * bottom when the user has promotion balance.
     */
    public boolean pendingScroll = false;

    /**
     * Shared by the confirm and error dialogs built here; both buttons only dismiss whichever of
     * the two dialogs exists, so neither button starts any other action.
     */
    public ConfirmDialogBuilder.DialogHelperCallback dialogListener = new ConfirmDialogBuilder.DialogHelperCallback() {
        @Override
        public void onPositiveClick() {
            if (errorDialog != null) errorDialog.dismiss();
            if (confirmDialog != null) confirmDialog.dismiss();
        }

        @Override
        public void onNegativeClick() {
            if(errorDialog != null) errorDialog.dismiss();
            if(confirmDialog != null) confirmDialog.dismiss();
        }
    };

    /**
     * Stores the flag under the key onCreate reads back; fragment arguments are restored when the
     * system recreates the fragment, so the flag survives recreation.
     */
    public static BalanceFragment newInstance(boolean openBalanceTransfer) {
        Bundle args = new Bundle();
        args.putBoolean("open_balance_transfer", openBalanceTransfer);
        BalanceFragment fragment = new BalanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            openBalanceTransfer = arguments.getBoolean("open_balance_transfer");
        }
        connectivityUtil = ViewUtils.getInstance();
        isBillUser = UserPreferences.getInstance().isPostpaid();
        // The API service is obtained only when a context exists; loadUserInfo, loadStage and
        // fetchLoginBonusResult return early while it is null.
        if (getContext() != null) {
            apiService = TopupApplication.getApp(getContext()).getAppComponent();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Order matters: the binding, view model and dialog helper must exist before setupViews,
        // because the pull-to-refresh handler and click listeners it installs use them.
        binding = DataBindingUtil.inflate(inflater, R.layout.balance_fragment, container, false);
        notificationView = new CardViewModel(getContext(), this);
        binding.setViewModel(notificationView);
        dialogHelper = new ConfirmDialogBuilder(getActivity());

        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("BalanceFragment onCreateView");

        setupViews();
        // Shows a stage dialog that StageStore has left pending, once per pending entry.
        showPendingStage();

        if (UserPreferences.getInstance().isPostpaid()) {
            Analytics.trackScreen("bill");
        } else {
            Analytics.trackScreen("b_balance");
        }

        // Opening with the transfer flag runs the same bill, loan and balance checks as
        // onRetryRequested.
        if (openBalanceTransfer) {
            showFeatureMessage();
        }

        fetchBanners();
        subscribeRefreshEvents();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        EventLogger.logEvent("View_Balance");
        if (getActivity() == null) return;
        // When the device reports no network, loadStage is called with the stored stage code,
        // which is then passed on as the key of the stage dialog.
        if(getContext() != null && !ViewUtils.isNetworkAvailable(getContext())){
            loadStage(UserPreferences.getInstance().getStageCode());
        }

        notificationView.refresh();

        showTutorialIfNeeded();

        // check user info existence
        notificationView.setUserInfo(userInfo);
        // A missing userInfo or a detached fragment triggers a fresh load; otherwise the cached
        // info redraws the packages, the promotion list and the promo section without a network
        // call.
        if (userInfo == null || !isAttached) {
            loadUserInfo();
        } else {
            updatePackages(userInfo.getUserDataPackages());
            updatePromotionBalances(userInfo.getPromotionBalance());
            if (userInfo.getPromotionBalanceNew() != null) {
                // Fewer than four new-style promotion balances hide the promo section and four or
                // more show it; e.g. three entries give GONE. A null list leaves the visibility as
                // it was.
                if(userInfo.getPromotionBalanceNew() != null && userInfo.getPromotionBalanceNew().size() < 4){
                    notificationView.promoVisibility.set(View.GONE);
                }else{
                    notificationView.promoVisibility.set(View.VISIBLE);
                }

            }
            // With cached info no load completes here, so the login-bonus check runs directly
            // instead of from the load's completion handler.
            showLoginBonusIfNeeded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The sheet is dismissed on pause; onResume may show it again while the pending flag is
        // still set.
        if (loginBonusSheet != null) {
            loginBonusSheet.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // clear rather than unsubscribe keeps the composite usable for the subscriptions the next
        // onCreateView adds.
        subscriptions.clear();
        if (getActivity() == null) return;
        if (getActivity() instanceof MainActivity) {
            // When the loaded account has a login bonus object, the main activity's toolbar is
            // animated as the view goes away.
            if (userInfo != null && userInfo.getLoginBonusObj() != null) {
                ((MainActivity) getActivity()).animateToolbar(true);
            }
        }

        super.onDestroyView();
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("BalanceFragment onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        new Handler().removeCallbacksAndMessages(null);

        // Any running user-info or bonus request is cancelled, then both Rx holders are
        // unsubscribed and set to null.
        if (userInfoSubscription != null && !userInfoSubscription.isUnsubscribed()) {
            userInfoSubscription.unsubscribe();
        }

        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }

        userInfoSubscription = null;
        subscriptions = null;

        // Clearing the RxJava 2 disposables ends the refresh-event stream and any permission
        // request still in progress.
        if (subscriptionBag != null) {
            subscriptionBag.clear();
        }

    }

    @Override
    public void onOpenBalanceDetails() {
        if (navigationCallback != null) {
            BaseFragment fragment = new BuyDataFragment();
            fragment.setUserInfo(userInfo);
            fragment.setNavigationCallback(navigationCallback);
            navigationCallback.navigate(fragment, null);
        }
    }

    @Override
    public void onRetryRequested() {
        showFeatureMessage();
    }

    @Override
    public void onOpenDataTransfer() {
        navigateToDataTransfer();
    }

    @Override
    public void onRequestContactPermission() {
        fetchLoginBonusResult();
        if (navigationCallback != null && getActivity() != null) {
            // Each callback below casts the activity to MainActivity, so this flow depends on
            // being hosted there.
            String[] permission = new String[]{Manifest.permission.READ_CONTACTS};

            // Granted or denied, the flow ends in transaction history; when denied for good, a
            // dialog offers the app settings (its cancel button only closes it).
            subscriptionBag.add(ScreenUtils.INSTANCE.requestPermissions(
                    getActivity(),
                    permission,
                    () -> {
                        ((MainActivity) getActivity()).openTransactionHistory();
                        return Unit.INSTANCE;
                    },
                    ()->{
                            ((MainActivity) getActivity()).openTransactionHistory();
                        return Unit.INSTANCE;
                    },
                    ()->{
                        DialogHelper.INSTANCE.showMessageWithButtonDialog(
                                getContext(),
                                "Grant Contact permission to show name in history",
                                "",
                                "",
                                () -> {
                                    // A package URI for this app makes
                                    // ACTION_APPLICATION_DETAILS_SETTINGS open the app's own
                                    // settings page, where the contacts permission can be granted.
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package",getActivity().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                    return Unit.INSTANCE;
                                }
                        );
                        return Unit.INSTANCE;
                    }
            ));
        }
    }

    /**
     * Users with enough funds go to the upsell screen; the others get the balance load notice.
     */
    public final void showUpsellDialog() {
        if (hasEnoughBalance()) {
            navigateToPayment();
        } else {
            showErrorDialog();
        }
    }

    public final void showErrorDialog() {
        if (getActivity() == null) {
            return;
        }
        // Built with the shared dialogHelper and stored in confirmDialog, so dialogListener can
        // dismiss it.
        confirmDialog = connectivityUtil.createConfirmDialog(
                getActivity(),
                dialogHelper,
                dialogListener,
                getActivity().getString(R.string.dialog_title_notice),
                getActivity().getString(R.string.balance_load_error),
                "",
                getString(R.string.buyData_paid_ok),
                View.GONE, View.VISIBLE);
        confirmDialog.show();
    }

    public final void showFeatureMessage() {
        // Checks run in this order: postpaid users always get the bill payment error, then loan
        // mode gets its own error, and only the remaining prepaid users reach the balance check.
        if (isBillUser) {
            showPaymentError(getString(R.string.label_bill_payment_error));
        } else if (UserPreferences.getInstance().isLoanMode()) {
            showPaymentError(getString(R.string.label_loan_mode_error_balance));
        } else {
            showUpsellDialog();
        }
    }

    /**
     * Postpaid users qualify by current-month bill and prepaid users by 85% of main balance,
     * rounded; both are compared with 5000. E.g. a main balance of 6000 gives round(5100.0) =
     * 5100, enough, while 5800 gives 4930, not enough. A null userInfo, or a null amount for the
     * user's type, returns false.
     */
    public final boolean hasEnoughBalance() {
        if (userInfo == null) {
            return false;
        }

        if (isBillUser) {
            if (userInfo.getCurrentMonthBill() != null) {
                return userInfo.getCurrentMonthBill() >= 5000;
            }
        } else {
            if (userInfo.getMainBalance() != null) {
                int balance = Math.round(userInfo.getMainBalance() * 0.85f);
                return balance >= 5000;
            }
        }

        return false;
    }

    /**
     * The upsell fragment is built even without navigationCallback, but it is shown only when one
     * is set.
     */
    public final void navigateToPayment() {
        UpsellFragment upsell = new UpsellFragment();
        upsell.setUserInfo(userInfo);
        upsell.setNavigationCallback(navigationCallback);
        if (navigationCallback != null) {
            navigationCallback.navigate(upsell, null);
        }
    }

    public final void navigateToDataTransfer() {
        if (navigationCallback != null) {
            BaseFragment fragment = new TopUpMainFragment();
            fragment.setNavigationCallback(navigationCallback);
            navigationCallback.navigate(fragment, null);
        }
    }

    /**
     * Starts or restarts the user-info request. With no network it stops any pull-to-refresh
     * spinner and shows the no-network error instead; with no API service it returns at once.
     */
    public final void loadUserInfo() {
        if (!ViewUtils.isNetworkAvailable(getContext())) {
            if (binding.ptrFrame.isRefreshing()) {
                binding.ptrFrame.refreshComplete();
            }
            showBalanceError(getString(R.string.question_no_network));
            return;
        }
        if (apiService == null) {
            return;
        }
        // Only one request runs in this slot at a time: a previous one still subscribed is
        // cancelled first.
        if (userInfoSubscription != null && !userInfoSubscription.isUnsubscribed()) {
            userInfoSubscription.unsubscribe();
        }

        // Results arrive on the main thread because the callbacks touch views, dialogs and the
        // binding.
        userInfoSubscription = apiService.getUserInfo("7.2")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<UserInfo>(){
                    @Override
                    public void onCompleted() {
                        // onCompleted does all the work using the field set by onNext, so when
                        // onNext stored nothing the previous userInfo is processed again.
                        if(binding.ptrFrame.isRefreshing()) binding.ptrFrame.refreshComplete();
                        if (userInfo != null) {

                            if (userInfo.getPhoneNumber() != null)
                                UserPreferences.getInstance().setPhoneNumber(userInfo.getPhoneNumber());
                            if (userInfo.getTheme() != null) {
                                UserPreferences.getInstance().setTheme(userInfo.getTheme());
                            }
                            // A missing sub type is stored as an empty string, overwriting any
                            // earlier value.
                            if (userInfo.getSubType() != null) {
                                UserPreferences.getInstance().setSubType(userInfo.getSubType());
                            } else {
                                UserPreferences.getInstance().setSubType("");
                            }

                            //** update the viewmodel of the cardview  **//
                            notificationView.setUserInfo(userInfo);

                            //event logger
                            EventLogger.logEvent("User 4G", EventLogger.toYesNo(userInfo.contains4GDataPackage()));
                            EventLogger.logEvent("Complete_CardInfo_Active", EventLogger.toYesNo(userInfo.hasActiveCard()));
                            EventLogger.logEvent("Complete_QuickPay", EventLogger.toYesNo(userInfo.quickPaySuccess()));

                            updatePackages(userInfo.getUserDataPackages());

                            updatePromotionBalances(userInfo.getPromotionBalance());

                            // Tells the host about the new account info after the local updates
                            // above.
                            if (navigationCallback != null) {
                                navigationCallback.onUserInfoLoaded(userInfo);
                            }

                            //Update topics for Firebase Push
                            if(userInfo.getNotificationTopics() != null && userInfo.getNotificationTopics().size()> 0){

                                // Each topic is subscribed separately; a RuntimeException from one
                                // is printed and skipped, so the remaining topics are still
                                // subscribed.
                                for(int i=0;i<userInfo.getNotificationTopics().size();i++){
                                    try{
                                        FirebaseMessaging.getInstance().subscribeToTopic((String) userInfo.getNotificationTopics().get(i));
                                    }catch (RuntimeException e){
                                        e.printStackTrace();
                                    }

                                }
                            }

                            // The referral flag is stored, and the first time it is seen true the
                            // current time is recorded; a stored time other than 0 is not
                            // overwritten. A null flag is stored as false.
                            if (userInfo.getInputReferalCode() != null) {
                                UserPreferences.getInstance().setInputReferralCode(userInfo.getInputReferalCode());
                                if(userInfo.getInputReferalCode() && UserPreferences.getInstance().getFirstInviteCodeEnableTime() == 0){
                                    UserPreferences.getInstance().setFirstInviteCodeEnableTime(System.currentTimeMillis());
                                }

                            } else {
                                UserPreferences.getInstance().setInputReferralCode(false);
                            }

                            if (userInfo.getMainBalance() != null) {
                                UserPreferences.getInstance().setMainBalance(userInfo.getMainBalance());
                            }

                            // The pending scroll is used up by this load even when there is no
                            // promotion balance to scroll to; the scroll to the bottom is posted
                            // 300 ms later, after the lists updated above.
                            if(pendingScroll){
                                pendingScroll = false;
                                if(userInfo.isHasPromotionBalance()){
                                    binding.scrollView.postDelayed(()->{
                                        binding.scrollView.fullScroll(View.FOCUS_DOWN);
                                    },300l);
                                }
                            }
                            // Login bonus
                            if (userInfo.getLoginBonusObj() != null) {
                                // A prize bonus is always marked pending; otherwise it is pending
                                // only on the first login of the day. Without a login bonus object
                                // the stored flag is left as it was and no sheet is offered from
                                // here.
                                if (userInfo.getLoginBonusObj().isPrize()) {
                                    UserPreferences.getInstance().setLoginBonusPending(true);
                                } else {
                                    if (userInfo.getLoginBonusObj().isFirstLoginInDay()) {
                                        UserPreferences.getInstance().setLoginBonusPending(true);
                                    } else {
                                        UserPreferences.getInstance().setLoginBonusPending(false);
                                    }
                                }
                                showLoginBonusIfNeeded();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error that arrives after the fragment left its activity is dropped,
                        // since getString and the dialog need an attached fragment.
                        if(!isAdded() || !isAttached){
                            return;
                        }
                        if(binding.ptrFrame.isRefreshing()) binding.ptrFrame.refreshComplete();

                        try {
                            // A null error message falls back to the no-network text, and an
                            // exception while building the message falls back to it as well.
                            showBalanceError(connectivityUtil.getErrorMessage(e) == null ? getString(R.string.question_no_network) : connectivityUtil.getErrorMessage(e));
                        }catch (Throwable throwable){
                            showBalanceError(getString(R.string.question_no_network));
                        }
                    }

                    @Override
                    public void onNext(UserInfo userInfo1) {
                        // Null results are ignored, keeping the previous userInfo.
                        if(userInfo1!=null){
                            userInfo = userInfo1;
                        }
                    }
                });

    }

    /**
     * Sizes the promo header image to half the width left after a small gutter, at a 325:98
     * aspect. E.g. a width of 1080 and a 16 px gutter give w = 532 and h = 532*98/325 = 160 with
     * integer division.
     */
    public final void setupPromoImage(int width) {
        // promo item header
        int w = (width - getResources().getDimensionPixelSize(R.dimen.gutter_small)) / 2;
        int h = w * 98 / 325;
        ImageLoader.INSTANCE.load(binding.promoHeader.promoImage, R.drawable.ic_promo_default, new ImageSize(w, h), Bitmap.Config.ALPHA_8);
    }

    /**
     * The balance image loads only after the first login, and the promo header only for the gold
     * theme.
     */
    public final void setupPromoViews() {
        if (getActivity() == null) return;
        int width = ScreenUtils.INSTANCE.getScreenWidth(getActivity());

        if (!UserPreferences.getInstance().isFirstLogin()) {
            setupBalanceChart(width);
        }

        if(getContext()!=null){
            NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        }

        if (UserPreferences.getInstance().getTheme().equals("gold")) {
            setupPromoImage(width);
        }
    }

    /**
     * Banners are cached in UserPreferences before they are shown; a failure is only logged,
     * leaving the banner row as it was.
     */
    public final void fetchBanners() {
        Subscription bannersSubscription = apiService.getBanners()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    ArrayList<Banner> banners = (ArrayList<Banner>) BannerMapper.toBannerList(response);
                    UserPreferences.getInstance().setBannerList(banners);
                    showBanners(banners);
                }, throwable -> {
                    Logger.error("Balance", throwable.toString());
                });

        subscriptions.add(bannersSubscription);
    }

    /**
     * An empty or null list hides the row. Otherwise the adapter gets the filtered list and the
     * first banner's impression is logged; later positions are counted by the scroll listener from
     * addScrollTracking.
     */
    public final void showBanners(List<Banner> banners) {
        if (banners != null && !banners.isEmpty()) {
            binding.bannerList.setVisibility(View.VISIBLE);
            List<Banner> filtered = BannerMapper.filterBanners(banners);
            bannerAdapter.setItems(filtered);
            Analytics.trackEvent("", "view", "View_Top_Banner_1");
            EventLogger.logEvent("View_Top_Banner_1");
            return;
        }
        binding.bannerList.setVisibility(View.GONE);
    }

    /**
     * Fetches the current stage, saves it, posts StageChangedEvent and shows the stage dialog; the
     * stageKey argument only travels into the StageInfo for that dialog, and a null name or logo
     * URL becomes an empty string.
     */
    public final void loadStage(String stageKey) {
        ApiService service = apiService;
        if (service == null) {
            return;
        }
        Subscription stageSubscription = service.getCurrentStage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    StageProgram program = response.getStage().convertToDomainModel();
                    // Clears the activity's static refresh flag once fresh stage data has arrived.
                    MainActivity.shouldRefreshStage = false;
                    StageStore.INSTANCE.saveStage(getContext(), program);
                    EventBus.getInstance().post(new StageChangedEvent(program));
                    String currentStageCode = program.getCurrentStageCode();
                    String name = program.name;
                    String logoUrl = program.logoUrl;
                    DialogHelper.INSTANCE.showStageDialog(getContext(),
                            new StageInfo(currentStageCode, name == null ? "" : name, stageKey,
                                    logoUrl != null ? logoUrl : ""));
                    EventLogger.logEvent("User Stage", currentStageCode);
                }, throwable -> {
                    Logger.error("Balance", throwable.toString());
                });

        subscriptions.add(stageSubscription);
    }

    /**
     * The pending entry is cleared before use, so it is handled at most once. An entry not yet
     * shown opens its dialog directly; one already shown triggers a fresh stage load with its key.
     */
    public final void showPendingStage() {
        StageInfo stageInfo = StageStore.INSTANCE.getPendingStage(getContext());
        if (stageInfo != null) {
            StageStore.INSTANCE.setPendingStage(getContext(), (StageInfo) null);
            if (!stageInfo.isShown()) {
                DialogHelper.INSTANCE.showStageDialog(getContext(), stageInfo);
                EventLogger.logEvent("User Stage", stageInfo.getStageCode());
            } else {
                loadStage(stageInfo.getStageKey());
            }
        }
    }

    /**
     * Postpaid users get the bill title; the tab selection is reset with null and -1.
     */
    public final void setupTitle() {
        if (navigationCallback != null) {
            int titleRes = UserPreferences.getInstance().isPostpaid() ? R.string.balance_title_bill_user : R.string.balance_title;
            navigationCallback.setTitle(getString(titleRes), 1);
            navigationCallback.setSelectedTab(null, -1);
        }
    }

    /**
     * Throttled click streams go into subscriptions, so onDestroyView releases them with the view.
     */
    public final void setupClickListeners() {
        subscriptions.add(ClickThrottle.clicks(binding.balanceCard.notificationButton).subscribe(aVoid -> {
            openNotifications();
        }));
        subscriptions.add(ClickThrottle.clicks(binding.transferCard.transferButton).subscribe(aVoid -> {
            showConfirmDialog();
        }));
    }

    /**
     * Runs once per created view, before any data has loaded; setLoading(false) hides the transfer
     * button and hint at the start.
     */
    public final void setupViews() {
        setupTitle();
        setupPullToRefresh();
        setLoading(false);
        setupPromoViews();
        setupPackageList(binding.dataUsage.packageList);
        setupPromotionList(binding.promotionSection.promotionList);
        setupClickListeners();
        setupBannerList(binding.bannerList);
    }

    /**
     * Decides whether to show the tutorial dialog. With a remind-later time it waits five days
     * from it; without one it needs more than three launches and fourteen days since first launch.
     * It then shows only if the promo was seen, the user is new, or QR scanning was used at least
     * twice, and never when isNotRateApp is true. E.g. a remind-later time six days ago passes the
     * time check.
     */
    public final void showTutorialIfNeeded() {
        UserPreferences prefs = UserPreferences.getInstance();

        if(prefs.isNotRateApp()) return;

        long now = System.currentTimeMillis();
        long lastTutorialTime = prefs.getRemindLaterTime();
        long lastCTATime = prefs.getFirstLaunchTime();

        if (lastTutorialTime != 0) {
            long diff = now - lastTutorialTime;
            // five days
            if (diff < 432000000L) {
                return;
            }
        } else if (prefs.getLaunchAppTimes() <= 3 || (now - lastCTATime) < 1209600000L) {
            // fourteen days
            return;
        }

        if (!prefs.isPromoSeen() && !prefs.isNewUser()
                && prefs.getScanQrUseCount() < 2) {
            return;
        }


        // One dialog instance is reused across resumes and is not shown again while already
        // visible.
        if(tutorialDialog==null) {
            tutorialDialog = new TutorialDialog(getContext());
        }

        if(!tutorialDialog.isShowing()){
            tutorialDialog.show();
        }
    }

    /**
     * Collects banner positions while the row scrolls and logs one impression per distinct
     * position each time scrolling stops.
     */
    public final void addScrollTracking(RecyclerView rv, LinearLayoutManager layoutManager) {
        if (getContext() == null) return;

        int noOfItems = getContext().getResources().getInteger(R.integer.number_of_items_to_show);

        //Total width
        int containerWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        // one item width
        int itemWidth = ((Resources.getSystem().getDisplayMetrics().widthPixels - 20)*noOfItems)/3;

        // banner positions seen since the last idle state
        final Set<Integer> visibleIndices = new HashSet<>(0);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Impressions are sent only when the list comes to rest, then the set is emptied
                // so the next scroll starts fresh. Positions are 0-based, so position 2 is logged
                // as View_Top_Banner_3.
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {

                    Log.d("***position", "not scroll");
                    for (int index :
                            visibleIndices) {
                        Analytics.trackEvent("","view","View_Top_Banner_"+(index+1));
                        EventLogger.logEvent("View_Top_Banner_"+(index+1));
                        Log.d("***position view", ""+(index+1));
                    }
                    visibleIndices.clear();

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                int firstCompletlyVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                Log.d("*** last item complete",lastCompletelyVisibleItem+" first item visible: "+firstVisibleItem);

                // -1 means no item is fully visible, so a partly visible one is used instead. E.g.
                // first and last completely visible 1 and 2 add {1, 2}; with no full item, the
                // last and first visible are added. The set drops repeats across scroll callbacks.
                if (firstCompletlyVisibleItem == -1) {
                    visibleIndices.add(lastVisibleItem);
                } else {
                    visibleIndices.add(firstCompletlyVisibleItem);
                }
                if (lastCompletelyVisibleItem == -1){
                    visibleIndices.add(firstVisibleItem);
                }else {
                    visibleIndices.add(lastCompletelyVisibleItem);
                }
            }
        });
    }


    /**
     * Draws the data-usage ring from all packages except the excluded types, summing totals and
     * remainders with null amounts counted as 0. The chart is reset first, so a null list leaves
     * it empty.
     */
    public final void updateDataChart(List<UserDataPackage> packages) {
        // reset chart
        binding.dataUsage.dataChart.b();
        DecoView chart = binding.dataUsage.dataChart;
        chart.a(360, 0);

        if (packages == null) {
            return;
        }

        // collect total and remaining
        float total = 0;
        float remaining = 0;

        List<UserDataPackage> userDataPackages = new ArrayList<>();

        for (UserDataPackage item : packages) {
            // Facebook, YouTube and MY packages are left out of the chart
            if (!item.isTypeFB() && !item.isTypeYT() && !item.isTypeMY()) {
                userDataPackages.add(item);
            }
        }

        for (UserDataPackage item : userDataPackages) {
            if (item != null) {
                if (item.getTotalAmount() != null) {
                    total += item.getTotalAmount();
                }
                if (item.getRemainingAmount() != null) {
                    remaining += item.getRemainingAmount();
                }
            }
        }

        // safe check
        if (remaining < 0) remaining = 0;
        // Remaining is clamped to at least 0 and total raised to at least remaining, so the ring
        // never shows more left than its size; e.g. total 2 and remaining 3 become total 3.
        if (remaining > total) {
            total = remaining;
        }

        // total data series
        DecoView viewTotal = binding.dataUsage.dataChart;
        SeriesItem.Builder seriesTotal = new SeriesItem.Builder(getResources().getColor(R.color.data_chart_bg));
        seriesTotal.setRange(-1, total, total);
        seriesTotal.setInitialPoint(new PointF(10.0F, 10.0F));
        seriesTotal.setLegendVisible(false);
        seriesTotal.setLineWidth(ViewUtils.dpToPx(getContext(), 10));
        seriesTotal.setAnimated(false);

        viewTotal.a(seriesTotal.build());

        // remaining data series
        if (!(total <= 0 && remaining <= 0)) {
            // The remaining series is drawn only when there is some total or remaining. Inside
            // this branch total is always above 0, because remaining above 0 forces total to at
            // least remaining, so the division below never divides by zero.
            DecoView viewRemaining = binding.dataUsage.dataChart;
            SeriesItem.Builder seriesRemaining = new SeriesItem.Builder(getResources().getColor(R.color.chart_gradient_startcolor), getResources().getColor(R.color.chart_gradient_endcolor));
            seriesRemaining.setCornerRadius(getResources().getDimension(R.dimen.data_usage_chart_corner));
            seriesRemaining.setInitialPoint(new PointF(10.0F, 10.0F));
            seriesRemaining.setRange(-1, total, remaining);
            seriesRemaining.setLegendVisible(false);
            seriesRemaining.setLineWidth(ViewUtils.dpToPx(getContext(), 20));
            seriesRemaining.setAnimated(false);

            viewRemaining.a(seriesRemaining.build());

            binding.dataUsage.dataChart.c();

            // segmentComplete is the used share scaled to 360; total 10 and remaining 4 give
            // round(6/10*360) = 216, and remaining 0 gives 360.
            int segmentComplete = Math.round(((total - remaining) / total) * 360f);

            binding.dataUsage.dataChart.a(360, segmentComplete);
        }
        binding.dataUsage.dataChart.e();

        DecoView view = binding.dataUsage.dataChart;
        DecoEvent.Builder event = new DecoEvent.Builder(DecoEvent.EventType.EVENT_SHOW, true);
        event.setDelay(1);
        event.setDuration(1);
        view.b(event.build());
    }

    /**
     * The chart and the list are both refreshed from the same package list.
     */
    public final void updatePackages(List<UserDataPackage> packages) {
        updateDataChart(packages);
        updatePackageList(packages);
    }

    /**
     * URL-scheme banners either open the 4G data activity, for the one scheme compared here and
     * with userInfo attached, or are resolved to an in-app fragment, which needs a known phone
     * number; other banners open their URL in the in-app browser.
     */
    public final void setupBannerList(RecyclerView rv) {

        if (getContext() == null) return;

        rv.setAdapter(bannerAdapter = new BannerAdapter(new ArrayList<>(), getContext(), banner-> {
            if (banner.isTypeUrlScheme()) {
                if("mobinext://4gpackage".equals(banner.getUrlScheme())){
                    Intent intent = Data4GActivity.Companion.createIntent(getContext());
                    intent.putExtra("user_info_data",userInfo);
                    startActivity(intent);
                }else {
                    if (userInfo != null && userInfo.getPhoneNumber() != null) {
                        BaseFragment fragment = UiUtils.INSTANCE.resolveDeepLink(banner.getUrlScheme(), userInfo.getPhoneNumber());
                        if (fragment != null) {
                            // Page type 33 is cast to GiftCodeFragment so the banner's gift code
                            // can be passed on before navigating.
                            if (fragment.getPageType() == 33) {
                                ((GiftCodeFragment) fragment).setGiftCode(banner.getGiftCode());
                            }
                            navigateTo(fragment);
                        }
                    }
                }
            } else {
                startActivity(WebBrowserActivity.createLinkUrlIntent(getContext(), banner.getUrlOpen()));
            }
            // The Java lambda implements a Kotlin function type, so it has to return a value.
            return null;
        }));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);//set orientation horizontal

        // track banner impressions
        addScrollTracking(rv, layoutManager);

        rv.setLayoutManager(layoutManager);

        // Focus and nested scrolling are turned off so the row neither takes focus nor scrolls on
        // its own inside the page's scroll view.
        rv.setFocusable(false);
        rv.setNestedScrollingEnabled(false);
    }

    public final void updatePackageList(List<UserDataPackage> packages) {

        // A null or empty list hides the package list; the adapter still receives the converted
        // items either way.
        boolean hasItems = (packages != null && !packages.isEmpty());

        binding.dataUsage.packageList.setVisibility((hasItems ? View.VISIBLE : View.GONE));

        if (packageAdapter != null) {
            packageAdapter.setItems(connectivityUtil.toPackageItems(packages));
            packageAdapter.notifyDataSetChanged();
        }
    }

    public void setPendingScroll(boolean pending){
        pendingScroll = pending;
    }

    public final void setupPromotionList(RecyclerView rv) {
        promoAdapter = new PromotionAdapter();
        rv.setAdapter(promoAdapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setFocusable(false);
        rv.setNestedScrollingEnabled(false);
    }



    /**
     * Adds vertical spacing above every item except the first, so the list starts flush at the
     * top.
     */
    public final void setupPackageList(RecyclerView rv) {
        int margin = getResources().getDimensionPixelSize(R.dimen.vertical_spacing);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildLayoutPosition(view);
                if (position == 0) {
                    outRect.top = 0;
                } else {
                    outRect.top = margin;
                }
            }
        };

        packageAdapter = new PackageAdapter();
        rv.setAdapter(packageAdapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.addItemDecoration(itemDecoration);
        rv.setFocusable(false);
        rv.setNestedScrollingEnabled(false);
    }

    public final void setupBalanceChart(int width) {
        // title image
        int padding = getResources().getDimensionPixelSize(R.dimen.gutter_default);
        int w = width - (padding * 2);
        int h = w * 96 / 352;
        ImageLoader.INSTANCE.load(binding.balanceCard.balanceImage, R.drawable.chart_usage_balance, new ImageSize(w, h), Bitmap.Config.ALPHA_8);
    }

    /**
     * Does nothing until setupPromotionList has created the adapter, which lets setUserInfo call
     * it before the view exists.
     */
    public final void updatePromotionBalances(List<PromotionBalance> balances) {
        if (promoAdapter != null) {
            promoAdapter.setItems(balances);
        }
    }

    /**
     * An error dialog still showing is closed first, so only one is on screen; the new one
     * replaces errorDialog, so dialogListener dismisses the current instance.
     */
    public final void showPaymentError(String message) {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(getActivity());
        errorDialog = connectivityUtil.createConfirmDialog(
                getActivity(),
                builder,
                dialogListener,
                getString(R.string.dialog_title_error_occurred),
                message,
                "",
                getString(R.string.buyData_paid_ok),
                View.GONE, View.VISIBLE);
        errorDialog.show();
    }

    /**
     * Same pattern as showPaymentError with the balance error title; used for user-info load
     * failures and login-bonus claim errors.
     */
    public final void showBalanceError(String message) {
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        errorDialog = connectivityUtil.createConfirmDialog(
                getActivity(),
                new ConfirmDialogBuilder(getActivity()),
                dialogListener,
                getString(R.string.label_balance_error_title),
                message,
                "",
                getString(R.string.buyData_paid_ok),
                View.GONE, View.VISIBLE);
        errorDialog.show();
    }

    /**
     * Pull-to-refresh reloads the card view model, banners and user info together; the callbacks
     * of loadUserInfo end the spinner.
     */
    public final void setupPullToRefresh() {
        PullToRefreshHeader header = new PullToRefreshHeader(getContext());
        header.setProgressColor(R.color.refresh_progress);
        binding.ptrFrame.setHeaderView(header);
        binding.ptrFrame.addPtrUIHandler(header);

        binding.ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                notificationView.refresh();
                fetchBanners();
                loadUserInfo();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
                // refresh only while the header is pulled less than one and a half times its height
                double currentPos = header.getCurrentPosY();
                double headerHeight = frame.getHeaderHeight();
                // E.g. with a 100 px header, refresh is allowed while the header sits below 150 px
                // and the scroll view is at its top.
                return currentPos < headerHeight * 1.5 && PtrDefaultHandler.checkContentCanBePulledDown(frame, binding.scrollView, headerView);
            }
        });
    }

    /**
     * true shows the transfer button and its hint, false hides both.
     */
    public final void setLoading(boolean isLoading) {
        binding.transferCard.transferButton.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        binding.hintSection.transferHint.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }


    /**
     * Request code 11 ties the result back to onActivityResult, which refreshes the card view
     * model.
     */
    public final void openNotifications() {
        if(getActivity()==null){
            return;
        }
        Analytics.trackEvent("balance", "clicked", "b_notification");
        Intent intent = NotificationHistoryNavigator.INSTANCE.getIntent(getActivity());
        if (intent != null) {
            startActivityForResult(intent, 11);
        }
    }

    /**
     * Only the positive button acts, opening the top-up main screen; the negative callback is
     * null.
     */
    public final void showConfirmDialog() {
        DialogHelper.INSTANCE.showStyledConfirmDialog(
                getContext(),
                getString(R.string.balance_confirm_message_title),
                (CharSequence) getString(R.string.balance_confirm_message_info),
                true,
                getString(R.string.balance_confirm_message_positive),
                getString(R.string.balance_confirm_message_negative),
                () -> {
                    navigateToDataTransfer();
                    return Unit.INSTANCE;
                }, null);
    }

    // check if a login bonus popup to be shown
    public final void showLoginBonusIfNeeded() {
        // Shows the sheet while the pending flag is set. A non-prize bonus clears the flag right
        // after showing, so it appears once; a prize stays pending until a claim succeeds or fails
        // with HTTP 301 in onBonusClaimed.
        if (userInfo != null) {
            if (UserPreferences.getInstance().isLoginBonusPending()) {
                showLoginBonusSheet();

                if (userInfo.getLoginBonusObj() != null) {
                    if (!userInfo.getLoginBonusObj().isPrize()) {
                        UserPreferences.getInstance().setLoginBonusPending(false);
                    }
                }
            }
        }
    }

    /**
     * The sheet needs both the popup timeout and the animation time; without either one, no sheet
     * is shown.
     */
    public final void showLoginBonusSheet() {
        if (userInfo != null && userInfo.getLoginBonusObj() != null
                && userInfo.getLoginBonusObj().getPopupTimeout() != null
                && userInfo.getLoginBonusObj().getAnimationTime() != null) {
            loginBonusSheet = BottomLoginBonusDialog.companion.newInstance(
                    userInfo.getLoginBonusObj().isPrize(),
                    userInfo.getLoginBonusObj().getNumLogin(),
                    userInfo.getLoginBonusObj().getPopupTimeout(),
                    userInfo.getLoginBonusObj().getAnimationTime());
            // The fragment listens for the claim so that onBonusClaimed can send the request.
            loginBonusSheet.setListener(this);
            loginBonusSheet.show(getChildFragmentManager(), "Bottom_Sheet");
        }
    }

    /**
     * Single slot shared by the user-info, bonus claim and bonus result requests; each new one
     * cancels the previous.
     */
    public Subscription userInfoSubscription;

    /**
     * Sends the bonus claim. Success dismisses the sheet, clears the pending flag and opens the
     * won coupon; failure shows an error, and HTTP 301 also clears the flag and dismisses the
     * sheet, so it is not shown again on the next resume.
     */
    @Override
    public void onBonusClaimed() {
        if (userInfoSubscription != null) {
            userInfoSubscription.unsubscribe();
        }

        userInfoSubscription = apiService.loginBonusRequest()
                .execute()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new LoginBonusObserver<BonusLoginResponse>() {
                    @Override
                    public void onNext(BonusLoginResponse bonusLoginResponse) {
                        if (loginBonusSheet != null) {
                            loginBonusSheet.dismiss();
                        }
                        UserPreferences.getInstance().setLoginBonusPending(false);
                        showLoginBonusCoupon(bonusLoginResponse);
                    }

                    @Override
                    public void onError(Throwable e) {
                        try {
                            // Same fallback as loadUserInfo: a null message and an exception while
                            // building it both lead to the no-network text.
                            String message = connectivityUtil.getErrorMessage(e) == null
                                    ? getString(R.string.question_no_network)
                                    : connectivityUtil.getErrorMessage(e);
                            showBalanceError(message);

                            if (e instanceof HttpException) {
                                int code = ((HttpException) e).code();
                                if (code == 301) {
                                    UserPreferences.getInstance().setLoginBonusPending(false);
                                    if (loginBonusSheet != null) {
                                        loginBonusSheet.dismiss();
                                    }
                                }
                            }
                        } catch (Throwable throwable) {
                            showBalanceError(getString(R.string.question_no_network));
                        }
                    }
                });
    }

    /**
     * Only a response carrying a coupon opens the coupon detail screen, with reloading turned off.
     */
    public final void showLoginBonusCoupon(BonusLoginResponse loginBonusResponse) {
        if (loginBonusResponse != null && loginBonusResponse.getCouppon() != null) {
            CouponDetailFragment2 fragment2 = new CouponDetailFragment2();
            fragment2.setNavigationCallback(navigationCallback);
            fragment2.setCoupon(loginBonusResponse.getCouppon());
            fragment2.setReloadPending(false);
            if (navigationCallback != null) {
                navigationCallback.navigate(fragment2, null);
            }
        }
    }

    /**
     * Posts the login-bonus result request, whose callbacks take no action. It reuses
     * userInfoSubscription, so any user-info or claim request still running is unsubscribed first.
     */
    public final void fetchLoginBonusResult() {
        if (apiService == null) {
            return;
        }
        if (userInfoSubscription != null && !userInfoSubscription.isUnsubscribed()) {
            userInfoSubscription.unsubscribe();
        }

        userInfoSubscription = apiService.loginBonusResultRequest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ProcessResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(ProcessResult processResult) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    public void onPopupDismiss() {
    }

    @Override
    public void onOpenCouponList() {
        if (navigationCallback != null) {
            BaseFragment fragment = new CouponListFragment();
            fragment.setNavigationCallback(navigationCallback);
            navigationCallback.navigate(fragment, null);
        }
    }

    @Override
    public void onOpenPromotionBalances(ArrayList<PromotionBalance> balances) {
        if (navigationCallback != null) {
            PromotionBalanceFragment fragment = new PromotionBalanceFragment();
            fragment.setBalances(balances);
            fragment.setNavigationCallback(navigationCallback);
            navigationCallback.navigate(fragment, null);
        }
    }

    @Override
    public void onScrollToTop() {
        // binding is null before onCreateView, so a scroll request made then is ignored.
        if (binding != null) {
            binding.scrollView.fullScroll(View.FOCUS_UP);
        }
    }

    @Override
    public void setUserInfo(UserInfo userInfo){
        this.userInfo = userInfo;
        if (userInfo != null) {
            if (notificationView != null && binding != null && isAttached) {
                notificationView.setUserInfo(userInfo);
                updatePackages(userInfo.getUserDataPackages());
            }
            EventLogger.logEvent("User 4G", userInfo.contains4GDataPackage() ? "YES" : "NO");
            updatePromotionBalances(userInfo.getPromotionBalance());
        }
    }

    public final void subscribeRefreshEvents() {
        // Each RefreshEvent posted on the bus reloads user info on the main thread; the disposable
        // lives in subscriptionBag, so it stays active until onDestroy.
        subscriptionBag.add(EventBus.getInstance().observe(RefreshEvent.class)

                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    loadUserInfo();
                }));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 11) {
            notificationView.refresh();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Request code 101 opens transaction history whatever the grant result; the cast expects
        // the host to be MainActivity.
        if(requestCode == 101 && getActivity() != null) {
            ((MainActivity) getActivity()).openTransactionHistory();
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
