package com.ralnevex.insurance.customer;

/** Base of NumberUtils2; holds no members of its own on this platform. */
public abstract class NumericBase {
}
