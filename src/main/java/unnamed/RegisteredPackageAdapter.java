package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.Vas;
import com.lanretix.topup.model.remote.VasPackage;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The packages of one VAS the subscriber has registered (VasDetailFragment): name, description,
 * renewal price and a remove button that asks the listener to confirm the removal.
 */
public class RegisteredPackageAdapter extends RecyclerView.Adapter<RegisteredPackageAdapter.ViewHolder> {

    public interface RegisteredPackageListener {
        /** The remove button of this package's row was tapped. */
        void showUnregisterConfirm(VasPackage vasPackage);

        /** The most rows the list shows. */
        int getMaxItemCount();
    }

    public final Context context;
    public final RegisteredPackageListener listener;
    public List<VasPackage> packages = new ArrayList<>();
    public Vas vas;

    public RegisteredPackageAdapter(Context context, RegisteredPackageListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(ArrayList<VasPackage> packages, Vas vas) {
        this.packages = packages != null ? packages : new ArrayList<>();
        this.vas = vas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int max = listener != null ? listener.getMaxItemCount() : Integer.MAX_VALUE;
        return Math.min(packages.size(), max);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vas_registered_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final VasPackage vasPackage = packages.get(position);
        holder.name.setText(vasPackage.getName() != null ? vasPackage.getName() : "");
        String description = vasPackage.getShortDescription();
        holder.description.setText(description != null ? description : "");
        holder.description.setVisibility(description == null || description.isEmpty() ? View.GONE : View.VISIBLE);
        Integer price = vasPackage.getRenewalPrice() != null ? vasPackage.getRenewalPrice() : vasPackage.getRegisterPrice();
        holder.price.setText(price == null ? "" : context.getString(R.string.price_with_currency,
                NumberFormat.getInstance(Locale.GERMAN).format(price)));
        holder.remove.setOnClickListener(v -> {
            if (listener != null) {
                listener.showUnregisterConfirm(vasPackage);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView description;
        public final TextView price;
        public final TextView remove;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.subtitle);
            price = itemView.findViewById(R.id.tvMoney);
            remove = itemView.findViewById(R.id.button_register);
        }
    }
}
