package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.Bank;

import java.util.ArrayList;

/** The rows of the bank dialog; a tap hands the bank to the listener. */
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
        this.banks = banks != null ? banks : new ArrayList<>();
    }

    @NonNull
    @Override
    public BankHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BankHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull BankHolder holder, int position) {
        Bank bank = banks.get(position);
        String shortName = bank.getShortName() != null ? bank.getShortName() : "";
        String name = bank.getName() != null ? bank.getName() : "";
        holder.text.setText(name.isEmpty() || name.equals(shortName) ? shortName : shortName + " - " + name);
        holder.text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBankSelected(bank);
            }
        });
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    public static class BankHolder extends RecyclerView.ViewHolder {
        public final TextView text;

        public BankHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
