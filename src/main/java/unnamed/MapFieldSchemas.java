/*
 * Holds two map-field schema singletons built at class initialization: the full one is created
 * reflectively by class name, and the lite one is a MapFieldOps.
 */
package unnamed;

public final class MapFieldSchemas {
    public static final MapFieldAccess FULL_SCHEMA = loadFullSchema();
    public static final MapFieldAccess LITE_SCHEMA = new MapFieldOps();

    public static MapFieldAccess getFullSchema() {
        return FULL_SCHEMA;
    }

    public static MapFieldAccess getLiteSchema() {
        return LITE_SCHEMA;
    }

    public static MapFieldAccess loadFullSchema() {
        try {
            return (MapFieldAccess) Class.forName("com.google.protobuf.MapFieldSchemaFull").getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
