package com.ralnevex.insurance.customer;

/**
 * Adds nothing to TypeMarker; implementing it only tags a type.
 */
public interface ResponseMarker extends TypeMarker {
}
