package com.ralnevex.insurance.customer;

/**
 * Empty interface with no methods; serves only as a type.
 */
public interface PointMarker {
}
