package unnamed;

/** Accessor interface of a lite message and its builder (generated MessageLiteOrBuilder). */
public interface LiteMessageContract {
}
