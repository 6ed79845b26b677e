/*
 * Holds the application context of the Context it is given, rejecting a null context or a null
 * application context through Preconditions; both fields then refer to the same application
 * context object.
 */
package unnamed;
import com.google.android.gms.common.internal.Preconditions;

import android.content.Context;

/**
 * Application context holder.
 */
public final class AppContextHolder {
	public final Context applicationContext;
	public final Context cachedContext;

	public AppContextHolder(Context context) {
		Preconditions.checkNotNull(context);
		Context applicationContext = context.getApplicationContext();
		Preconditions.checkNotNull(applicationContext, "Application context can't be null");
		this.applicationContext = applicationContext;
		this.cachedContext = this.applicationContext;
	}

	public final Context getApplicationContext() {
		return this.applicationContext;
	}

	public final Context getCachedContext() {
		return this.cachedContext;
	}
}
