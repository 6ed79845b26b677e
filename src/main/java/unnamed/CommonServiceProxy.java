/*
 * Wraps a service binder together with the interface descriptor string that BinderProxy receives.
 */
package unnamed;

import android.os.IBinder;

/** Client-side proxy for ICommonService. */
public final class CommonServiceProxy extends BinderProxy implements ICommonService {
    public CommonServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.service.ICommonService");
    }
}
