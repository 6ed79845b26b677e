/*
 * Builds a scrolling column of promotion rows from the subscriber's promotional balances.
 * onCreateView reads the user info that the hosting MainActivity already holds, and setUserInfo
 * rebuilds the same column when the info arrives later. showPromotions turns each balance into a
 * KmItemViewModel whose amount text comes from amountOf. rowFor binds each model to an item_km
 * row, or falls back to a plain ShellViews row.
 */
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanretix.topup.model.remote.PromotionBalance;
import com.lanretix.topup.model.remote.UserInfo;
import com.lanretix.topup.ui.activity.MainActivity;

import java.util.List;

/**
 * Promotions ("km", khuyến mãi) of the subscriber: each promotional balance with what remains,
 * one item_km row each (ItemKmBinding with a KmItemViewModel). Opened by mobinext://km.
 */
public class KmFragment extends BaseFragment {
    /**
     * Returned by getPageType and passed to ShellViews.setTitle on every resume.
     */
    public static final int PAGE_TYPE = 23;

    /** True when opened from a link rather than from the balance screen. */
    public boolean fromLink;

    public static KmFragment newInstance(boolean fromLink) {
        KmFragment fragment = new KmFragment();
        fragment.fromLink = fromLink;
        return fragment;
    }

    @Override
    public int getPageType() {
        return PAGE_TYPE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scroll = ShellViews.scrollColumn(inflater.getContext());
        // Outside MainActivity the info is null, so the column shows only the empty text.
        showPromotions(inflater, ShellViews.columnOf(scroll), getActivity() instanceof MainActivity ? ((MainActivity) getActivity()).getUserInfo() : null);
        return scroll;
    }

    /** The subscriber's info came from the server after the screen was made (a link at start): its rows show. */
    @Override
    public void setUserInfo(UserInfo userInfo) {
        // Before onCreateView, or once the view is gone, there is no ScrollView and the call does
        // nothing.
        if (getView() instanceof ScrollView) {
            LinearLayout column = ShellViews.columnOf((ScrollView) getView());
            // Cleared first so that a second delivery replaces the rows instead of appending a
            // copy.
            column.removeAllViews();
            showPromotions(getLayoutInflater(), column, userInfo);
        }
    }

    public void showPromotions(LayoutInflater inflater, LinearLayout column, UserInfo info) {
        Context context = inflater.getContext();
        List<PromotionBalance> promotions = info != null ? info.getPromotionBalance() : null;
        // A missing list and an empty list both show the single km_empty line.
        if (promotions == null || promotions.isEmpty()) {
            column.addView(ShellViews.text(context, getString(com.lanretix.topup.R.string.km_empty), 14, false));
        } else {
            for (PromotionBalance promotion : promotions) {
                column.addView(rowFor(inflater, column, new KmItemViewModel(promotion.getBalanceName(), amountOf(promotion))));
            }
        }
    }

    /**
     * Example: remaining 50, total 100 and unit "MB" give "50 MB / 100 MB". With no total the
     * result is "50 MB", and with every field null it is "0".
     */
    public static String amountOf(PromotionBalance promotion) {
        Integer remaining = promotion.getRemainingAmount();
        Integer total = promotion.getTotalAmount();
        String unit = promotion.getUnit() != null ? " " + promotion.getUnit() : "";
        // A null remaining amount shows as 0; the unit, when present, gets a leading space.
        String text = (remaining != null ? remaining : 0) + unit;
        return total != null ? text + " / " + total + unit : text;
    }

    public View rowFor(LayoutInflater inflater, ViewGroup parent, KmItemViewModel model) {
        // Stays null when inflation throws, which leads to the fallback row below.
        ViewDataBinding binding = null;
        try {
            binding = DataBindingUtil.inflate(inflater, com.lanretix.topup.R.layout.item_km, parent, false);
        } catch (RuntimeException e) {
            Logger.error("KmFragment", "item_km: " + e);
        }
        if (binding instanceof ItemKmBinding) {
            ((ItemKmBinding) binding).setModel(model);
            // Applies the model now, so the row already carries its text when it is added rather
            // than only at the next frame.
            binding.executePendingBindings();
            return binding.getRoot();
        }
        // The fallback uses the same title and amount text, so a row still appears without the
        // binding.
        return ShellViews.row(inflater.getContext(), model.title.get(), model.label.get(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ShellViews.setTitle(this, getString(com.lanretix.topup.R.string.km_title), PAGE_TYPE);
    }
}
