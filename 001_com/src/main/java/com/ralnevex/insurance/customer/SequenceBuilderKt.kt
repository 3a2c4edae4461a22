/*
 * Builds lazy element sources from a suspending block. Each call to iterator() creates a new
 * coroutine, so every iteration runs block again from its start.
 */
package com.ralnevex.insurance.customer

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * 创建一个惰性的 [ItemIterable]，每次迭代时由 [block] 逐步生成元素。
 */
fun <T> sequence(block: suspend ForEachProcessor<T>.() -> Unit): ItemIterable<T> = object : ItemIterable<T> {
    override fun iterator(): Iterator<T> = iterator2(block)
}


/**
 * 创建一个由 [block] 逐步生成元素的 [Iterator]。
 */
fun <T> iterator2(block: suspend ForEachProcessor<T>.() -> Unit) : Iterator<T>  {
    val iterator = SequenceBuilderIterator<T>()
    // The coroutine is only created here, not started. The same iterator is its receiver and its
    // completion, and it resumes the coroutine later.
    iterator.nextStep = block.createCoroutineUnintercepted(receiver = iterator, completion = iterator)
    return iterator
}
