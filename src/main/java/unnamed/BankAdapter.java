/*
 * Gives each row its own ItemBankListDialogBinding, bound to a CardModel built from the bank's
 * short name and name. Each row's click listener passes that row's bank to the BankSelectListener.
 * The list is used as given, so the caller must notify the adapter after changing it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.Bank;

import java.util.ArrayList;

/** The rows of the bank dialog (item_bank_list_dialog); a tap hands the bank to the listener. */
public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankHolder> {

    public interface BankSelectListener {
        void onBankSelected(Bank bank);
    }

    public final Context context;
    public final BankSelectListener listener;
    public final ArrayList<Bank> banks;

    public BankAdapter(Context context, BankSelectListener listener, ArrayList<Bank> banks) {
        this.context = context;
        this.listener = listener;
        // A null list becomes an empty one, which gives zero rows.
        this.banks = banks != null ? banks : new ArrayList<>();
    }

    @NonNull
    @Override
    public BankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        ItemBankListDialogBinding row = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_bank_list_dialog, parent, false);
        return new BankHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull BankHolder holder, int position) {
        Bank bank = banks.get(position);
        // Null names become empty strings, so the row never gets null text.
        CardModel model = new CardModel(bank.getShortName() != null ? bank.getShortName() : "", bank.getName() != null ? bank.getName() : "");
        // The lambda captures the bank for this position; binding a recycled row replaces the
        // listener.
        model.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBankSelected(bank);
            }
        });
        holder.binding.setModel(model);
        // Applies the new model now rather than on the next frame, so a recycled row never briefly
        // shows the previous bank.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    public static class BankHolder extends RecyclerView.ViewHolder {
        public final ItemBankListDialogBinding binding;

        public BankHolder(ItemBankListDialogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
