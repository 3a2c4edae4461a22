package com.app;

/**
 * Empty interface with no methods; it serves only as a type.
 */
public interface SpanHook {

}
