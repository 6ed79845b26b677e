/*
 * Shows an invite-friends screen. onCreateView inflates a data-bound layout, builds a view model
 * around a share callback and fetches a promotion code on an IO thread, with results delivered on
 * the main thread. The code from onNext is only stored, and it reaches the view model in
 * onCompleted. Errors go to one reused message dialog whose dismissal resets the view model's
 * dialog state. The attached flag and isAdded gate error reporting, and onDestroy cancels the
 * fetch.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.PromotionCode;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class InviteFriendsFragment extends BaseFragment {
    public ApiService topupRepository;
    public PromotionCode promotionCode;
    /**
     * Holds the running fetch so a new request or onDestroy can cancel it; it is null after
     * onDestroy.
     */
    public Subscription promotionSubscription;
    /**
     * Created on first use and then reused, so repeated errors update one dialog rather than
     * stacking new ones.
     */
    public MessageDialog errorDialog;
    /**
     * True between onAttach and onDetach; the error handler checks it before touching resources or
     * the activity.
     */
    public boolean attached;
    public InviteFriendsViewModel viewModel;
    public InviteFriendsBinding binding;
    public ConnectivityUtil networkHelper;
    public InviteFriendsViewModel.ShareCallback shareCallback = new InviteFriendsViewModel.ShareCallback() {
        @Override
        public void shareText(String code) {
            // Any failure while building or starting the share, such as no app accepting the
            // intent, is printed and swallowed.
            try {
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_friends_share_message, code,
                        "https://itunes.apple.com/us/app/sample-app/id0000000000",
                        "https://play.google.com/store/apps/details?id=com.example.app"));
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showCopiedToast() {
            int[] location = new int[2];
            Resources res = getResources();
            // Dimension in pixels; 1.8 times it is the gap above the code text, e.g. 20px gives
            // 36, so text at y 900 puts the toast at 864.
            double copyText = res.getDimension(R.dimen.copy_text);
            binding.promotionCodeText.getLocationOnScreen(location);
            Toast toast = Toast.makeText(getContext(), getString(R.string.invite_friends_copied), Toast.LENGTH_SHORT);
            // place the toast just above the promotion code, or at a fixed offset if its position is unknown
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1]!=0 ? location[1] - (int) (copyText * 1.8) : 500);
            toast.show();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.invite_friend_fragment, container, false);
        viewModel = new InviteFriendsViewModel(getActivity(), shareCallback);
        binding.setViewModel(viewModel);

        this.networkHelper = ConnectivityUtil.getInstance();
        // Must be set before loadPromotionCode, which calls fetchPromotionCode on it.
        topupRepository = TopupApplication.getApp(getContext()).getAppComponent();
        loadPromotionCode();

        if (screenListener != null){
            // Passes the same 13 that getScreenId returns.
            screenListener.setTitle(getString(R.string.menu_invite), 13);
            screenListener.setFragment(null, -1);
        }
        Analytics.logEvent("invite_friends");
        EventLogger.logEvent("View_Invite");
        return binding.getRoot();
    }

    public final void loadPromotionCode() {
        // With no connection no request is made, and the timeout message is shown under a
        // no-network title.
        if (!ConnectivityUtil.isConnected(getContext())) {
            showErrorDialog(getString(R.string.no_network_title), getString(R.string.home_page_time_out_message));
            return;
        }

        // Cancels an earlier fetch that is still running, so only one response can reach
        // promotionCode and the view model.
        if (promotionSubscription != null && !promotionSubscription.isUnsubscribed()) {
            promotionSubscription.unsubscribe();
        }
        promotionSubscription = topupRepository.fetchPromotionCode().subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<PromotionCode>() {
                    @Override
                    public void onNext(PromotionCode promotionCode) {
                        Logger.log("InviteFriendFragment", "getPromotionCode --> onNext");
                        // Only stored here; because onCompleted does not follow onError, a stream
                        // that emits and then fails leaves the screen unchanged.
                        InviteFriendsFragment.this.promotionCode = promotionCode;
                    }

                    @Override
                    public void onCompleted() {
                        Logger.log("InviteFriendFragment", "getPromotionCode --> onComplete");
                        // A stream that completes without emitting pushes any earlier code again;
                        // if none was ever received, nothing is set.
                        if (viewModel != null && promotionCode != null) {
                            viewModel.setPromotionCode(promotionCode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.log("Invite Friends", "getPromotionCode --> onError");
                        // Skips the dialog once the fragment has no host, since getString and
                        // getActivity depend on one.
                        if (!isAdded() || !attached) return;
                        try {
                            // A null message falls back to the timeout text, and anything thrown
                            // by getErrorMessage or getString leads to the same fallback in the
                            // catch.
                            showErrorDialog(getString(R.string.app_name), networkHelper.getErrorMessage(e) == null
                                    ? getString(R.string.home_page_time_out_message) : networkHelper.getErrorMessage(e));
                        } catch (Throwable ex) {
                            showErrorDialog(getString(R.string.app_name), getString(R.string.home_page_time_out_message));
                        }
                    }


                });

    }

    @Override
    public int getScreenId() {
        return 13;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops callbacks into a destroyed fragment; the null field marks that no fetch is held.
        if (promotionSubscription != null && !promotionSubscription.isUnsubscribed()) {
            promotionSubscription.unsubscribe();
        }
        promotionSubscription = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    public final void showErrorDialog(String title, String error){
        if (errorDialog == null) {
            errorDialog = new MessageDialog(getActivity());
        }
        errorDialog.setTitle(title);
        errorDialog.setMessage(error);
        // Replaced on every call; dismissing clears dialogShowing and resets dialogType to 0 on
        // the view model created in onCreateView.
        errorDialog.setOnDismiss(() -> {
            viewModel.dialogShowing.set(false);
            viewModel.dialogType.set(0);
        });
        // A dialog already on screen just takes the new title and message instead of being shown
        // again.
        if (!errorDialog.isShowing()) {
            errorDialog.show();
        }
    }


}
