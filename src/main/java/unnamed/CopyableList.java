/*
 * Raw List extended with indexed item retrieval, a copy operation and access to a raw list.
 */
package unnamed;

import java.util.List;

public interface CopyableList extends List {

    Object getItem(int index);

    CopyableList copy();

    List<?> getRawList();
}
