/*
 * A Provider that defers lookup: it keeps a ServiceComponent and a ServiceKey and passes them to
 * ServiceComponent.resolve whenever get is called.
 */
package com.ralnevex.insurance.customer;

public final class ProviderFactory implements Provider {
    public final ServiceComponent source;
    public final ServiceKey key;

    public ProviderFactory(ServiceComponent source,
                           ServiceKey key) {
        this.source = source;
        this.key = key;
    }

    @Override
    public Object get() {
        // Nothing is stored here, so every get call asks resolve again.
        return ServiceComponent.resolve(this.source, this.key);
    }

    public static Provider create(ServiceComponent source,
                                  ServiceKey key) {
        return new ProviderFactory(source, key);
    }
}
