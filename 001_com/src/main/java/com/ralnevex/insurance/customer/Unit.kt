/*
 * Singleton named Unit whose toString returns the text "kotlin.Unit".
 */
package com.ralnevex.insurance.customer

object Unit {
    override fun toString(): String = "kotlin.Unit"
}
