package com.ralnevex.insurance.customer

interface ActiveScope {
    fun getScope(): ActiveItem
    /**
     * getScope() is called on every read; the value is never cached.
     */
    val isActive get() = getScope().isItemActive
}
