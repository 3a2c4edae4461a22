/*
 * Extensions that let a BaseViewHolder2 read plain and formatted strings through its item view's
 * context.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import androidx.annotation.StringRes

fun BaseViewHolder2.getString2(@StringRes resId: Int): String {
    return context2.getString(resId)
}

fun BaseViewHolder2.getFormattedString(
    @StringRes stringId: Int,
    vararg formatArgs: Any
): String {
    // The spread operator forwards the arguments as the format list, e.g. "%1$s items" with 3
    // gives "3 items".
    return context2.getString(stringId, *formatArgs)
}

val BaseViewHolder2.context2: Context
    get() = itemView.context
