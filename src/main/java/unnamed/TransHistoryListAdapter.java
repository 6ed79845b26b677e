/*
 * RecyclerView adapter that shows history records as rows, plus an optional spinner row at the
 * end. The full loaded list sits in items, and setResults or setTopupList fill displayedItems.
 * Only displayedItems feeds getItemCount, getItemViewType and onBindViewHolder. The row kind in
 * type picks the layout: CALL and DATA inflate bound layouts, and every other kind uses a
 * RowHolder built in code and filled by rowTexts. No method here notifies the adapter, so callers
 * must do so after changing loading or the lists.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.Contact;
import com.lanretix.topup.model.remote.TransHistoryCallPostpaid;
import com.lanretix.topup.model.remote.TransHistoryDataPostpaid;
import com.lanretix.topup.model.remote.TransHistoryDataPrepaid;
import com.lanretix.topup.model.remote.TransHistoryTopupPrepaid;

import java.util.ArrayList;
import java.util.List;

/**
 * Common part of the history list adapters (PrepaidCallAdapter, PostpaidCallAdapter). The screens
 * keep the whole loaded history in {@link #getItems()} and move it page by page (20 rows) into the
 * displayed list; only displayed rows are shown, followed by a loading row while a page is on its
 * way. The screens use several names for the same lists (items = call/topup list, displayed =
 * visible/display list, pending, cache). Call rows inflate item_trans_his_call
 * (TransHistoryCallBinding), usage rows item_trans_his_data (ItemTransHisDataBinding), each bound
 * to a TransHistoryRowViewModel of the record.
 */
