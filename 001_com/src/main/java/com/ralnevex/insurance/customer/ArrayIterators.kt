/*
 * Wraps any array in an ArrayIterator so callers receive a plain Iterator.
 */
@file:JvmName("ArrayIterators")

package com.ralnevex.insurance.customer

/**
 * 数组迭代器
 */
fun <T> iteratorOf(array: Array<T>): Iterator<T> {
    return ArrayIterator(array)
}
