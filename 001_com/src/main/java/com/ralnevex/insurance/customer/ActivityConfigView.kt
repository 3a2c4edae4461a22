/*
 * A loading view that is also handed the activity configuration as typed items.
 */
package com.ralnevex.insurance.customer

interface ActivityConfigView:LoadingView {

    fun showActivityConfig(configList: ArrayList<ItemTyped>)


}
