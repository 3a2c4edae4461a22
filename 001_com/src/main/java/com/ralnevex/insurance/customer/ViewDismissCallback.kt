/*
 * A no-argument callback, called when a view closes, returning R.
 */
package com.ralnevex.insurance.customer

/**
 * 视图关闭的回调
 */
interface ViewDismissCallback<R>:BaseFunction<R> {
    operator fun invoke(): R
}
