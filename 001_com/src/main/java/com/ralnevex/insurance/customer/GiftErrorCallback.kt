/*
 * Callback that receives a failure cause and answers with a Boolean.
 */
package com.ralnevex.insurance.customer

interface GiftErrorCallback : BaseCallback {
    fun onError(cause: Throwable): Boolean
}
