package unnamed;

/** Synthetic constructor marker of the list field schemas. */
public final class ListFieldSchemaAccess {
}
