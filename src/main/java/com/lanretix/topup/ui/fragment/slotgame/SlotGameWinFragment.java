/*
 * Prize screen reached from the slot game. setCoupon and setTitle store their values in the
 * arguments, and onCreateView restores them and then sets the title, loads the prize image and
 * subscribes two throttled buttons. Activate opens either the activation or the detail screen,
 * chosen by coupon type. Share opens the share options, and the chosen option runs only after a
 * loan-info fetch succeeds; a failure shows an error dialog. Both subscription groups are cleared
 * in onDestroy.
 */
package com.lanretix.topup.ui.fragment.slotgame;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanretix.topup.R;
import com.lanretix.topup.model.remote.Coupon;

import java.util.concurrent.TimeUnit;

import unnamed.BaseFragment;
import unnamed.Callbacks;
import unnamed.ConfirmDialogBuilder;
import unnamed.CouponActivationFragment;
import unnamed.CouponDetailFragment2;
import unnamed.EventBus;
import unnamed.LoanInfoRepository;
import unnamed.RefreshEvent;
import unnamed.ResultType;
import unnamed.TopUpOptionDialog;
import unnamed.ViewUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class SlotGameWinFragment extends BaseFragment {

    @BindView(R.id.btn_activate_now)
    public AppCompatTextView btnActivateNow;
    @BindView(R.id.btn_share_to_friends)
    public AppCompatTextView btnShareToFriends;
    @BindView(R.id.prize_image)
    public AppCompatImageView imagePrize;

    /**
     * Holds the RxJava 1 button-click subscriptions.
     */
    public CompositeSubscription disposables = new CompositeSubscription();
    /**
     * Holds the RxJava 2 loan-info fetches; a separate container is needed because they are a
     * different Rx type.
     */
    public CompositeDisposable rewardDisposables = new CompositeDisposable();
    public Coupon coupon;
    public String title;

    /**
     * The error dialog shown last, replaced on each showMessageDialog.
     */
    public AlertDialog dialog;

    /**
     * Both choices only dismiss the dialog.
     */
    public ConfirmDialogBuilder.DialogHelperCallback dialogCallback = new ConfirmDialogBuilder.DialogHelperCallback() {
        @Override
        public void onConfirm() {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }

        @Override
        public void onCancel() {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
        }
    };

    public static SlotGameWinFragment newInstance(String calledFrom) {
        SlotGameWinFragment f = new SlotGameWinFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CALLED_FROM", calledFrom);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Needs the arguments created by newInstance; the coupon is stored as a Parcelable so it
     * survives recreation.
     */
    public SlotGameWinFragment setCoupon(@NonNull Coupon coupon) {
        this.coupon = coupon;
        // Kept in the arguments as well, so a recreated fragment has them again.
        this.getArguments().putParcelable("COUPON", coupon);
        return this;
    }

    public SlotGameWinFragment setTitle(@NonNull String title) {
        this.title = title;
        this.getArguments().putString("TITLE", title);
        return this;
    }

    @Override
    public int getScreenId() {
        return 42;
    }

    /**
     * Initialize view
     */
    public final void setupViews() {
        this.setupTitle();
        this.loadPrizeImage();
        this.setupButtons();
    }

    /**
     * Display title following type from root screen
     */
    public final void setupTitle() {
        if (this.navigationCallback != null) {
            //default is top up type
            String calledFrom = this.getArguments().getString("CALLED_FROM");
            int menuMode = 2;
            if (calledFrom != null && !calledFrom.equals(ResultType.TOP_UP.name())) {
                menuMode = 3;
            }

            this.navigationCallback.setTitle(this.title, menuMode);
        }
    }

    /**
     * Load prize image
     */
    public final void loadPrizeImage() {
        // Without a coupon or a URL, the image view keeps its layout default.
        if (this.coupon == null) {
            return;
        }

        String imageUrl = this.coupon.getIconUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            RequestCreator request = Picasso.with(getContext()).load(imageUrl);
            // The placeholder is shown until the download finishes.
            request.placeholder(R.drawable.ic_prize_placeholder);
            request.into(this.imagePrize);
        }
    }

    /**
     * Initialize action buttons
     */
    public final void setupButtons() {
        // Each button passes at most one click per second.
        Subscription activateButton = RxView.clicks(this.btnActivateNow).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((Action1<Void>) (data) -> {
            this.onActivateClicked();
        });
        Subscription shareButton = RxView.clicks(this.btnShareToFriends).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((Action1<Void>) (data) -> {
            this.onShareClicked();
        });
        this.disposables.add(activateButton);
        this.disposables.add(shareButton);
    }

    /**
     * Open coupon activation or coupon detail
     */
    public final void onActivateClicked() {
        // The refresh event is posted before either navigation.
        EventBus.getInstance().post(new RefreshEvent());
        // Valid-time and the two FCFS types go to activation; all other types, and a null coupon,
        // go to the detail screen.
        if (this.coupon != null && (this.coupon.isTypeValidTime() || this.coupon.isTypeFCFS1() || this.coupon.isTypeFCFS2())) {
            CouponActivationFragment fragment = new CouponActivationFragment();
            fragment.setCoupon(this.coupon);
            this.navigateTo(fragment);
        } else {
            CouponDetailFragment2 fragment = new CouponDetailFragment2();
            // A null coupon still opens the detail screen, but without a coupon set.
            if (this.coupon != null) {
                fragment.setCoupon(this.coupon);
            }

            fragment.setReloadPending(false);
            this.navigateTo(fragment);
        }
    }

    /**
     * Show share options
     */
    public final void onShareClicked() {
        // The index picked in the share options reaches shareToApp only after executeAction's
        // fetch succeeds.
        Callbacks.getInstance().showShareOptions(this.getContext(), (index) -> {
            this.executeAction(() -> {
                this.shareToApp(index);
            });
        });
    }

    /**
     * Execute share action following parameter
     *
     * @param index to share
     */
    public final void shareToApp(int index) {
        // Indexes 0 to 3 each use a new TopUpOptionDialog; any other index does nothing.
        switch (index) {
            case 0:
                (new TopUpOptionDialog()).shareWithFirstTarget(this, null);
                break;
            case 1:
                (new TopUpOptionDialog()).shareWithSecondTarget(this, null);
                break;
            case 2:
                (new TopUpOptionDialog()).showShareDialog(this, null);
                break;
            case 3:
                (new TopUpOptionDialog()).shareWithThirdTarget(this, null);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_slot_game_win, container, false);
        ButterKnife.bind(this, view);
        // Null if setCoupon was never called; loadPrizeImage and onActivateClicked both allow for
        // that.
        this.coupon = this.getArguments().getParcelable("COUPON");
        this.title = this.getArguments().getString("TITLE");
        this.setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        rewardDisposables.clear();
        super.onDestroy();
    }

    public final void executeAction(LoanInfoRepository.LoanInfoCallback callback) {
        // The fetched data is ignored: success only runs the callback on the main thread, and any
        // error shows the generic error message.
        rewardDisposables.add(LoanInfoRepository.getInstance().fetchLoanInfo(this.getContext()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((data) -> {
            callback.onLoaded();
        }, (error) -> {
            this.showMessageDialog(this.getString(R.string.msg_generic_error));
        }));
    }

    public final void showMessageDialog(String message) {
        // Any dialog still showing is dismissed first, so only one error dialog is visible.
        if (this.getDialog() != null && this.getDialog().isShowing()) {
            this.getDialog().dismiss();
        }

        ConfirmDialogBuilder dialogHelper = new ConfirmDialogBuilder(this.getActivity());
        this.dialog = (ViewUtils.confirmDialog().create(this.getActivity(), dialogHelper, dialogCallback, this.getString(R.string.dialog_title_error_occurred), message, "", this.getString(R.string.dialog_agree), View.GONE, View.VISIBLE));
        this.dialog.show();


    }

    private AlertDialog getDialog() {
        return this.dialog;
    }

}
