/*
 * Builds the tab's views in code: a status line, a RecyclerView of coupons and two rows leading to
 * the gift code and invite screens. Each onResume sets the title and calls loadCoupons, which
 * fetches on the io scheduler and delivers on the main thread. Success fills the adapter and
 * counts the new coupons; failure writes an error text into the status line. At most one fetch is
 * subscribed at a time, and it is dropped when the view is destroyed. Tapping a coupon picks the
 * detail screen by the coupon's type.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.R;
import com.lanretix.topup.TopupApplication;
import com.lanretix.topup.model.remote.Coupon;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.ui.activity.MainActivity;
import com.lanretix.topup.ui.adapter.CouponAdapter;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The Coupons tab (tab 5, the coupon deep link): the subscriber's coupons from the server
 * (CouponAdapter), each opening its detail, and the ways to get more (add a gift code, invite
 * friends). The list is read again each time the screen shows, so an activated or applied coupon
 * shows its new state.
 */
public class CouponsFragment extends BaseFragment implements CouponAdapter.OnItemClickListener {
    public static final int PAGE_TYPE = 5;

    public CouponAdapter adapter;
    public TextView status;
    public Subscription subscription;

    @Override
    public int getPageType() {
        return PAGE_TYPE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scroll = ShellViews.scrollColumn(context);
        LinearLayout column = ShellViews.columnOf(scroll);
        status = ShellViews.text(context, "", 16, true);
        column.addView(status);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The list sits inside the ScrollView, so its own nested scrolling is off and the outer
        // column does the scrolling.
        list.setNestedScrollingEnabled(false);
        adapter = new CouponAdapter(context, this);
        list.setAdapter(adapter);
        column.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(ShellViews.row(context, getString(R.string.menu_add_gift_code), getString(R.string.coupons_gift_code_desc),
                v -> navigateTo(new GiftCodeFragment())));
        column.addView(ShellViews.row(context, getString(R.string.menu_invite), getString(R.string.coupons_invite_desc),
                v -> navigateTo(new InviteFriendsFragment())));
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        ShellViews.setTitle(this, getString(R.string.coupons_title), PAGE_TYPE);
        loadCoupons();
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) {
            // Unsubscribing here keeps a late response from writing to the status view after the
            // view is gone.
            subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    public void loadCoupons() {
        // No context means the fragment is not attached, so nothing is fetched.
        if (getContext() == null) {
            return;
        }
        if (subscription != null) {
            // Drops the previous request so that two responses cannot overwrite each other's
            // result.
            subscription.unsubscribe();
        }
        subscription = TopupApplication.getApp(getContext()).getAppComponent().fetchCoupons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCoupons, error -> {
                    String message = ViewUtils.getInstance().getErrorMessage(error);
                    // Falls back to the generic error text when no message can be derived from the
                    // error.
                    status.setText(message != null ? message : getString(R.string.dialog_common_error_message));
                });
    }

    public void showCoupons(List<Coupon> coupons) {
        adapter.replaceCoupons(coupons);
        // Counts the coupons flagged as new: a list of 5 with 2 new ones shows 2 and saves 2 in
        // UserPreferences.
        int fresh = 0;
        for (Coupon coupon : coupons) {
            if (coupon.isCouponNew()) fresh++;
        }
        status.setText(getString(R.string.coupons_new_count, fresh));
        UserPreferences.getInstance().setNewCouponNumber(fresh);
    }

    /** Coupons of the advertisers' kinds (application, valid time, first come) open their form; the others the coupon detail. */
    @Override
    public void onItemClick(int position) {
        // The coupon is read from the adapter's own list at the clicked position.
        Coupon coupon = adapter.items.get(position);
        if (coupon.isTypeNormal()) {
            CouponDetailFragment2 detail = new CouponDetailFragment2();
            detail.setCoupon(coupon);
            navigateTo(detail);
        } else {
            // The default phone comes from MainActivity's user info; under another activity, or
            // when there is no info, null is passed.
            UserInfo info = getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getUserInfo() : null;
            navigateTo(new CouponDetailFragment().setCoupon(coupon).setDefaultPhone(info != null ? info.getPhoneNumber() : null));
        }
    }
}
