package unnamed;

/** Holds the lite extension schema and, when it can be loaded, the full one. */
public final class ProtobufSchemas {

    public static final ExtensionAccessor<?> liteSchema = new LiteExtensionSchema();
    /**
     * Loaded by reflection, so the class works without the full protobuf runtime. This field is
     * null when loading fails.
     */
    public static final ExtensionAccessor<?> fullSchema = loadFullSchema();

    public static ExtensionAccessor<?> loadFullSchema() {
        try {
            Class<?> clazz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
            return (ExtensionAccessor<?>) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
    /** Get lite schema. */
    public static ExtensionAccessor<?> getLiteSchema() {
        return liteSchema;
    }
    /** Get full schema. Throws if it could not be loaded. */
    public static ExtensionAccessor<?> requireFullSchema() {
        if (fullSchema == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
        }
        return fullSchema;
    }
}
