/*
 * Shows prize rows from a list that the caller owns. The list reference is stored, not copied, so
 * the caller and this adapter see the same changes. Rows are inflated through DataBinding, and
 * onBindViewHolder works out the name, description and image URL of each reward. It then calls the
 * static bind, which other screens also use to fill a slot row.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.RouletteReward;
import com.squareup.picasso.Picasso;

import java.util.List;

/** The premium roulette's prize list: one row per prize (item_prize_roulette_slot: image, coupon name, short description); the spin and learn-more screens show their prizes in the same rows. */
public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.PrizeHolder> {

    public final Context context;
    public final List<RouletteReward> items;

    public PrizeAdapter(Context context, List<RouletteReward> items) {
        this.context = context;
        this.items = items;
    }

    /** The list has a fixed size (PremiumRouletteFragment): only a full change makes it measure the new row. */
    public void addItem(RouletteReward reward) {
        // Also changes the caller's list, since items is the same object.
        items.add(reward);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public RouletteReward getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public PrizeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemPrizeRouletteSlotBinding row = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_prize_roulette_slot, parent, false);
        return new PrizeHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull PrizeHolder holder, int position) {
        RouletteReward reward = items.get(position);
        // The reward's own image comes first, then its coupon's icon; a reward with no image and
        // no coupon gets null.
        String url = reward.getImageUrl() != null ? reward.getImageUrl() : reward.getCoupon() != null ? reward.getCoupon().getIconUrl() : null;
        // The name and description come only from the coupon; with no coupon both are null and the
        // row shows blanks.
        bind(context, holder.binding, reward.getCoupon() != null ? reward.getCoupon().getName() : null,
                reward.getCoupon() != null ? reward.getCoupon().getShortDescription() : null, url);
    }

    /** One prize in a slot row: its name, its description and its image. */
    public static void bind(Context context, ItemPrizeRouletteSlotBinding row, String name, String description, String imageUrl) {
        // The label goes through a TitleModel; null becomes "".
        row.setLabel(new TitleModel(name == null ? "" : name));
        row.tvNumberOfItem.setText(description == null ? "" : description);
        // A null or empty URL clears the image, so a recycled row does not keep the previous
        // prize's picture.
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(context).load(imageUrl).into(row.ivThumb);
        } else {
            row.ivThumb.setImageDrawable(null);
        }
        // Applies the label binding at once, so the row is correct before it is drawn.
        row.executePendingBindings();
    }

    public static class PrizeHolder extends RecyclerView.ViewHolder {
        public final ItemPrizeRouletteSlotBinding binding;

        public PrizeHolder(ItemPrizeRouletteSlotBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
