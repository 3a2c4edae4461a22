/*
 * Click listener that dismisses the dialog it was built with, whichever view was clicked.
 */
package com.ralnevex.insurance.function.touch.helper

import android.app.Dialog
import android.view.View

class DismissDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
