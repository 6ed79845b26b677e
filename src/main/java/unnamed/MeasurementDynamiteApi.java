/*
 * Forwards activity lifecycle events, the end of an ad unit's exposure and user-property queries
 * to the measurement service over a binder. Each call throws RemoteException when the binder
 * transaction fails.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** The calls AdManager makes on the measurement dynamite service. */
public interface MeasurementDynamiteApi {
    void onActivityStarted(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivityPaused(IObjectWrapper activity, long timestamp) throws RemoteException;

    void onActivitySaveInstanceState(IObjectWrapper activity, StateResultReceiver receiver, long timestamp) throws RemoteException;

    void endAdUnitExposure(String adUnitId, long timestamp) throws RemoteException;

    /**
     * The properties arrive later through receiver, not as a return value.
     */
    void getUserProperties(String origin, String filter, boolean includeInternal, PropertiesReceiver receiver) throws RemoteException;
}
