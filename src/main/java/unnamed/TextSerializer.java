package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.Writer;

/**
 * Interface that allows to serialize objects to text format.
 *
 */
public interface TextSerializer {
    /**
     * Write the specified object to the writer.
     */
    void writeTo(@NonNull Object obj, @NonNull Writer writer) throws IOException;

    /**
     * Write the specified object to a string.
     */
    @NonNull
    String serializeToString(@NonNull Object obj);
}
