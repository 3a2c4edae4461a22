package com.ralnevex.insurance.customer;

/** The Registry that RegistryHolder starts with. */
public class DefaultRegistry implements Registry {
}
