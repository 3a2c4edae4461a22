/*
 * A raw Collection type that adds a toSet conversion method.
 */
package com.ralnevex.insurance.customer;

import java.util.Collection;
import java.util.Set;

public interface KeyedCollection extends Collection {
    Set toSet();
}
