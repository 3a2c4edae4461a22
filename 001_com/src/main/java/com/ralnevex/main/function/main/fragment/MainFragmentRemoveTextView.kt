/*
 * Run with an animator, this clears the fragment's coin animator, hides the text view and removes
 * it from the coin container.
 */
package com.ralnevex.main.function.main.fragment

import android.animation.Animator
import android.view.View
import android.widget.TextView

internal class MainFragmentRemoveTextView(private val fragment: MainFragment, private val textView: TextView) :
    Function1<Animator, Unit> {

    override fun invoke(it: Animator) {
        fragment.clearCoinAnimator()

        // 动画结束后需要将view移除
        textView.visibility = View.GONE
        // Removal is skipped when the view is already detached.
        if (textView.parent == null)
            return
        fragment.getCoinContainer().removeView(textView)
    }
}
