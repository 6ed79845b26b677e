/*
 * Shows each Postpaid entry as a plain TextView cell with its payment day, built in code rather
 * than inflated. Three pieces of state drive every bind: the item list, selectedDay and
 * autoTopupEnabled, and each setter replaces one of them and redraws every cell. When auto-payment
 * is off, all cells are grey and disabled and clicks are ignored. When it is on, the cell whose
 * day equals selectedDay gets white text on a teal background.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.Postpaid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The days of the month a postpaid bill can be paid on. The selected day is highlighted; taps
 * reach onSelected only while auto-payment is switched on.
 */
public class PaymentDateAdapter extends RecyclerView.Adapter<PaymentDateAdapter.DayHolder> {
    public final Context context;
    /**
     * The adapter owns this copy: the constructor and setItems copy into it, so later changes to
     * the caller's list have no effect until setItems is called again.
     */
    public final List<Postpaid> items = new ArrayList<>();
    public boolean autoTopupEnabled;
    public final Function1<Postpaid, Unit> onSelected;
    public Integer selectedDay;

    public PaymentDateAdapter(Context context, List<Postpaid> items, boolean autoTopupEnabled, Function1<Postpaid, Unit> onSelected) {
        this.context = context;
        if (items != null) {
            this.items.addAll(items);
        }
        this.autoTopupEnabled = autoTopupEnabled;
        this.onSelected = onSelected;
    }

    /** Shown in day order. */
    public void setItems(List<Postpaid> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
            // Sorting happens only here, so items given to the constructor keep the caller's order
            // until the first setItems call.
            Collections.sort(items, new PaymentDateComparator());
        }
        notifyDataSetChanged();
    }

    public void setSelectedDay(Integer day) {
        selectedDay = day;
        notifyDataSetChanged();
    }

    public void setAutoTopupEnabled(boolean enabled) {
        autoTopupEnabled = enabled;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        // 10 dp is converted to pixels for the current screen density, for example 30 px at a
        // density of 3.0.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
        cell.setPadding(pad, pad, pad, pad);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DayHolder(cell);
    }

    @Override
    public void onBindViewHolder(@NonNull DayHolder holder, int position) {
        Postpaid item = items.get(position);
        holder.text.setText(String.valueOf(item.getDate_payment()));
        // A null selectedDay marks no cell as selected.
        boolean selected = selectedDay != null && selectedDay == item.getDate_payment();
        holder.text.setSelected(selected);
        // The disabled state wins: with auto-payment off, even the selected day's text is light
        // grey. The teal background on the next line likewise needs both selected and enabled.
        holder.text.setTextColor(!autoTopupEnabled ? Color.LTGRAY : selected ? Color.WHITE : Color.BLACK);
        holder.text.setBackgroundColor(selected && autoTopupEnabled ? Color.rgb(0, 150, 136) : Color.TRANSPARENT);
        holder.text.setEnabled(autoTopupEnabled);
        holder.text.setOnClickListener(v -> {
            // The listener reads the autoTopupEnabled field at click time rather than a value
            // captured at bind time, so setAutoTopupEnabled(false) blocks taps even on a cell that
            // has not yet been redrawn.
            if (autoTopupEnabled && onSelected != null) {
                onSelected.invoke(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class DayHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public DayHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
