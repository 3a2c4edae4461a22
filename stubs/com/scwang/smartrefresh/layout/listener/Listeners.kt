// Stand-in for the SmartRefreshLayout 1.x listener package (not served by Maven Central): the 1.x name for the
// served 2.x listener (io.github.scwang90:refresh-layout-kernel:3.0.0-alpha, the AndroidX build of the 2.x API).
package com.scwang.smartrefresh.layout.listener

typealias OnRefreshLoadMoreListener = com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
