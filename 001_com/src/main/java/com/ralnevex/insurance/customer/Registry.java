package com.ralnevex.insurance.customer;

/** What RegistryHolder holds; its users call no members of it. */
public interface Registry {
}
