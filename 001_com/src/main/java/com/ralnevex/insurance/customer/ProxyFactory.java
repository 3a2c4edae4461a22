package com.ralnevex.insurance.customer;

public final class ProxyFactory implements Converter {

    public static final ProxyFactory INSTANCE = new ProxyFactory();

    @Override
    public final Object convert(ServiceLocator2 locator) {
        // Each call builds a new ServiceProxy around the locator's ApiService.
        return new ServiceProxy(locator.get(ApiService.class));
    }
}
