package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Rows of formatted amounts ("50.000"); a tap hands the amount text to the listener. */
public class AmountAdapter extends RecyclerView.Adapter<AmountAdapter.AmountHolder> {

    public interface OnItemSelected {
        void onAmountSelected(String amount);
    }

    /** QuickPayActivity's name for the same callback. */
    public interface OnItemClickListener {
        void onItemClick(String amount);
    }

    public final Context context;
    public final OnItemSelected listener;
    public final List<String> amounts;

    public AmountAdapter(Context context, OnItemSelected listener, List<String> amounts) {
        this.context = context;
        this.listener = listener;
        this.amounts = amounts != null ? amounts : new ArrayList<>();
    }

    public AmountAdapter(Context context, OnItemClickListener listener, List<String> amounts) {
        this(context, (OnItemSelected) (listener == null ? null : (OnItemSelected) listener::onItemClick), amounts);
    }

    @NonNull
    @Override
    public AmountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new AmountHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull AmountHolder holder, int position) {
        String amount = amounts.get(position);
        holder.text.setText(amount + " VND");
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAmountSelected(amount);
            }
        });
    }

    @Override
    public int getItemCount() {
        return amounts.size();
    }

    public static class AmountHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public AmountHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
