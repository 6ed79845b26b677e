/*
 * Runs a slot game for a top-up result. setTopupResult and setResultType must be called before the
 * view is created, because onCreateView reads both. onCreateView sets the title, loads reel items
 * and a target index from SlotGameRules, and either shows a confirmation dialog that leads to the
 * points result or shows the points result at once. It also logs a view event. The spin button
 * toggles between startSpinning, which starts the reel and a 60-second auto-stop timer, and
 * stopSpinning. The list view's resultListener passes a position to showDelayedResult, which after
 * one second opens the win or lose screen with the title and the result type name. onDestroy
 * disposes the click subscription and both timers.
 */
package com.lanretix.topup.ui.fragment.slotgame;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanretix.topup.R;
import com.lanretix.topup.model.remote.Coupon;
import com.lanretix.topup.model.remote.TopupResult;
import com.lanretix.topup.ui.widget.slotgame.SlotGameListView;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.BaseFragment;
import unnamed.Callbacks;
import unnamed.ClickThrottle;
import unnamed.ConfirmDialogBuilder;
import unnamed.EventLogger;
import unnamed.PointAddResultHandler;
import unnamed.ResultType;
import unnamed.SlotGameRules;
import unnamed.UserPreferences;
import unnamed.ViewUtils;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.functions.Action1;

public class SlotGameFragment extends BaseFragment {

    @BindView(R.id.slot_game_container)
    public FrameLayout slotGameContainer;
    @BindView(R.id.slot_game)
    public SlotGameListView slotGame;
    @BindView(R.id.btn_spin)
    public AppCompatTextView btnSpin;
    /**
     * Read during onCreateView by setupTitle, setupSlotGame, showResult and logGameView.
     */
    public TopupResult topupResult;
    public CompositeSubscription disposables = new CompositeSubscription();
    /**
     * Pending 60-second auto-stop; replaced on each start and disposed on a manual stop and in
     * onDestroy.
     */
    public Disposable spinTimer = null;
    /**
     * Pending one-second wait before moving to the win or lose screen.
     */
    public Disposable resultDelayTimer = null;
    public ConfirmDialogBuilder dialogHelper;
    public AlertDialog dialog;
    /**
     * Defaults to TOP_UP. It decides the title menu mode and whether the dialog is shown, and its
     * name is passed to the win and lose screens.
     */
    public ResultType resultType = ResultType.TOP_UP;
    /**
     * Stays empty if navigationCallback is null during setupTitle, and is then passed as an empty
     * title to the result screens.
     */
    public String title = "";

    public static SlotGameFragment newInstance() {
        return new SlotGameFragment();
    }

    @Override
    public int getScreenId() {
        // The win and lose screens use ids 42 and 43.
        return 41;
    }

