/*
 * Pairs a name with a mutable status and always reports item type 1.
 */
package com.ralnevex.insurance.customer

data class PermissionDataEntity(val name:String,var status:Int):ItemTyped {
    override fun getItemType(): Int = 1
}
