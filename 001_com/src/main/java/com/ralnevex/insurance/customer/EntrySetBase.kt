/*
 * Set of map entries. It refuses non-entry elements before calling the subclass's matchesEntry or
 * removeEntry, so lookups for any other kind of element return false.
 */
package com.ralnevex.insurance.customer

internal abstract class EntrySetBase<E : Map.Entry<K, V>, K, V> : ComputedSizeSet<E>() {

    fun containsEntry(element: E): Boolean = matchesEntry(element)

    abstract fun removeEntry(entry: Map.Entry<*, *>): Boolean

    abstract fun matchesEntry(entry: Map.Entry<K, V>): Boolean


    /**
     * The runtime check is needed because generic types are erased, so Java or unchecked callers
     * can pass any object.
     */
    final override fun contains(element: E): Boolean =
        if (element !is Map.Entry<*, *>) false else containsEntry(element)

    final override fun remove(element: E): Boolean =
        if (element !is Map.Entry<*, *>) false else removeEntry(element)
}
