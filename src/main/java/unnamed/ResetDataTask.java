/*
 * Runs a reset of data on the service obtained from the owner, passing the stored payload. A null
 * service is logged and ends the run early. A RemoteException is logged, and onServiceCalled still
 * follows.
 */
package unnamed;

import android.os.RemoteException;

public final class ResetDataTask implements Runnable {
	public final MeasurementService owner;
	public final ServicePayload event;

	public ResetDataTask(MeasurementService owner, ServicePayload event) {
		this.owner = owner;
		this.event = event;
	}

	@Override
	public final void run() {
		MeasurementServiceApi service = MeasurementService.getService(this.owner);
		if (service == null) {
			this.owner.logger().error().log("Failed to reset data on the service; null service");
			// Returning here skips onServiceCalled.
			return;
		}

		try {
			service.resetData(this.event);
		}
		catch (RemoteException e) {
			this.owner.logger().error().logWithCause("Failed to reset data on the service", e);
		}

		MeasurementService.onServiceCalled(this.owner);
	}
}
