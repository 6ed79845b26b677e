/*
 * Keeps its own copy of the balance list and shows each balance as one plain TextView built in
 * code. describe builds the row text from the name, the remaining and total amounts, and the unit.
 * Amounts use German number grouping.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.PromotionBalance;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Rows of the subscriber's promotion balances: name, remaining of total, unit. */
public final class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.Holder> {
    /**
     * setItems copies the elements in, so later changes to the caller's list do not reach the
     * rows.
     */
    private final List<PromotionBalance> items = new ArrayList<>();

    public void setItems(List<PromotionBalance> balances) {
        items.clear();
        // Null empties the list.
        if (balances != null) items.addAll(balances);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list; changing it directly does not redraw the rows.
     */
    public List<PromotionBalance> getItems() { return items; }

    static String describe(PromotionBalance balance) {
        NumberFormat nf = NumberFormat.getInstance(Locale.GERMAN);
        StringBuilder text = new StringBuilder(balance.getBalanceName() == null ? "" : balance.getBalanceName());
        if (balance.getRemainingAmount() != null) {
            // German grouping: remaining 1500 of total 3000 in "MB" gives "Data: 1.500/3.000 MB"
            // for a balance named "Data".
            text.append(": ").append(nf.format(balance.getRemainingAmount()));
            // The total shows only together with a remaining amount; with no remaining amount both
            // are left out.
            if (balance.getTotalAmount() != null) text.append('/').append(nf.format(balance.getTotalAmount()));
        }
        if (balance.getUnit() != null) text.append(' ').append(balance.getUnit());
        return text.toString();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // 8 dp padding; at density 3.0 this is 24 px.
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        // Full width, height of the text.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ((TextView) holder.itemView).setText(describe(items.get(position)));
    }

    @Override
    public int getItemCount() { return items.size(); }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) { super(view); }
    }
}
