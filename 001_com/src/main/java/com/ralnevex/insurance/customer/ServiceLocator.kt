/*
 * Gets an application system service, unchecked-cast to the caller's type.
 */
package com.ralnevex.insurance.customer

import com.shared.AppHolder

fun <T> obtainSystemService(name: String): T {
    val app = AppHolder.getApplication()
    return app.getSystemService(name) as T
}
