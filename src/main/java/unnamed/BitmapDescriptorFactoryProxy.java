/*
 * Thin proxy that ties an IBinder to the bitmap descriptor factory delegate. The descriptor string
 * passed to BinderProxy must match the remote side's.
 */
package unnamed;

import android.os.IBinder;

/** Client-side proxy for IBitmapDescriptorFactoryDelegate. */
public final class BitmapDescriptorFactoryProxy extends BinderProxy implements IBitmapDescriptorFactoryDelegate {
    public BitmapDescriptorFactoryProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    }
}
