/*
 * Callback queued on an AdManager that, when executed, asks the manager's service for user
 * properties with the given scope, filter and internal-properties flag, sending the results
 * straight to the receiver. If the call cannot be made, onFailure delivers null to that same
 * receiver so it still gets an answer.
 */
package unnamed;

import android.os.RemoteException;

public final class UserPropertiesTask extends AdManager.AdManagerCallback {
    public final AdManager manager;
    public final String scope;
    public final String filter;
    public final boolean includeInternal;
    public final PropertiesReceiver receiver;

    public UserPropertiesTask(AdManager appMeasurementDynamiteService, String str, String str2, boolean z, PropertiesReceiver ui) {
        // Qualified super call ties this inner-class callback to the given manager instance.
        appMeasurementDynamiteService.super();
        this.manager = appMeasurementDynamiteService;
        this.scope = str;
        this.filter = str2;
        this.includeInternal = z;
        this.receiver = ui;
    }

    @Override
    public final void execute() throws RemoteException {
        AdManager.getService(this.manager).getUserProperties(this.scope, this.filter, this.includeInternal, this.receiver);
    }

    @Override
    public final void onFailure() {
        this.receiver.deliver(null);
    }
}
