/*
 * View callbacks that report an action chosen on an item by position, or report a cancel.
 */
package com.ralnevex.insurance.customer

interface ItemActionView: LoadingView{
    fun onItemAction(pos: Int, entity: UserToolTipEntity)
    fun onCancelAction()
}
