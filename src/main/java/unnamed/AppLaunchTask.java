/*
 * Reports an app launch to the measurement service: run fetches the host's service interface,
 * passes launchInfo to notifyLaunch, flushes the host's event store when sendEvents is true, sends
 * queued data along with launchInfo and then calls onServiceUsed. A null service, or a
 * RemoteException thrown inside the try block, is only logged, and the launch is not retried.
 */
package unnamed;

import android.os.RemoteException;

public final class AppLaunchTask implements Runnable {
    //是否发送事件
    public final boolean sendEvents;
    //应用启动信息
    public final AttributeSpec launchInfo;
    //自定义测量服务
    public final MeasurementService host;

    public AppLaunchTask(MeasurementService host, AttributeSpec launchInfo, boolean sendEvents) {
        this.host = host;
        this.launchInfo = launchInfo;
        this.sendEvents = sendEvents;
    }

    @Override
    public final void run() {
        MeasurementServiceApi cc = MeasurementService.getService(this.host);
        if (cc == null) {
            this.host.getLog().error().log("Discarding data. Failed to send app launch");
            return;
        }
        try {
            cc.notifyLaunch(this.launchInfo);
            if (this.sendEvents) {
                host.getEventStore().flush();
            }
            this.host.sendQueuedData(cc, null, this.launchInfo);
            MeasurementService.onServiceUsed(this.host);
        } catch (RemoteException e) {
            this.host.getLog().error().logWithValue("Failed to send app launch to the service", e);
        }
    }
}
