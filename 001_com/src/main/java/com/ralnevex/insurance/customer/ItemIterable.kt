/*
 * Supplies the iterator operator, so implementers can be looped with for-in.
 */
package com.ralnevex.insurance.customer

interface ItemIterable<out T : Any> {

    operator fun iterator(): Iterator<T>
}
