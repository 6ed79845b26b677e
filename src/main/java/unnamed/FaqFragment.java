package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Frequently asked questions (drawer item and mobinext://faq): one row per question, a tap
 * expanding its answer,
 * each an item_child_faq row (ItemChildFaqBinding with a FaqChildViewModel). The questions are
 * the app's own; no API request serves them.
 */
public class FaqFragment extends BaseFragment {
    public static final int PAGE_TYPE = 39;

    public static final String[][] ENTRIES = {
            {"How do I top up?", "Open the Top-up tab, enter the number and pay with a scratch card, a bank card or online banking."},
            {"How do I buy a data package?", "Open the Buy data tab and choose a package; its price is taken from your main balance."},
            {"Where do I see my transactions?", "On the Balance tab open the history: usage, calls and top-ups each have a tab."},
            {"How do I use a gift code?", "Open the menu, choose Add gift code and enter the code; the coupon appears in the Coupons tab."},
            {"How do I change the language?", "Open the menu and choose Language."},
    };

    @Override
    public int getPageType() {
        return PAGE_TYPE;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ScrollView scroll = ShellViews.scrollColumn(context);
        LinearLayout column = ShellViews.columnOf(scroll);
        for (String[] entry : ENTRIES) {
            column.addView(rowFor(inflater, column, new FaqChildViewModel(entry[0], entry[1])));
        }
        return scroll;
    }

    /** The data-bound row, or a plain row while the item_child_faq binding is not mapped. */
    public View rowFor(LayoutInflater inflater, ViewGroup parent, FaqChildViewModel model) {
        ViewDataBinding binding = null;
        try {
            binding = DataBindingUtil.inflate(inflater, com.lanretix.topup.R.layout.item_child_faq, parent, false);
        } catch (RuntimeException e) {
            Logger.error("FaqFragment", "item_child_faq: " + e);
        }
        View row;
        View answer;
        if (binding instanceof ItemChildFaqBinding) {
            ((ItemChildFaqBinding) binding).setModel(model);
            binding.executePendingBindings();
            row = binding.getRoot();
            answer = ((ItemChildFaqBinding) binding).valueText;
        } else {
            LinearLayout plain = ShellViews.row(inflater.getContext(), model.title.get(), model.label.get(), null);
            row = plain;
            answer = plain.getChildAt(1);
        }
        // The question shows; a tap expands or collapses its answer.
        answer.setVisibility(View.GONE);
        row.setOnClickListener(v -> answer.setVisibility(answer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE));
        return row;
    }

    @Override
    public void onResume() {
        super.onResume();
        ShellViews.setTitle(this, "FAQ", PAGE_TYPE);
    }
}
