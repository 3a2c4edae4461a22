/*
 * Declares one method that turns a ServiceLocator2 node into a value of type T.
 */
package com.ralnevex.insurance.customer;

public interface Converter<T> {
  T convert(ServiceLocator2 node);
}
