/*
 * Adapts a (View?) -> Unit function into a View.OnClickListener by forwarding each click.
 */
package com.ralnevex.main.function.main.widget

import android.view.View

class JaneCardHeaderClickListener(
    private val callback: (View?) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View?) {
        this.callback(v)
    }
}
