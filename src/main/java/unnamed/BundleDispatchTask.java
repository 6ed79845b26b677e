/*
 * Once the connection callback fires, connects the controller helper's client with a null Bundle,
 * so no connection hint is passed.
 */
package unnamed;

import android.os.Bundle;

public final class BundleDispatchTask
  extends BaseTask
{
  public final BundleController controller;
  
  public BundleDispatchTask(BundleController controller, TaskListener listener)
  {
    super(listener);
    this.controller = controller;
  }
  
  @Override
  public final void onConnected()
  {
    BundleController.getHelper(controller).client.connect((Bundle) null);
  }
}
