package unnamed;

import android.os.IInterface;

/** Binder interface of the common service (com.google.android.gms.common.internal.service.ICommonService). */
public interface ICommonService extends IInterface {
}
