/*
 * Holds two extension schemas. The lite one is always constructed, while the full one is created
 * by reflection from its class name and may be absent.
 */
package unnamed;

public final class ExtensionSchemas {
  public static final ExtensionSchema<?> LITE_SCHEMA = new ExtensionSchemaLite();
  public static final ExtensionSchema<?> FULL_SCHEMA = loadFullSchema();

  public static ExtensionSchema<?> loadFullSchema() {
    try {
      Class<?> clazz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
      return (ExtensionSchema<?>) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      return null;
    }
  }

  public static ExtensionSchema<?> getLiteSchema() {
    return LITE_SCHEMA;
  }

  public static ExtensionSchema<?> getFullSchema() {
    if (FULL_SCHEMA != null) {
      return FULL_SCHEMA;
    }
    throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
  }
}
