/*
 * Builds the Play services client: each call ignores the options object and returns a new
 * CommonServiceClient wired to the given context, looper, settings and connection listeners.
 */
package unnamed;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Api;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends Api.AbstractClientBuilder {
	@Override
	public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
		return new CommonServiceClient(context, looper, clientSettings, connectionCallbacks, failedListener);
	}
}
