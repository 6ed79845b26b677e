package unnamed;

/** Finds the enum value for a wire number (protobuf Internal.EnumLiteMap). */
public interface g21 {
    h21 a(int number);
}
