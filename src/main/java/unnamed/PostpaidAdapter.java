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

public final class PostpaidAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean enabled;
    public final OneArgFunction<Postpaid, UnitValue> onDateClicked;
    public int selectedDay;
    public final List<Postpaid> items;
    public final Context context;

    public static final class PostpaidViewHolder extends RecyclerView.ViewHolder {
        public final void bind(Postpaid postpaid, boolean enabled) {
            ParameterChecks.checkParameter(postpaid, "postpaid");
            View itemView = this.itemView;
            ParameterChecks.checkExpression(itemView, "itemView");
            TextView tvPaymentDate = (TextView) itemView.findViewById(ViewIds.tvPaymentDate);
            ParameterChecks.checkExpression(tvPaymentDate, "itemView.tvPaymentDate");
            tvPaymentDate.setText(String.valueOf(postpaid.getDate_payment()));
            if (enabled) {
                View itemView2 = this.itemView;
                ParameterChecks.checkExpression(itemView2, "itemView");
                TextView dateView = (TextView) itemView2.findViewById(ViewIds.tvPaymentDate);
                View itemView3 = this.itemView;
                ParameterChecks.checkExpression(itemView3, "itemView");
                dateView.setTextColor(ContextCompat.getColor(itemView3.getContext(), 2131099724));
                return;
            }
            View itemView2 = this.itemView;
            ParameterChecks.checkExpression(itemView2, "itemView");
            TextView dateView = (TextView) itemView2.findViewById(ViewIds.tvPaymentDate);
            View itemView4 = this.itemView;
            ParameterChecks.checkExpression(itemView4, "itemView");
            dateView.setTextColor(ContextCompat.getColor(itemView4.getContext(), 2131099988));
        }

        public PostpaidViewHolder(View view) {
            super(view);
            ParameterChecks.checkParameter(view, "view");
        }
    }

    public static final OneArgFunction getOnDateClicked(PostpaidAdapter adapter) {
        return adapter.onDateClicked;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public final void replaceItems(List<Postpaid> itemList) {
        if (itemList != null) {
            List sortedWith = CollectionHelpers.sortedWith(itemList, new PaymentDateComparator());
            this.items.clear();
            this.items.addAll(sortedWith);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ParameterChecks.checkParameter(viewHolder, "viewHolder");
        if (!this.items.isEmpty()) {
            Postpaid postpaid = this.items.get(position);
            ((PostpaidViewHolder) viewHolder).bind(postpaid, this.enabled);
            View itemView = viewHolder.itemView;
            ParameterChecks.checkExpression(itemView, "viewHolder.itemView");
            itemView.setEnabled(this.enabled);
            if (this.enabled) {
                boolean z = this.selectedDay > 0 && this.selectedDay == postpaid.getDate_payment();
                if (z || postpaid.is_using()) {
                    View dateItemView = viewHolder.itemView;
                    ParameterChecks.checkExpression(dateItemView, "viewHolder.itemView");
                    TextView textView = (TextView) dateItemView.findViewById(ViewIds.tvPaymentDate);
                    textView.setTextColor(ContextCompat.getColor(this.context, 2131100371));
                    View view = viewHolder.itemView;
                    ParameterChecks.checkExpression(view, "viewHolder.itemView");
                    view.setBackground(ContextCompat.getDrawable(this.context, 2131231338));
                } else {
                    View dateItemView = viewHolder.itemView;
                    ParameterChecks.checkExpression(dateItemView, "viewHolder.itemView");
                    TextView textView = (TextView) dateItemView.findViewById(ViewIds.tvPaymentDate);
                    textView.setTextColor(ContextCompat.getColor(this.context, 2131099724));
                    View view2 = viewHolder.itemView;
                    ParameterChecks.checkExpression(view2, "viewHolder.itemView");
                    view2.setBackground(ContextCompat.getDrawable(this.context, 2131231313));
                }
            } else {
                View view3 = viewHolder.itemView;
                ParameterChecks.checkExpression(view3, "viewHolder.itemView");
                view3.setBackground(ContextCompat.getDrawable(this.context, 2131231334));
            }
            View view4 = viewHolder.itemView;
            ParameterChecks.checkExpression(view4, "viewHolder.itemView");
            view4.setSelected(this.selectedDay > 0 && this.selectedDay == postpaid.getDate_payment());
            View itemView2 = viewHolder.itemView;
            ParameterChecks.checkExpression(itemView2, "viewHolder.itemView");
            // Forwards a click on the item to the date callback.
            final class DateClickAction extends ArityLambda implements NoArgFunction<UnitValue> {
                @Override
                public Object invoke() {
                    handleClick();
                    return UnitValue.INSTANCE;
                }

                public final void handleClick() {
                    PostpaidAdapter.getOnDateClicked(PostpaidAdapter.this).invoke(postpaid);
                }

                public DateClickAction() {
                    super(0);
                }
            }
            ClickThrottle.setOnClickAction(itemView2, new DateClickAction());
        }
    }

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
        ParameterChecks.checkParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131493178, viewGroup, false);
        ParameterChecks.checkExpression(inflate, "view");
        return new PostpaidViewHolder(inflate);
    }

    public PostpaidAdapter(Context context, List<Postpaid> itemList, boolean enabled, OneArgFunction<? super Postpaid, UnitValue> onDateClicked) {
        super();
        ParameterChecks.checkParameter(context, "context");
        ParameterChecks.checkParameter(itemList, "itemList");
        ParameterChecks.checkParameter(onDateClicked, "onDateClicked");
        this.context = context;
        this.items = itemList;
        this.enabled = enabled;
        this.onDateClicked = (OneArgFunction<Postpaid, UnitValue>) onDateClicked;
        this.selectedDay = -1;
    }
}
