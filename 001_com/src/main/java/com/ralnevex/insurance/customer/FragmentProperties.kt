/*
 * Kotlin property-delegate factories for fragment arguments, plus a writer that stores values into
 * the arguments bundle. The nullable and no-default factories cast one shared delegate object to
 * the requested type, while the default-value factories build a new delegate for each property.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty

/**
 * 设置可空参数
 */
inline fun <reified T> Fragment.argumentNullable(): ReadWriteProperty<Fragment, T?> =
    ArgumentNullableDelegate as ReadWriteProperty<Fragment, T?>

/**
 * 写入参数，arguments 为空时先创建
 */
fun Fragment.putArgument(key: String, value: Any?) {
    var args = arguments
    if (args == null) {
        // Assigning the new Bundle to arguments before writing keeps the value in the fragment
        // rather than in a discarded local bundle.
        args = Bundle()
        arguments = args
    }
    args.putValue(key, value)
}

/**
 * 必须参数
 */
inline fun <reified T : Any> Fragment.argumentWithDefault(defaultValue: T): ReadWriteProperty<Fragment, T> =
    FragmentArgumentDelegate(defaultValue)

/**
 * 可延后初始化参数
 */
inline fun <reified T : Any> Fragment.argumentWithLazyDefault(noinline defaultValue: () -> T): ReadWriteProperty<Fragment, T> =
    FragmentArgumentDelegate2(defaultValue)

/**
 * 空参数
 */
inline fun <reified T> Fragment.argumentOrNothing(): ReadWriteProperty<Fragment, T> =
    ArgumentOrNothingDelegate as ReadWriteProperty<Fragment, T>
