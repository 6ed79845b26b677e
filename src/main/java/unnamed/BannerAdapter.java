/*
 * Creates one ImageView per banner in code, sized from the screen width, and loads the banner's
 * image into it with Picasso. setItems replaces the held list's contents and redraws all rows.
 * Taps pass the row's banner to the Kotlin click function.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.data.domain.Banner;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Horizontal list of the balance tab's top banners; a tap hands the banner to the click handler. */
public final class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.Holder> {
    private final List<Banner> items;
    private final Context context;
    private final Function1<Banner, Unit> onClick;

    public BannerAdapter(List<Banner> items, Context context, Function1<Banner, Unit> onClick) {
        // The given list is kept, not copied, so setItems clears and refills that same list.
        this.items = items == null ? new ArrayList<>() : items;
        this.context = context;
        this.onClick = onClick;
    }

    public void setItems(List<Banner> banners) {
        items.clear();
        if (banners != null) items.addAll(banners);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Banner> getItems() { return items; }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // On a 1080-pixel-wide screen the banner is 918 pixels wide, and its height is 918 * 98 /
        // 325 = 276 after integer division.
        int width = (int) (parent.getResources().getDisplayMetrics().widthPixels * 0.85f);
        image.setLayoutParams(new RecyclerView.LayoutParams(width, width * 98 / 325));
        // Crops the image to fill the fixed box instead of stretching it.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Banner banner = items.get(position);
        ImageView image = (ImageView) holder.itemView;
        image.setContentDescription(banner.getName());
        String url = banner.getUrlImage();
        // No load is started for a null or empty URL.
        if (url != null && !url.isEmpty()) {
            Picasso.with(context).load(url).into(image);
        }
        holder.itemView.setOnClickListener(v -> {
            if (onClick != null) onClick.invoke(banner);
        });
    }

    @Override
    public int getItemCount() { return items.size(); }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(ImageView view) { super(view); }
    }
}
