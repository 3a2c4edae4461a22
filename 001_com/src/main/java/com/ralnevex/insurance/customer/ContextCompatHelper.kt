package com.ralnevex.insurance.customer

import android.content.Context
import android.content.Intent
import androidx.annotation.ColorInt
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

/**
 * The Context helpers of ContextUtilsKt.kt, for callers that pass the context as the first
 * argument.
 */
object ContextCompatHelper {

    @JvmStatic
    fun isAppActive(context: Context?): Boolean = context?.isAppActive ?: false

    @JvmStatic
    @ColorInt
    fun getSkinColor(context: Context, colorRes: Int): Int = context.getSkinColor(colorRes)

    @JvmStatic
    fun callPhone(context: Context, number: String): Boolean = context.callPhone(number)

    @JvmStatic
    fun dialNumber(context: Context, number: String): Boolean = context.dialNumber(number)

    @JvmStatic
    fun startActivityIfReady(context: Context, intent: Intent) {
        context.startActivityIfReady(intent)
    }

    /**
     * Runs the block in the context's lifecycle scope when it has one (the job ends with the
     * screen), else in [EmptyCoroutineScope]. (kotlin.Unit is named in full: this package has an
     * object Unit of its own.)
     */
    @JvmStatic
    fun launchInScope(
        context: Context,
        coroutineContext: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> kotlin.Unit
    ): Job {
        val scope: CoroutineScope = (context as? LifecycleOwner)?.lifecycleScope ?: EmptyCoroutineScope
        return scope.launch(coroutineContext, block = block)
    }

    @JvmStatic
    fun getAppName(context: Context): String = context.appName
}
