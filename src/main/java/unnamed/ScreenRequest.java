/*
 * Builds a scrolling list of prize rows for the screen whose id it receives. Each row shows a
 * coupon's name and icon, with its full description or, lacking one, its short description. The
 * screen id and an optional title travel in the fragment arguments. The coupon list lives only in
 * a field and must be set before the view is created. The same id goes to the toolbar and to
 * getScreenId.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lanretix.topup.R;
import com.lanretix.topup.model.remote.Coupon;

import java.util.List;

/**
 * The "learn more" screen of a game screen (newInstance takes the screen id it explains: 24 for
 * the premium roulette, 16 for the card result): the prizes that can be won, each with its
 * descriptions.
 */
public class ScreenRequest extends BaseFragment {
    public static final String ARG_SCREEN_ID = "arg_screen_id";
    public static final String ARG_TITLE = "arg_title";

    /**
     * Not kept in the arguments, unlike the screen id and title. A fragment the system recreates
     * from its arguments starts with no coupons and shows only the title.
     */
    public List<Coupon> coupons;

    public static ScreenRequest newInstance(int screenId) {
        Bundle args = new Bundle();
        args.putInt(ARG_SCREEN_ID, screenId);
        ScreenRequest fragment = new ScreenRequest();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCoupons(List<Coupon> coupons) {
        this.coupons = coupons;
    }

    public void setTitle(String title) {
        // Writes only when arguments exist. newInstance always creates them, but a fragment made
        // with the bare constructor ignores the title.
        if (getArguments() != null) {
            getArguments().putString(ARG_TITLE, title);
        }
    }

    public int getRequestedScreenId() {
        // Falls back to 24 both when there are no arguments and when they hold no id.
        return getArguments() != null ? getArguments().getInt(ARG_SCREEN_ID, 24) : 24;
    }

    public String getTitle() {
        String title = getArguments() != null ? getArguments().getString(ARG_TITLE) : null;
        // A null or empty title, for example after setTitle(""), is replaced by the roulette
        // title.
        return !TextUtils.isEmpty(title) ? title : getString(R.string.roulette_title);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scroll = ShellViews.scrollColumn(context);
        LinearLayout column = ShellViews.columnOf(scroll);
        column.addView(ShellViews.text(context, getTitle(), 18, true));
        if (coupons != null) {
            for (Coupon coupon : coupons) {
                if (coupon == null) continue;
                // The full description wins whenever it is non-null, even if it is empty; only a
                // null one falls back to the short description.
                String detail = coupon.getFullDescription() != null ? coupon.getFullDescription() : coupon.getShortDescription();
                ItemPrizeRouletteSlotBinding row = DataBindingUtil.inflate(inflater, R.layout.item_prize_roulette_slot, column, false);
                PrizeAdapter.bind(context, row, coupon.getName(), detail, coupon.getIconUrl());
                column.addView(row.getRoot());
            }
        }
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (screenListener != null) {
            // Pushes both the title and the requested id, so the toolbar matches getScreenId.
            screenListener.setToolbarTitle(getTitle(), getRequestedScreenId());
        }
    }

    @Override
    public int getScreenId() {
        return getRequestedScreenId();
    }
}
