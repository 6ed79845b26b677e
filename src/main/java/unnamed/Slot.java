/*
 * Immutable pair of a ConnectionResult and an int index; the constructor rejects a null
 * ConnectionResult through Preconditions.checkNotNull.
 */
package unnamed;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.ConnectionResult;

public final class Slot {
    public final ConnectionResult target;
    public final int index;

    public Slot(ConnectionResult baseImplementedInterface, int id) {
        Preconditions.checkNotNull(baseImplementedInterface);
        this.target = baseImplementedInterface;
        this.index = id;
    }

    public final ConnectionResult getTarget() {
        return target;
    }

    public final int getIndex() {
        return index;
    }
}
