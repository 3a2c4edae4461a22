/*
 * Name-keyed store of CachedResource values with get, put and release.
 */
package com.ralnevex.insurance.customer;

public interface ResourceCache {

    CachedResource get(String name);

    void release();

    void put(String name, CachedResource resource);

}
