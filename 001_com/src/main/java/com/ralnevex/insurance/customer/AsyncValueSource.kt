/*
 * Declares a cancellable source whose value is fetched asynchronously or read directly.
 */
package com.ralnevex.insurance.customer

interface AsyncValueSource<T>: Cancellable {
    // 异步获取数据
    suspend fun fetch(): T

    // 同步获取数据
    val value: T?
}
