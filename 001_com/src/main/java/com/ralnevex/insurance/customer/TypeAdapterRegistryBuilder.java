/*
 * Collects an adapter for each class, then build hands copies of the maps to a
 * TypeAdapterRegistry.
 */
package com.ralnevex.insurance.customer;

import java.util.HashMap;
import java.util.Map;

/** Builder for {@link TypeAdapterRegistry}. */
public final class TypeAdapterRegistryBuilder implements TypeRegistry {
  public static final Handler2 DEFAULT_ADAPTER = TypeAdapters.ADAPTER;

  public final Map adapters;

  public final Map serializers;

  public final Handler2 defaultAdapter;

  public TypeAdapterRegistryBuilder() {
    this.adapters = new HashMap();
    this.serializers = new HashMap();
    this.defaultAdapter = DEFAULT_ADAPTER;
  }

  @Override
  public final TypeRegistry register(final Class type, final Handler2 adapter) {
    adapters.put(type, adapter);
    // Removing the serializer means the latest registration for a class replaces any earlier one.
    serializers.remove(type);
    return this;
  }

  public final TypeAdapterRegistry build() {
    // The maps are copied, so registering more types after build does not change registries
    // already built.
    return new TypeAdapterRegistry(
        new HashMap(adapters),
        new HashMap(serializers),
        defaultAdapter);
  }
}
