/*
 * A BaseView typed on a list of ListItem. It also has a callback that reports the selected index.
 */
package com.ralnevex.insurance.customer

interface ListView : BaseView<List<ListItem>> {
    fun onIndexSelected(index: Int)
}
