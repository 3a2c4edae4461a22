package com.ralnevex.insurance.customer;

/**
 * Holds the singleton instance of the Registry
 */
public final class RegistryHolder {
    public static Registry instance = new DefaultRegistry();

    /**
     * Returns whatever instance holds now, a DefaultRegistry until reassigned.
     */
    public static Registry getInstance(){
        return instance;
    }
}
