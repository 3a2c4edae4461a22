package com.ralnevex.insurance.customer;

/**
 * Carried through a BaseModel parse: the arguments a command read (params) are left here for the
 * request that follows.
 */
public class ParseListener {
    public Object params;
}
