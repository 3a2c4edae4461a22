package com.ralnevex.insurance.customer

/** Set whose size is supplied by [computeSize]. */
abstract class ComputedSizeSet<E> : java.util.AbstractSet<E>(), MutableSet<E> {
    /**
     * Final, so subclasses cannot bypass computeSize, which runs on every size read.
     */
    final override val size: Int
        get() = computeSize()

    abstract fun computeSize(): Int
}
