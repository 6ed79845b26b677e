/*
 * Crash report fields that can be merged into another instance and printed as a map of names to
 * values.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;

public final class CrashReportDetails extends BaseModel
{
	public String description;
	public boolean fatal;

    @Override
    public final void merge(final BaseModel currentContent1)
    {
    	// Throws ClassCastException when given any other BaseModel subtype.
    	final CrashReportDetails crshdtls = (CrashReportDetails)currentContent1;
        if(!TextUtils.isEmpty(description))
        {
            crshdtls.description = description;
        }
        // A false fatal never clears the target's flag, so once it is merged as true it stays
        // true. A null or empty description likewise leaves the target's value unchanged.
        if(fatal)
        {
            crshdtls.fatal = fatal;
        }
    }

    @Override
    public final String toString()
    {
        final HashMap map = new HashMap();
        map.put("description", description);
        map.put("fatal", fatal);
        return formatFields((Object) map);
    }
}
