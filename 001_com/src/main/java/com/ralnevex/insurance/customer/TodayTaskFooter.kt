/*
 * Footer marker for a task list keyed by tag. equals and hashCode cover tag and the mutable
 * isShowMore, so toggling it changes both.
 */
package com.ralnevex.insurance.customer

data class TodayTaskFooter(val tag:String,var isShowMore:Boolean = true){
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is TodayTaskFooter) return false
        return this.tag == other.tag && this.isShowMore == other.isShowMore
    }

    override fun hashCode(): Int {
        return this.tag.hashCode() * 31 + this.isShowMore.hashCode()
    }
}
