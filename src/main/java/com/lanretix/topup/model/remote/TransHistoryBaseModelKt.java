/*
 * Turns transaction history items into chart points. toDaily buckets them into the seven days
 * before today, and toMonthly buckets them into the last two or three months. Both seed empty
 * buckets from getDaysAgo or getMonthAgo, group items by the same label function, and keep only
 * groups whose label matches a seeded bucket. Each point's value is the sum of its items' parsed
 * amounts, and points come out in bucket order.
 */
package com.lanretix.topup.model.remote;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

public final class TransHistoryBaseModelKt {
   public static final List<TransHistoryChartModel> toDaily(List<TransHistoryBaseModel> receiver) {
      List<TransHistoryChartModel> daily = new ArrayList<>();
      Map<String, List<TransHistoryBaseModel>> daySlice = new LinkedHashMap<>();

      // one empty slot for each of the last 7 days, oldest first
      for (int day = 7; day >= 1; day--) {
         daySlice.put(toDailyLabel(getDaysAgo(day)), new ArrayList<>());
         // Zero-valued points mirror the slots, so an empty input still yields seven points; as
         // day runs from 7 to 1, the labels run from a week ago to yesterday.
         daily.add(new TransHistoryChartModel(toDailyLabel(getDaysAgo(day)), 0.0F));
      }

      if (receiver.isEmpty()) {
         return daily;
      }

      // The placeholders are discarded and rebuilt below from daySlice, which keeps the same seven
      // labels in the same order.
      daily.clear();
      Map<String, List<TransHistoryBaseModel>> groupByDate = new LinkedHashMap<>();
      for (TransHistoryBaseModel item : receiver) {
         String key = toDailyLabel(item.toDate());
         List<TransHistoryBaseModel> group = groupByDate.get(key);
         if (group == null) {
            group = new ArrayList<>();
            groupByDate.put(key, group);
         }
         group.add(item);
      }

      // Groups whose labels fall outside the seven slots are dropped; put on an existing key keeps
      // LinkedHashMap order, so output stays oldest first.
      for (Map.Entry<String, List<TransHistoryBaseModel>> entry : MapsKt.toMap(groupByDate).entrySet()) {
         if (daySlice.containsKey(entry.getKey())) {
            daySlice.put(entry.getKey(), entry.getValue());
         }
      }

      for (Map.Entry<String, List<TransHistoryBaseModel>> entry : daySlice.entrySet()) {
         daily.add(new TransHistoryChartModel(entry.getKey(), getTotalValue(entry.getValue())));
      }

      return daily;
   }

   public static final float getMaxValue(List<TransHistoryChartModel> receiver) {
      // Because the scan starts at 0, an empty list or all-zero totals return 0.
      float maxValue = 0.0F;
      if (receiver.isEmpty()) {
         return maxValue;
      }

      for (TransHistoryChartModel model : receiver) {
         if (maxValue < model.getTotalValue()) {
            maxValue = model.getTotalValue();
         }
      }

      return maxValue;
   }

   public static final List<TransHistoryChartModel> toMonthly(List<TransHistoryBaseModel> receiver) {
      List<TransHistoryChartModel> monthly = new ArrayList<>();
      Map<String, List<TransHistoryBaseModel>> monthSlice = new LinkedHashMap<>();
      // Field 5 is Calendar.DAY_OF_MONTH. On the 1st, offset 3 gives start 2 and end 1, so the
      // buckets are two and one months ago; on any other day, start 2 and end 0 give three buckets
      // ending with this month.
      int dayOfMonth = Calendar.getInstance().get(5);
      int offset = 2;
      if (dayOfMonth == 1) {
         offset = 3;
      }

      int start = offset;
      if (dayOfMonth == 1) {
         start -= 1;
      }

      int end = offset - 2;
      for (int month = start; month >= end; month--) {
         monthSlice.put(toMonthlyLabel(getMonthAgo(month)), new ArrayList<>());
         monthly.add(new TransHistoryChartModel(toMonthlyLabel(getMonthAgo(month)), 0.0F));
      }

      if (receiver.isEmpty()) {
         return monthly;
      }

      monthly.clear();
      Map<String, List<TransHistoryBaseModel>> groupByDate = new LinkedHashMap<>();
      for (TransHistoryBaseModel item : receiver) {
         // The monthly label is only the two-digit month, so keys carry no year.
         String key = toMonthlyLabel(item.toDate());
         List<TransHistoryBaseModel> group = groupByDate.get(key);
         if (group == null) {
            group = new ArrayList<>();
            groupByDate.put(key, group);
         }
         group.add(item);
      }

      for (Map.Entry<String, List<TransHistoryBaseModel>> entry : MapsKt.toMap(groupByDate).entrySet()) {
         if (monthSlice.containsKey(entry.getKey())) {
            monthSlice.put(entry.getKey(), entry.getValue());
         }
      }

      for (Map.Entry<String, List<TransHistoryBaseModel>> entry : monthSlice.entrySet()) {
         monthly.add(new TransHistoryChartModel(entry.getKey(), getTotalValue(entry.getValue())));
      }

      return monthly;
   }

   public static final String toDailyLabel(Date date) {
      if (date != null) {
         // Formats as day/month, so 5 March becomes "05/03"; a null date gets an empty label,
         // which no slot label matches.
         return new SimpleDateFormat("dd/MM").format(date);
      }
      return "";
   }

   public static final String toMonthlyLabel(Date date) {
      // the month part of the "dd/MM" label
      List<String> parts = StringsKt.split(toDailyLabel(date), new String[]{"/"}, false, 0);
      // The last piece after splitting on "/" is the month, so "05/03" yields "03".
      return parts.get(parts.size() - 1);
   }

   public static final float getTotalValue(List<TransHistoryBaseModel> receiver) {
      if (receiver.isEmpty()) {
         return 0.0F;
      }

      float sum = 0.0F;
      for (TransHistoryBaseModel item : receiver) {
         String value = item.getValue();
         // Items with a null value add nothing to the sum.
         sum += value != null ? toFloatValue(value) : 0.0F;
      }

      return sum;
   }

   public static final float toFloatValue(String receiver) {
      float value;
      try {
         // Commas and minus signs are removed before parsing, so "-1,500" gives 1500.0; anything
         // Float.parseFloat rejects yields 0.
         value = Float.parseFloat(StringsKt.replace(StringsKt.replace(receiver, ",", "", false), "-", "", false));
      } catch (Exception e) {
         value = 0.0F;
      }

      return value;
   }

   public static final Date getDaysAgo(int days) {
      Calendar calendar = Calendar.getInstance();
      // Field 6 is Calendar.DAY_OF_YEAR; subtracting steps back across month and year ends and
      // keeps the current time of day.
      calendar.add(6, -days);
      return calendar.getTime();
   }

   public static final Date getMonthAgo(int months) {
      Calendar calendar = Calendar.getInstance();
      // Field 2 is Calendar.MONTH; when the target month is shorter the day is clamped, so 31
      // March minus one month gives the last day of February.
      calendar.add(2, -months);
      return calendar.getTime();
   }
}
