package com.ralnevex.insurance.customer

/**
 * Callers receive the share result through onResult, plus the ProgressView methods.
 */
interface ResultCallback3 : ProgressView {
    /**
     * 分享结果回调
     */
    fun onResult(res: ShareBannerTypeResponseEntity)

}
