package com.ralnevex.insurance.customer;

import java.util.HashMap;
import java.util.Map;

/**
 * ResourceCache held in memory: put stores a resource under its name, get looks it up, release
 * empties the whole cache.
 */
public class DefaultClient implements ResourceCache {
    public final Map<String, CachedResource> resources = new HashMap<>();

    @Override
    public synchronized CachedResource get(String name) {
        return resources.get(name);
    }

    @Override
    public synchronized void release() {
        resources.clear();
    }

    @Override
    public synchronized void put(String name, CachedResource resource) {
        resources.put(name, resource);
    }
}
