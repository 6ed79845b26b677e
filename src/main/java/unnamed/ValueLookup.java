package unnamed;

/**
 * Implements EnumLiteMap by passing every request straight to kz0.b.
 */
public final class ValueLookup
    implements EnumLiteMap
{

    public ValueLookup()
    {
    }

    @Override
    public final ProtoEnumValue a(int i)
    {
        // The index is passed through unchanged, with no range check here.
        return kz0.b.a(i);
    }
}
