/*
 * Feeds a RecyclerView a list of VasPackage rows, each inflated from one layout and bound to a
 * fresh PackageItemModel on every bind. All rows share one click callback, which logs an analytics
 * event and then passes the row position to the listener given at construction.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.Vas;
import com.lanretix.topup.model.remote.VasPackage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PreviewPackageAdapter extends RecyclerView.Adapter<PreviewPackageAdapter.PackageViewHolder> {
    public List<VasPackage> packages;
    public PreviewPackageListener listener;
    public Vas vas;

    /**
     * Builds the event label from the clicked package's name, so a package named Gold gives
     * vd_Gold_p; the event is logged even when no listener is set.
     */
    public PackageItemModel.ClickCallback itemClickAction = position -> {
        String label = "vd_"+packages.get(position).getName()+"_p";
        Analytics.logEvent("vd_detail", "clicked", label);
        if (listener != null)
            listener.onItemClick(position);
    };

    public PreviewPackageAdapter(Context context, PreviewPackageListener listener) {
        this.listener = listener;
        // Starts with an empty list so getItemCount returns 0 before setPackages is called.
        packages = Collections.emptyList();
    }

    /**
     * Keeps the given list itself and redraws every row; vas goes to every model built afterwards.
     */
    public void setPackages(ArrayList<VasPackage> packages, Vas vas) {
        this.packages = packages;
        this.vas = vas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PackageItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_preview_package, parent, false);
        return new PackageViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        if (packages != null) {
            holder.bind(packages.get(position), vas, position, itemClickAction);
        }
    }

    public static class PackageViewHolder extends RecyclerView.ViewHolder {

        public final PackageItemBinding binding;

        public PackageViewHolder(PackageItemBinding itemBinding) {
            super(itemBinding.container);
            binding = itemBinding;
        }

        public void bind(VasPackage data, Vas vas, int position, PackageItemModel.ClickCallback itemClickAction) {
            // A new model is built on each bind, so nothing carries over from the package the row
            // showed before.
            binding.setModel(new PackageItemModel(itemView.getContext(), data, vas, position, itemClickAction));
        }
    }

    public interface PreviewPackageListener {
        void onItemClick(int position);
    }
}
