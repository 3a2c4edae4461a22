// Stand-in for the SmartRefreshLayout 1.x ProgressDrawable (not served by Maven Central): the served 2.x
// spinning drawable (io.github.scwang90:refresh-drawable-paint) under its 1.x name.
package com.scwang.smartrefresh.layout.internal

open class ProgressDrawable : com.scwang.smart.drawable.ProgressDrawable()
