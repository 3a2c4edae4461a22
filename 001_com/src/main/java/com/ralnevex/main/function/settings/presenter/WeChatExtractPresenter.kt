/*
 * Drives a settings screen for binding a WeChat account and withdrawing money to it, and reports
 * each result to a QuestionView. reLoadData fetches the account and the withdraw config in
 * parallel and shows them only when both succeed, while checkBindState asks the backend for the
 * current binding. Binding runs as a chain of three calls. requestAccessToken exchanges an
 * authorization code with the WeChat OAuth endpoint, fetchUserInfo loads the profile with the
 * returned token and openid, and updateUserInfo submits that profile to the backend.
 * withdrawWeChatMoney submits a withdrawal, maps the result codes to view updates and toasts, and
 * records each outcome through reportEnvelopeResult.
 */
package com.ralnevex.main.function.settings.presenter

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.AnalyticsTracker
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.EventBusUtil
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.GenderConverter
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.QqTokenResponse
import com.ralnevex.insurance.customer.QuestionView
import com.core.ScopeReceiver
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.WeChatBind
import com.ralnevex.insurance.customer.WeChatOverMoney
import com.ralnevex.insurance.customer.WeChatUserResponse
import com.ralnevex.insurance.customer.launchInScope
import com.ralnevex.main.MainApplication
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * The base model callbacks below are left empty, so this screen's data is loaded only by the
 * methods of this class.
 */
