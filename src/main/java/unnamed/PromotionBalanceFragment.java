/*
 * Keeps the balances in a field, so they can be set before or after the view exists. onCreateView
 * fills a new adapter from the field. setBalances passes the list on at once when an adapter
 * already exists.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.PromotionBalance;

import java.util.ArrayList;

/** The full list of the subscriber's promotion balances, opened from the balance tab. */
public class PromotionBalanceFragment extends BaseFragment {
    public ArrayList<PromotionBalance> balances = new ArrayList<>();
    public PromotionAdapter adapter;

    public void setBalances(ArrayList<PromotionBalance> balances) {
        // Null becomes an empty list, so the adapter never receives null from here.
        this.balances = balances == null ? new ArrayList<>() : balances;
        if (adapter != null) adapter.setItems(this.balances);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // A new adapter for each view, filled from the stored balances.
        adapter = new PromotionAdapter();
        list.setAdapter(adapter);
        adapter.setItems(balances);
        return list;
    }
}
