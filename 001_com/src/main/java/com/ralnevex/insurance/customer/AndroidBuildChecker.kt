package com.ralnevex.insurance.customer

/**
 * Indicates if [android.os.Build] is present.
 */
val androidBuildPresent: Boolean = runCatching { Class.forName("android.os.Build") }.isSuccess
