// Stand-in for the SmartRefreshLayout 1.x RefreshFooter (not served by Maven Central): the served 2.x interface.
package com.scwang.smartrefresh.layout.api

interface RefreshFooter : com.scwang.smart.refresh.layout.api.RefreshFooter
