package com.ralnevex.insurance.customer;

/** The element that PaintOptions apply to; its users call no members of it. */
public interface Element2 {
}
