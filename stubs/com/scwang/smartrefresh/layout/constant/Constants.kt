// Stand-in for the SmartRefreshLayout 1.x constant package (not served by Maven Central): the 1.x names for the
// served 2.x types (io.github.scwang90:refresh-layout-kernel:3.0.0-alpha, the AndroidX build of the 2.x API).
package com.scwang.smartrefresh.layout.constant

typealias RefreshState = com.scwang.smart.refresh.layout.constant.RefreshState
typealias SpinnerStyle = com.scwang.smart.refresh.layout.constant.SpinnerStyle
