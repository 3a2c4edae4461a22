/*
 * Extends ProgressView with callbacks for phone and name changes, confirmation and dismissal.
 */
package com.ralnevex.insurance.customer

interface CustInfoEditView : ProgressView {

    fun onPhoneChanged(phone: String?)

    fun onNameChanged(name: String)

    fun onConfirm()

    fun onDismiss()
}
