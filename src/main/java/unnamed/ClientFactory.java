package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends ApiDefinition.ClientBuilder {
	@Override
	public final ApiDefinition.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ApiClient.ConnectionCallbacks connectionCallbacks, ApiClient.ConnectionFailedListener failedListener) {
		return new RemoteClient(context, looper, clientSettings, connectionCallbacks, failedListener);
	}
}
