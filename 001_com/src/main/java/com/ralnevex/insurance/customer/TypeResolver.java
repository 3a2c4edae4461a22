/*
 * Maps a reflective Type to a value of type T through a single method.
 */
package com.ralnevex.insurance.customer;

import java.lang.reflect.Type;

public interface TypeResolver<T> {

    T resolve(Type type);

}
