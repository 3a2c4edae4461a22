/*
 * Callbacks to confirm or cancel a location action for a list item's button.
 */
package com.ralnevex.insurance.customer

interface LocationConfirmListener : ProgressView {
  fun onConfirm(itemInfo:CustomerListItem,button: ItemButton)

  fun onCancel(itemInfo:CustomerListItem,button: ItemButton)
}
