package unnamed;

/** Holds the lite extension schema and, when it can be loaded, the full one. */
public final class ProtobufSchemas {

    public static final ProtoExtensionSchema<?> liteSchema = new LiteExtensionSchema();
    /**
     * Loaded by reflection, so the class works without the full protobuf runtime. This field is
     * null when loading fails.
     */
    public static final ProtoExtensionSchema<?> fullSchema = loadFullSchema();

    public static ProtoExtensionSchema<?> loadFullSchema() {
        try {
            Class<?> clazz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
            return (ProtoExtensionSchema<?>) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
    /** Get lite schema. */
    public static ProtoExtensionSchema<?> getLiteSchema() {
        return liteSchema;
    }
    /** Get full schema. Throws if it could not be loaded. */
    public static ProtoExtensionSchema<?> requireFullSchema() {
        if (fullSchema == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
        }
        return fullSchema;
    }
}
