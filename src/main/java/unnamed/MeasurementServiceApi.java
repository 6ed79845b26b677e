/*
 * Lists the remote calls sent to the measurement service. Each crosses a binder and throws
 * RemoteException if the transaction fails; MeasurementService catches and logs this for the calls
 * it makes.
 */
package unnamed;

import android.os.RemoteException;

/** The calls made on the remote measurement service (IMeasurementService). */
public interface MeasurementServiceApi {
    void setMeasurementEnabled(AttributeSpec app) throws RemoteException;

    void notifyLaunch(AttributeSpec app) throws RemoteException;

    void resetData(ServicePayload app) throws RemoteException;

    void sendProperty(ConditionalUserPropertyParcel property, AttributeSpec app) throws RemoteException;

    void sendPropertyOnly(ConditionalUserPropertyParcel property) throws RemoteException;

    void setUserAttribute(PropertyValue value, AttributeSpec app) throws RemoteException;
}
