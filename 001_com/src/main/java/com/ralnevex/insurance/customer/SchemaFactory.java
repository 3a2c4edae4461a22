package com.ralnevex.insurance.customer;

/**
 * Factory for {@link ElementType.Entry} instances.
 */
public final class SchemaFactory implements Converter {

    /**
     * Shared instance.
     */
    public static final SchemaFactory INSTANCE = new SchemaFactory();

    @Override
    public final Object convert(final ServiceLocator2 locator) {
        // A new entry is built on every call, pairing ServiceType with the locator's ProviderType
        // provider.
        return new ElementType.Entry(ServiceType.class, locator.getProvider(ProviderType.class));
    }
}
