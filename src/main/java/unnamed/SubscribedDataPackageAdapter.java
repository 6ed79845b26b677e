/*
 * RecyclerView adapter over its own copy of a package list. setItems replaces the copy and
 * redraws, and clear empties it. Each bind builds a fresh ListItemModel from one package, sets it
 * on the card's binding, and wires the card's action button to the listener's unregister callback
 * for that package. Bindings are applied at once, so a recycled card never shows the previous
 * package's values.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.DataPackage;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The subscribed packages of SubscribedDataPackageFragment: one card per registered package (name,
 * category, description, renewal price) with a cancel button.
 */
public class SubscribedDataPackageAdapter extends RecyclerView.Adapter<SubscribedDataPackageAdapter.ViewHolder> {

    /** The card's cancel button. */
    public interface Listener {
        void onUnregisterClick(DataPackage dataPackage);
    }

    public final Context context;
    public final Listener listener;
    /**
     * The adapter's own copy. setItems copies the given list, so later changes to the caller's
     * list are not seen until setItems runs again.
     */
    public final List<DataPackage> items = new ArrayList<>();

    public SubscribedDataPackageAdapter(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces every item and redraws the whole list. A null list leaves it empty, the same as
     * clear.
     */
    public void setItems(List<DataPackage> packages) {
        items.clear();
        if (packages != null) {
            items.addAll(packages);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates item_data_package_subscribed through data binding. The holder keeps the binding
        // for every later bind of that card.
        ItemDataPackageSubscribedBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_data_package_subscribed, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final DataPackage dataPackage = items.get(position);
        // A new model is built on each bind, so nothing from the package a recycled card showed
        // before carries over.
        ListItemModel model = new ListItemModel();
        model.setTitle(dataPackage.getName());
        model.setSubtitle(dataPackage.getDataPackageCategory());
        model.setDescription(dataPackage.getShortDescription());
        // The renewal price is preferred. The register price is used only when it is null, and
        // with both null the detail is an empty string.
        Integer price = dataPackage.getRenewalPrice() != null ? dataPackage.getRenewalPrice() : dataPackage.getRegisterPrice();
        model.setDetail(price == null ? "" : context.getString(R.string.price_with_currency,
                NumberFormat.getInstance(Locale.GERMAN).format(price)));
        String extra = dataPackage.getExtraInformation();
        model.setNote(extra);
        // The note line is hidden when the extra information is null or empty.
        model.setNoteVisibility(extra == null || extra.isEmpty() ? View.GONE : View.VISIBLE);
        model.setActionVisibility(View.VISIBLE);
        // The lambda captures this row's package, so the button reports the package bound at that
        // time. A null listener makes the tap do nothing.
        model.setOnActionClickListener(v -> {
            if (listener != null) {
                listener.onUnregisterClick(dataPackage);
            }
        });
        holder.binding.setItem(model);
        holder.binding.actionButton.setText(context.getString(R.string.package_unregister));
        // Applies the bindings now rather than on the next frame, so the card is filled before it
        // is drawn.
        holder.binding.executePendingBindings();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ItemDataPackageSubscribedBinding binding;

        public ViewHolder(ItemDataPackageSubscribedBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
