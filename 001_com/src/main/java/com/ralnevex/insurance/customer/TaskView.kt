/*
 * Lets a caller show errors, messages and data of type T, start activities and dismiss the screen.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.content.Intent

interface TaskView<T> {
    fun showError(errorMessage: String)
    fun showMessage(message: String)

    fun startActivity2(intent: Intent?)
    val context: Context?

    fun showData(t: T, message: String)
    fun dismiss()
}
