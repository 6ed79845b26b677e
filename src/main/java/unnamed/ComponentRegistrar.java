package unnamed;

import com.google.firebase.components.Component;
import java.util.List;

/**
 * Interface for implementation by the code that defines available components.
 */
public interface ComponentRegistrar {
    /**
     * Returns the {@code Component}s this registrar defines.
     */
    List<Component<?>> getComponents();
}
