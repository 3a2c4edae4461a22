package com.shared

import com.ralnevex.insurance.customer.CustomerListItem
import com.ralnevex.insurance.customer.ItemButton
import com.ralnevex.insurance.customer.LoadingView

/**
 * View of a tour card's customer list (ReserveCusPresenter): a button whose text was fetched is
 * sent (onConfirm, the SMS in button.action) or shared (onCancel, the invite in button.extra).
 */
interface ReserveCusView : LoadingView {
    fun onConfirm(item: CustomerListItem, button: ItemButton)

    fun onCancel(item: CustomerListItem, button: ItemButton)
}
