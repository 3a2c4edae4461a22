package com.ralnevex.insurance.customer

/**
 * Returns a set containing all elements of the original set and then the given element.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public infix fun <T> Set<T>.plus(element: T): Set<T> {
    // Sized for the original elements plus the one being added.
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}

/**
 * Returns a set containing all elements of the original set except the given [element].
 *
 * The returned set preserves the element iteration order of the original set.
 */
public infix fun <T> Set<T>.minus(element: T): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(size))
    var removed = false
    // Only the first equal element is skipped; once removed is set, later elements are kept
    // without an equality check.
    return filterTo(result) { if (!removed && it == element) { removed = true; false } else true }
}

/**
 * Returns a set containing all elements of the original set and then all elements of the given [elements] collection.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public infix fun <T> Set<T>.plus(elements: Iterable<T>): Set<T> {
    // If collectionSizeOrNull gives null, capacity is based on size * 2, for example 5 elements
    // gives 10.
    val result = LinkedHashSet<T>(mapCapacity((collectionSizeOrNull(elements)
        ?.plus(size) ?: size * 2)))
    result.addAll(this)
    result.addAll(elements)
    return result
}

/**
 * Returns a set containing all elements of the original set except the elements contained in the given [elements] collection.
 *
 * The returned set preserves the element iteration order of the original set.
 */
public infix fun <T> Set<T>.minusAll(elements: Iterable<T>): Set<T> {
    val other = elements.convertToCollection()
    // An empty argument short-circuits to a copy of this set without filtering.
    if (other.isEmpty())
        return this.toSet()
    // A Set argument is used directly for membership checks; any other collection goes through
    // removeAll on a copy.
    if (other is Set<*>) {
        return filterNotTo(LinkedHashSet()) { it in other }
    }
    val result = LinkedHashSet(this)
    result.removeAll(other)
    return result
}
