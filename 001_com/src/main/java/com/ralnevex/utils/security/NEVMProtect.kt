package com.ralnevex.utils.security

/**
 * Marks a class whose code a shipping tool protects. It has no effect on the running app.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class NEVMProtect
