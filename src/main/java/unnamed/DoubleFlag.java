/*
 * Flag holding a Double: a Double value is returned as is, a Float is widened and a String is
 * parsed. Anything else, including null or a string that doesn't parse, is logged under the
 * PhenotypeFlag tag with the flag name and value and yields null.
 */
package unnamed;

import android.util.Log;

public final class DoubleFlag extends Flag
{

    public DoubleFlag(FlagFactory flagfactory, String s, Double double1)
    {
        super(flagfactory, s, double1, null);
    }

    @Override
    public final Object parseValue(Object obj)
    {
        return toDouble(obj);
    }

    public final Double toDouble(Object obj)
    {
        if (obj instanceof Double)
        {
            return (Double)obj;
        }
        if (obj instanceof Float)
        {
            return Double.valueOf(((Float)obj).doubleValue());
        }
        if (obj instanceof String)
        {
            try
            {
                return Double.valueOf(Double.parseDouble((String)obj));
            }
            catch (NumberFormatException numberformatexception)
            {
                // falls through to the error log below
            }
        }
        String s = super.getName();
        String s1 = String.valueOf(obj);
        // The builder capacity is the name length plus the value length plus 27 characters of
        // fixed text.
        Log.e("PhenotypeFlag", (new StringBuilder(String.valueOf(s).length() + 27 + String.valueOf(s1).length())).append("Invalid double value for ").append(s).append(": ").append(s1).toString());
        return null;
    }
}
