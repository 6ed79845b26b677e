/*
 * Exposes a NetworkInfoRecord through NetworkInfoSource by reading its count, label and size
 * fields on each call instead of copying them; the label may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class NetworkInfoAdapter implements NetworkInfoSource {
    public final NetworkInfoRecord info;

    @Override
    public final int getCount() {
        return this.info.count;
    }

    @Override
    @Nullable
    public final String getLabel() {
        return this.info.label;
    }

    @Override
    public final int getSize() {
        return this.info.size;
    }

    public NetworkInfoAdapter(NetworkInfoRecord info) {
        this.info = info;
    }
}
