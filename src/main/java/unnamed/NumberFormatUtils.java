/*
 * Turns numeric strings and ints into display text. Values are cut to whole numbers and grouped
 * with dots instead of commas. The signed helpers can add a sign marker, and the currency
 * formatter shortens large values to millions with a string-resource suffix. The signed helpers
 * wrap the grouped or currency formatters, and the currency formatter passes its grouped result to
 * formatMillions. Text that fails to parse falls back to the raw input with commas swapped for
 * dots.
 */
package unnamed;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

public final class NumberFormatUtils {

   /**
    * Returns "" for null input. Otherwise it adds "- " when flag is set and "+ " when it is not,
    * unless the formatted text already contains that sign character. formatCurrency can run twice
    * per call, once for the check and once for the result.
    */
   public static final String formatSignedCurrency(String str, Context context, boolean flag) {
      Intrinsics.checkNotNullParameter(context, "context");
      if(str == null) {
         return "";
      } else if(flag && !StringsKt.contains((CharSequence)formatCurrency(str, context), (CharSequence)"-", false)) {
         return "- " + formatCurrency(str, context);
      } else if(!flag && !StringsKt.contains((CharSequence)formatCurrency(str, context), (CharSequence)"+", false)) {
         return "+ " + formatCurrency(str, context);
      } else {
         String s = formatCurrency(str, context);
         return s;
      }
   }
   public static final String formatCurrency(String str, Context context) {
      Intrinsics.checkNotNullParameter(str, "receiver$0");
      Intrinsics.checkNotNullParameter(context, "context");
      String s;
      String s1 = null;
      int i= 0;
      try {
         StringCompanionObject api = StringCompanionObject.INSTANCE;
         Object aobj[] = new Object[1];
         // The (int) cast drops the fraction toward zero, so "1234567.89" becomes 1234567; values
         // beyond the int range clamp to its limits.
         i = (int)Double.parseDouble(str);
         aobj[0] = Double.valueOf(Double.parseDouble(StringsKt.replace(String.valueOf(i), ".", "", false)));
         // Grouping uses the default locale's separator, so the replace below only yields dots
         // where that separator is a comma. For example, "1,234,567" becomes "1.234.567", which
         // formatMillions then turns into "1,23" plus the suffix.
         s = String.format("%,.0f", Arrays.copyOf(aobj, 1));
         Intrinsics.checkNotNullExpressionValue((Object)s, "java.lang.String.format(format, *args)");
         s1 = formatMillions(StringsKt.replace(s, ",", ".", false), context);
         return s1;
      } catch(Exception exception) {
         // Reached when parsing fails; for example, "1,5" throws and comes back as "1.5".
         s1 = StringsKt.replace(str, ",", ".", false);
      }
      return s1;
   }
   public static final String formatGroupedNumber(String s, Context context) {
      String s1;
      Intrinsics.checkNotNullParameter(s, "receiver$0");
      Intrinsics.checkNotNullParameter(context, "context");
      s1 = null;
      try {
         StringCompanionObject api = StringCompanionObject.INSTANCE;
         Object aobj[] = new Object[1];
         aobj[0] = Double.valueOf(Double.parseDouble(StringsKt.replace(String.valueOf((int)Double.parseDouble(s)), ".", "", false)));
         String formatted = String.format("%,.0f", Arrays.copyOf(aobj, 1));
         Intrinsics.checkNotNullExpressionValue((Object)formatted, "java.lang.String.format(format, *args)");
         s1 = StringsKt.replace(formatted, ",", ".", false);

         return s1;
      } catch(Exception exception) {
         s = StringsKt.replace(s, ",", ".", false);
         return s;
      }
   }
   public static final String formatSignedNumber(String str, Context context, boolean flag) {
      Intrinsics.checkNotNullParameter(context, "context");
      if(str == null) {
         return "";
      } else if(flag && !StringsKt.contains((CharSequence)formatGroupedNumber(str, context), (CharSequence)"-", false)) {
         return "- " + formatGroupedNumber(str, context);
      } else if(!flag && !StringsKt.contains((CharSequence)formatGroupedNumber(str, context), (CharSequence)"+", false)) {
         return "+ " + formatGroupedNumber(str, context);
      } else {
         String s = formatGroupedNumber(str, context);
         return s;
      }
   }
   /**
    * Removes all spaces, then rewrites a leading "+84" or "84" to "0", so "+84 912 345 678" gives
    * "0912345678"; other prefixes pass through unchanged.
    */
   public static final String normalizePhone(String str) {
      Intrinsics.checkNotNullParameter(str, "receiver$0");
      str = StringsKt.replace(str, " ", "", false);
      if(StringsKt.startsWith(str, "+84", false))
      {
         return StringsKt.replaceFirst(str, "+84", "0", false);
      }
      if(StringsKt.startsWith(str, "84", false))
      {
         return StringsKt.replaceFirst(str, "84", "0", false);
      } else
      {
         return str;
      }
   }
   /**
    * Trims the text, turns inner spaces into underscores and drops every dot, so " my file.v2 "
    * gives "my_filev2".
    */
   public static final String toFileKey(String str) {
      Intrinsics.checkNotNullParameter(str, "receiver$0");
      return StringsKt.replace(StringsKt.replace(StringsKt.trim((CharSequence)str).toString(), " ", "_", false), ".", "", false);
   }
   /**
    * Uses the same grouping as formatGroupedNumber without any parsing, so 1234567 gives
    * "1.234.567".
    */
   public static final String formatInteger(int i) {
      String s = null;
      try {
         StringCompanionObject api = StringCompanionObject.INSTANCE;
         Object aobj[] = new Object[1];
         aobj[0] = Double.valueOf((double)i);
         s = String.format("%,.0f", Arrays.copyOf(aobj, 1));
         Intrinsics.checkNotNullExpressionValue((Object)s, "java.lang.String.format(format, *args)");
         s = StringsKt.replace(s, ",", ".", false);


         return s;
      } catch(Exception exception) {
         s = StringsKt.replace(String.valueOf(i), ",", ".", false);
         return s;
      }
   }
   /**
    * Expects dot-grouped text. Values with fewer than seven digits, not counting a minus sign,
    * come back unchanged.
    */
   public static final String formatMillions(String s, Context context) {
      Intrinsics.checkNotNullParameter(s, "receiver$0");
      Intrinsics.checkNotNullParameter(context, "context");
      String digits = StringsKt.replace(s, ".", "", false);
      if(StringsKt.replace(digits, "-", "", false).length() < 7) {
         return s;
      }
      try {
         double d = Double.parseDouble(digits);
         double d1 = Math.pow(10D, 6D);
         DecimalFormat decimalFormat = new DecimalFormat("#.##");
         // Divides by a million and keeps at most two decimals, so "-1.500.000" gives -1.5, shown
         // as "-1,5" plus the resource suffix.
         double result = d / d1;
         String formatted = decimalFormat.format(result);
         Intrinsics.checkNotNullExpressionValue((Object)formatted, "decimalFormat.format(result)");
         s= StringsKt.replace(formatted, ".", ",", false) + context.getString(0x7f110234);
      } catch(NumberFormatException numberformatexception) { }
      return s;
   }
}
