package unnamed;

import android.os.IInterface;

/** Binder interface of the maps bitmap descriptor factory. */
public interface IBitmapDescriptorFactoryDelegate extends IInterface {
}
