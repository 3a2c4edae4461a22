/*
 * Wraps a (View?) -> Unit function as a View.OnClickListener that passes every click through
 * unchanged.
 */
package com.ralnevex.main.function.main.widget

import android.view.View

class JaneCardHeaderClickListenerAlt(
    private val callback: (View?) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        this.callback(v)
    }
}
