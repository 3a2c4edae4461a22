/*
 * TextWatcher with empty beforeTextChanged and onTextChanged, so subclasses implement only
 * afterTextChanged.
 */
package com.ralnevex.insurance.customer

import android.text.TextWatcher

/**
 * 简单TextWatcher
 */
abstract class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
