/*
 * Callback pair reporting either a confirm or a cancel outcome.
 */
package com.ralnevex.insurance.customer

interface ActionListener {
    fun onConfirm()
    fun onCancel()
}
