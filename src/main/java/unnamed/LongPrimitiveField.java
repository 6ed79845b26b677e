package unnamed;

public final class LongPrimitiveField extends PrimitiveField<Long> {
    /**
     * All three super arguments are null.
     */
    protected LongPrimitiveField() {
        super(null, null, null);
    }
}
