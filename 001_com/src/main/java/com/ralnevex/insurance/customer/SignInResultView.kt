/*
 * Progress view that shows either a sign-in result or its detail from a Bundle.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle

interface SignInResultView : ProgressView {
    fun showResult(data: Bundle, isTalkDone: Boolean)

    fun showDetail(data: Bundle, isTalkDone: Boolean)
}
