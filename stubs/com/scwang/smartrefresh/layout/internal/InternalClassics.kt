// Stand-in for the SmartRefreshLayout 1.x InternalClassics (not served by Maven Central): the served 2.x
// ClassicsAbstract (io.github.scwang90:refresh-footer-classics) under its 1.x name.
package com.scwang.smartrefresh.layout.internal

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.classics.ClassicsAbstract

abstract class InternalClassics<T : InternalClassics<T>>(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ClassicsAbstract<T>(context, attrs, defStyleAttr)
