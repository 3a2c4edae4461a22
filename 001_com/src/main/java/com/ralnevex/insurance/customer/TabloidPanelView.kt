/*
 * Page view callbacks for a panel: share info on success, the failing response with its agentId,
 * or detail data with an auto-login flag.
 */
package com.ralnevex.insurance.customer

interface TabloidPanelView : PageView {
    fun showTabloidPanel(result: ShareInfo)

    fun showPanelError(result: BaseResponse, agentId: String)

    fun showPanelDetail(
        wechatImageUrl: String,
        result: OpenAlbumResultH5Entity,
        isAutoLogin: Boolean
    )
}
