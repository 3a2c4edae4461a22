/*
 * List item holding optional text whose getItemType always returns 3.
 */
package com.ralnevex.insurance.customer

class ShareBannerItem2 : ItemTyped {
    var text:String?=null
    override fun getItemType(): Int {
        return 3
    }
}