class WeChatExtractPresenter(baseView: QuestionView) :
    BasePresenter<Void, QuestionView>(baseView) {

    override fun onModelLoaded(model: Void?) {}
    override fun onError(code: Int, throwable: String?) {}
    override fun reLoadData() {
        // When offline, no request is made: a no-network toast and the error page are shown
        // instead.
        if (NetworkUtils.isNetworkAvailable(context)) {
            view?.showLoadingPage()
            view?.hostContext?.let { socket ->
                socket.launchInScope(Dispatchers.Main) {
                    // Both queries start on the IO dispatcher before either is awaited, so they
                    // run at the same time and the wait is that of the slower one.
                    val weChatMoney = async(Dispatchers.IO) { FeedbackApi.queryAccount() }
                    val wxConfig = async(Dispatchers.IO) { FeedbackApi.queryWithdrawConfig() }
                    // A null response or a null body makes the check below fail, the same as an
                    // unsuccessful result.
                    val depositInfo = weChatMoney.await()?.body()
                    val profitInfo = wxConfig.await()?.body()
                    // All four conditions must hold. If the account query succeeds but the config
                    // query fails, neither part is shown and the error page appears, so the view
                    // never gets half the data.
                    if (depositInfo?.isSuccess == true && depositInfo.result != null && profitInfo?.isSuccess == true && profitInfo.result != null) {
                        view?.dismissNetError()
                        depositInfo.result?.let { view?.showDetail(it) }
                        profitInfo.result?.let { view?.showSummary(it) }
                    } else {
                        view?.showNetError()
                    }
                }
            }
        } else {
            ToastUtil.showNoNetwork()
            view?.showNetError()
        }
    }

    /**
     *@Description: 从服务器获取用户当前的绑定状态信息
     */
    fun checkBindState(){
        // The loading dialog is shown before the network check, which is why the offline branch
        // below has to dismiss it.
        view?.showLoadingDialog("")
        if (NetworkUtils.isNetworkAvailable(context)) {
            FeedbackApi.queryWxUser(object : ApiCallback<ApiResponse<WeChatBind>>(){
                override fun onSuccess(result: ApiResponse<WeChatBind>?) {
                    if (result == null) return
                    if (result.isSuccess) {
                        val model = result.result
                        // A binding with no head counts as not bound. It leads to the waiting
                        // state, the same as an unsuccessful response or the error callback.
                        if (model != null && model.head != null){
                            view?.let {
                                it.dismissLoading()
                                it.showStatus(model)
                            }
                        } else {
                            view?.let {
                                it.dismissLoading()
                                it.showWaiting()
                            }
                        }
                    } else {
                        view?.let {
                            it.dismissLoading()
                            it.showWaiting()
                        }
                    }
                }

                override fun onError(code: Int, message: String?) {
                    view?.let {
                        it.dismissLoading()
                        it.showWaiting()
                    }
                }

            })
        } else {
            view?.dismissLoading()
            ToastUtil.showNoNetwork()
        }
    }

    /**
     *@Description: 访问微信请求拿到access_token和openid
     */
    fun requestAccessToken(code: String) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Unlike checkBindState, the dialog is shown only after the network check passes, so
            // the offline branch has nothing to dismiss.
            view?.showLoadingDialog("")
            // Sends the authorization code together with the app id and secret, and expects
            // access_token and openid back.
            val url = StringBuilder("https://api.weixin.qq.com/sns/oauth2/access_token?")
                .append("appid=${BrAppInitHelper.wxAppId}&")
                .append("secret=${ConfigHelper.getWxAppSecret()}&")
                .append("code=$code&")
                .append("grant_type=authorization_code").toString()
            val request = Request.Builder().get().url(url).build()
            // A new client is built for each call, and the OkHttp callbacks run on its dispatcher
            // thread rather than on the caller's.
            OkHttpClient.Builder().build().newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Every failure branch in onResponse calls this method directly, so each
                    // failure dismisses the dialog and shows the same authorization error toast.
                    view?.let { it.dismissLoading() }
                    ToastUtil.show(MainApplication.getApplication().getString(R.string.we_chat_accredit_error))
                }

                override fun onResponse(call: Call, response: Response) {
                    if (response.isSuccessful){
                        try {
                            // A missing body becomes empty text. Gson then yields no token for it,
                            // so it ends in the failure branch below.
                            val result = response.body?.string() ?: ""
                            if (!result.isErrorResponse()){
                                val body = Gson().fromJson(result, QqTokenResponse::class.java)
                                val accessToken = body?.accessToken
                                val openid = body?.openid
                                // Both values are required, because fetchUserInfo needs the token
                                // and the openid to build its URL.
                                if (!accessToken.isNullOrEmpty() && !openid.isNullOrEmpty()) {
                                    fetchUserInfo(accessToken, openid)
                                } else {
                                    onFailure(call, IOException())
                                }
                            } else {
                                onFailure(call, IOException())
                            }
                        } catch (e: IOException) {
                            // Reading the body can throw IOException, and malformed JSON raises
                            // JsonParseException. The parse error is wrapped so that both go
                            // through the same onFailure.
                            onFailure(call, e)
                        } catch (e: JsonParseException) {
                            onFailure(call, IOException(e))
                        }
                    } else {
                        // The body is never read on this branch, so it is closed here. On the
                        // success branch, string() consumes the body and releases it.
                        response.close()
                        onFailure(call, IOException())
                    }
                }
            })
        } else {
            ToastUtil.showNoNetwork()
        }
    }

    /**
     *@Description: 从微信服务器拿到用户信息
     */
    private fun fetchUserInfo(token: String? ,openid: String?){
        // The token and openid come from the access-token step, and the language is fixed to
        // zh_CN.
        val url = StringBuilder("https://api.weixin.qq.com/sns/userinfo?").append("access_token=")
            .append(token).append("&openid=").append(openid).append("&lang=zh_CN").toString()
        val request = Request.Builder().get().url(url).build()
        OkHttpClient.Builder().build().newCall(request).enqueue(object : Callback{
            override fun onFailure(call: Call, e: IOException) {
                view?.let { it.dismissLoading() }
                ToastUtil.show(MainApplication.getApplication().getString(R.string.we_chat_accredit_error))
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    try {
                        val result = response.body?.string()
                        val body = Gson().fromJson(result, WeChatUserResponse::class.java)
                        // Missing fields become empty strings to fit the non-null parameters of
                        // updateUserInfo. Only openid is checked below.
                        val head = body?.headimgurl.orEmpty()
                        val nickname = body?.nickname.orEmpty()
                        val openid = body?.openid
                        val country = body?.country.orEmpty()
                        val city = body?.city.orEmpty()
                        val unionid = body?.unionid.orEmpty()
                        // If body or sex is null, toString() gives the text "null", and that text
                        // is what reaches GenderConverter.
                        val gender = GenderConverter.toGenderCode(body?.sex.toString())
                        if (!openid.isNullOrEmpty()){
                            // The header is shown from the WeChat profile before the backend bind
                            // finishes. If the bind fails, updateUserInfo clears it again with
                            // showHeader(null).
                            view?.showHeader(body)
                            // The raw profile JSON is passed as extData along with the parsed
                            // fields.
                            updateUserInfo(openid, head, nickname, country, city, gender, unionid, result.orEmpty())
                        } else {
                            onFailure(call, IOException())
                        }
                    } catch (e: IOException) {
                        onFailure(call, e)
                    } catch (e: JsonParseException) {
                        onFailure(call, IOException(e))
                    }
                } else {
                    response.close()
                    onFailure(call, IOException())
                }
            }

        })
    }

    /**
     *@Description: 将微信用户信息提交到服务器绑定
     */
    fun updateUserInfo(openid: String,head: String,nick: String,country: String,city: String,sex: String,unionid: String,extData: String){
        // This method makes no network check of its own. It ends the loading dialog left open by
        // requestAccessToken in every branch.
        FeedbackApi.bindWxUser(openid, head, nick, country, city, sex, unionid, extData,
            object : ApiCallback<ApiResponse<WeChatBind>>() {
                override fun onSuccess(result: ApiResponse<WeChatBind>?) {
                    if (result?.isSuccess == true){
                        view?.dismissLoading()
                        val model = result.result
                        // A success with a null result dismisses the dialog but shows no status.
                        if (model != null){
                            view?.showStatus(model)
                        }
                    } else {
                        view?.showHeader(null)
                        view?.dismissLoading()
                        ToastUtil.show(result?.message)
                    }
                }

                override fun onError(code: Int, message: String?) {
                    view?.dismissLoading()
                    view?.showHeader(null)
                }

            })

    }

    // Detects an error code or message in the access-token response body
    private fun String.isErrorResponse(): Boolean{
        // Text counts as an error when it contains errcode or errmsg, unless it also contains the
        // quoted word "ok". For example, {"errcode":40029,"errmsg":"invalid code"} is an error,
        // {"errcode":0,"errmsg":"ok"} is not, and a token response with neither key passes.
        return (this.contains("errcode") || this.contains("errmsg")) && !this.contains("\"ok\"")
    }

    /**
     *@Description: 微信提现请求……
     */
    fun withdrawWeChatMoney(amount: Int){
        // The amount goes unchanged to the backend and to analytics, where it is sent as price.
        view?.showLoadingDialog("")
        if (NetworkUtils.isNetworkAvailable(context)){
            FeedbackApi.withdrawAmount(amount, object : ApiCallback<ApiResponse<WeChatOverMoney>>() {
                override fun onSuccess(result: ApiResponse<WeChatOverMoney>?) {
                    if (result == null) return
                    if (result.isSuccess){
                        reportEnvelopeResult(true, amount)
                        val model = result.result
                        view?.let {
                            it.dismissLoading()
                            if (model != null){
                                it.showMoney(model)
                            }
                        }
                        // The ScopeReceiver event is posted after a success and after code 12008,
                        // but not after code 12004, other codes or the error callback.
                        EventBusUtil.post(ScopeReceiver())
                    } else {
                        // For code 12004, a fixed local error string is shown instead of the
                        // server message.
                        if (result.code == 12004){
                            reportEnvelopeResult(false, amount, result.message)
                            view?.dismissLoading()
                            ToastUtil.show(context.resources.getString(R.string.we_chat_extract_error))
                        } else if (result.code == 12008){
                            // Code 12008 carries both a result model and a message. The view shows
                            // the money with the reason only when both are present, yet analytics
                            // still records a failure.
                            val model = result.result
                            val failReason = result.message
                            reportEnvelopeResult(false, amount, failReason)
                            view?.let {
                                it.dismissLoading()
                                if (model != null && failReason != null){
                                    it.showMoney(model, failReason)
                                }
                            }
                            EventBusUtil.post(ScopeReceiver())
                        } else {
                            // Any other code shows the server's message as the toast and reports
                            // it as the fail reason.
                            view?.dismissLoading()
                            ToastUtil.show(result.message)
                            reportEnvelopeResult(false, amount, result.message)
                        }
                    }
                }

                override fun onError(code: Int, message: String?) {
                    // A transport or callback error is shown and reported with the message from
                    // the callback.
                    view?.dismissLoading()
                    ToastUtil.show(message)
                    reportEnvelopeResult(false, amount, message)
                }

            })
        } else {
            view?.dismissLoading()
            ToastUtil.showNoNetwork()
        }

    }

    /**
     * Sends one EnvelopesGet event for each outcome. A null failReason is replaced by a fixed
     * placeholder text, so successes are also recorded with that placeholder.
     */
    private fun reportEnvelopeResult(isSuccess: Boolean, price: Int, failReason: String? = null){
        AnalyticsTracker.track(
            "EnvelopesGet",
            mapOf(
                "is_success" to isSuccess,
                "price" to price,
                "fail_reason" to (failReason ?: "无")
            )
        )
    }
}
