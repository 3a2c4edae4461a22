/*
 * Reports a typed success result, or an error code and message.
 */
package com.app

interface ScanCallback<T> {
    fun onSuccess(response: T)

    fun onError(code: Int, message: String)
}
