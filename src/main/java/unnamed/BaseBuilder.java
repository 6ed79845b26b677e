/*
 * Holds a required config, a list of BuilderCallback instances and an AnalyticsMeasurement that
 * the constructor builds from this builder and the given clock, then initializes.
 * dispatchToCallbacks passes a node to every callback in list order, handing each this builder as
 * well.
 */
package unnamed;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BaseBuilder<T extends BaseBuilder> {
    public final BuilderConfig config;
    public final List<BuilderCallback> callbacks;
    public final AnalyticsMeasurement node;

    public BaseBuilder(BuilderConfig config, Clock options) {
        // A null config fails here, before any field or the node is created.
        Preconditions.checkNotNull(config);
        this.config = config;
        this.callbacks = new ArrayList<BuilderCallback>();
        this.node = new AnalyticsMeasurement(this, options);
        this.node.initialize();
    }

    public void onNodeAttached(AnalyticsMeasurement node) {
        throw null;
    }

    public final BuilderConfig getConfig() {
        return this.config;
    }

    public final void dispatchToCallbacks(AnalyticsMeasurement node) {
        Iterator iterator = this.callbacks.iterator();
        while (iterator.hasNext()) {
            ((BuilderCallback) iterator.next()).onNode(this, node);
        }
    }
}
