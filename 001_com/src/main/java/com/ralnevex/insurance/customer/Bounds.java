package com.ralnevex.insurance.customer;

/** What a Boundable is and hands back from getBound; its users call no members of it. */
public interface Bounds {
}
