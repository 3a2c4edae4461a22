package com.ralnevex.insurance.customer

import android.content.Context

/**
 * What the share handlers work with: a context, the HTTP client's request rules and signing, and
 * the folder for share pictures. Built as Builder(context).set...().build().
 */
class ShareHandlerContext private constructor(
    val context: Context,
    val loggerFactory: HttpServiceClient.RuleProvider?,
    val apiCallback: HttpServiceClient.SignProvider?,
    val cachePath: String?
) {
    class Builder(private val context: Context) {
        private var loggerFactory: HttpServiceClient.RuleProvider? = null
        private var apiCallback: HttpServiceClient.SignProvider? = null
        private var cachePath: String? = null

        fun setLoggerFactory(factory: HttpServiceClient.RuleProvider?) = apply { loggerFactory = factory }
        fun setApiCallback(callback: HttpServiceClient.SignProvider?) = apply { apiCallback = callback }
        fun setCachePath(path: String?) = apply { cachePath = path }
        fun build() = ShareHandlerContext(context, loggerFactory, apiCallback, cachePath)
    }
}
