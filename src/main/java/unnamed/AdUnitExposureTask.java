/*
 * Reports the end of exposure for one ad unit, passing the unit id and the inherited timestamp to
 * the service that the owning AdManager supplies.
 */
package unnamed;

import android.os.RemoteException;

public final class AdUnitExposureTask
  extends AdManager.AdManagerCallback
{
  public final AdManager owner;
  public final String adUnitId;
  
  public AdUnitExposureTask(AdManager owner, String adUnitId)
  {
    owner.super();
    this.owner = owner;
    this.adUnitId = adUnitId;
  }
  
  @Override
  public final void execute()
    throws RemoteException
  {
    AdManager.getService(owner).endAdUnitExposure(adUnitId, timestamp);
  }
}
