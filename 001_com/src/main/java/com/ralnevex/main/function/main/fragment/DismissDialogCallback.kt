/*
 * Wraps a shared dialog reference as a callback that reads the reference when invoked, so it
 * dismisses whatever dialog is held then, or nothing.
 */
package com.ralnevex.main.function.main.fragment

import com.ralnevex.insurance.customer.MessageDialog
import com.ralnevex.insurance.customer.ViewDismissCallback
import kotlin.jvm.internal.Ref

internal class DismissDialogCallback(
    private val dialog: Ref.ObjectRef<MessageDialog?>,
) : ViewDismissCallback<Unit> {
    override operator fun invoke() = dismissDialog()

    fun dismissDialog() {
        dialog.element?.dismiss()
    }
}
