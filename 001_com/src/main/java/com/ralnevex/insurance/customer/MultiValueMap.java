package com.ralnevex.insurance.customer;

import java.util.Collection;
import java.util.Map;

/**
 * One key may hold several values; asMap() groups them under each key.
 */
public interface MultiValueMap<K, V> {
    /**
     * Returns the contents as a map from each key to its values.
     */
    Map<K, Collection<V>> asMap();

    int size();

    Collection<V> values();

    void clear();

    boolean put(K key, V value);
}
