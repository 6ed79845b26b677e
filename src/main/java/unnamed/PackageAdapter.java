/*
 * RecyclerView adapter over a mixed list: DataPackage items become 4G offer cards and anything
 * else becomes a plain text row. setItems() replaces the whole list. Each card's button calls the
 * Listener, either cancelling the registered offer or registering a new one together with
 * whichever offer is registered at that moment. Numbers on both row kinds use German formatting,
 * so 1234 shows as 1.234. The text row describes a UserDataPackage and falls back to
 * String.valueOf() for any other item.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.DataPackage;
import com.lanretix.topup.model.remote.UserDataPackage;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Data package rows: the balance tab's subscribed packages (remaining of total), and the 4G screen's
 * offers, cards of item_data_4g (ContentLayoutBinding) whose button registers an offer or, on the
 * registered one, cancels it.
 */
public final class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.Holder> {

    public interface Listener {
        void onClickCancel(DataPackage dataPackage);

        /**
         * current is the offer registered at click time, or null when none is registered.
         */
        void onClickRegister(DataPackage current, DataPackage newPackage);
    }

    /**
     * Holds plain objects, so one adapter serves both package kinds.
     */
    private final List<Object> items = new ArrayList<>();
    private final Listener listener;

    public PackageAdapter() {
        // No listener, so card buttons do nothing.
        this(null, null);
    }

    /**
     * The context is not kept.
     */
    public PackageAdapter(Context context, Listener listener) {
        this.listener = listener;
    }

    /**
     * A null list just empties the adapter.
     */
    public void setItems(List<?> packages) {
        items.clear();
        if (packages != null) items.addAll(packages);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; a caller that changes it must notify the adapter itself.
     */
    public List<Object> getItems() { return items; }

    /**
     * Returns the first DataPackage flagged as registered, in list order, or null; a null flag
     * counts as not registered.
     */
    private DataPackage registered() {
        for (Object item : items) {
            if (item instanceof DataPackage && Boolean.TRUE.equals(((DataPackage) item).getRegistered())) {
                return (DataPackage) item;
            }
        }
        return null;
    }

    /**
     * Example: name "Daily", remaining 500 and total 1024 give "Daily: 500/1.024". A missing
     * remainder drops both amounts even when the total is set, and a missing name becomes empty
     * text.
     */
    static String describe(Object item) {
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
        if (item instanceof UserDataPackage) {
            UserDataPackage p = (UserDataPackage) item;
            String text = p.getPackageName() == null ? "" : p.getPackageName();
            if (p.getRemainingAmount() != null) {
                text += ": " + nf.format(p.getRemainingAmount());
                if (p.getTotalAmount() != null) text += "/" + nf.format(p.getTotalAmount());
            }
            return text;
        }
        return String.valueOf(item);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is an offer card and 0 is a text row; creating and binding both rely on this
        // split.
        return items.get(position) instanceof DataPackage ? 1 : 0;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            ContentLayoutBinding card = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_data_4g, parent, false);
            return new Holder(card.getRoot(), card);
        }
        TextView text = new TextView(parent.getContext());
        // 8 dp turned into pixels for the screen density, for example 16 px at density 2.
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text, null);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        // Text rows have no card binding and show only describe()'s text.
        if (holder.card == null) {
            ((TextView) holder.itemView).setText(describe(item));
            return;
        }
        DataPackage dataPackage = (DataPackage) item;
        ContentLayoutBinding card = holder.card;
        Context context = holder.itemView.getContext();
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
        // Read once per bind; the click lambda below uses this snapshot.
        boolean registered = Boolean.TRUE.equals(dataPackage.getRegistered());
        card.namePackage.setText(dataPackage.getName());
        card.iconDone.setVisibility(registered ? View.VISIBLE : View.GONE);
        card.recommendation.setVisibility(Boolean.TRUE.equals(dataPackage.getRecommendation()) ? View.VISIBLE : View.GONE);
        // The free data of a cycle is in MB; from 1024 MB on it shows in GB.
        Integer data = dataPackage.getFreeDataPerCycle();
        boolean gb = data != null && data >= 1024;
        // 2048 MB shows as "2" GB, 1536 MB as "1,5" GB and 1000 MB as "1.000" MB; a missing amount
        // leaves both views blank.
        card.dataPackage.setText(data == null ? "" : nf.format(gb ? data / 1024.0 : data));
        card.dataPackageAmount.setText(data == null ? "" : context.getString(gb ? R.string.gb : R.string.mb));
        String extra = dataPackage.getExtraInformation();
        card.extraInformation.setText(extra);
        // Hidden when null or empty, so no blank line remains.
        card.extraInformation.setVisibility(extra == null || extra.isEmpty() ? View.GONE : View.VISIBLE);
        Integer days = dataPackage.getSingleCyclePeriod();
        // A missing duration or price leaves the text empty instead of formatting null.
        card.timePackage.setText(days == null ? "" : context.getString(R.string.package_duration, days));
        Integer price = dataPackage.getRegisterPrice();
        card.pricePackage.setText(price == null ? "" : context.getString(R.string.price_with_currency, nf.format(price)));
        card.buttonRegister.setText(registered ? R.string.package_unregister : R.string.package_register);
        // On the registered card the button's text and background switch, so it offers cancelling.
        card.buttonRegister.setBackground(ContextCompat.getDrawable(context, registered ? R.drawable.button_rect_red : R.drawable.button_rounded_background));
        card.buttonRegister.setOnClickListener(v -> {
            if (listener == null) return;
            if (registered) {
                listener.onClickCancel(dataPackage);
            } else {
                // registered() is looked up when the button is clicked, so it reflects the list at
                // that moment and is null when no offer is registered.
                listener.onClickRegister(registered(), dataPackage);
            }
        });
    }

    @Override
    public int getItemCount() { return items.size(); }

    static final class Holder extends RecyclerView.ViewHolder {
        /** The 4G offer's card; null on a text row. */
        final ContentLayoutBinding card;

        Holder(View view, ContentLayoutBinding card) {
            super(view);
            this.card = card;
        }
    }
}
