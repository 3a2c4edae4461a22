package com.ralnevex.insurance.customer

import retrofit2.Callback

/**
 * Hands each result of a request on to [callback]: the body to onSuccess, a failure to onError.
 * Without a callback the result is dropped.
 */
open class ForwardingCallback<T>(private val callback: ApiCallback<T>? = null) : ApiCallback<T>() {

    override fun onSuccess(data: T) {
        callback?.onSuccess(data)
    }

    override fun showError(code: Int, message: String) {
        callback?.onError(code, message)
    }
}

/** The forwarding callback named by the data type inside the [ApiResponse]. */
typealias CallbackAdapter<T> = ForwardingCallback<ApiResponse<T>>

/** A callback that overrides onSuccess and showError itself. */
typealias ResponseCallback<T> = ApiCallback<T>

/** The callback to enqueue for this (possibly absent) ApiCallback. */
fun <T> ApiCallback<T>?.toCallback(): Callback<T> = this ?: ForwardingCallback()

fun <T> forwardCallback(callback: ApiCallback<T>?): Callback<T> = callback.toCallback()

fun <T> createCallbackAdapter(callback: ApiCallback<ApiResponse<T>>?): Callback<ApiResponse<T>> = CallbackAdapter(callback)

/** A callback that ignores the result. */
fun <T> noOpCallback(): Callback<T> = ForwardingCallback()

/** For a callback that may be absent: the callback itself, typed for the call, or one that ignores the result. */
@Suppress("UNCHECKED_CAST")
fun <R> ApiCallback<*>?.convertCallback(): Callback<R> = (this ?: ForwardingCallback<R>()) as Callback<R>
