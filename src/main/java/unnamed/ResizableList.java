package unnamed;

import java.util.List;

/** List that can be frozen and copied with room to grow (protobuf Internal.ProtobufList). */
public interface ResizableList<E> extends List<E> {
}
