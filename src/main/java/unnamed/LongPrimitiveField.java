/*
 * Long field parser: a Long passes through, a String goes through Long.valueOf (non-numeric text
 * throws NumberFormatException), and anything else, including null, gives null.
 */
package unnamed;

public final class LongPrimitiveField extends PrimitiveField<Long> {
    protected LongPrimitiveField() {
        super(null, null, null);
    }

    @Override
    public Long parseValue(Object obj) {
        return obj instanceof Long ? (Long) obj : obj instanceof String ? Long.valueOf((String) obj) : null;
    }
}
