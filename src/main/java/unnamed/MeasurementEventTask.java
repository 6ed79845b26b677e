/*
 * Runnable that captures a measurement event with its result callback and app id, and on run hands
 * all three to the event dispatcher reached through the service.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class MeasurementEventTask implements Runnable
{
	public final ResultCallback callback;
	public final String appId;
	public final MeasurementEvent event;
	public final AppMeasurementDynamiteService service;

    public MeasurementEventTask(final AppMeasurementDynamiteService service, final MeasurementEvent event, final ResultCallback callback, final String appId)
    {
        this.service = service;
        this.event = event;
        this.callback = callback;
        this.appId = appId;
    }

    @Override
    public final void run()
    {
        // The dispatcher is looked up when the task runs, not when it is built.
        service.a.getEventDispatcher().dispatch(event, callback, appId);
    }
}
