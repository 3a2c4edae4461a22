package com.ralnevex.insurance.customer;

/**
 * The argument type of ApiScope.Builder's constructor, which ignores it; it carries nothing.
 */
public final class BuilderSeed {}
