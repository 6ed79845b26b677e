package unnamed;

/** Output of encoded message bytes (protobuf Writer / CodedOutputStreamWriter); no members used. */
public interface CodedOutput {
}
