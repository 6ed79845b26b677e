package unnamed;

import android.content.Context;
import android.os.Looper;

/**
 * 客户端工厂2
 *
 */
public final class ClientFactory2 extends ServiceApi.ClientBuilder {
    /**
     * obj must be an ApiConfig.Options; any other type fails the cast with ClassCastException.
     */
    @Override
    public final ServiceApi.Client buildClient(Context context, Looper looper, ClientConfig clientSettings,
                                           Object obj, ServiceApiClient.ConnectionListener connectionListener,
                                           ServiceApiClient.FailureListener failureListener) {
        ApiConfig.Options options = (ApiConfig.Options) obj;
        return new RemoteServiceClient(context, looper, clientSettings, options, connectionListener, failureListener);
    }

}