public abstract class TransHistoryListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows per page; setResults shows at most this many.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Item rows use ROW_ITEM + 2 + the Type ordinal as their view type, which keeps them apart
     * from ROW_LOADING.
     */
    public static final int ROW_ITEM = 0;
    public static final int ROW_LOADING = 1;

    /** What the rows show. */
    public enum Type { CALL, SMS, DATA, VAS, TOPUP }

    /** Same values as {@link Type}, the name one screen uses. */
    public enum ViewType { CALL, SMS, DATA, VAS, TOPUP }

    public final Context context;
    public Type type;
    /**
     * The setters below replace a null list with an empty one.
     */
    public List<T> items = new ArrayList<>();
    public List<T> displayedItems = new ArrayList<>();
    public List<T> pendingItems = new ArrayList<>();
    public List<T> cacheItems = new ArrayList<>();
    public List<Contact> contacts = new ArrayList<>();
    /**
     * When true, getItemCount adds one spinner row at the end.
     */
    public boolean loading;

    protected TransHistoryListAdapter(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Maps by constant name, which works because ViewType has the same names as Type.
     */
    protected TransHistoryListAdapter(Context context, ViewType type) {
        this(context, Type.valueOf(type.name()));
    }

    public List<T> getItems() { return items; }

    public void setItems(List<T> items) { this.items = items == null ? new ArrayList<>() : items; }

    public List<T> getDisplayedItems() { return displayedItems; }

    public void setDisplayedItems(List<T> list) { displayedItems = list == null ? new ArrayList<>() : list; }

    public List<T> getVisibleItems() { return displayedItems; }

    public void setVisibleItems(List<T> list) { setDisplayedItems(list); }

    public List<T> getDisplayList() { return displayedItems; }

    public List<T> getPendingItems() { return pendingItems; }

    public void setPendingItems(List<T> list) { pendingItems = list == null ? new ArrayList<>() : list; }

    public List<T> getCacheItems() { return cacheItems; }

    public void setCacheItems(List<T> list) { cacheItems = list == null ? new ArrayList<>() : list; }

    public void setCachedItems(List<T> list) { setCacheItems(list); }

    /** The loaded history under the name of each kind of list. */
    public void setCallList(List<T> list) { setItems(list); }

    public void setSmsList(List<T> list) { setDisplayedItems(list); }

    public void setDataList(List<T> list) { setPendingItems(list); }

    public void setPackageList(List<T> list) { setCacheItems(list); }

    public List<T> getTopupList() { return items; }

    /** Top-ups are not paged: the whole list is shown. */
    public void setTopupList(List<T> list) {
        setItems(list);
        // The copy is taken before clear because displayedItems may be the same list object as
        // items, for example after setDisplayedItems(getItems()); clearing first would then empty
        // both and add nothing.
        List<T> copy = new ArrayList<>(items);
        displayedItems.clear();
        displayedItems.addAll(copy);
    }

    public void setContacts(List<Contact> contacts) { this.contacts = contacts == null ? new ArrayList<>() : contacts; }

    public void setLoading(boolean loading) { this.loading = loading; }

    public boolean isLoading() { return loading; }

    /** More loaded rows than shown. */
    public boolean hasMoreItems() { return displayedItems.size() < items.size(); }

    /** A fresh (sorted) history: shows its first page. */
    public void setResults(List<T> results) {
        // results must be non-null, and items is left unchanged. The page is copied out of the
        // subList view, so later changes to results don't reach the shown list. With 45 results
        // rows 0 to 19 are shown, with 7 results all 7 are shown, and an empty list clears the
        // display.
        List<T> firstPage = new ArrayList<>(results.subList(0, Math.min(PAGE_SIZE, results.size())));
        displayedItems.clear();
        displayedItems.addAll(firstPage);
    }

    public void updateItems(List<T> results) { setResults(results); }

    public void setType(Type type) { this.type = type; }

    public void setViewType(ViewType type) { this.type = Type.valueOf(type.name()); }

    public Type getType() { return type; }

    @Override
    public int getItemCount() {
        // For example, 20 shown rows with loading true give 21 positions, and the last one is the
        // spinner.
        return displayedItems.size() + (loading ? 1 : 0);
    }

    /**
     * Any position past the displayed rows is the spinner. Type CALL (ordinal 0) gives 2 and DATA
     * (ordinal 2) gives 4, so an item row never equals ROW_LOADING (1).
     */
    @Override
    public int getItemViewType(int position) {
        // Rows take the layout of the list's kind (the usage screen turns its CALL list into DATA
        // once loaded), so a new kind gets new holders.
        return position >= displayedItems.size() ? ROW_LOADING : ROW_ITEM + 2 + type.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context c = parent.getContext();
        // Spinner row: a centred ProgressBar in a full-width box, held by an anonymous holder
        // because it binds nothing.
        if (viewType == ROW_LOADING) {
            LinearLayout box = new LinearLayout(c);
            box.setGravity(Gravity.CENTER);
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            box.addView(new ProgressBar(c));
            return new RecyclerView.ViewHolder(box) { };
        }
        // Picks the layout from the current type rather than decoding viewType; the two agree
        // because getItemViewType encodes type.
        if (type == Type.CALL) {
            return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(c), R.layout.item_trans_his_call, parent, false));
        } else if (type == Type.DATA) {
            return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(c), R.layout.item_trans_his_data, parent, false));
        }
        // SMS, VAS and TOPUP rows all use the RowHolder built in code.
        return new RowHolder(c);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= displayedItems.size()) return;
        T item = displayedItems.get(position);
        if (holder instanceof RowHolder) {
            String[] texts = rowTexts(item);
            ((RowHolder) holder).bind(texts[0], texts[1], texts[2]);
        } else if (holder instanceof BindingHolder) {
            ViewDataBinding binding = ((BindingHolder) holder).binding;
            if (binding instanceof TransHistoryCallBinding) {
                // A call record that is not TransHistoryCallPostpaid goes in the prepaid slot, and
                // only postpaid rows get postpaidCharge.
                boolean postpaid = item instanceof TransHistoryCallPostpaid;
                TransHistoryRowViewModel row = new TransHistoryRowViewModel(postpaid, postpaid ? null : item, postpaid ? item : null);
                row.postpaidCharge = postpaid ? ((TransHistoryCallPostpaid) item).getCharge() : null;
                row.contacts = contacts;
                ((TransHistoryCallBinding) binding).setItem(row);
            } else if (binding instanceof ItemTransHisDataBinding) {
                // Usage records go into prepaidData or postpaidData instead. Items of a DATA list
                // must be one of the two data classes, or the cast throws ClassCastException.
                boolean postpaid = item instanceof TransHistoryDataPostpaid;
                TransHistoryRowViewModel row = new TransHistoryRowViewModel(postpaid, null, null);
                row.prepaidData = postpaid ? null : (TransHistoryDataPrepaid) item;
                row.postpaidData = postpaid ? (TransHistoryDataPostpaid) item : null;
                ((ItemTransHisDataBinding) binding).setViewModel(row);
            }
            // Applies the bound values now instead of at the next frame, so a recycled row does
            // not briefly show its previous record.
            binding.executePendingBindings();
        }
    }

    /** Card number, time and amount of a top-up row. */
    public String[] rowTexts(T item) {
        // Other items fall back to String.valueOf with an empty time and amount, so RowHolder.bind
        // hides their time line.
        if (item instanceof TransHistoryTopupPrepaid) {
            TransHistoryTopupPrepaid d = (TransHistoryTopupPrepaid) item;
            return new String[]{d.getCardNo(), join(d.getRefillDate(), d.getRefillTime()), d.getAmount()};
        }
        return new String[]{String.valueOf(item), "", ""};
    }

    public static String join(String a, String b) {
        // ("x", "y") gives "x y", ("", "y") gives "y", ("x", null) gives "x" and (null, null)
        // gives "".
        if (TextUtils.isEmpty(a)) return b == null ? "" : b;
        if (TextUtils.isEmpty(b)) return a;
        return a + " " + b;
    }

    /** A call row (item_trans_his_call) or a usage row (item_trans_his_data) and its binding. */
    public static class BindingHolder extends RecyclerView.ViewHolder {
        public final ViewDataBinding binding;

        public BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /** A top-up row: card number and time on the left, the amount on the right. */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView time;
        public final TextView value;

        public RowHolder(Context c) {
            super(new LinearLayout(c));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 12 dp converted to pixels for the screen's density; the top and bottom get half of
            // it.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, c.getResources().getDisplayMetrics());
            row.setPadding(pad, pad / 2, pad, pad / 2);
            LinearLayout left = new LinearLayout(c);
            left.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(c);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            time = new TextView(c);
            left.addView(title);
            left.addView(time);
            // Zero width with weight 1 lets the left column take all the space the amount does not
            // use.
            row.addView(left, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            value = new TextView(c);
            value.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            row.addView(value, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public void bind(String titleText, String timeText, String valueText) {
            title.setText(titleText == null ? "" : titleText);
            time.setText(timeText == null ? "" : timeText);
            value.setText(valueText == null ? "" : valueText);
            // A null or empty time hides its line, so no blank line is left under the title.
            time.setVisibility(TextUtils.isEmpty(timeText) ? View.GONE : View.VISIBLE);
        }
    }
}
