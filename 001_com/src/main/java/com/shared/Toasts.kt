package com.shared

import androidx.annotation.StringRes
import com.ralnevex.insurance.customer.ToastUtil

/** Shows this text as a short message. */
fun CharSequence?.toast() = ToastUtil.show(this)

/** Shows the text as a short message. */
@JvmName("toastMessage")
fun toast(message: CharSequence?) = ToastUtil.show(message)

/** Shows this string resource as a short message. */
fun @receiver:StringRes Int.toastRes() = ToastUtil.show(this)
