/*
 * List row holding an opened count, always reporting item type 2.
 */
package com.ralnevex.insurance.customer

data class OpenedAgentHeaderEntity(var openedCount: Int): ItemTyped {

    override fun getItemType(): Int {
        return 2
    }
}
