/*
 * Shows a header with a horizontally scrolling title line and a plain info line. Each constructor
 * sets padding and inflates the child layout, so both setters can be called as soon as the view
 * exists. The setters only forward text to the inflated children.
 */
package com.ralnevex.main.function.aicards.navigation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.main.R
import com.ralnevex.widget.textview.HorizontalScrollTextView

class BusIndexView : RelativeLayout {

    private var titleView: HorizontalScrollTextView? = null
    private var infoView: TextView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    private fun initView() {
        // Replaces the left, top and right padding with dimension resources and passes the current
        // bottom padding back unchanged, so a bottom padding from XML attributes survives.
        setPadding(
            context.resources.getDimensionPixelOffset(dimen.x30),
            context.resources.getDimensionPixelOffset(dimen.x40),
            context.resources.getDimensionPixelOffset(dimen.x30),
            paddingBottom
        )

        // Passing this as the root attaches the inflated children directly to this RelativeLayout.
        LayoutInflater.from(context).inflate(R.layout.view_bus_index, this)
        titleView = findViewById(R.id.htv_title)
        infoView = findViewById(R.id.tv_info)
    }

    /**
     * A null title clears the text; if the id is absent from the layout, the field stays null and
     * the call does nothing.
     */
    fun setTitle(title: String?) {
        titleView?.text = title
    }

    fun setInfo(info: String?) {
        infoView?.text = info
    }

}
