/*
 * Client builder that casts the options object passed to buildClient to SignInOptions. It then
 * creates a RemoteServiceClient with the given context, looper, settings and both listeners.
 */
package unnamed;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Api;

import android.content.Context;
import android.os.Looper;

/**
 * 客户端工厂2
 *
 */
public final class SignInClientFactory extends Api.AbstractClientBuilder {
    /**
     * obj must be an ApiConfig.Options; any other type fails the cast with ClassCastException.
     */
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
                                           Object obj, GoogleApiClient.ConnectionCallbacks connectionListener,
                                           GoogleApiClient.OnConnectionFailedListener failureListener) {
        // The cast accepts only SignInOptions; any other type throws ClassCastException, while
        // null passes through unchanged.
        SignInOptions options = (SignInOptions) obj;
        return new RemoteServiceClient(context, looper, clientSettings, options, connectionListener, failureListener);
    }

}
