package com.ralnevex.insurance.customer;

/** Tells which item positions ItemRecycler keeps in its layout. */
public interface ItemFilter {
    boolean accepts(int position);
}
