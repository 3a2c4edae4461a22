/*
 * Lookup contract that returns instances or sets of instances by class, or providers for either.
 */
package com.ralnevex.insurance.customer;

import java.util.Set;

public interface ServiceLocator2 {
    <T> Provider<T> getProvider(Class<T> type);

    <T> Provider<Set<T>> getProviderSet(Class<T> type);

    <T> Set<T> getSet(Class<T> type);

    <T> T get(Class<T> type);
}
