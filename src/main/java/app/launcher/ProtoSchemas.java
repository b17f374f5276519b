package app.launcher;

/** Holds the full and lite map field schemas; the full one is null when its class is absent. */
public final class ProtoSchemas {
  public static final MapSchema FULL_SCHEMA = loadSchemaForFullRuntime();

  public static final MapSchema LITE_SCHEMA = new LiteMapSchema();

  private static MapSchema loadSchemaForFullRuntime() {
    MapSchema schema = null;
    try {
      // Loaded by name so that the lite runtime works without this class; any failure leaves
      // FULL_SCHEMA null.
      Class<?> clazz = Class.forName("com.google.protobuf.MapFieldSchemaFull");
      schema = (MapSchema) clazz.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      // ignore
    }
    return schema;
  }
}
