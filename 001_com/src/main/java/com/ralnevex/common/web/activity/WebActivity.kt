/*
 * Builds the Intent that opens a URL. A non-null intent from the URL's own buildOpenIntent takes
 * priority. Only when that returns null is an explicit WebActivity intent assembled, carrying the
 * page options as extras.
 */
package com.ralnevex.common.web.activity

import android.content.Context
import android.content.Intent
import com.ralnevex.common.base.activity.BaseWebActivity
import com.ralnevex.common.base.presenter.BaseWebPresenter
import com.ralnevex.insurance.customer.buildOpenIntent
import com.ralnevex.insurance.customer.PageView as WebContractView

class WebActivity : BaseWebActivity<BaseWebPresenter<WebContractView>>() {

    companion object {
        fun createIntent(
            context: Context,
            indexUrl: String?,
            url: String,
            title: String?,
            isShowLoading: Boolean = true,
            isShowProgressBar: Boolean = false,
            isOpenLoadTimeout: Boolean = true,
            isCacheEnable: Boolean = true
        ): Intent? {
            // Any non-null result from buildOpenIntent is returned unchanged, so none of the
            // extras below are attached to it.
            return url.buildOpenIntent(context)
                ?: Intent(context, WebActivity::class.java).apply {
                    // indexUrl and title are put only when non-null, so a null argument leaves the
                    // extra absent instead of stored.
                    indexUrl?.let {
                        putExtra("indexUrl", indexUrl)
                    }
                    putExtra("url", url)
                    title?.let {
                        putExtra("title", title)
                    }
                    putExtra("isShowLoading", isShowLoading)
                    putExtra("isShowProgressBar", isShowProgressBar)
                    putExtra("isOpenLoadTimeout", isOpenLoadTimeout)
                    putExtra("isCacheEnable", isCacheEnable)
                }
        }
    }
}
