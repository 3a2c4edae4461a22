/*
 * Shows an alert dialog with a one-line text field capped at ten characters. The OK button trims
 * the text and passes it to the callback given to show if anything is left; cancel closes without
 * calling it.
 */
package com.customer

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ralnevex.common.R

/**
 * Asks for the text of a custom tag; a non-blank text is handed to [onInput] and the dialog closes.
 */
class TagInputDialog : DialogFragment() {

    private var onInput: ((String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            isSingleLine = true
            // The length filter stops input past ten characters, so the trimmed text handed on is
            // at most ten long.
            filters = arrayOf(InputFilter.LengthFilter(MAX_LENGTH))
        }
        return AlertDialog.Builder(requireContext())
            .setView(input)
            .setNegativeButton(R.string.br_cancel, null)
            .setPositiveButton(R.string.br_sure) { _, _ ->
                val text = input.text.toString().trim()
                // Text that is only whitespace trims to empty and is dropped, but the dialog still
                // closes.
                if (text.isNotEmpty()) {
                    onInput?.invoke(text)
                }
            }
            .create()
    }

    companion object {
        private const val MAX_LENGTH = 10
        private const val TAG = "TagInputDialog"

        fun show(fragmentManager: FragmentManager, onInput: (String) -> Unit) {
            TagInputDialog().apply { this.onInput = onInput }.show(fragmentManager, TAG)
        }
    }
}
