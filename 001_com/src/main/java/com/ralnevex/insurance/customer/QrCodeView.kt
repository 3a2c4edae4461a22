/*
 * ProgressView that also shows a store QR result or an error state.
 */
package com.ralnevex.insurance.customer

interface QrCodeView : ProgressView {
    fun showQrCode(result: StoreQrInfo, isContainQrCode: Boolean)
    fun showQrError(show: Boolean = true)
}
