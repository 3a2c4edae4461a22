/*
 * An abstract factory that builds a non-null V for a given class.
 */
package com.ralnevex.insurance.customer

abstract class ValueFactory<V : Any> {

    abstract fun create(clazz: Class<*>): V

}
