/*
 * Base collection whose final size property always delegates to the abstract count().
 */
package com.ralnevex.insurance.customer

import java.util.AbstractCollection

abstract class SizedCollection<E> : AbstractCollection<E>() {

    final override val size: Int
        get() = count()

    abstract fun count(): Int
}
