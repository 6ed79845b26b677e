package unnamed;

/** Type of a protobuf-lite FieldSet/extension parameter (renamed; no members used). */
public interface MessageInfo {
}
