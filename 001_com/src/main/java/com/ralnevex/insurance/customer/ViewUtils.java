package com.ralnevex.insurance.customer;

/**
 * Declares no members. Being final, it cannot be extended.
 */
public final class ViewUtils {}
