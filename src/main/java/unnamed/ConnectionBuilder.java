package unnamed;

import android.content.Context;
import android.os.Looper;

/**
 * Client builder that ignores the options argument and returns a ServiceClient.
 */
public final class ConnectionBuilder extends ClientApi.ClientBuilder {

    @Override
    public final ClientApi.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, StatusRequest.ConnectionCallbacks callbacks, StatusRequest.ConnectionFailedListener failedListener) {
        return new ServiceClient(context, looper, clientSettings, callbacks, failedListener);
    }
}
