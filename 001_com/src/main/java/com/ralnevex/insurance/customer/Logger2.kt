package com.ralnevex.insurance.customer

/**
 * error takes a nullable throwable for failures that have no exception.
 */
interface Logger2 {
    fun info(tag: String, message: String)
    fun debug(tag: String, message: String)
    fun error(tag: String, message: String?, throwable: Throwable?)
    fun warn(tag: String, message: String)
}
