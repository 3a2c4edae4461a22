/*
 * Base class requiring an integer item type, with an empty companion object.
 */
package com.ralnevex.insurance.customer

abstract class AbstractCompanionHolder {

    abstract fun getItemType(): Int

    companion object
}
