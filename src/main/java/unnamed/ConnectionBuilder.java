/*
 * Builds the Google Play services API client for an Api registration: each buildClient call
 * returns a new CommonServiceClient from the given context, looper, settings and callbacks,
 * leaving the options object unused.
 */
package unnamed;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Api;

import android.content.Context;
import android.os.Looper;

public final class ConnectionBuilder extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        return new CommonServiceClient(context, looper, clientSettings, callbacks, failedListener);
    }
}
