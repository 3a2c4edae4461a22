/*
 * Declares a source that can be reset and can report its count.
 */
package com.ralnevex.insurance.customer

interface ItemSource {

    fun reset()

    fun getCount(): Int

}
