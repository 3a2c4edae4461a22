/*
 * View contract for showing fetched QR info or a failure, both tagged with a refresh flag.
 */
package com.ralnevex.insurance.function.main.mvp

import com.ralnevex.insurance.customer.StoreQrInfo as EntityType3
import com.ralnevex.insurance.customer.ProgressView

/**
 * desc: 视图层
 */
interface QrCodeView : ProgressView {
    fun showQrCode(info: EntityType3?, isRefresh: Boolean)
    fun showQrError(isRefresh: Boolean = true)
}
