package unnamed;

import android.content.Context;

import java.text.DecimalFormat;
import java.util.Arrays;

public final class NumberFormatUtils {

   /**
    * A null amount gives an empty string rather than an exception. The flag picks the sign: true
    * prefixes "- " and false prefixes "+ ", unless the formatted text already contains that sign.
    */
   public static final String formatSignedCurrency(String str, Context context, boolean flag) {
      pe3.b(context, "context");
      if(str == null) {
         return "";
      } else if(flag && !ch3.a((CharSequence)formatCurrency(str, context), (CharSequence)"-", false, 2, (Object)null)) {
         return "- " + formatCurrency(str, context);
      } else if(!flag && !ch3.a((CharSequence)formatCurrency(str, context), (CharSequence)"+", false, 2, (Object)null)) {
         return "+ " + formatCurrency(str, context);
      } else {
         String s = formatCurrency(str, context);
         return s;
      }
   }
   /**
    * On a parse failure the raw input comes back, with commas changed to dots, instead of
    * throwing.
    */
   public static final String formatCurrency(String str, Context context) {
      pe3.b(str, "receiver$0");
      pe3.b(context, "context");
      String s;
      String s1 = null;
      int i= 0;
      try {
         cf3 api = cf3.a;
         Object aobj[] = new Object[1];
         // The cast truncates toward zero and saturates at the int range, so "1234.99" becomes
         // 1234 and decimals are dropped.
         i = (int)Double.parseDouble(str);
         aobj[0] = Double.valueOf(Double.parseDouble(bh3.a(String.valueOf(i), ".", "", false, 4, (Object)null)));
         // "%,.0f" groups thousands using the default locale. Commas are then turned into dots,
         // for example 1234567 becomes "1.234.567".
         s = String.format("%,.0f", Arrays.copyOf(aobj, 1));
         pe3.a((Object)s, "java.lang.String.format(format, *args)");
         // Values of a million and above are shortened further by formatMillions.
         s1 = formatMillions(bh3.a(s, ",", ".", false, 4, (Object)null), context);
         return s1;
      } catch(Exception exception) {
         s1 = bh3.a(str, ",", ".", false, 4, (Object)null);
      }
      return s1;
   }
   public static final String formatGroupedNumber(String s, Context context) {
      String s1;
      pe3.b(s, "receiver$0");
      pe3.b(context, "context");
      s1 = null;
      try {
         cf3 api = cf3.a;
         Object aobj[] = new Object[1];
         // This follows the same truncate-and-group steps as formatCurrency, but without the
         // millions shortening.
         aobj[0] = Double.valueOf(Double.parseDouble(bh3.a(String.valueOf((int)Double.parseDouble(s)), ".", "", false, 4, (Object)null)));
         String formatted = String.format("%,.0f", Arrays.copyOf(aobj, 1));
         pe3.a((Object)formatted, "java.lang.String.format(format, *args)");
         s1 = bh3.a(formatted, ",", ".", false, 4, (Object)null);

         return s1;
      } catch(Exception exception) {
         s = bh3.a(s, ",", ".", false, 4, (Object)null);
         return s;
      }
   }
   /**
    * Same sign rules as formatSignedCurrency, applied to the grouped number without the millions
    * shortening.
    */
   public static final String formatSignedNumber(String str, Context context, boolean flag) {
      pe3.b(context, "context");
      if(str == null) {
         return "";
      } else if(flag && !ch3.a((CharSequence)formatGroupedNumber(str, context), (CharSequence)"-", false, 2, (Object)null)) {
         return "- " + formatGroupedNumber(str, context);
      } else if(!flag && !ch3.a((CharSequence)formatGroupedNumber(str, context), (CharSequence)"+", false, 2, (Object)null)) {
         return "+ " + formatGroupedNumber(str, context);
      } else {
         String s = formatGroupedNumber(str, context);
         return s;
      }
   }
   public static final String normalizePhone(String str) {
      pe3.b(str, "receiver$0");
      // Spaces are removed first, so "+84 912" is matched as "+84912".
      str = bh3.a(str, " ", "", false, 4, (Object)null);
      // The "+84" prefix is checked before the bare "84" prefix, and either one becomes a leading
      // "0".
      if(bh3.b(str, "+84", false, 2, (Object)null))
      {
         return bh3.b(str, "+84", "0", false, 4, (Object)null);
      }
      if(bh3.b(str, "84", false, 2, (Object)null))
      {
         return bh3.b(str, "84", "0", false, 4, (Object)null);
      } else
      {
         return str;
      }
   }
   public static final String toFileKey(String str) {
      pe3.b(str, "receiver$0");
      return bh3.a(bh3.a(ch3.f(str).toString(), " ", "_", false, 4, (Object)null), ".", "", false, 4, (Object)null);
   }
   /**
    * The int converts to double without loss, so the catch only covers formatting failures.
    */
   public static final String formatInteger(int i) {
      String s = null;
      try {
         cf3 api = cf3.a;
         Object aobj[] = new Object[1];
         aobj[0] = Double.valueOf((double)i);
         s = String.format("%,.0f", Arrays.copyOf(aobj, 1));
         pe3.a((Object)s, "java.lang.String.format(format, *args)");
         s = bh3.a(s, ",", ".", false, 4, (Object)null);


         return s;
      } catch(Exception exception) {
         s = bh3.a(String.valueOf(i), ",", ".", false, 4, (Object)null);
         return s;
      }
   }
   public static final String formatMillions(String s, Context context) {
      pe3.b(s, "receiver$0");
      pe3.b(context, "context");
      // The grouping dots are stripped to count digits. Seven or more digits means at least
      // 1,000,000.
      String digits = bh3.a(s, ".", "", false, 4, (Object)null);
      if(digits.length() < 7) {
         return s;
      }
      try {
         double d = Double.parseDouble(digits);
         // Example: 12500000 / 10^6 = 12.5, and "#.##" keeps at most two decimals, giving "12.5".
         double d1 = Math.pow(10D, 6D);
         DecimalFormat decimalFormat = new DecimalFormat("#.##");
         double result = d / d1;
         String formatted = decimalFormat.format(result);
         pe3.a((Object)formatted, "decimalFormat.format(result)");
         // The decimal dot becomes a comma and string 0x7f110234 is appended as the unit suffix.
         s= bh3.a(formatted, ".", ",", false, 4, (Object)null) + context.getString(0x7f110234);
      } catch(NumberFormatException numberformatexception) { }
      return s;
   }
}
