/*
 * Static forwards to ToastUtil.show, taking either text or a string resource with a possibly null
 * context, for Java callers.
 */
package com.shared

import android.content.Context
import androidx.annotation.StringRes
import com.ralnevex.insurance.customer.ToastUtil

/** Short messages shown with the caller's context. */
object ContextToast {

    @JvmStatic
    fun showText(context: Context?, text: CharSequence?) = ToastUtil.show(context, text)

    @JvmStatic
    fun showRes(context: Context?, @StringRes resId: Int) = ToastUtil.show(context, resId)
}
