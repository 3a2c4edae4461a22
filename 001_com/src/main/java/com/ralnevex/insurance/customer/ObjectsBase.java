package com.ralnevex.insurance.customer;

/** Base of NullSafeEquality; holds no members of its own on this platform. */
public abstract class ObjectsBase {
}
