/*
 * When run, sends an AttributeSpec to the measurement service's API, logging rather than throwing
 * when the API is unavailable or the call fails.
 */
package unnamed;

import android.os.RemoteException;

public final class SetMeasurementEnabledRunnable implements Runnable {
    public final AttributeSpec enabled;
    public final MeasurementService owner;

    public SetMeasurementEnabledRunnable(MeasurementService service, AttributeSpec paramAttributeSpec) {
        owner = service;
        enabled = paramAttributeSpec;
    }

    @Override
    public final void run() {
        MeasurementServiceApi serviceApi = MeasurementService.getServiceApi(owner);
        // When no API is available the value is dropped, not queued.
        if (serviceApi == null) {
            owner.getLogger().error().log("Failed to send measurementEnabled to service");
            return;
        }
        try {
            serviceApi.setMeasurementEnabled(enabled);
            // This is reached only when the remote call returned without a RemoteException.
            MeasurementService.onServiceCalled(owner);
        } catch (RemoteException ex) {
            owner.getLogger().error().log("Failed to send measurementEnabled to the service", ex);
        }
    }
}
