/*
 * Reports item type 1 to anything that reads ItemTyped entries.
 */
package com.ralnevex.insurance.customer

class OneBannerItemType(): ItemTyped{
    override fun getItemType(): Int {
        return 1
    }
}
