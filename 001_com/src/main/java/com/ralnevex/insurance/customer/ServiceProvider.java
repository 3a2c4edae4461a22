package com.ralnevex.insurance.customer;

import java.util.Set;

/**
 * Base {@link ServiceLocator2} that resolves values through its providers.
 */
public abstract class ServiceProvider implements ServiceLocator2 {

    @Override
    public <T> T get3(Class<T> serviceClass) {
        Provider provider = getProvider(serviceClass);
        // A class with no provider yields null rather than an exception.
        if (provider == null) {
            return null;
        }

        return (T) provider.get();
    }

    @Override
    public <T> Set<T> getSet(Class<T> serviceClass) {
        // No null check here, unlike get3; getProviderSet is expected to return a provider.
        return (Set) getProviderSet(serviceClass).get();
    }
}
