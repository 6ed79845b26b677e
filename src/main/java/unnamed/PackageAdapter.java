package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.DataPackage;
import com.lanretix.topup.model.remote.UserDataPackage;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Data package rows: the balance tab's subscribed packages (remaining of total), and the 4G screen's
 * offers, where a tap registers an offer or, on the registered one, cancels it.
 */
public final class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.Holder> {

    public interface Listener {
        void onClickCancel(DataPackage dataPackage);

        void onClickRegister(DataPackage current, DataPackage newPackage);
    }

    private final List<Object> items = new ArrayList<>();
    private final Listener listener;

    public PackageAdapter() {
        this(null, null);
    }

    public PackageAdapter(Context context, Listener listener) {
        this.listener = listener;
    }

    public void setItems(List<?> packages) {
        items.clear();
        if (packages != null) items.addAll(packages);
        notifyDataSetChanged();
    }

    public List<Object> getItems() { return items; }

    private DataPackage registered() {
        for (Object item : items) {
            if (item instanceof DataPackage && Boolean.TRUE.equals(((DataPackage) item).getRegistered())) {
                return (DataPackage) item;
            }
        }
        return null;
    }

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
        if (item instanceof DataPackage) {
            DataPackage p = (DataPackage) item;
            String text = p.getName() == null ? "" : p.getName();
            if (p.getRegisterPrice() != null) text += " - " + nf.format(p.getRegisterPrice());
            return text;
        }
        return String.valueOf(item);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        ((TextView) holder.itemView).setText(describe(item));
        holder.itemView.setOnClickListener(v -> {
            if (listener == null || !(item instanceof DataPackage)) return;
            DataPackage dataPackage = (DataPackage) item;
            if (Boolean.TRUE.equals(dataPackage.getRegistered())) {
                listener.onClickCancel(dataPackage);
            } else {
                listener.onClickRegister(registered(), dataPackage);
            }
        });
    }

    @Override
    public int getItemCount() { return items.size(); }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) { super(view); }
    }
}
