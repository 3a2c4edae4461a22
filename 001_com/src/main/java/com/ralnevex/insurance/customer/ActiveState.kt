/*
 * Singleton state whose text form is "Active".
 */
package com.ralnevex.insurance.customer

object ActiveState : ShareParamContract {

    override fun toString(): String {
        return "Active"
    }
}
