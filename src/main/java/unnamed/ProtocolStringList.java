package unnamed;

import java.util.List;

/** List of string fields (protobuf ProtocolStringList). */
public interface ProtocolStringList extends List {
}
