package unnamed;

/**
 * Implements g21 by passing every request straight to kz0.b.
 */
public final class ValueLookup
    implements g21
{

    public ValueLookup()
    {
    }

    @Override
    public final h21 a(int i)
    {
        // The index is passed through unchanged, with no range check here.
        return kz0.b.a(i);
    }
}
