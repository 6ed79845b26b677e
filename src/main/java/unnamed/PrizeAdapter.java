package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.RouletteReward;
import com.squareup.picasso.Picasso;

import java.util.List;

/** The premium roulette's prize list: one row per prize (image, coupon name, short description). */
public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.PrizeHolder> {

    public final Context context;
    public final List<RouletteReward> items;

    public PrizeAdapter(Context context, List<RouletteReward> items) {
        this.context = context;
        this.items = items;
    }

    /** The list has a fixed size (PremiumRouletteFragment): only a full change makes it measure the new row. */
    public void addItem(RouletteReward reward) {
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
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(parent.getContext());
        row.addView(image, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(parent.getContext());
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(parent.getContext());
        TextView description = new TextView(parent.getContext());
        texts.addView(name);
        texts.addView(description);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return new PrizeHolder(row, image, name, description);
    }

    @Override
    public void onBindViewHolder(@NonNull PrizeHolder holder, int position) {
        RouletteReward reward = items.get(position);
        String name = reward.getCoupon() != null ? reward.getCoupon().getName() : null;
        String description = reward.getCoupon() != null ? reward.getCoupon().getShortDescription() : null;
        holder.name.setText(name == null ? "" : name);
        holder.description.setText(description == null ? "" : description);
        String url = reward.getImageUrl() != null ? reward.getImageUrl() : reward.getCoupon() != null ? reward.getCoupon().getIconUrl() : null;
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(context).load(url).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
    }

    public static class PrizeHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView description;

        public PrizeHolder(View itemView, ImageView image, TextView name, TextView description) {
            super(itemView);
            this.image = image;
            this.name = name;
            this.description = description;
        }
    }
}
