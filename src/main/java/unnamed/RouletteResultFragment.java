/*
 * Shows the outcome of a roulette spin after a top-up: a three-column grid of reward cards, a
 * claim button, and dialogs for top-up success, retry and errors. onCreateView needs topupResult
 * to be set through setResult beforehand. It derives displayMode and hasMissCoupon from the reward
 * list, binds the views, shows the success dialog and fills the grid with the won coupon first.
 * Tapping a card animates it, then debounced steps reveal the others and, for a retryable miss,
 * offer a repeat top-up through topupService. The static MainActivity.sBackLocked is set while a
 * reveal or failed request is pending, and cleared when dialogs are answered or the view is
 * destroyed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.exception.RetrofitException;
import com.lanretix.topup.model.remote.Coupon;
import com.lanretix.topup.model.remote.RouletteReward;
import com.lanretix.topup.model.remote.TopupResult;
import com.lanretix.topup.ui.activity.MainActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import kotlin.Unit;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import com.squareup.picasso.Picasso;

public class RouletteResultFragment extends BaseFragment
{
    public static final String TAG = RouletteResultFragment.class.getSimpleName();

    public interface CardClickListener
    {
        void onCardClick(int position);
    }

    public RouletteResultBinding binding;
    /**
     * True between onAttach and onDetach. Delayed callbacks and animation endings check it before
     * touching views.
     */
    public boolean attached;
    public RewardAdapter rewardAdapter;
    public ConfirmDialogBuilder dialogHelper;
    // 0 = regular result, 1 = miss result, 2 = Tet result
    public int displayMode = 0;
    /**
     * Bound into the layout. Its listVisibility is switched to VISIBLE after a reveal and to GONE
     * after a successful repeat top-up.
     */
    public RouletteState rouletteState;
    public AlertDialog alertDialog;
    public ApiService topupService;
    /**
     * Holds the debounced reveal and retry timers. It is cleared in onDestroyView so they can't
     * run against a destroyed view.
     */
    public io.reactivex.disposables.CompositeDisposable spinSubscriptions = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Holds top-up requests and is unsubscribed in onDestroyView. Once unsubscribed, a
     * CompositeSubscription also unsubscribes anything added to it later.
     */
    public CompositeSubscription requestSubscriptions = new CompositeSubscription();
    /**
     * Recomputed by updateResultViews before first use, so this initial true is overwritten.
     */
    public boolean hasMissCoupon = true;
    /**
     * Set through setResult before the view is created, and replaced by onTopupSuccess after a
     * repeat top-up.
     */
    public TopupResult topupResult;

    public final void setupViews(){
        setupRecyclerView();
        setupClickListeners();
    }

    public final void setupRecyclerView(){
        // Card taps go to onCardSelected with the position, and taps on a revealed result go to
        // onCardResultTapped. The adapter also receives requestSubscriptions.
        rewardAdapter = new RewardAdapter (getActivity(), requestSubscriptions, new ArrayList<>(), this::onCardSelected, this::onCardResultTapped);
        // displayMode must already be set by updateResultViews, which onCreateView runs first.
        rewardAdapter.setTetMode(displayMode == 2);

        // Three columns, so the six cards from setupRewardList fill two rows.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 3);
        binding.rewardList.setLayoutManager(linearLayoutManager);
        binding.rewardList.setHasFixedSize(true);
        binding.rewardList.setItemAnimator(new DefaultItemAnimator());
        binding.rewardList.setAdapter(rewardAdapter);
    }

    public final void setupClickListeners(){
        binding.claimButton.setOnClickListener(v->{
            EventLogger.log("Tap_Claim_Reward");
            onClaimClicked();
        });
    }

    public final void onClaimClicked()
    {
        Analytics.track("topup", "clicked", "r_result_card");
        // Only a won coupon with a known type other than "miss" leads to the coupon screen. A
        // missing result, coupon or type, or a miss, falls through to the card result screen.
        if(topupResult != null && topupResult.getRouletteSpinResult() != null && topupResult.getRouletteSpinResult().getCoupon() != null &&
                topupResult.getRouletteSpinResult().getCoupon().getCouponType() != null && !topupResult.getRouletteSpinResult().getCoupon().getCouponType().equals("miss")) {
            // The badge shows the stored count plus one for the coupon just won. The stored count
            // itself is only read here.
            int newCoupon = UserPreferences.getInstance().getNewCouponNumber() + 1;
            navigationCallback.updateCouponBadge(newCoupon);
            CouponResultFragment couponResultFragment = CouponResultFragment.newInstance(isTetResult(), getResultTitle());
            if (topupResult != null && topupResult.getRouletteSpinResult() != null && topupResult.getRouletteSpinResult().getCoupon() != null)
            {
                couponResultFragment.setCoupon(topupResult.getRouletteSpinResult().getCoupon());
            }
            couponResultFragment.setNavigationCallback(navigationCallback);
            if (navigationCallback != null)
            {
                navigationCallback.navigate(couponResultFragment, null);
                // Back from the result screen is pointed at a new BalanceFragment.
                navigationCallback.setBackTarget(new BalanceFragment(), -1);
            }
        } else
        {
            BaseFragment cardResultFragment = CardResultFragment.newInstance(isTetResult(), getResultTitle());
            cardResultFragment.setNavigationCallback(navigationCallback);
            if (navigationCallback != null)
            {
                navigationCallback.navigate(cardResultFragment, null);
                navigationCallback.setBackTarget(new BalanceFragment(), -1);
            }
        }
    }

    public final void updateResultViews()
    {
        // A miss coupon with a win rate of zero or less sets hasMissCoupon and stops the scan.
        // Miss coupons that can be won clear it. A list with no miss coupon, or an absent or
        // empty list, gives false.
        if(topupResult != null && topupResult.getRoulette() != null && topupResult.getRoulette().getRewardList() != null && topupResult.getRoulette().getRewardList().size() > 0) {
            hasMissCoupon = false;
            // For example, rewards [win 0.3, miss 0.2, miss 0.0] give this: the first miss clears
            // the flag, the second sets it and breaks, so hasMissCoupon ends true.
            for (int i = 0; i< topupResult.getRoulette().getRewardList().size(); i++){
                Coupon coupon = topupResult.getRoulette().getRewardList().get(i).getCoupon();
                if(coupon != null && coupon.getCouponType() != null && coupon.getCouponType().equals("miss")){
                    if(topupResult.getRoulette().getRewardList().get(i).getWinRate() > 0){
                        hasMissCoupon = false;
                    }else{
                        hasMissCoupon = true;
                        break;
                    }
                }
            }
        } else
            hasMissCoupon = false;

        // Tet takes priority over the miss case, so a Tet result stays in mode 2 even when
        // hasMissCoupon is true.
        if (topupResult != null && topupResult.getIsTet() != null && topupResult.getIsTet())
            displayMode = 2;
        else if (hasMissCoupon)
            displayMode = 1;
        else
            displayMode = 0;

        // Title and subtitle rows show in modes 1 and 2 and hide in mode 0, the opposite of
        // winLayout.
        int visibleSecondLayer = getListVisibility();
        binding.titleLayout.setVisibility(visibleSecondLayer);
        binding.subtitleLayout.setVisibility(visibleSecondLayer);
        binding.titleText.setText(getTitleText());
        // Mode 2 hides both the win and the miss layouts.
        binding.winLayout.setVisibility(displayMode == 0 ? View.VISIBLE : View.GONE);
        binding.missLayout.setVisibility(displayMode == 1 ? View.VISIBLE : View.GONE);
        String pointInsuf;

        // When a best coupon name exists it fills the format argument of the insufficient-points
        // string; otherwise the string is used as is.
        if(topupResult.getBestCouponNameOnRoulette() != null)
            pointInsuf = String.format(getString(R.string.your_points_were_insufficient), topupResult.getBestCouponNameOnRoulette());
        else
            pointInsuf = getString(R.string.your_points_were_insufficient);

        // Only the miss mode shows the insufficient-points text. Modes 0 and 2 say that points
        // were added.
        binding.claimLabel.setText(displayMode == 1 ? pointInsuf : getString(R.string.your_points_were_added));
    }

    public final String getTitleText()
    {
        // Mode 2 with a title shows the result's own title. Otherwise a miss shows "nice try" and
        // anything else gets an empty title, so a Tet result with no title can still show "nice
        // try".
        return displayMode == 2 && topupResult.getTitle() != null ? topupResult.getTitle() : hasMissCoupon ? getString(R.string.nicetry) : "";
    }

    public final int getListVisibility()
    {
        return displayMode == 0 ? View.GONE : View.VISIBLE;
    }

    public final String getResultTitle()
    {
        // Falls back to the congratulations string when the result has no title. The value is
        // passed to both result screens.
        return topupResult.getTitle() != null ? topupResult.getTitle() : getString(R.string.congratulations);
    }

    public final boolean isTetResult()
    {
        // Null-safe Tet test, the same condition that puts updateResultViews into mode 2.
        return topupResult != null && topupResult.getIsTet() != null && topupResult.getIsTet();
    }

    public final void setupRewardList()
    {
        // Starts empty each time, so calling this again after a repeat top-up rebuilds the grid
        // instead of appending to it.
        rewardAdapter.clear();
        // Fills the grid only when there are at least six rewards and a won coupon; otherwise the
        // grid stays empty.
        if(topupResult != null && topupResult.getRoulette() != null && topupResult.getRoulette().getRewardList() != null && topupResult.getRoulette().getRewardList().size() >= 6 &&
                topupResult.getRouletteSpinResult() != null && topupResult.getRouletteSpinResult().getCoupon() != null)
        {
            // Sorts the list returned by getRewardList by win rate, highest first, so the
            // likeliest rewards follow the won one.
            Collections.sort(topupResult.getRoulette().getRewardList(), (reward1, reward2) -> reward2.getWinRate().compareTo(reward1.getWinRate()));
            Coupon wonCoupon = topupResult.getRouletteSpinResult().getCoupon();
            List<RouletteReward> rewardList = topupResult.getRoulette().getRewardList();
            // The won coupon always takes grid position 0.
            rewardAdapter.add(wonCoupon);

            int i = 0;

            // Stops at six cards and skips coupons with the won coupon's id. For example, won id 7
            // with sorted ids [7,3,5,9,2,4,8] gives [7,3,5,9,2,4].
            while(i<rewardList.size() && rewardAdapter.getItemCount() < 6){
                // Compares the int values of the ids, so equal ids match no matter which objects
                // hold them.
                if(rewardList.get(i).getCoupon().getId().intValue() != wonCoupon.getId().intValue())
                    rewardAdapter.add(rewardList.get(i).getCoupon());
                i++;
            }
            EventLogger.log("View_Card");
        }
    }

    public final void onCardResultTapped(){
        EventLogger.log("Tap_Card_Result");
        // Tapping a revealed card claims the same way the claim button does.
        onClaimClicked();
    }

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);
        attached = true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The binding is created first because updateResultViews and setupViews write to its
        // views.
        binding = RouletteResultBinding.inflate(inflater, container, false);
        rouletteState = new RouletteState(getContext());
        dialogHelper = new ConfirmDialogBuilder(getActivity());

        if (getActivity() != null)
        {
            topupService = TopupApplication.getApp (getActivity()).getAppComponent();
        }

        // Must run before setupViews so displayMode is known when the adapter's Tet mode is set.
        updateResultViews();
        rouletteState.setResult(topupResult);
        binding.setRouletteState(rouletteState);
        // Creates rewardAdapter, which setupRewardList needs two lines below.
        setupViews();
        // Shows the success dialog at once, but only if the result carries both a success value
        // and an add-point result.
        showResultWithPoints(topupResult);
        setupRewardList();
        Analytics.trackScreen("roulette");
        EventLogger.log("View_Card");

        return binding.getRoot();
    }

    @Override
    public int getScreenId()
    {
        return 25;
    }

    @Override
    public void onDestroyView()
    {
        // Cancels pending reveal and retry timers before the view goes away.
        spinSubscriptions.clear();
        requestSubscriptions.unsubscribe();
        // Releases the Back lock in case a reveal or error dialog left it set.
        MainActivity.sBackLocked = false;
        Logger.debug("pauseBack onDestroyView(): " + MainActivity.sBackLocked);

        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        attached = false;
    }

    public final void showTopupSuccessDialog(TopupResult topupResult, @NonNull Callbacks.DialogAction topupDialogAction)
    {
        // Without both values no dialog appears, and the point-result follow-up never runs.
        if (topupResult.getValueTopupSuccess() == null || topupResult.getResultAddPoint() == null)
            return;
        ConfirmDialogBuilder.DialogHelperCallback listener = new ConfirmDialogBuilder.DialogHelperCallback()
        {
            @Override
            public void onConfirm()
            {
                // Confirm closes the dialog and then runs topupDialogAction; cancel only closes
                // it.
                if (alertDialog != null && alertDialog.isShowing())
                    alertDialog.dismiss();
                topupDialogAction.run();
            }

            @Override
            public void onCancel()
            {
                if (alertDialog != null && alertDialog.isShowing())
                    alertDialog.dismiss();
            }
        };

        // German grouping, so 50000 appears as 50.000 in the success message.
        NumberFormat formatter = NumberFormat.getInstance(Locale.GERMAN);
        alertDialog = ViewUtils.getInstance().build(getActivity(), dialogHelper, listener, "", Objects.requireNonNull (getActivity()).getString(R.string.mytopup_successfully, formatter.format(topupResult.getValueTopupSuccess())), "",
                getActivity().getString(R.string.successful_button_text), View.GONE, View.VISIBLE);
        alertDialog.show();
    }

    public final void showResultWithPoints(TopupResult targetTopupResult)
    {
        if(targetTopupResult != null)
        showTopupSuccessDialog(targetTopupResult, () -> PointAddResultHandler.showAddPointResultForFragment(this, targetTopupResult.getResultAddPoint(), false, null, null));
    }

    public final void onCardSelected(int position)
    {
        EventLogger.log("Tap_Card");
        EventLogger.log("View_CardResult");

        // Blocks Back until the reveal finishes, or, for a retryable miss, until the retry dialog
        // is answered.
        MainActivity.sBackLocked = true;
        // The tapped card is marked and animated with showCard true at once; the rest follow after
        // 500 ms.
        rewardAdapter.markSelected(position);
        animateCard(position, true);
        // Added to spinSubscriptions so onDestroyView can cancel it. The isAdded/attached check
        // covers a timer that fires after detach.
        spinSubscriptions.add(Debouncer.INSTANCE.debounce(500L, () -> {
            if(isAdded()&&attached) {
                resetOtherCards(position);
                // A miss that the result allows to retry keeps Back locked and schedules the retry
                // dialog. Any other outcome unlocks Back here.
                if (topupResult != null && topupResult.getRouletteSpinResult() != null && topupResult.getRouletteSpinResult().getCoupon() != null && topupResult.getRouletteSpinResult().getCoupon().isTypeMiss() && topupResult.canRetry()) {
                    scheduleRetry();
                } else {
                    MainActivity.sBackLocked = false;
                }
            }
            return Unit.INSTANCE;
        }));
    }

    public final void resetOtherCards(int position){
        // Plays the reveal with showCard false on every card except the tapped one, which gives
        // them the front border and the overlay.
        for (int i = 0; i < rewardAdapter.getItemCount(); i++){
            if(i != position) animateCard(i, false);
        }

        // Then shows the lower list section and scrolls to the bottom so it comes into view.
        rouletteState.listVisibility.set(View.VISIBLE);
        binding.scrollView.fullScroll(View.FOCUS_DOWN);
    }

    public final void scheduleRetry(){
        // Claiming is disabled, and card-result taps are unhooked, until the retry dialog is
        // answered.
        setClaimEnabled(false);
        // Waits one more second after the reveal before offering the retry.
        spinSubscriptions.add(Debouncer.INSTANCE.debounce(1000L, () -> {
            if(isAdded()&&attached) {
                showRetryDialog();
            }
            return Unit.INSTANCE;
        }));
    }

    public final void showRetryDialog(){
        // The positive action unlocks Back and repeats the top-up. The negative action unlocks
        // Back and re-enables claiming.
        DialogHelper.INSTANCE.showStyledConfirmDialog(
                getContext(),
                null,
                getString(R.string.spin_again_message),
                false,
                getString(R.string.spin_again_now),
                null,
                () -> {
                    MainActivity.sBackLocked = false;
                    loadTopupResult();
                    return Unit.INSTANCE;
                },
                () -> {
                    MainActivity.sBackLocked = false;
                    setClaimEnabled(true);
                    return Unit.INSTANCE;
                }
        );
    }

    public void setResult(TopupResult topupResult)
    {
        // A null result is ignored, keeping any result set earlier.
        if (topupResult == null)
            return;
        Log.d(TAG, "topup Result: " + topupResult);
        this.topupResult = topupResult;
    }

    public final void loadTopupResult(){
        // With no success value there is nothing to repeat, so only claiming is re-enabled.
        if(topupResult != null && topupResult.getValueTopupSuccess() != null) {
            // The progress layout shows during the request and hides in both outcomes.
            binding.pointsLayout.setVisibility(View.VISIBLE);
            // Repeats the top-up with the same value and payment type on an I/O thread, and
            // handles the outcome on the main thread. The lambda's topupResult is the new result
            // and shadows the field.
            Subscription subscription = topupService.topup(topupResult.getValueTopupSuccess(), topupResult.getPaymentType())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(topupResult -> {
                        setClaimEnabled(true);
                        binding.pointsLayout.setVisibility(View.GONE);
                        onTopupSuccess(topupResult);
                    }, errorThrowable -> {
                        // Locks Back while the error dialog is up; either button unlocks it.
                        MainActivity.sBackLocked = true;
                        binding.pointsLayout.setVisibility(View.GONE);

                        try {
                            String errorString = ViewUtils.getInstance().getErrorMessage(errorThrowable);
                            String displayText;

                            // A null error message falls back to the generic text.
                            if(errorString == null) {
                                displayText = getString(R.string.something_went_wrong);
                            }
                            else displayText = errorString;
                            showErrorDialog(getString(R.string.error), displayText);
                        } catch (RetrofitException e) {
                            showErrorDialog(getString(R.string.error), getString(R.string.something_went_wrong));
                        }
                    });
            // Tracked so that onDestroyView can unsubscribe a request still in flight.
            requestSubscriptions.add(subscription);
        } else {
            setClaimEnabled(true);
        }
    }

    public final void onTopupSuccess(TopupResult topupResult){
        // Hides the lower list, swaps in the new result, rebuilds the grid and then resets the
        // adapter.
        rouletteState.listVisibility.set(View.GONE);
        this.topupResult = topupResult;
        setupRewardList();
        rewardAdapter.reset();
    }

    public final void animateCard(int position, boolean showCard)
    {
        // Skipped when detached, or when the card's holder isn't currently laid out (for example,
        // scrolled off). That card then keeps its old look.
        if (!attached)
            return;
        RecyclerView.ViewHolder viewHolder = binding.rewardList.findViewHolderForAdapterPosition(position);
        if (viewHolder == null)
            return;
        RelativeLayout cardLayout = viewHolder.itemView.findViewById(R.id.cardLayout);
        ImageView cardImageView = viewHolder.itemView.findViewById(R.id.cardImageView);
        View alphaLayer = viewHolder.itemView.findViewById(R.id.alphaLayer);
        TextView cardNameText = viewHolder.itemView.findViewById(R.id.cardNameText);
        TextView cardQtyText = viewHolder.itemView.findViewById(R.id.cardQtyText);
        TextView cardAmountText = viewHolder.itemView.findViewById(R.id.cardAmountText);

        // The flicker plays first, and the card face is updated only when it ends.
        Animation animFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.flicker);
        animFadeIn.setAnimationListener(new Animation.AnimationListener ()
        {
            @Override
            public void onAnimationEnd (Animation animation)
            {
                // The fragment may be gone by the time the animation ends.
                if (!isAdded() || !attached)
                    return;
                // Cards where isSpitCard() is true only get the plain background and a hidden
                // image. All other cards show the coupon's image and texts.
                if (!rewardAdapter.getCoupon(position).isSpitCard())
                {
                    Coupon coupon = rewardAdapter.getCoupon(position);
                    // A miss coupon shows a bundled drawable instead of its icon URL.
                    if ("miss".equals(coupon.getCouponType())){
                        Picasso.with(getActivity())
                                .load(R.drawable.ic_1)
                                .into(cardImageView);
                    }else{
                        Picasso.with(getActivity())
                                .load(coupon.getIconUrl())
                                .into(cardImageView);
                    }
                    cardImageView.setVisibility(View.VISIBLE);
                    cardNameText.setText(coupon.getName());
                    cardNameText.setVisibility(View.VISIBLE);
                    cardQtyText.setText(coupon.getShortDescription());
                    cardQtyText.setVisibility(View.VISIBLE);
                    cardAmountText.setVisibility(View.VISIBLE);

                    // showCard true marks the tapped card: it gets the back border, the overlay is
                    // removed, and anything but a miss vibrates.
                    if (showCard) {
                        cardLayout.setBackgroundResource(displayMode == 2 ? R.drawable.card_bg_border_tet_back: R.drawable.card_bg_border_back);
                        if (!"miss".equals(coupon.getCouponType()))
                        {
                            if(getActivity() == null){
                                return;
                            }

                            Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                            // Pattern in milliseconds: wait 0, then three 100 ms pulses, each
                            // followed by a 300 ms pause. A repeat index of -1 plays it once.
                            long[] pattern = {0, 100, 300, 100, 300, 100, 300};

                            if (v != null)
                                v.vibrate(pattern, -1);
                        }
                        alphaLayer.setVisibility(View.GONE);
                    }
                    else{
                        // Other cards get the front border with the dimming overlay shown.
                        cardLayout.setBackgroundResource(displayMode == 2 ? R.drawable.card_bg_border_tet_fore: R.drawable.card_bg_border_fore);
                        alphaLayer.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    cardLayout.setBackgroundResource(displayMode == 2 ? R.drawable.card_bg_tet : R.drawable.card_bg);
                    cardImageView.setVisibility(View.GONE);
                }

                cardImageView.clearAnimation();
            }

            @Override
            public void onAnimationStart (Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat (Animation animation)
            {

            }
        });
        // This animation is loaded but never started.
        AnimationUtils.loadAnimation(getActivity(), R.anim.rotate).setAnimationListener(new Animation.AnimationListener ()
        {
            @Override
            public void onAnimationEnd (Animation animation)
            {

            }

            @Override
            public void onAnimationStart (Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat (Animation animation)
            {

            }
        });
        // Replaces any animation still on this card before starting the flicker, so a quick second
        // call restarts it.
        cardLayout.clearAnimation();
        cardLayout.setAnimation(animFadeIn);
        cardLayout.startAnimation(animFadeIn);
    }

    public final void showErrorDialog(String title, String message)
    {
        DialogHelper.INSTANCE.showStyledConfirmDialog(
                getContext(),
                title,
                message,
                true,
                getString(R.string.try_again_now),
                null,
                () -> {
                    // The repeat request runs only while the fragment is still attached, but Back
                    // unlocks either way.
                    if (attached && isAdded()) {
                        loadTopupResult();
                    }

                    MainActivity.sBackLocked = false;
                    return Unit.INSTANCE;
                },
                () -> {
                    MainActivity.sBackLocked = false;
                    setClaimEnabled(true);
                    return Unit.INSTANCE;
                }
        );
    }

    /**
     * Enabling also lets taps on revealed cards claim; disabling removes that listener so no card
     * tap can claim.
     */
    public final void setClaimEnabled(boolean status){
        binding.claimButton.setEnabled(status);
        if(status){
            rewardAdapter.setOnRewardClickListener(this::onCardResultTapped);
        }else{
            rewardAdapter.setOnRewardClickListener(null);
        }
    }

}
