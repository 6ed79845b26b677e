/*
 * Runnable that delivers a conditional user property through the measurement service connection.
 * With no connection it logs an error and drops the data. In notify-only mode it hands the
 * property, or null when clearing, to the service's dispatch method. Otherwise it calls the
 * connection directly, picking the call by whether the config has a name, and logs any
 * RemoteException.
 */
package unnamed;

import android.os.RemoteException;
import android.text.TextUtils;

/**
 * Conditional User Property Task.
 */
public final class ConditionalPropertyTask implements Runnable {

	/**
	 * Decides which send call is used.
	 */
	public final ConditionalUserPropertyParcel config;

	public final boolean notifyOnly;

	public final boolean clearValue;

	/**
	 * The user property data.
	 */
	public final ConditionalUserPropertyParcel property;

	public final AttributeSpec callback;

	/**
	 * Service reference.
	 */
	public final MeasurementService service;

	/**
	 * Class constructor.
	 *
	 * @param service  The {@link MeasurementService}.
	 * @param property The {@link ConditionalUserPropertyParcel}.
	 */
	public ConditionalPropertyTask(MeasurementService service, boolean notifyOnly, boolean clearValue, ConditionalUserPropertyParcel property, AttributeSpec callback, ConditionalUserPropertyParcel config) {
		this.service = service;
		this.notifyOnly = notifyOnly;
		this.clearValue = clearValue;
		this.property = property;
		this.callback = callback;
		this.config = config;
	}

	@Override
	public final void run() {
		final MeasurementServiceApi serviceConnection = MeasurementService.getConnection(this.service);
		// This early return skips afterSend, unlike every other path.
		if (serviceConnection == null) {
			service.getLogger().error().log("Discarding data. Failed to send conditional user property to service");
			return;
		}
		if (notifyOnly) {
			// clearValue makes the dispatch receive null in place of the property.
			service.dispatchProperty(serviceConnection, clearValue ? null : property, callback);
		} else {
			try {
				// TextUtils.isEmpty treats a null name like an empty one, so both choose the
				// variant that also takes the callback.
				if (TextUtils.isEmpty(config.name)) {
					serviceConnection.sendProperty(property, callback);
				} else {
					serviceConnection.sendPropertyOnly(property);
				}
			} catch (final RemoteException e) {
				service.getLogger().error().logWithValue("Failed to send conditional user property to the service", e);
			}
		}
		// Reached after either branch, including after a caught RemoteException.
		MeasurementService.afterSend(this.service);
	}
}
