// Stand-in for the SmartRefreshLayout 1.x api package (not served by Maven Central): the 1.x names for the
// served 2.x interfaces (io.github.scwang90:refresh-layout-kernel:3.0.0-alpha, the AndroidX build of the 2.x API). RefreshHeader and RefreshFooter are real
// interfaces so that Java headers and footers can implement them; they add nothing to the 2.x ones.
package com.scwang.smartrefresh.layout.api

typealias RefreshLayout = com.scwang.smart.refresh.layout.api.RefreshLayout
typealias RefreshKernel = com.scwang.smart.refresh.layout.api.RefreshKernel
