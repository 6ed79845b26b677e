package unnamed;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.internal.SignInClientImpl;

/** Sign-in client built by SignInClientFactory: the served SignInClientImpl, set up from the client settings. */
public final class RemoteServiceClient extends SignInClientImpl {
    public RemoteServiceClient(Context context, Looper looper, ClientSettings clientSettings, SignInOptions options,
            GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, true, clientSettings, SignInClientImpl.createBundleFromClientSettings(clientSettings),
                callbacks, failedListener);
    }
}
