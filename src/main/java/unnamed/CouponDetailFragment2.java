/*
 * Shows one coupon's details and drives what the user can do with it: share it, confirm and
 * activate it on the server, then move to the screen matching its type. onCreateView binds
 * whatever coupon setCoupon stored into a CouponView, and that view's listener callbacks come back
 * here. Share actions first go through runWhenReady, which waits for LoanInfoRepository to load
 * and shows an error dialog if the load fails. Activation runs from the confirmation dialog to
 * activate, which calls the coupon service on an IO thread, then to a result message; dismissing a
 * success message leads to bindCouponType.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.exception.RetrofitException;
import com.lanretix.topup.model.remote.Coupon;

import java.util.List;
import rx.schedulers.Schedulers;
import rx.Subscription;

public class CouponDetailFragment2 extends BaseFragment implements CouponView.Listener {

    /**
     * Created lazily and reused for both the offline error and every activation result shown by
     * showMessage.
     */
    public MessageDialog errorDialog;
    public CouponView couponView;
    public CouponDetailBinding binding;
    /**
     * The activation confirmation dialog built in onActivate; its confirm button starts the
     * activation.
     */
    public ConfirmDialog progressDialog;
    /**
     * Share-target chooser built once by onUse and shown again on later calls; dismissListener
     * closes it after a target is picked.
     */
    public AlertDialog confirmDialog;
    /**
     * Error dialog from showErrorDialog; it is replaced on each call, and either button of
     * dialogCallback closes it.
     */
    public AlertDialog infoDialog;
    public Coupon coupon;
    /**
     * Share targets from ViewUtils.queryShareTargets, refreshed in onCreateView, onUse and
     * launchShareOrStore whenever an activity is present.
     */
    public List<ResolveInfo> resolvedApps;
    /**
     * Filled from the available_app_package array in onCreateView; the share shortcuts read
     * entries 2 and 1, so the array needs at least three items.
     */
    public String[] packageNames;
    /**
     * The in-flight activation request; activate cancels the previous one before starting another,
     * and onDestroyView cancels it.
     */
    public Subscription refreshSubscription;
    /**
     * Set in onCreate only when an activity is present; activate returns at once while it is null.
     */
    public ApiService couponService;
    public AlertDialog activateDialog;
    /**
     * True between onAttach and onDetach; async callbacks check it together with isAdded before
     * touching views or resources.
     */
    public boolean attached;
    /**
     * Collects each subscription made by runWhenReady.
     */
    public io.reactivex.disposables.CompositeDisposable subscriptionBag = new io.reactivex.disposables.CompositeDisposable();

    public boolean reloadPending = false;

    public ViewUtils.ShareTargetListener dismissListener = new ViewUtils.ShareTargetListener() {
        @Override
        public void onTargetSelected() {
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
        }
    };

    public ConfirmDialogBuilder.DialogHelperCallback dialogCallback = new ConfirmDialogBuilder.DialogHelperCallback() {

        @Override
        public void onPositive() {
            if (infoDialog != null) {
                infoDialog.dismiss();
            }
        }

        @Override
        public void onNegative() {
            if (infoDialog != null) {
                infoDialog.dismiss();
            }
        }
    };

    public boolean isReloadPending() {
        return this.reloadPending;
    }

    public void setReloadPending(boolean reloadPending) {
        this.reloadPending = reloadPending;
    }

    public CouponDetailFragment2() {
    }

    @Override
    public void onUse() {
        // The chooser is built only the first time, from freshly resolved share targets; with no
        // activity or a null target list, nothing is built and nothing is shown.
        runWhenReady(() -> {
            if (confirmDialog == null) {
                if (getActivity() != null) {
                    resolvedApps = ViewUtils.queryShareTargets(getActivity());
                }
                if (resolvedApps != null) {
                    confirmDialog = ViewUtils.getDialogHelper().buildShareDialog(getContext(), dismissListener, resolvedApps,
                            getString(R.string.ppm_buy_item_share_hashtag) + " " + getString(R.string.ppm_buy_item_share_header),
                            getString(R.string.ppm_buy_item_share_link));
                    confirmDialog.show();
                }
            }
            // Covers later calls, when the chooser exists but was dismissed; right after being
            // built it is already showing, so it is not shown twice.
            if (confirmDialog != null && !confirmDialog.isShowing()) {
                confirmDialog.show();
            }
        });
    }

    @Override
    public void onActivate() {
        // The confirmation dialog is created once; its title, message and listener are reset on
        // every call.
        if (progressDialog == null) {
            progressDialog = new ConfirmDialog(getContext());
        }
        progressDialog.setTitle(getResources().getString(R.string.coupon_use_dialog_title));
        // Data coupons name their data package, while vas, prize and any other type name the
        // coupon, each with its own string. A null name or package becomes an empty string. A
        // missing coupon or type gets the generic text with no name argument.
        if (coupon != null && coupon.getCouponType() != null) {
            switch (coupon.getCouponType()) {
                case "data":
                    progressDialog.setMessage(getString(R.string.coupon_use_dialog_message_data,
                            coupon.getDataPackageName() != null ? coupon.getDataPackageName() : ""));
                    break;
                case "vas":
                    progressDialog.setMessage(getString(R.string.coupon_use_dialog_message_vas,
                            coupon.getName() != null ? coupon.getName() : ""));
                    break;
                case "prize":
                    progressDialog.setMessage(getString(R.string.coupon_use_dialog_message_prize,
                            coupon.getName() != null ? coupon.getName() : ""));
                    break;
                default:
                    progressDialog.setMessage(getString(R.string.coupon_use_dialog_message,
                            coupon.getName() != null ? coupon.getName() : ""));
                    break;
            }
        } else {
            progressDialog.setMessage(getString(R.string.coupon_use_dialog_message));
        }
        // Cancel only records an analytics event; confirm closes the dialog, records an event and
        // starts the activation.
        progressDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
                if (coupon != null) {
                    Analytics.trackEvent("coupon_detail_confirmation_", "clicked",
                            "cd_conf_" + coupon.getLowerCaseName() + "_cancel");
                }
            }

            @Override
            public void onConfirm() {
                progressDialog.dismiss();
                if (coupon != null) {
                    Analytics.trackEvent("coupon_detail_confirmation_", "clicked",
                            "cd_conf_" + coupon.getLowerCaseName() + "_ok");
                }
                // The active coupon id is preferred over the plain id, and if both are null
                // nothing is sent; each is null-checked first because activate takes an int.
                if (coupon != null) {
                    if (coupon.getActiveCouponId() != null) {
                        activate(coupon.getActiveCouponId());
                    } else if (coupon.getId() != null) {
                        activate(coupon.getId());
                    }
                }
            }
        });
        // Avoids showing the same dialog twice on repeated taps.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void shareWithFirstApp() {
        // Both shortcuts wait for runWhenReady, then share through the app at a fixed index of
        // packageNames, 2 here and 1 below.
        runWhenReady(() -> launchShareOrStore(getContext(), packageNames[2]));
    }

    @Override
    public void shareWithSecondApp() {
        runWhenReady(() -> launchShareOrStore(getContext(), packageNames[1]));
    }

    @Override
    public void onShareClicked() {
        runWhenReady(() -> shareCoupon());
    }

    @Override
    public void openCouponList() {
        // The navigation callback is handed to the new fragment only after openFragment; with no
        // callback, the fragment is created and not shown.
        CouponsFragment frag = new CouponsFragment();
        if (navigationCallback != null) {
            navigationCallback.openFragment(frag, null);
            frag.setNavigationCallback(navigationCallback);
        }
    }

    /**
     * Shares the hashtag, header and link strings through ShareDialog in automatic mode. The
     * content is built before the activity check, so with no activity nothing is shown, and
     * nothing is shown either when canShow rejects the content type.
     */
    public final void shareCoupon() {
        String title = getString(R.string.ppm_buy_item_share_hashtag);
        String subtitle = getString(R.string.ppm_buy_item_share_header);
        Uri link = Uri.parse(getString(R.string.ppm_buy_item_share_link));

        ShareContent.Builder builder = new ShareContent.Builder();
        builder.appendText(title);
        builder.appendText(subtitle);
        builder.setContentUrl(link);
        ShareContent content = builder.build();

        if (getActivity() == null) {
            return;
        }

        ShareDialog shareDialog = new ShareDialog(getActivity());
        if (ShareDialog.canShow(ShareContent.class)) {
            shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
        }
    }

    /**
     * Asks the package manager for the package's info: success means installed,
     * NameNotFoundException means not installed, and with no activity attached the answer is
     * false.
     */
    public final boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = null;
        try {
            if (getActivity() != null) {
                packageManager = getActivity().getPackageManager();
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        attached = false;
    }

    /**
     * Does nothing without a coupon; otherwise it loads the icon with Picasso only when a URL is
     * present.
     */
    public final void bindCoupon() {
        if (coupon != null) {
            couponView.setCoupon(coupon);
            String couponIconUrl = coupon.getIconUrl();
            if (!TextUtils.isEmpty(couponIconUrl)) {
                com.squareup.picasso.Picasso.with(getContext())
                        .load(coupon.getIconUrl())
                        .into(binding.icon);
            }
            // A null used flag counts as unused, so the activate button stays enabled.
            if (coupon.getUsed() != null && coupon.getUsed()) {
                binding.activateButton.setEnabled(false);
            } else {
                binding.activateButton.setEnabled(true);
            }
        }
    }

    /**
     * A null argument keeps the coupon that was set before instead of clearing it.
     */
    public void setCoupon(Coupon coupon) {
        if (coupon == null) {
            return;
        }
        this.coupon = coupon;
    }

    // Shares directly with an installed app, otherwise opens its store page.
    public final void launchShareOrStore(Context context, String packageName) {
        // Refreshes resolvedApps before matching it against the package name.
        if (getActivity() != null) {
            resolvedApps = ViewUtils.queryShareTargets(getActivity());
        }
        // If the app is installed and the target list is non-null, the first target from that
        // package gets an explicit ACTION_SEND intent; if none matches, the method returns without
        // doing anything. If the app is not installed, or the list is null, control falls through
        // to the store.
        if (isPackageInstalled(packageName)) {
            if (resolvedApps != null) {
                for (ResolveInfo app : resolvedApps) {
                    if (app.activityInfo.packageName.equals(packageName)) {
                        String subject = getString(R.string.ppm_buy_item_share_hashtag);
                        String subtitle = getString(R.string.ppm_buy_item_share_header);
                        String link = getString(R.string.ppm_buy_item_share_link);

                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setComponent(new ComponentName(app.activityInfo.packageName,
                                app.activityInfo.name));
                        // NEW_TASK lets the intent start from a context that may not be an
                        // activity.
                        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, subject + " " +
                                subtitle + "\n" + link);
                        context.startActivity(sharingIntent);
                        return;
                    }
                }
                return;
            }
        }
        // The store app's market scheme is tried first; if no activity handles it, the same
        // package page opens as a web URL.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            couponService = TopupApplication.getApp(getActivity()).getAppComponent();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_coupon_detail, container, false);
        binding = CouponDetailBinding.bind(rootView);
        couponView = new CouponView(getContext());
        binding.setView(couponView);

        // The view's use, activate, share and list callbacks come back to this fragment.
        couponView.setListener(this);

        // The title is the coupon name, or the generic coupons title when the coupon or its name
        // is missing.
        if (navigationCallback != null) {
            navigationCallback.openFragmentAtPosition(new CouponsFragment(), -1);
            if (coupon != null && coupon.getName() != null) {
                navigationCallback.setTitle(coupon.getName(), 5);
            } else {
                navigationCallback.setTitle(getString(R.string.coupons_title), 5);
            }
        }

        // bindCoupon uses binding and couponView, so it must run after both are set above.
        bindCoupon();

        if (getActivity() != null) {
            resolvedApps = ViewUtils.queryShareTargets(getActivity());
        }
        packageNames = getResources().getStringArray(R.array.available_app_package);

        // The analytics screen name is coupon_detail_ followed by the lowercase coupon name.
        if (coupon != null) {
            Analytics.trackScreen("coupon_detail_" + coupon.getLowerCaseName());
        }
        EventLogger.logEvent("View_Coupons_Detail");

        return rootView;
    }

    @Override
    public int getPageType() {
        return 19;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing stops an unfinished activation from running its callbacks after the view
        // is gone.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
            refreshSubscription = null;
        }
    }

    /**
     * With no service this is a no-op, and when offline it shows the common error instead.
     * Otherwise it shows a progress dialog, cancels any earlier request and disables the button.
     * It then runs activateCouponById on the IO scheduler and delivers results on the main thread.
     */
    public final void activate(int couponId) {
        if (couponService == null) {
            return;
        }
        if (!ViewUtils.isConnected(getContext())) {
            if (errorDialog == null) {
                errorDialog = new MessageDialog(getActivity());
            }
            errorDialog.setTitle(getString(R.string.dialog_common_error_title));
            errorDialog.setMessage(getString(R.string.dialog_common_error_message));
            if (!errorDialog.isShowing()) {
                errorDialog.show();
            }
            return;
        }
        if (activateDialog == null) {
            activateDialog = ViewUtils.getDialogHelper().buildProgress(getContext());
            // A touch outside cannot close the progress dialog; onCompleted and onError dismiss
            // it.
            activateDialog.setCanceledOnTouchOutside(false);
        }
        if (!activateDialog.isShowing()) {
            activateDialog.show();
        }

        // Only one activation request is tracked, so a new one replaces the old.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }

        // Disabled while the request runs; onError enables it again, while success leaves it
        // disabled.
        binding.activateButton.setEnabled(false);

        refreshSubscription = couponService
                .activateCouponById(couponId)
                .subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<Coupon>>() {

                    @Override
                    public void onCompleted() {
                        Logger.debug("ActivateCoupon", "---> onCompleted()");
                        // On success the stored new-coupon count drops by one, for example from 3
                        // to 2, and the navigation badge gets the same value; the count is not
                        // clamped, so 0 becomes -1.
                        UserPreferences preferences = UserPreferences.getInstance();
                        int couponCount = preferences.getNewCouponNumber();
                        couponCount -= 1;
                        preferences.setNewCouponNumber(couponCount);
                        if (navigationCallback != null) {
                            navigationCallback.updateCouponCount(couponCount);
                        }

                        EventLogger.logEvent("Complete_Coupons_UseNow");

                        if (activateDialog != null) {
                            activateDialog.dismiss();
                        }
                        // Vas coupons get their own success text; showMessage later compares the
                        // message with these two texts to decide whether to navigate.
                        if (coupon != null && "vas".equals(coupon.getCouponType())) {
                            showMessage(getString(R.string.coupons_activate_message_title),
                                    getString(R.string.coupons_activate_message_vas));
                        } else {
                            showMessage(getString(R.string.coupons_activate_message_title),
                                    getString(R.string.coupons_activate_message));
                        }
                    }

                    @Override
                    public void onNext(List<Coupon> vas) {
                        Logger.debug("ActivateCoupon", "---> onNext()");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.debug("ActivateCoupon", "---> onError()");
                        // Skips all UI work if the fragment was removed or detached in the
                        // meantime.
                        if (CouponDetailFragment2.this.isAdded() && attached) {
                            if (activateDialog != null) {
                                activateDialog.dismiss();
                            }
                            binding.activateButton.setEnabled(true);
                            // Uses the helper's error text, or the common message when that is
                            // null; a RetrofitException thrown while building the text also falls
                            // back to the common message.
                            try {
                                showMessage(getString(R.string.coupons_activate_error_title),
                                        ViewUtils.getDialogHelper().getErrorMessage(e) == null
                                                ? getString(R.string.dialog_common_error_message)
                                                : ViewUtils.getDialogHelper().getErrorMessage(e));
                            } catch (RetrofitException e1) {
                                showMessage(getString(R.string.coupons_activate_error_title),
                                        getString(R.string.dialog_common_error_message));
                            }
                        }
                    }
                });
    }

    /**
     * Reuses the single errorDialog; a null message shows the common error text instead.
     */
    public final void showMessage(String title, String message) {
        if (errorDialog == null) {
            errorDialog = new MessageDialog(getActivity());
        }
        errorDialog.setTitle(title);
        if (message == null) {
            errorDialog.setMessage(getString(R.string.dialog_common_error_message));
        } else {
            errorDialog.setMessage(message);
        }

        errorDialog.setOkAction(() -> {
        });
        // After dismissal, and only while still attached, a message equal to either activation
        // success text routes to bindCouponType; any other message just closes.
        errorDialog.setOnDismissListener(dialog -> {
            if (CouponDetailFragment2.this.isAdded() && attached) {
                if (message.equals(getString(R.string.coupons_activate_message_vas))
                        || message.equals(getString(R.string.coupons_activate_message))) {
                    bindCouponType();
                }
            }
        });
        if (!errorDialog.isShowing()){
            errorDialog.show();
        }
    }

    /**
     * Switches the card to the generic coupon icon and label, then acts on the type. Data clears
     * user info and packages and opens BuyDataFragment, prize reveals the prize area, basic opens
     * BalanceFragment with a pending scroll, and vas opens ServiceFragment. It expects coupon to
     * be non-null.
     */
    public final void bindCouponType() {
        couponView.iconDrawable.set(getResources().getDrawable(R.drawable.ic_04_coupon));
        couponView.typeLabel.set(getString(R.string.coupon_type));
        // A null type becomes the empty string so the switch reaches default instead of throwing
        // on a null string.
        switch (coupon.getCouponType() != null ? coupon.getCouponType() : "") {
            case "data":
                if (navigationCallback != null) {
                    navigationCallback.setUserInfo(null);
                    navigationCallback.setPackages(null);
                    BuyDataFragment fragment = new BuyDataFragment();
                    navigationCallback.openFragment(fragment, null);
                }
                break;
            case "prize":
                couponView.prizeVisibility.set(View.VISIBLE);
                break;
            case "basic":
                if (navigationCallback != null) {
                    navigationCallback.setUserInfo(null);
                    BalanceFragment fragment = new BalanceFragment();
                    fragment.setPendingScroll(true);
                    navigationCallback.openFragment(fragment, null);
                }
                break;
            case "vas":
                if (navigationCallback != null) {
                    navigationCallback.setVasNext(null);
                    navigationCallback.openFragment(new ServiceFragment(), null);
                }
                break;
            default:
                // A stage ticket (silver, gold, platinum) is used by exchanging it.
                if (coupon.isTypeStageTicket() && navigationCallback != null) {
                    navigationCallback.openFragment(new CouponTicketExchangeFragment().setCoupon(coupon), null);
                }
                break;
        }

    }

    /**
     * Loads loan info on the computation scheduler and runs the callback on the main thread for
     * each item the load emits. A failed load shows the common error dialog instead, and the
     * callback does not run.
     */
    public final void runWhenReady(LoanInfoRepository.LoanInfoCallback callback) {
        subscriptionBag.add(LoanInfoRepository.getInstance()
                .load(getContext())
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        loanInfo -> {
                            callback.onLoaded();
                        },
                        throwable -> {
                            int errorId = R.string.dialog_common_error_message;
                            showErrorDialog(getString(errorId));
                        }));
    }

    public final void showErrorDialog(String message) {
        // Closes any showing info dialog before building a new one, so at most one is visible; the
        // title is the gift error title and the button text is OK.
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
        ConfirmDialogBuilder builder = new ConfirmDialogBuilder(getActivity());
        infoDialog = ViewUtils.getDialogHelper().build(getActivity(), builder, dialogCallback,
                getString(R.string.gift_dialog_error_title), message, "",
                getString(R.string.dialog_ok),
                8, 0);
        infoDialog.show();
    }


}
