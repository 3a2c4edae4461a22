package com.ralnevex.insurance.customer;

/**
 * The argument type of ApiScope's constructor, which ignores it; it carries nothing.
 */
public final class ScopeToken {}
