/*
 * Describes a named callable that may be suspend and takes any arguments.
 */
package com.ralnevex.insurance.customer

/**
 * 反射Call
 * @suppress
 */
interface ReflectiveCallable<R> {

    /**
     * 方法的名称
     */
    val name: String

    /**
     * 是否是挂起函数
     */
    val isSuspend: Boolean

    fun call(vararg args: Any?): R
}
