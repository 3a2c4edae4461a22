/*
 * Holds a fixed retry limit of 3, which Java code can read as a static.
 */
package com.ralnevex.insurance.customer

object SigningConfig {
    @JvmStatic
    val retryLimit: Int = 3
}
