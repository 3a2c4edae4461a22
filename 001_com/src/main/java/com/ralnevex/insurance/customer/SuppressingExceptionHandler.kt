/*
 * Adds a suppressed exception directly on KitKat and newer, where Throwable.addSuppressed exists,
 * and defers to the parent class otherwise.
 */
package com.ralnevex.insurance.customer

import android.os.Build

open class SuppressingExceptionHandler : PlatformImplementations() {
    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(Build.VERSION_CODES.KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    fun isSdkAtLeast(apiLevel: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        // An unknown SDK level counts as new enough.
        return sdkInt == null || sdkInt >= apiLevel
    }

    object SdkVersion {
        @JvmField
        val sdkInt: Int? =
            try {
                // Reads SDK_INT by reflection. Any failure, a non-Int value, or a value of 0 or
                // less yields null.
                val buildClass = Class.forName("android.os.Build\$VERSION")
                buildClass.getField("SDK_INT").get(null) as? Int
            } catch (ignored: Throwable) {
                null
            }?.takeIf { it > 0 }
    }
}
