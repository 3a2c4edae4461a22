/*
 * Adds a reflective Type property on top of TouchDataSource.
 */
package com.ralnevex.insurance.customer

import java.lang.reflect.Type

interface TypeProvider : TouchDataSource {
    val type: Type
}
