/*
 * Animator callback that hides a floating text label and then detaches it from the header. Removal
 * is skipped when the label no longer has a parent.
 */
package com.ralnevex.main.function.main.widget

import android.animation.Animator
import android.view.View
import android.widget.TextView

internal class JaneCardHideAction(
    private val textView: TextView,
    private val header: JaneCardHeaderView
) : Function1<Animator, Unit> {
    override fun invoke(animator: Animator) {
        this.hideAndRemove(animator)
    }

    private fun hideAndRemove(animator: Animator) {
        this.textView.visibility = View.GONE
        if (this.textView.parent != null) {
            this.header.removeView(this.textView)
        }
    }
}
