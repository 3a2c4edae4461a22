/*
 * Abstract list item with a fixed name and a mutable selection flag.
 */
package com.ralnevex.insurance.customer

abstract class AbstractTaskItem(
        val name: String
) : ItemTyped {
    companion object
    var selected = false
}
