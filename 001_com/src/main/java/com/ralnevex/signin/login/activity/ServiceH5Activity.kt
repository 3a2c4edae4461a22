/*
 * Shows the user agreement, privacy policy, user-agent page or activation help in a web view
 * chosen by the type extra, after first checking that the page is reachable. initData sets the
 * title and url, then an AsyncTask requests that url in the background with 2-second timeouts. On
 * success it calls the base initData to load the page; otherwise it shows the empty view. The back
 * key closes the activity at once instead of going to the base handler.
 */
package com.ralnevex.signin.login.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import com.ralnevex.common.base.activity.BaseWebActivity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.presenter.BaseWebPresenter
import com.ralnevex.signin.R
import com.ralnevex.insurance.customer.PageView as WebPageView
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.util.concurrent.TimeUnit

class ServiceH5Activity : BaseWebActivity<BaseWebPresenter<WebPageView>>() {

    override fun check2(): Boolean {
        return false
    }

    override fun showMessage2(msg: String) {
    }

    companion object {

        /**
         * All four urls are built once, when the companion is first initialized, from whatever
         * prefixes BrAppInitHelper returns at that time.
         */
        val userAgreementUrl = BrAppInitHelper.getUserProtocolUrl() + "apps-page/index.html?pg=agt&os=&to=aime-user"
        val privacyPolicyUrl = BrAppInitHelper.getUserProtocolUrl() + "apps-page/index.html?pg=agt&os=&to=aime-policy"
        private val userAgentUrl = BrAppInitHelper.getUserProtocolUrl() + "apps-page/index.html?pg=agt&to=user-agent"
        private val activationHelpUrl = BrAppInitHelper.getH5UrlPrefix() + "type=0YXBw6aG16Z2i&obey=app-activation-help&"

        fun start(context: Context, type: Int) {
            Intent(context, ServiceH5Activity::class.java)
                .putExtra("type", type)
            context.startActivity(createIntent(context, type))
        }

        fun createIntent(context: Context, type: Int): Intent {
            val intent = Intent(context, ServiceH5Activity::class.java)
            intent.putExtra("type", type)
            return intent
        }

    }


    /**
     * Kept so dismiss and the check task can rebuild the url for the same type.
     */
    private var protocolType = 0

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override val isLoadingEnabled: Boolean = false

    override fun initData(savedInstanceState: Bundle?) {
        protocolType = intent.getIntExtra("type", 0)
        // Type 0 gets the service title, 1 privacy, 2 insurance; any other value, including a
        // missing extra, gets the activation title.
        val title: String = when (protocolType) {
            0 -> resources.getString(R.string.br_m_signin_protocol_title_service)
            1 -> resources.getString(R.string.br_m_signin_protocol_title_privacy)
            2 -> resources.getString(R.string.br_m_signin_protocol_title_insurance)
            else -> resources.getString(R.string.br_m_signin_protocol_title_activation)
        }
        titleBar.setTitle(title)
        url = buildUrl(protocolType, fromLocal = (Build.VERSION.SDK_INT < Build.VERSION_CODES.M))

        //发请求判断页面是否可访问
        UrlCheckTask().execute(url)
    }

    private fun buildUrl(type: Int, fromLocal: Boolean): String {
        // Same mapping as the titles: 0 agreement, 1 privacy, 2 user-agent page, anything else
        // activation help.
        return when (type) {
            0 -> userAgreementUrl
            1 -> privacyPolicyUrl
            2 -> userAgentUrl
            else -> activationHelpUrl
        }
    }

    override fun dismiss() {
        // Rather than closing the activity, dismiss resets the url for the current type and shows
        // the empty view.
        url = buildUrl(protocolType, fromLocal = true)
        showEmptyView()
    }

    /**
     * An inner class, so onPostExecute can reach the activity's url and base initData; it holds
     * the activity while the request runs.
     */
    @SuppressLint("StaticFieldLeak")
    inner class UrlCheckTask : AsyncTask<String, Void, Int>() {

        override fun doInBackground(vararg params: String?): Int {
            val url = params[0]
            var result = 0
            val type = url?.substring(0, "file".length)
            if ("file" == type) {
                result = 1
                return result
            }
            val clientBuilder = OkHttpClient.Builder()
            // Any IOException, including a 2-second connect or read timeout, leaves the result at
            // 0.
            try {
                val httpClient = clientBuilder.connectTimeout(2, TimeUnit.SECONDS)
                        .readTimeout(2, TimeUnit.SECONDS).build()

                val request = Request.Builder().url(url!!).build()
                // Only a 2xx response counts as reachable, and use closes the response either way.
                httpClient.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        result = 1
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return result
        }

        override fun onPostExecute(result: Int) {
            super.onPostExecute(result)

            when (result) {
                // The base class receives initData only after a successful check, so an
                // unreachable page is never loaded.
                1 -> super@ServiceH5Activity.initData(null)
                0 -> {
                    url = buildUrl(protocolType, fromLocal = true)
                    showEmptyView()
                }
            }
        }
    }
}
