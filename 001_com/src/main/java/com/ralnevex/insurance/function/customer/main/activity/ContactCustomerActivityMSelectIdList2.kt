package com.ralnevex.insurance.function.customer.main.activity

// Supplies the initial, empty list of selected ids.
internal object ContactCustomerActivityMSelectIdList2 :
    () -> MutableList<Long> {
    /**
     * Each call returns a new list, so callers never share selections.
     */
    override fun invoke(): ArrayList<Long> {
        return arrayListOf()
    }

}
