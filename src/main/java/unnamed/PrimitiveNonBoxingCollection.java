package unnamed;

/** Marks lists of primitives stored unboxed (protobuf PrimitiveNonBoxingCollection). */
public interface PrimitiveNonBoxingCollection {
}
