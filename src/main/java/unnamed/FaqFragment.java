/*
 * Builds the FAQ screen in code: a scrolling column gets, for each entry of ENTRIES, a question
 * row followed by its hidden answer row, both inflated through data binding. A tap on a question's
 * header toggles its answer between GONE and VISIBLE. onResume sets the shell title with
 * PAGE_TYPE, the same value getPageType returns.
 */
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
    /**
     * Page identifier shared by getPageType and the title call in onResume.
     */
    public static final int PAGE_TYPE = 39;

    /** Each question and its answer, as string resources. */
    public static final int[][] ENTRIES = {
            {R.string.faq_q_topup, R.string.faq_a_topup},
            {R.string.faq_q_data, R.string.faq_a_data},
            {R.string.faq_q_history, R.string.faq_a_history},
            {R.string.faq_q_gift_code, R.string.faq_a_gift_code},
            {R.string.faq_q_language, R.string.faq_a_language},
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
        for (int[] entry : ENTRIES) {
            // Index 0 of each entry is the question and index 1 the answer; ENTRIES order is the
            // order shown on screen.
            addEntry(inflater, column, getString(entry[0]), getString(entry[1]));
        }
        return scroll;
    }

    /**
     * The question's row (item_group_faq, DrawableTextBinding) and under it its answer
     * (item_child_faq, ItemChildFaqBinding), which a tap on the question expands or collapses.
     */
    public void addEntry(LayoutInflater inflater, ViewGroup parent, String question, String answer) {
        // attachToParent is false so the rows are added explicitly at the end, question first,
        // keeping each answer directly under its question.
        DrawableTextBinding group = DataBindingUtil.inflate(inflater, com.lanretix.topup.R.layout.item_group_faq, parent, false);
        DrawableTextModel model = new DrawableTextModel();
        model.text.set(question);
        group.setModel(model);
        group.executePendingBindings();
        ItemChildFaqBinding child = DataBindingUtil.inflate(inflater, com.lanretix.topup.R.layout.item_child_faq, parent, false);
        child.setModel(new FaqChildViewModel(null, answer));
        child.executePendingBindings();
        View answerText = child.valueText;
        // Answers start collapsed; only the header click listener shows them.
        answerText.setVisibility(View.GONE);
        // The lambda captures this entry's answer view, so each header toggles only its own
        // answer.
        group.headerContainer.setOnClickListener(v -> answerText.setVisibility(answerText.getVisibility() == View.GONE ? View.VISIBLE : View.GONE));
        parent.addView(group.getRoot());
        parent.addView(child.getRoot());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the title is set again when returning from another page.
        ShellViews.setTitle(this, getString(com.lanretix.topup.R.string.menu_faq), PAGE_TYPE);
    }
}
