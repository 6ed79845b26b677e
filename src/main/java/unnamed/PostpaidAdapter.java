/*
 * RecyclerView adapter that shows Postpaid payment days as tappable date cells. The list given to
 * the constructor is kept and refilled in place by replaceItems, which sorts it by payment day;
 * setEnabled and setSelectedDay change shared state and redraw all cells with
 * notifyDataSetChanged. onBindViewHolder draws each cell from that state: disabled cells get a
 * disabled background, enabled ones a highlighted look when they match the selected day or are in
 * use, and every cell forwards clicks through ClickThrottle to the onDateClicked callback.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.Postpaid;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class PostpaidAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read on every bind to choose colours, backgrounds and the view's enabled state.
     */
    public boolean enabled;
    /**
     * Receives the Postpaid behind a clicked cell.
     */
    public final Function1<Postpaid, Unit> onDateClicked;
    /**
     * Payment day of the chosen cell; only positive values count as a selection, so the initial -1
     * selects nothing.
     */
    public int selectedDay;
    /**
     * The caller's own list, not a copy; replaceItems clears and refills it.
     */
    public final List<Postpaid> items;
    public final Context context;

    public static final class PostpaidViewHolder extends RecyclerView.ViewHolder {
        /**
         * Sets the cell text to the payment day and picks the enabled or disabled text colour; for
         * enabled cells onBindViewHolder then overrides that colour to show selection.
         */
        public final void bind(Postpaid postpaid, boolean enabled) {
            Intrinsics.checkNotNullParameter(postpaid, "postpaid");
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            TextView tvPaymentDate = (TextView) itemView.findViewById(ViewIds.tvPaymentDate);
            Intrinsics.checkNotNullExpressionValue(tvPaymentDate, "itemView.tvPaymentDate");
            tvPaymentDate.setText(String.valueOf(postpaid.getDate_payment()));
            if (enabled) {
                View itemView2 = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
                TextView dateView = (TextView) itemView2.findViewById(ViewIds.tvPaymentDate);
                View itemView3 = this.itemView;
                Intrinsics.checkNotNullExpressionValue(itemView3, "itemView");
                dateView.setTextColor(ContextCompat.getColor(itemView3.getContext(), R.color.text_enabled));
                return;
            }
            View itemView2 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
            TextView dateView = (TextView) itemView2.findViewById(ViewIds.tvPaymentDate);
            View itemView4 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView4, "itemView");
            dateView.setTextColor(ContextCompat.getColor(itemView4.getContext(), R.color.text_disabled));
        }

        public PostpaidViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    /**
     * Static accessor the click action in onBindViewHolder uses to reach the callback.
     */
    public static final Function1 getOnDateClicked(PostpaidAdapter adapter) {
        return adapter.onDateClicked;
    }

    /**
     * Every cell is redrawn because each bind reads enabled.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * A null list is ignored. The sorted copy is built before clearing, so passing this adapter's
     * own list still works; days 15, 3, 28 become 3, 15, 28.
     */
    public final void replaceItems(List<Postpaid> itemList) {
        if (itemList != null) {
            List sortedWith = CollectionsKt.sortedWith(itemList, new PaymentDateComparator());
            this.items.clear();
            this.items.addAll(sortedWith);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // Skips binding when the list is empty; otherwise position must be a valid index.
        if (!this.items.isEmpty()) {
            Postpaid postpaid = this.items.get(position);
            ((PostpaidViewHolder) viewHolder).bind(postpaid, this.enabled);
            View itemView = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "viewHolder.itemView");
            // Mirrors the adapter's enabled state on the cell view itself.
            itemView.setEnabled(this.enabled);
            if (this.enabled) {
                // A cell is highlighted when selectedDay is positive and equals its payment day,
                // or when the item is in use; with selectedDay 15, the day-15 cell and any in-use
                // cell both get white text and the selected background.
                boolean z = this.selectedDay > 0 && this.selectedDay == postpaid.getDate_payment();
                if (z || postpaid.is_using()) {
                    View dateItemView = viewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(dateItemView, "viewHolder.itemView");
                    TextView textView = (TextView) dateItemView.findViewById(ViewIds.tvPaymentDate);
                    textView.setTextColor(ContextCompat.getColor(this.context, R.color.white));
                    View view = viewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
                    view.setBackground(ContextCompat.getDrawable(this.context, R.drawable.bg_payment_date_selected));
                } else {
                    View dateItemView = viewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(dateItemView, "viewHolder.itemView");
                    TextView textView = (TextView) dateItemView.findViewById(ViewIds.tvPaymentDate);
                    textView.setTextColor(ContextCompat.getColor(this.context, R.color.text_enabled));
                    View view2 = viewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(view2, "viewHolder.itemView");
                    view2.setBackground(ContextCompat.getDrawable(this.context, R.drawable.bg_payment_date_normal));
                }
            } else {
                // Disabled cells keep the disabled text colour set in bind and only change
                // background.
                View view3 = viewHolder.itemView;
                Intrinsics.checkNotNullExpressionValue(view3, "viewHolder.itemView");
                view3.setBackground(ContextCompat.getDrawable(this.context, R.drawable.bg_payment_date_disabled));
            }
            View view4 = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(view4, "viewHolder.itemView");
            // Uses the same match as the highlight test, but is applied whether or not the adapter
            // is enabled, and ignores is_using.
            view4.setSelected(this.selectedDay > 0 && this.selectedDay == postpaid.getDate_payment());
            View itemView2 = viewHolder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView2, "viewHolder.itemView");
            // Forwards a click on the item to the date callback.
            final class DateClickAction extends Lambda<Unit> implements Function0<Unit> {
                @Override
                public Unit invoke() {
                    handleClick();
                    return Unit.INSTANCE;
                }

                /**
                 * Reports the postpaid captured during this bind, i.e. the item that sat at this
                 * position when the cell was drawn.
                 */
                public final void handleClick() {
                    PostpaidAdapter.getOnDateClicked(PostpaidAdapter.this).invoke(postpaid);
                }

                public DateClickAction() {
                    super(0);
                }
            }
            // A fresh action is built on every bind so the click carries the current item.
            ClickThrottle.onClick(itemView2, new DateClickAction());
        }
    }

    /**
     * Null is ignored, and the list is redrawn only on a real change: 15 to 20 redraws, 15 to 15
     * does not.
     */
    public final void setSelectedDay(Integer selectedDay) {
        if (selectedDay != null) {
            int intValue = selectedDay.intValue();
            if (this.selectedDay != intValue) {
                this.selectedDay = intValue;
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated with attachToRoot false because RecyclerView attaches the view itself, while
        // parent still supplies layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_postpaid_date, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "view");
        return new PostpaidViewHolder(inflate);
    }

    public PostpaidAdapter(Context context, List<Postpaid> itemList, boolean enabled, Function1<? super Postpaid, Unit> onDateClicked) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(itemList, "itemList");
        Intrinsics.checkNotNullParameter(onDateClicked, "onDateClicked");
        this.context = context;
        this.items = itemList;
        this.enabled = enabled;
        this.onDateClicked = (Function1<Postpaid, Unit>) onDateClicked;
        // Starts with no selection; only a later setSelectedDay with a positive day highlights a
        // cell.
        this.selectedDay = -1;
    }
}
