/*
 * Inflates a gesture guide layout into a FrameLayout and implements Selectable. isSelectable
 * returns false on every call, whatever the view's state.
 */
package com.ralnevex.main.function.main.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ralnevex.insurance.customer.Selectable
import com.ralnevex.main.R

class AgentGestureGuideView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr), Selectable {

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.view_agent_gusture_guide, this)
    }

    override fun isSelectable(): Boolean {
        return false
    }
}
