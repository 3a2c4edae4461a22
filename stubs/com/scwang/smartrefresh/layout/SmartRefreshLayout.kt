// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served by Maven Central).
// Hands on to the served library (io.github.scwang90:refresh-layout-kernel:3.0.0-alpha, the AndroidX build of
// the 2.x API), which lays out the header, content and footer and calls the listeners; this class keeps the 1.x
// name for the code and the layouts.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator

open class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    com.scwang.smart.refresh.layout.SmartRefreshLayout(context, attrs) {

    // Kotlin does not reach the Java superclass's static setters through this class's name.
    companion object {
        fun setDefaultRefreshHeaderCreator(creator: DefaultRefreshHeaderCreator) =
            com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator(creator)

        fun setDefaultRefreshFooterCreator(creator: DefaultRefreshFooterCreator) =
            com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshFooterCreator(creator)
    }
}
