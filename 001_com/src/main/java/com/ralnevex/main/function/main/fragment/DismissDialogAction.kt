/*
 * Wraps a shared dialog reference as a callback that dismisses the held dialog, if any, when
 * invoked.
 */
package com.ralnevex.main.function.main.fragment

import com.ralnevex.insurance.customer.AppDialog
import kotlin.jvm.internal.Ref

/**
 * 关闭对话框的Action
 */
private class DismissDialogAction(private val dialog: Ref.ObjectRef<AppDialog?>) : () -> Unit {

    override fun invoke() {
        dialog.element?.dismiss()
    }
}
