/*
 * Empty generic interface parameterized by key and value types, declaring no methods.
 */
package com.ralnevex.insurance.customer;

public interface KeyValue<K, V> {


}
