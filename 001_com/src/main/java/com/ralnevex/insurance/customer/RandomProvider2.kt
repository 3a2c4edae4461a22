package com.ralnevex.insurance.customer

import java.lang.reflect.Field
import kotlin.random.Random

open class RandomProvider2 : SuppressingExceptionHandler() {
    /**
     * Android API level read via reflection, or null if it is unavailable or not positive.
     */
    object SdkIntHolder {
        /**
         * Computed once when SdkIntHolder is first initialized, then reused by every check.
         */
        @JvmField
        val sdkInt: Int? = try {
            // Reflection lets this load where android.os.Build is absent; any failure leaves
            // sdkInt null.
            val versionClass: Class<*> = Class.forName("android.os.Build\$VERSION")
            val sdkIntField: Field = versionClass.getField("SDK_INT")
            (sdkIntField.get(null) as? Int)?.takeIf { it > 0 }
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * Returns true if the API level is unknown or at least [apiLevel].
     */
    private fun isApiLevelAtLeast(apiLevel: Int): Boolean = SdkIntHolder.sdkInt?.let { it >= apiLevel } ?: true

    /**
     * Uses [ThreadLocalRandomImpl] when the API level is unknown or at least 34.
     */
    override fun createRandom(): Random = if (isApiLevelAtLeast(34)) ThreadLocalRandomImpl() else super.createRandom()
}
