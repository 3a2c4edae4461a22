/*
 * A list row holding a footer tip. It reports item type 2, and equality and hashing depend only on
 * the tip text.
 */
package com.ralnevex.insurance.customer

//底部一行文字描述
class PermissionFooterEntity(val tip: String) : ItemTyped {
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PermissionFooterEntity) return false
		if (tip != other.tip) return false
		return true
	}
	
	override fun getItemType(): Int = 2
	override fun hashCode(): Int = tip.hashCode()
	override fun toString(): String = "PermissionFooterEntity(tip=$tip)"
}
