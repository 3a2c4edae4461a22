// Stand-in for the SmartRefreshLayout 1.x InternalAbstract (not served by Maven Central): the served 2.x
// SimpleComponent (io.github.scwang90:refresh-layout-kernel:3.0.0-alpha, the AndroidX build of the 2.x API) under its 1.x name.
package com.scwang.smartrefresh.layout.internal

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.simple.SimpleComponent

abstract class InternalAbstract protected constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    SimpleComponent(context, attrs, defStyleAttr)
