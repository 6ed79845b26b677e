package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.ui.activity.MainActivity;

/**
 * The Coupons tab (tab 5): how many new coupons the subscriber has, and the ways to get more
 * (add a gift code, invite friends). The coupon list itself needs a coupon-list request that the
 * API does not have yet.
 */
public class CouponsFragment extends BaseFragment {
    public static final int PAGE_TYPE = 5;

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
        UserInfo info = getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getUserInfo() : null;
        Integer count = info != null ? info.getNumberOfNewCoupon() : null;
        column.addView(ShellViews.text(context, "New coupons: " + (count != null ? count : 0), 16, true));
        column.addView(ShellViews.row(context, "Add gift code", "Enter a gift code to get its coupon",
                v -> ShellViews.open(this, new GiftCodeFragment())));
        column.addView(ShellViews.row(context, "Invite friends", "Share your invite code",
                v -> ShellViews.open(this, new InviteFriendsFragment())));
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        ShellViews.setTitle(this, "Coupons", PAGE_TYPE);
    }
}
