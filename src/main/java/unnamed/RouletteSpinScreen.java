/*
 * Builds the roulette play screen in code: a scrolling column of prize rows made from the coupons
 * handed in, then a spin button. Building the view requests the prize list, and its answer is
 * stored for later. A tap on the button requests a spin, and that answer becomes the result
 * screen. Both answers are observed on the main thread, and both subscriptions end together when
 * the view is destroyed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.Coupon;
import com.lanretix.topup.model.remote.Roulette;
import com.lanretix.topup.model.remote.RouletteConfig;
import com.lanretix.topup.model.remote.SpinResult;
import com.lanretix.topup.model.remote.TopupResult;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The premium roulette's play screen (screen 24's "play"): the prizes on the wheel and the spin
 * button. A spin asks the server (spinRoulette, answered by a SpinResult: the drawn reward and
 * the spins left) and opens RouletteResultFragment with the outcome as the TopupResult it reads:
 * the drawn reward and the roulette's rewards (getPrizeList, loaded with the screen). A refused
 * spin (no spins left) shows the server's message.
 */
public class RouletteSpinScreen extends BaseFragment {
    /**
     * Read only in onCreateView, so it must be set through setCoupons before the view is built; a
     * later call does not redraw the rows.
     */
    public List<Coupon> coupons;
    public MessageDialog messageDialog;
    /**
     * Null until the prize list answer arrives; showResult then falls back to an empty reward
     * list.
     */
    public RouletteConfig rouletteConfig;
    /**
     * Holds both the prize list and the spin subscriptions. It is cleared rather than unsubscribed
     * in onDestroyView, so a rebuilt view can add new ones to the same set.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scroll = ShellViews.scrollColumn(context);
        LinearLayout column = ShellViews.columnOf(scroll);
        column.addView(ShellViews.text(context, getString(R.string.roulette_title), 18, true));
        if (coupons != null) {
            for (Coupon coupon : coupons) {
                // Null entries are skipped instead of producing an empty row.
                if (coupon == null) continue;
                ItemPrizeRouletteSlotBinding row = DataBindingUtil.inflate(inflater, R.layout.item_prize_roulette_slot, column, false);
                PrizeAdapter.bind(context, row, coupon.getName(), coupon.getShortDescription(), coupon.getIconUrl());
                column.addView(row.getRoot());
            }
        }
        Button spinButton = new Button(context);
        spinButton.setText(R.string.slot_spin);
        spinButton.setOnClickListener(v -> spin());
        column.addView(spinButton);
        // Each view creation requests the list again, and the latest answer replaces
        // rouletteConfig.
        subscriptions.add(TopupApplication.getApp(context).getAppComponent().getPrizeList()
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribe(new ApiObserver<RouletteConfig>() {
                    @Override
                    public void onNext(RouletteConfig config) {
                        rouletteConfig = config;
                    }
                }));
        return scroll;
    }

    public final void spin() {
        EventLogger.logEvent("Tap_Premium_Roulette_Spin");
        subscriptions.add(TopupApplication.getApp(getContext()).getAppComponent().spinRoulette()
                .observeOn(RxSchedulers.defaultScheduler())
                .subscribe(new ApiObserver<SpinResult>() {
                    @Override
                    public void onNext(SpinResult spinResult) {
                        // Drops an answer that arrives after the fragment was removed from its
                        // activity.
                        if (isAdded()) showResult(spinResult);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Same guard: showMessage needs getString and getActivity, which need an
                        // attached fragment.
                        if (!isAdded()) return;
                        String message = ViewUtils.getInstance().getErrorMessage(error);
                        // A refused spin arrives here as an error. When ViewUtils finds no text in
                        // it, the generic temporary error string is shown.
                        showMessage(message != null ? message : getString(R.string.msg_temporary_error));
                    }
                }));
    }

    /** Opens the result screen with the drawn reward among the roulette's rewards. */
    public final void showResult(SpinResult spinResult) {
        TopupResult result = new TopupResult();
        result.setRouletteSpinResult(spinResult.getRouletteSpinResult());
        Roulette roulette = new Roulette();
        roulette.setDisplay(true);
        // Copies the config's rewards into a new list, so the result screen does not hold the
        // config's own list. With no config yet, or no rewards in it, the list is empty.
        roulette.setRewardList(rouletteConfig != null && rouletteConfig.getRewardList() != null
                ? new ArrayList<>(rouletteConfig.getRewardList()) : new ArrayList<>());
        result.setRoulette(roulette);
        RouletteResultFragment fragment = new RouletteResultFragment();
        fragment.setResult(result);
        fragment.setNavigationCallback(navigationCallback);
        // Without a navigation callback the result screen is built but never shown.
        if (navigationCallback != null) {
            navigationCallback.navigateTo(fragment, null);
        }
    }

    public final void showMessage(String message) {
        // One dialog is created lazily and reused for every message.
        if (messageDialog == null) {
            messageDialog = new MessageDialog(getActivity());
        }
        messageDialog.setTitle(getString(R.string.roulette_title));
        messageDialog.setMessage(message);
        // If the dialog is already up, only its title and message change, and show is not called
        // twice.
        if (!messageDialog.isShowing()) {
            messageDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        // Ends pending prize list and spin calls so their answers no longer reach this fragment.
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (screenListener != null) {
            // Passes the same id 24 that getScreenId returns, so the toolbar and the screen id
            // agree.
            screenListener.setToolbarTitle(getString(R.string.roulette_title), 24);
        }
    }

    @Override
    public int getScreenId() {
        return 24;
    }
}
