package com.ralnevex.insurance.customer;

/** A resource that a ResourceCache stores under a name. */
public interface CachedResource {
}
