/*
 * An empty list item whose getItemType always returns 4.
 */
package com.ralnevex.insurance.customer

class DividerItem : ItemTyped {
    override fun getItemType(): Int {
        return 4
    }

}
