/*
 * Shows a list of coupons in a RecyclerView, one inflated item_coupon row per entry.
 * replaceCoupons swaps the whole list and redraws it. onCreateViewHolder builds a holder that
 * fills its view fields and sends throttled clicks to the listener by adapter position.
 * onBindViewHolder then hands bind the coupon and whether it is the last row, and bind fills the
 * texts, category style, date range and background. The holder takes strings and drawables from
 * the adapter's context, not the parent's.
 */
package com.lanretix.topup.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lanretix.topup.R;
import com.lanretix.topup.model.remote.Coupon;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.ViewHolder> {

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		// A row counts as last when its position equals size minus one, so with three coupons only
		// position 2 gets isLastItem true.
		holder.bind(items.get(position), position == getItemCount() - 1);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public List<Coupon> items = new ArrayList<>();
	public Context context;
	public OnItemClickListener listener;

	public CouponAdapter(Context context, OnItemClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Clearing before adding means no old coupon survives, and notifyDataSetChanged rebinds every
	 * visible row because no finer change is reported.
	 */
	public void replaceCoupons(List<Coupon> list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return ViewHolder.create(context, parent, listener);
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.layout_is_new)
		public LinearLayout layoutIsNew;
		@BindView(R.id.category)
		public TextView category;
		@BindView(R.id.coupon_name)
		public TextView couponName;
		@BindView(R.id.coupon_description)
		public TextView couponDescription;
		@BindView(R.id.usage_condition_desc)
		public TextView usageConditionDesc;
		@BindView(R.id.effect_time)
		public TextView effectTime;

		public ViewHolder(Context context, View itemView, OnItemClickListener listener) {
			super(itemView);
			new CouponAdapter$ViewHolder_ViewBinding(this, itemView);
			this.context = context;

			// Clicks are throttled to one per second
			RxView.clicks(itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
				@Override
				public void call(Void model) {
					// The position is read at click time rather than captured, so a reused row
					// reports its current slot; NO_POSITION, returned while the holder is not tied
					// to data, is skipped.
					int position = getAdapterPosition();
					if (position != RecyclerView.NO_POSITION) {
						listener.onItemClick(position);
					}
				}
			});
		}

		public Context context;

		public static ViewHolder create(Context context, ViewGroup parent, OnItemClickListener listener) {
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
			return new ViewHolder(context, view, listener);
		}

		/**
		 * Parses start and end separately with the day-month-year hours:minutes pattern and
		 * formats each through coupon_date_format as day, month, year. A missing or unparsable
		 * side becomes empty, so two missing sides give " - ". Calendar.MONTH counts from zero,
		 * hence the +1: March reads 2 and prints 3.
		 */
		public final String formatEffectPeriod(Context context, Coupon coupon) {
			final Calendar calendar = Calendar.getInstance();

			Date startDate = null;
			try {
				if (coupon.getStartEffectTime() != null) {
					startDate = new SimpleDateFormat("dd-MM-yyyy hh:mm", Locale.US)
							.parse(coupon.getStartEffectTime());
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String startDateString = "";
			if (startDate != null) {
				calendar.setTime(startDate);
				startDateString = context.getString(R.string.coupon_date_format,
						calendar.get(Calendar.DAY_OF_MONTH),
						calendar.get(Calendar.MONTH) + 1,
						calendar.get(Calendar.YEAR));
			}
			Date endDate = null;
			try {
				if (coupon.getEndEffectTime() != null) {
					endDate = new SimpleDateFormat("dd-MM-yyyy hh:mm", Locale.US)
							.parse(coupon.getEndEffectTime());
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
			String endDateString = "";
			if (endDate != null) {
				calendar.setTime(endDate);
				endDateString = context.getString(R.string.coupon_date_format,
						calendar.get(Calendar.DAY_OF_MONTH),
						calendar.get(Calendar.MONTH) + 1,
						calendar.get(Calendar.YEAR));
			}
			return startDateString + " - " + endDateString;
		}

		public void bind(@NonNull Coupon item, @NonNull Boolean isLastItem) {
			// Handle bind main view
			layoutIsNew.setVisibility(item.isCouponNew() ? View.VISIBLE : View.GONE);
			category.setTypeface(categoryTypeface(item));
			category.setTextSize(TypedValue.COMPLEX_UNIT_SP, categoryTextSize(item));
			category.setText(item.getCouponCategory() != null ? item.getCouponCategory() : "");
			couponName.setText(item.getName());
			// An empty or null short description falls back to the coupon name; the condition line
			// below falls back to the short description, which may itself be empty.
			couponDescription.setText(TextUtils.isEmpty(item.getShortDescription()) ? item.getName() : item.getShortDescription());
			usageConditionDesc.setText(TextUtils.isEmpty(item.getUsageConditionDesc()) ? item.getShortDescription() : item.getUsageConditionDesc());
			effectTime.setText(formatEffectPeriod(context, item));
			itemView.setBackground(backgroundDrawable(context, item));

			// Only the last row gets a bottom margin of 10 pixels; RecyclerView item layout params
			// extend MarginLayoutParams, so the cast holds.
			if (isLastItem) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
				params.bottomMargin = 10;
				itemView.setLayoutParams(params);
			}
		}

		public final int categoryTextSize(Coupon item) {
			if (item.getCouponCategory() == null) {
				return 11;
			}
			// A null category gets 11sp, and so does a label longer than seven characters with no
			// space: "VOUCHERS" has 8 letters and gets 11, while "GIẢM GIÁ" has a space and stays
			// at 14. The length is measured before trimming.
			if (item.getCouponCategory().length() > 7 && !item.getCouponCategory().trim().contains(" ")) {
				return 11;
			}
			return 14;
		}

		public final Typeface categoryTypeface(Coupon item) {
			// The match ignores case, and a null category never matches, so null and every other
			// label render bold.
			if ("DISCOUNT".equalsIgnoreCase(item.getCouponCategory()) || "GIẢM GIÁ".equalsIgnoreCase(item.getCouponCategory())) {
				return Typeface.DEFAULT;
			} else {
				return Typeface.DEFAULT_BOLD;
			}
		}

		public final Drawable backgroundDrawable(Context context, Coupon item) {
			// The checks run in order, so a coupon flagged as both top-up and GTBB gets the first
			// border; a coupon with neither flag gets the third.
			if (item.isTopUpGiftCode()) {
				return ContextCompat.getDrawable(context, R.drawable.custom_border_coupon_0);
			} else if (item.isGTBBGiftCode()) {
				return ContextCompat.getDrawable(context, R.drawable.custom_border_coupon_1);
			} else {
				return ContextCompat.getDrawable(context, R.drawable.custom_border_coupon_2);
			}
		}
	}
}
