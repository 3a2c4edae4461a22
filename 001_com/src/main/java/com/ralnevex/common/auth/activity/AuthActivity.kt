/*
 * Shows a web page for an authentication step and passes its outcome to
 * BrAppInitHelper.setAuthResult. createIntent packs the page options into extras for the
 * BaseWebActivity parent. loadUrl adds the current user's uid to the address before the page
 * loads, and initView exposes AuthJsBridge to the page under the name "ChinaBr". The page closes
 * the screen by calling fkslide with its data, while the back key stores an empty string instead.
 */
package com.ralnevex.common.auth.activity

import android.content.Context
import android.content.Intent
import android.webkit.JavascriptInterface
import com.ralnevex.common.base.activity.BaseWebActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.presenter.BaseWebPresenter
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.appendUid
import com.ralnevex.insurance.customer.PageView as WebStateView
import com.tencent.smtt.sdk.WebView

class AuthActivity : BaseWebActivity<BaseWebPresenter<WebStateView>>() {
  companion object {
    fun createIntent(
      context: Context, url: String?, title: String? = "",
      isShowLoading: Boolean = false,
      isShowProgressBar: Boolean = true,
      isOpenLoadTimeout: Boolean = false,
      isCacheEnable: Boolean = false
    ): Intent {
      val intent = Intent(context, AuthActivity::class.java)
      // NEW_TASK lets callers start this screen from a non-activity Context, such as the
      // application context.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      intent.putExtra("url", url)
      intent.putExtra("title", title)
      intent.putExtra("isShowLoading", isShowLoading)
      intent.putExtra("isShowProgressBar", isShowProgressBar)
      intent.putExtra("isOpenLoadTimeout", isOpenLoadTimeout)
      intent.putExtra("isCacheEnable", isCacheEnable)
      return intent
    }
  }

  override fun onBackPressed() {
    super.onBackPressed()
    BrAppInitHelper.setAuthResult("")
  }

  override fun loadUrl() {
    // This runs before super.loadUrl, so the parent loads the address that already carries the
    // current user's uid.
    url =
      url.appendUid(AccountSession.getCurrentUser().uid
      )
    super.loadUrl()
  }

  override fun initView() {
    super.initView()
    webView?.let {
      it.settings.setSupportZoom(false)
      // Page scripts reach AuthJsBridge as the global object "ChinaBr"; zoom is turned off before
      // the bridge is added.
      it.addJavascriptInterface(AuthJsBridge(this, it), "ChinaBr")
    }
  }

  override fun isEventBusEnabled(): Boolean
    = false

  class AuthJsBridge(val activity: AuthActivity, val webView: WebView) {
    @JavascriptInterface
    fun fkslide(auth_data: String) {
      // The result is stored before finish, so it is set by the time the screen closes.
      BrAppInitHelper.setAuthResult(auth_data)
      activity.finish()
    }
  }

}
