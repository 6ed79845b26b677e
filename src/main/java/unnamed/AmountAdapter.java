/*
 * Backs a RecyclerView of amount strings. Each row inflates item_amount_dialog through data
 * binding and gets a fresh AmountItemViewModel whose click reports that row's amount to the
 * listener. Two listener interfaces of the same shape are accepted. The second constructor adapts
 * OnItemClickListener to OnItemSelected, so the rest of the class sees only one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Rows of formatted amounts ("50.000", item_amount_dialog); a tap hands the amount text to the listener. */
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
        // A null list becomes empty, so getItemCount and onBindViewHolder never see null. A given
        // list is kept by reference.
        this.amounts = amounts != null ? amounts : new ArrayList<>();
    }

    public AmountAdapter(Context context, OnItemClickListener listener, List<String> amounts) {
        // A method reference on null would throw, so a null listener stays null and taps are then
        // ignored.
        this(context, (OnItemSelected) (listener == null ? null : (OnItemSelected) listener::onItemClick), amounts);
    }

    @NonNull
    @Override
    public AmountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemAmountDialogBinding row = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_amount_dialog, parent, false);
        return new AmountHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull AmountHolder holder, int position) {
        String amount = amounts.get(position);
        // A new view model on every bind captures this position's amount, so a recycled row never
        // reports the amount it showed before.
        AmountItemViewModel item = new AmountItemViewModel(amount);
        item.setOnItemClickListener(v -> {
            if (listener != null) {
                listener.onAmountSelected(amount);
            }
        });
        holder.binding.setViewModel(item);
        // Applies the binding immediately instead of on the next frame, so the row has its content
        // when RecyclerView measures it.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return amounts.size();
    }

    public static class AmountHolder extends RecyclerView.ViewHolder {
        public final ItemAmountDialogBinding binding;

        public AmountHolder(ItemAmountDialogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
