/*
 * Supplies two ExtensionSchema instances that are created at class load. The lite one is built
 * directly; the full one is loaded by reflection and may be null.
 */
package com.ralnevex.insurance.customer;

/**
 * Contains different {@link ExtensionSchema} implementations.
 */
public final class SchemaRegistry {
    public static final ExtensionSchema fullSchema = loadFullSchema();
    public static final ExtensionSchema liteSchema = new com.google.android.gms.internal.mlkit_vision_barcode_bundled.ua40eua0a6ua027();

    private static ExtensionSchema loadFullSchema() {
        try {
            Class<?> clazz = Class.forName("com.google.protobuf.ExtensionSchemaFull");
            return (ExtensionSchema) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    public static ExtensionSchema getLiteSchema() {
        return liteSchema;
    }

    public static ExtensionSchema getFullSchema() {
        // Null here means the reflective load failed, so callers get an exception instead of a
        // null schema.
        if (fullSchema == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
        }
        return fullSchema;
    }
}
