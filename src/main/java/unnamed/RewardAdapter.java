package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.R;
import com.lanretix.topup.model.remote.Coupon;

import java.util.Collections;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * The reward cards of the roulette result (layout item_reward_card). Cards start face down; a tap
 * on a face-down card before any card was chosen reports its position to the card listener, which
 * turns it (RouletteResultFragment.animateCard). After a card was chosen, a tap reports to the
 * reward listener (the claim).
 */
public class RewardAdapter extends RecyclerView.Adapter<RewardAdapter.CardHolder> {

    /** A tap on a card after the choice. */
    public interface OnRewardClickListener {
        void onRewardClick();
    }

    public final Activity activity;
    public final CompositeSubscription subscriptions;
    public final List<Coupon> coupons;
    public final RouletteResultFragment.CardClickListener cardClickListener;
    public OnRewardClickListener onRewardClickListener;
    public boolean tetMode;
    public int selectedPosition = RecyclerView.NO_POSITION;

    public RewardAdapter(Activity activity, CompositeSubscription subscriptions, List<Coupon> coupons,
                         RouletteResultFragment.CardClickListener cardClickListener,
                         OnRewardClickListener onRewardClickListener) {
        this.activity = activity;
        this.subscriptions = subscriptions;
        this.coupons = coupons;
        this.cardClickListener = cardClickListener;
        this.onRewardClickListener = onRewardClickListener;
    }

    public void setTetMode(boolean tetMode) {
        this.tetMode = tetMode;
        notifyDataSetChanged();
    }

    public void setOnRewardClickListener(@Nullable OnRewardClickListener listener) {
        this.onRewardClickListener = listener;
    }

    public void clear() {
        coupons.clear();
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    public void add(Coupon coupon) {
        coupons.add(coupon);
        notifyItemInserted(coupons.size() - 1);
    }

    public Coupon getCoupon(int position) {
        return coupons.get(position);
    }

    /** The tapped card turns up the won coupon (position 0): the two cards change places. */
    public void markSelected(int position) {
        selectedPosition = position;
        Collections.swap(coupons, 0, position);
    }

    /** Turns every card face down again and forgets the choice. */
    public void reset() {
        selectedPosition = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reward_card, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        // Face down: the plain back of the card, no image or text.
        holder.cardLayout.clearAnimation();
        holder.cardLayout.setBackgroundResource(tetMode ? R.drawable.card_bg_tet : R.drawable.card_bg);
        holder.cardImageView.setVisibility(View.GONE);
        holder.cardNameText.setVisibility(View.GONE);
        holder.cardQtyText.setVisibility(View.GONE);
        holder.cardAmountText.setVisibility(View.GONE);
        holder.alphaLayer.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) return;
            if (selectedPosition == RecyclerView.NO_POSITION) {
                if (cardClickListener != null) cardClickListener.onCardClick(adapterPosition);
            } else if (onRewardClickListener != null) {
                onRewardClickListener.onRewardClick();
            }
        });
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout cardLayout;
        public final ImageView cardImageView;
        public final View alphaLayer;
        public final TextView cardNameText;
        public final TextView cardQtyText;
        public final TextView cardAmountText;

        public CardHolder(@NonNull View itemView) {
            super(itemView);
            cardLayout = itemView.findViewById(R.id.cardLayout);
            cardImageView = itemView.findViewById(R.id.cardImageView);
            alphaLayer = itemView.findViewById(R.id.alphaLayer);
            cardNameText = itemView.findViewById(R.id.cardNameText);
            cardQtyText = itemView.findViewById(R.id.cardQtyText);
            cardAmountText = itemView.findViewById(R.id.cardAmountText);
        }
    }
}
