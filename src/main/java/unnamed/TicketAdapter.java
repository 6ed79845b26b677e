/*
 * Keeps its own list of ExchangeTicket objects and renders each one into a row built in code.
 * After a tap, exactly one ticket has its selected flag set. The selection lives on the items
 * themselves, so binding reads it back to check the radio button. select rewrites the flag on
 * every item before notifying the list and then the callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The tickets of CouponTicketExchangeFragment, one row per kind with its count; tapping a row
 * selects it (one at a time) and reports it to the click callback.
 */
public class TicketAdapter extends RecyclerView.Adapter<TicketAdapter.Holder> {
    public final List<ExchangeTicket> items = new ArrayList<>();
    public Function1<? super ExchangeTicket, Unit> onItemClick;

    public void setOnItemClick(Function1<? super ExchangeTicket, Unit> onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * The entries are copied into items rather than the list being kept, so later changes to the
     * caller's list do not show here; null just clears the adapter.
     */
    public void setItems(List<ExchangeTicket> list) {
        items.clear();
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    public List<ExchangeTicket> getItems() { return items; }

    @Override
    public int getItemCount() { return items.size(); }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ExchangeTicket item = items.get(position);
        // A missing ticket or name shows an empty label instead of null, and the count gets an x
        // prefix, so a count of 3 reads x3.
        holder.name.setText(item.getTicket() != null && item.getTicket().getName() != null ? item.getTicket().getName() : "");
        holder.count.setText("x" + item.getCount());
        holder.radio.setChecked(item.isSelected());
        // Listeners are reset on every bind and read getAdapterPosition at click time, because a
        // recycled holder's bind-time position can be stale.
        holder.itemView.setOnClickListener(v -> select(holder.getAdapterPosition()));
        holder.radio.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    public void select(int position) {
        // NO_POSITION (-1) means the holder is no longer bound, so the tap is ignored.
        if (position == RecyclerView.NO_POSITION) return;
        // Every item is rewritten, which clears any ticket selected earlier. With three items and
        // position 1, the flags become false, true, false.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == position);
        }
        // A full refresh redraws every radio button. The callback runs after the flags are
        // updated, so it sees the new selection.
        notifyDataSetChanged();
        if (onItemClick != null) onItemClick.invoke(items.get(position));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final RadioButton radio;
        public final TextView name;
        public final TextView count;

        public Holder(Context c) {
            super(new LinearLayout(c));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // This converts 10 dp to pixels for the current screen; for example, it gives 30 px at
            // a density of 3.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, c.getResources().getDisplayMetrics());
            row.setPadding(pad, pad, pad, pad);
            radio = new RadioButton(c);
            name = new TextView(c);
            name.setTypeface(Typeface.DEFAULT_BOLD);
            count = new TextView(c);
            count.setTextColor(Color.DKGRAY);
            row.addView(radio);
            // A width of 0 with weight 1 lets the name fill the space between the radio button and
            // the count.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(count);
            itemView.setClickable(true);
            itemView.setFocusable(View.FOCUSABLE);
        }
    }
}
