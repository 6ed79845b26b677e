package unnamed;

/** State reported by a message-info summary (protobuf ProtoSyntax-like, renamed). */
public interface SummaryState {
}
