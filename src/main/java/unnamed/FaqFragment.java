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

/**
 * Frequently asked questions (drawer item and mobinext://faq): one row per question
 * (item_group_faq, DrawableTextBinding with a DrawableTextModel), a tap expanding its answer
 * (item_child_faq, ItemChildFaqBinding with a FaqChildViewModel). The questions are the app's
 * own; no API request serves them.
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
            addEntry(inflater, column, entry[0], entry[1]);
        }
        return scroll;
    }

    /**
     * The question's row (item_group_faq, DrawableTextBinding) and under it its answer
     * (item_child_faq, ItemChildFaqBinding), which a tap on the question expands or collapses.
     */
    public void addEntry(LayoutInflater inflater, ViewGroup parent, String question, String answer) {
        DrawableTextBinding group = DataBindingUtil.inflate(inflater, com.lanretix.topup.R.layout.item_group_faq, parent, false);
        DrawableTextModel model = new DrawableTextModel();
        model.text.set(question);
        group.setModel(model);
        group.executePendingBindings();
        ItemChildFaqBinding child = DataBindingUtil.inflate(inflater, com.lanretix.topup.R.layout.item_child_faq, parent, false);
        child.setModel(new FaqChildViewModel(null, answer));
        child.executePendingBindings();
        View answerText = child.valueText;
        answerText.setVisibility(View.GONE);
        group.headerContainer.setOnClickListener(v -> answerText.setVisibility(answerText.getVisibility() == View.GONE ? View.VISIBLE : View.GONE));
        parent.addView(group.getRoot());
        parent.addView(child.getRoot());
    }

    @Override
    public void onResume() {
        super.onResume();
        ShellViews.setTitle(this, "FAQ", PAGE_TYPE);
    }
}
