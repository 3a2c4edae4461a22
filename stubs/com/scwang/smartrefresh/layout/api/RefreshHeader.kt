// Stand-in for the SmartRefreshLayout 1.x RefreshHeader (not served by Maven Central): the served 2.x interface.
package com.scwang.smartrefresh.layout.api

interface RefreshHeader : com.scwang.smart.refresh.layout.api.RefreshHeader
