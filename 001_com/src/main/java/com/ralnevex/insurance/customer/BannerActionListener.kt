/*
 * Banner dismiss and click callbacks, plus the loading states inherited from LoadingView.
 */
package com.ralnevex.insurance.customer

interface BannerActionListener : LoadingView {
    fun onBannerDismiss()
    fun onBannerClick(data: ResourceCustomerResult?, src: String, fileTypeText: String?)
}
