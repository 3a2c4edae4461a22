package com.ralnevex.insurance.customer;

/**
 * Declares no members, so it carries no state or behaviour.
 */
public final class ParamsHolder {
}