    /**
     * Start timer to automatically stop spinning after 60 seconds
     */
    public final void startAutoStopTimer() {
        // Disposing a running timer first keeps only one auto-stop pending, so a restart gets a
        // full 60 seconds.
        if (this.spinTimer != null && !this.spinTimer.isDisposed()) {
            this.spinTimer.dispose();
        }

        // On expiry it does what stopSpinning does, but without logGameStop, so an automatic stop
        // logs no stop event.
        this.spinTimer = Single.timer(60000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe((data) -> {
            this.updateSpinButton(false, true);
            this.slotGame.stopSpinning();
        }, (e) -> {
            Log.e("Result error", e.getMessage());
        });
    }

    /**
     * Log game stop
     */
    public final void logGameStop() {
        if (topupResult != null) {
            // BigSaturday is checked first, so if both flags are true only the BigSaturday event
            // is logged; a null flag counts as false.
            if (topupResult.getBigSaturday() != null && topupResult.getBigSaturday()) {
                EventLogger.logEvent("Tap_BigSaturday_Game_Stop");
            } else if (topupResult.getIs4GHoliday() != null && topupResult.getIs4GHoliday()) {
                EventLogger.logEvent("Tap_4GDATA_Camp_Game_Stop");
            }
        }
    }

    /**
     * Log game view
     */
    public final void logGameView() {
        if (topupResult != null) {
            // Same precedence as logGameStop: BigSaturday wins over the 4G holiday flag.
            if (topupResult.getBigSaturday() != null && topupResult.getBigSaturday()) {
                EventLogger.logEvent("View_BigSaturday_Game");
            } else if (topupResult.getIs4GHoliday() != null && topupResult.getIs4GHoliday()) {
                EventLogger.logEvent("View_4GDATA_Camp_Game");
            }
        }
    }

    /**
     * Initialize view
     */
    public final void setupViews() {
        this.setupTitle();
        this.setupSlotGame();
        this.setupSpinButton();
    }

    /**
     * Display title following type from root screen
     */
    public final void setupTitle() {
        if (this.navigationCallback != null) {
            // The server title is used only when a roulette is present and the title is non-empty;
            // otherwise the string resource is used.
            if (this.topupResult != null && this.topupResult.getRoulette() != null && this.topupResult.getTitle() != null && !this.topupResult.getTitle().isEmpty()) {
                this.title = topupResult.getTitle();
            } else {
                //Default
                this.title = this.getString(R.string.slot_game_title);
            }

            // menu mode depends on the screen that opened the game
            int menuMode = 2;
            // TOP_UP and a null type keep mode 2; any other type uses 3.
            if (resultType != null && resultType != ResultType.TOP_UP) {
                menuMode = 3;
            }

            this.navigationCallback.setTitle(this.title, menuMode);
        }
    }

    /**
     * Initialize slot game
     */
    public final void setupSlotGame() {
        this.slotGame.itemHeight = getResources().getDimensionPixelSize(R.dimen.slot_item_height);
        int gameHeight = getResources().getDimensionPixelSize(R.dimen.slot_game_height);
        this.slotGame.setVisibleItemCount(5, true, slotGameContainer, gameHeight);
        // Sets the button to enabled and activated, so the next click goes to stopSpinning.
        this.slotGame.repeatListener = (data) -> {
            this.updateSpinButton(true, true);
        };
        this.slotGame.resultListener = this::showDelayedResult;
        this.slotGame.setItems(SlotGameRules.INSTANCE.getSlotItems(topupResult));

        boolean resultAvailable = false;
        //prize result
        Integer prizeResult = SlotGameRules.INSTANCE.findPrizePosition(topupResult);
        if (prizeResult != null) {
            resultAvailable = true;
            this.slotGame.selectedIndex = prizeResult;
        } else {
            //miss result
            Integer missResult = SlotGameRules.INSTANCE.findMissPosition(topupResult);
            if (missResult != null) {
                resultAvailable = true;
                this.slotGame.selectedIndex = missResult;
            }
        }

        // Bound after the items and selectedIndex are set.
        slotGame.bindAdapter();
        // Example: no prize and no miss position gives updateSpinButton(false, false), a disabled
        // button showing the spin text, so the game cannot start.
        this.updateSpinButton(resultAvailable, false);
    }

    /**
     * Initialize spin button
     */
    public final void setupSpinButton() {
        this.disposables.add(ClickThrottle.clicks(this.btnSpin).subscribe((Action1<Void>) (action) -> {
            // The activated state serves as the spinning flag: activated stops the reel, otherwise
            // it starts.
            if (this.btnSpin.isActivated()) {
                this.stopSpinning();
            } else {
                this.startSpinning();
            }

        }));
    }

    /**
     * Start spin game
     */
    public final void startSpinning() {
        // Disables the button, so clicks are ignored until repeatListener enables it again as
        // activated.
        this.updateSpinButton(false, false);
        this.slotGame.startSpinning();
        this.startAutoStopTimer();
    }

    /**
     * Stop spin game
     */
    public final void stopSpinning() {
        // Only a manual stop logs the stop event.
        logGameStop();
        if (this.spinTimer != null && !this.spinTimer.isDisposed()) {
            this.spinTimer.dispose();
        }

        // The button stays disabled but activated, showing the spinning text while the reel
        // settles.
        this.updateSpinButton(false, true);
        this.slotGame.stopSpinning();
    }

    /**
     * Update spin button state
     *
     * @param isActive true if button is active
     * @param isSpin   true is need spin
     */
    public final void updateSpinButton(boolean isActive, boolean isSpin) {
        // The four combinations: (true, false) ready to spin; (false, false) starting; (true,
        // true) can stop; (false, true) stopping.
        this.btnSpin.setEnabled(isActive);
        this.btnSpin.setActivated(isSpin);
        if (isSpin) {
            this.btnSpin.setText(R.string.slot_spinning);
        } else {
            this.btnSpin.setText(R.string.slot_spin);
        }
    }

    /**
     * Set later result with delay 1 second
     *
     * @param position Current position result
     */
    public final void showDelayedResult(int position) {
        // A newer position cancels the pending one, so only the latest result navigates.
        if (this.resultDelayTimer != null && !this.resultDelayTimer.isDisposed()) {
            this.resultDelayTimer.dispose();
        }

        this.resultDelayTimer = Single.timer(1000L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((data) -> {
            Coupon prize = SlotGameRules.INSTANCE.getCouponAt(topupResult, position);
            // A null coupon or a miss-type coupon leads to the lose screen.
            if (prize != null && !prize.isTypeMiss()) {
                int csnCount = UserPreferences.getInstance().getNewCouponNumber();
                // The badge shows the stored new-coupon count plus one; the preference itself is
                // not changed here.
                this.navigationCallback.updateCouponCount(csnCount + 1);

                // The type name becomes CALLED_FROM, from which the result screen picks its menu
                // mode.
                SlotGameWinFragment fragment = SlotGameWinFragment.newInstance(resultType.name());
                fragment.setCoupon(prize);
                fragment.setTitle(title);
                this.navigateTo(fragment);
            } else {
                SlotGameLoseFragment fragment = SlotGameLoseFragment.newInstance(resultType.name());
                fragment.setTitle(title);
                this.navigateTo(fragment);
            }
        }, (e) -> {
            Log.e("Delay result error", e.getMessage(), e);
        });
    }

    /**
     * Set result data
     *
     * @param topupResult result data
     */
    public void setTopupResult(@NonNull TopupResult topupResult) {
        this.topupResult = topupResult;
    }


    /**
     * Show result dialog
     *
     * @param topupResult result data
     * @param action      action run when the dialog is confirmed
     */
    public final void showResultDialog(TopupResult topupResult, @NonNull Callbacks.DialogAction action) {
        if (getActivity() == null) {
            return;
        }

        // For other types the action never runs from here; showResult handles DATA_4G directly.
        if (resultType != ResultType.TOP_UP) {
            //only show on top up type
            return;
        }

        ConfirmDialogBuilder.DialogHelperCallback callback = new ConfirmDialogBuilder.DialogHelperCallback() {
            @Override
            public void onConfirm() {
                // Dismissal is guarded because the dialog field may be null or already closed.
                if (getDialog() != null && getDialog().isShowing()) {
                    getDialog().dismiss();
                }

                action.execute();
            }

            @Override
            public void onCancel() {
                if (getDialog() != null && getDialog().isShowing()) {
                    getDialog().dismiss();
                }
            }
        };


        // The German format groups thousands with dots, so 50000 is shown as "50.000"; a null
        // value is shown as 0.
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
        dialog = ViewUtils.confirmDialog()
                .create(getActivity(), dialogHelper, callback, "",
                        getActivity().getString(R.string.slot_game_topup_success, nf.format(topupResult.getValueTopupSuccess() == null ? 0 : topupResult.getValueTopupSuccess())),
                        "", getActivity().getString(R.string.dialog_agree)
                        , View.GONE, View.VISIBLE);

        // The dialog is kept in the field so the callback can dismiss it through getDialog.
        dialog.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_slot_game, container, false);
        ButterKnife.bind(this, v);
        // Must exist before showResult, which passes it to the dialog builder.
        dialogHelper = new ConfirmDialogBuilder(getActivity());
        this.setupViews();
        // Runs after setupViews, so the dialog or points result appears over the game before any
        // spin.
        this.showResult(topupResult);
        this.logGameView();
        return v;
    }

    @Override
    public void onDestroy() {
        // Clearing disposes the click subscription. Disposing the timers keeps a late callback
        // from touching views or navigating after destroy.
        disposables.clear();
        if (this.spinTimer != null) {
            this.spinTimer.dispose();
        }

        if (this.resultDelayTimer != null) {
            this.resultDelayTimer.dispose();
        }

        super.onDestroy();
    }

    /**
     * Show result
     *
     * @param topupResult result data
     */
    public final void showResult(final TopupResult topupResult) {
        if (topupResult != null) {
            // TOP_UP shows the points result only after the dialog is confirmed, DATA_4G shows it
            // at once, and other types show nothing; a null result skips all of these.
            switch (resultType) {
                case TOP_UP:
                    showResultDialog(topupResult, () -> PointAddResultHandler.showAddPointResultForFragment(this, topupResult.getResultAddPoint(), false, null, null));
                    break;
                case DATA_4G:
                    PointAddResultHandler.showAddPointResultForFragment(this, topupResult.getResultAddPoint(), false, null, null);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Has effect only if called before onCreateView, which reads the type.
     */
    public void setResultType(ResultType resultType) {
        this.resultType = resultType;
    }

    private AlertDialog getDialog() {
        return dialog;
    }

}
