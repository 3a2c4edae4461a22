/*
 * Drives the account security settings screen: it loads account status, cancellation config and
 * security info together, binds or unbinds third-party accounts, and reverts a pending account
 * removal, reporting each outcome to a CustomerManageView. Binding runs through two chains that
 * both end in submitBinding: QQ goes loginWithQq, loginListener, saveTokenFromResponse,
 * fetchQqUserInfo, then userInfoListener, and WeChat goes requestAccessToken, then
 * fetchWeChatUserInfo over OkHttp. The shared Tencent instance carries the QQ token and openid
 * between login and the profile request, so the token must be stored before UserInfo is created.
 */
package com.ralnevex.main.function.settings.presenter

import android.app.Activity
import android.text.TextUtils
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.StatusEntity as BindStatus
import com.ralnevex.insurance.customer.CustomerManageView
import com.ralnevex.insurance.customer.DeviceIdHelper
import com.ralnevex.insurance.customer.DeviceInfo2 as DeviceInfo
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.GenderConverter
import com.ralnevex.insurance.customer.Logger
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.QqTokenResponse
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.WeChatUserResponse
import com.ralnevex.insurance.customer.launchInScope
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.google.gson.Gson
import com.tencent.connect.UserInfo
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * The BasePresenter data type is Void?, and its own onSuccess/onError overrides at the bottom are
 * empty, so results reach the view through the callbacks passed to each request here.
 */
class SecuritySettingPresenter(baseView: CustomerManageView) :
    BasePresenter<Void?, CustomerManageView?>(baseView) {
    private val TAG = "SecuritySettingPresenter"
    /**
     * Holds the type code of the latest submitBinding call: "1" for the WeChat flow, "2" for the
     * QQ flow.
     */
    private var bindType = ""
    /**
     * Created once in init; login stores the access token and openid on it, and fetchQqUserInfo
     * and userInfoListener read them back.
     */
    private var tencent: Tencent? = null

    init {
        // Tencent.createInstance takes the QQ app id first, here read from the main client's
        // getLocation(), and the application context second.
        tencent = Tencent.createInstance(
            MainApplication.getMainClient().getLocation(),
            MainApplication.getApplication()
        )
    }

    /**
     * Asks the server to unbind the third-party account of the given type; only a successful
     * response whose result status is 1 counts as unbound, and then the view is told through
     * onPageChanged(type). Without network it hides loading and shows the network error toast,
     * never calling the server.
     */
    fun unbindAccount(type: Int) {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            getView()?.hideLoading()
            ToastUtil.showNetworkError()
            return
        }
        FeedbackApi.unbindThirdInfo(type, object : ApiCallback<ApiResponse<BindStatus?>?>() {
            override fun onSuccess(customerDetailApiResponse: ApiResponse<BindStatus?>?) {
                // A null response is dropped with no change to the view.
                if (customerDetailApiResponse == null) {
                    return
                }
                if (customerDetailApiResponse.isSuccess) {
                    val bindStatus = customerDetailApiResponse.result
                    // A missing result or any status other than 1 means the unbind did not happen,
                    // so the server message is shown as a long toast.
                    if (bindStatus == null || bindStatus.status != 1) {
                        getView()?.dismissNetError()
                        ToastUtil.showLongToast(customerDetailApiResponse.message)
                        return
                    }
                    getView()?.onPageChanged(type)
                } else {
                    getView()?.dismissNetError()
                    ToastUtil.showLongToast(customerDetailApiResponse.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                getView()?.hideLoading()
                ToastUtil.showToast(message)
            }
        })
    }

    /**
     * Receives the QQ profile requested by fetchQqUserInfo and submits a type "2" binding with the
     * openid stored on tencent; QQ supplies no country or unionId, so both go as null.
     */
    private val userInfoListener: IUiListener = object : IUiListener {
        override fun onComplete(response: Any) {
            val jsonObject = response as JSONObject
            try {
                // getString throws JSONException for any missing key, which lands in the catch
                // below and shows the authorization error.
                val nickname = jsonObject.getString("nickname")
                val pic = jsonObject.getString("figureurl_qq_2")
                val province = jsonObject.getString("province")
                val gender = jsonObject.getString("gender")
                // GenderConverter turns the profile's gender text into the code the server
                // expects.
                val genderCode = GenderConverter.toGenderCode(gender)
                val city = jsonObject.getString("city")
                if (tencent != null && tencent!!.openId != null) {
                    submitBinding(
                        "2",
                        tencent!!.openId ?: "",
                        pic,
                        nickname,
                        null,
                        province,
                        city,
                        genderCode,
                        null
                    )
                } else {
                    // Thrown so that a missing openid takes the same catch path as a malformed
                    // profile: loading dismissed and the authorization error toast shown.
                    throw IllegalArgumentException("openId 不能为空")
                }
            } catch (e: java.lang.Exception) {
                getView()?.dismissLoading()
                ToastUtil.showToast(R.string.we_chat_accredit_error)
            }
        }

        override fun onWarning(p0: Int) {

        }

        override fun onError(error: UiError) {
            getView()?.dismissLoading()
            ToastUtil.showToast(R.string.we_chat_accredit_error)
        }

        override fun onCancel() {
            getView()?.dismissLoading()
        }
    }
    /**
     * Cancels a pending account removal after a network check; a non-cancelable progress dialog is
     * shown first and every callback branch dismisses it.
     */
    fun revertAccountRemoval() {
        if(!NetworkUtils.isNetworkAvailable(getContext())){
            ToastUtil.showNetworkError()
            return
        }
        getView()?.let {
            it.showProgressDialog(cancelable = false)
        }
        FeedbackApi.revertAccountCancel(object : ApiCallback<ApiResponse<Any?>?>() {
            override fun onSuccess(t: ApiResponse<Any?>?) {
                // Success reloads the screen through onLoadStart; code 13000 shows the server
                // message and calls onLoadFailed; anything else, including a null response, goes
                // through onError with code 0 and the message if any.
                if(t!=null&&t.isSuccess){
                   getView()?.dismissLoading()
                    getView()?.onLoadStart()
                    ToastUtil.showToast(R.string.account_remove_revert_success)
                }else if(t!=null&&t.code==13000){
                    getView()?.dismissLoading()
                    ToastUtil.showToast(t.message)
                    getView()?.onLoadFailed()
                }else{
                    onError(0,t?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                getView()?.dismissLoading()
                ToastUtil.showToast(message)
            }
        })

    }
    /**
     * Relies on the token that saveTokenFromResponse put on tencent, so it must run after that
     * call; if tencent is null the token passed is null.
     */
    private fun fetchQqUserInfo() {
        val qqToken = tencent?.qqToken

        val info = UserInfo(MainApplication.getApplication(), qqToken)
        info.getUserInfo(userInfoListener)
    }

    /**
     * Callback for tencent.login; on completion the token is saved on tencent before the profile
     * request, because UserInfo reads it from qqToken.
     */
    private val loginListener: IUiListener = object : IUiListener {
        override fun onWarning(p0: Int) {

        }
        override fun onError(s: UiError) {
            getView()?.dismissLoading()
            ToastUtil.showToast(R.string.we_chat_accredit_error)
        }

        override fun onComplete(response: Any) {
            val jsonResponse = response as JSONObject
            saveTokenFromResponse(jsonResponse)
            fetchQqUserInfo()
        }

        override fun onCancel() {
            getView()?.dismissLoading()
        }
    }

    /**
     * Stores the token and openid on tencent only when all three strings are non-empty; a missing
     * key throws inside the try, and then nothing is stored.
     */
    private fun saveTokenFromResponse(response: JSONObject) {
        try {
            // 解析必要的参数
            val accessToken = response.getString("access_token")
            val expiresIn = response.getString("expires_in")

            // 获取 openid
            val openid = response.getString("openid")
            // Logs the expiry and openid under the tag plus initOpenidAndToken; the access token
            // itself is not written to the log.
            Logger.logInfo(
                TAG + "initOpenidAndToken",
                "$expiresIn|$openid"
            )


            // 验证参数有效性
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn) && !TextUtils.isEmpty(
                    openid
                )
            ) {
                // The expiry is passed on as the string read from expires_in, as setAccessToken
                // takes it.
                tencent?.setAccessToken(accessToken, expiresIn)
                tencent?.setOpenId(openid)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * True when the body contains "errcode", or contains "errmsg" while not being exactly "ok".
     * Example: {"errcode":1,"errmsg":"x"} gives true, while a body holding only access_token and
     * openid gives false.
     */
    private fun isErrorResponse(response: String): Boolean {
        return ((response.contains("errmsg") && "ok" != response)
                || response.contains("errcode"))
    }

    /**
     * Shows a white progress dialog and starts QQ login with scope "all"; the dialog is dismissed
     * later by a listener on cancel or error, or by submitBinding once the server answers.
     */
    fun loginWithQq(activity: Activity) {
        getView()?.showProgressDialog(
            null, android.R.color.white, android.R.color.white, false, true
        )
        tencent?.login(activity, "all", loginListener)
    }

    /**
     * Second step of WeChat binding, called on requestAccessToken's OkHttp callback thread;
     * fetches the profile from the userinfo endpoint with lang=zh_CN and, when it carries an
     * openid, submits a type "1" binding.
     */
    private fun fetchWeChatUserInfo(accessToken: String, openId: String) {
        val url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken +
                "&" +
                "openid=" + openId + "&lang=zh_CN"
        val request = Request.Builder().get().url(url).build()
        val okHttpClient = OkHttpClient.Builder().build()
        okHttpClient.newCall(request).enqueue(object : okhttp3.Callback {
            // Also called directly from onResponse for non-2xx responses, an empty openid or a
            // read error, so each of these failures ends here with loading dismissed and the
            // authorization error toast.
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                getView()?.dismissLoading()
                ToastUtil.showLongToast(
                    MainApplication.getApplication()
                        .getString(R.string.we_chat_accredit_error)
                )
            }

            override fun onResponse(call: okhttp3.Call, response: Response) {
                if (response.isSuccessful) {
                    try {
                        // string() reads the whole body and can throw IOException, which the catch
                        // below routes to onFailure.
                        val string = response.body?.string()
                        val weChatUserResponse =
                            Gson().fromJson(string, WeChatUserResponse::class.java)
                        val headImgUrl = weChatUserResponse?.headimgurl ?: ""
                        val nickname = weChatUserResponse?.nickname ?: ""
                        val userOpenId = weChatUserResponse?.openid
                        val country = weChatUserResponse?.country ?: ""
                        val city = weChatUserResponse?.city ?: ""
                        // sex is converted with toString(), so a null sex reaches GenderConverter
                        // as the string "null".
                        val genderCode =
                            GenderConverter.toGenderCode(weChatUserResponse?.sex.toString())
                        val province = weChatUserResponse?.province ?: ""
                        val unionId = weChatUserResponse?.unionid
                        // A profile without an openid is treated as a failed authorization.
                        if (userOpenId.isNullOrEmpty()) {
                            onFailure(call, java.io.IOException())
                        } else {
                            submitBinding(
                                "1",
                                openId,
                                headImgUrl,
                                nickname,
                                country,
                                province,
                                city,
                                genderCode,
                                unionId
                            )
                        }
                    } catch (e: java.io.IOException) {
                        onFailure(call, e)
                    }
                } else {
                    response.close()
                    onFailure(call, java.io.IOException())
                }
            }
        })
    }

    /**
     * Final step shared by both flows: gathers device details and sends them with the profile to
     * bindThirdInfo. On status 1 the view gets onSearchResult with the numeric type, nickname and
     * avatar; any other outcome shows the server message, and loading is dismissed in every
     * callback branch.
     */
    private fun submitBinding(
        type: String,
        openId: String,
        pic: String,
        nickname: String,
        country: String?,
        province: String,
        city: String,
        genderCode: String,
        unionId: String?
    ) {
        bindType = type
        val mContext = MainApplication.getApplication()
        // Width and height joined by "*": a 1080 by 2340 screen gives "1080*2340".
        val screenSize =
            "${ScreenUtils.getScreenWidth(mContext)}*${ScreenUtils.getScreenHeight(mContext)}"
        val imei = DeviceIdHelper.getImei(getContext())
        val deviceId = DeviceInfo.getSerialNumber()
        val mac = DeviceInfo.getMacAddress(getContext())
        val deviceName = DeviceInfo.getModel()
        val appVersion = BrAppInitHelper.getVersionName()
        val deviceOsVersion = DeviceInfo.getOsRelease()
        FeedbackApi.bindThirdInfo(
            type,
            openId,
            pic,
            nickname,
            country,
            province,
            city,
            genderCode,
            unionId,
            imei,
            deviceId,
            mac,
            "",
            deviceName,
            appVersion,
            screenSize,
            deviceOsVersion,
            object : ApiCallback<ApiResponse<BindStatus?>?>() {
                override fun onSuccess(t: ApiResponse<BindStatus?>?) {
                    if (t != null && t.isSuccess) {
                        val status = t.result
                        if (status != null && status.status == 1) {
                            // type.toInt() turns "1" or "2" into 1 or 2 for the view.
                            getView()?.onSearchResult(type.toInt(), nickname, pic)
                        } else {
                            ToastUtil.showToast(t.message)
                        }
                    } else {
                        ToastUtil.showToast(t?.message)
                    }
                    getView()?.dismissLoading()
                }

                override fun onError(code: Int, message: String?) {
                    ToastUtil.showToast(message)
                    getView()?.dismissLoading()
                }
            })
    }

    /**
     * First step of WeChat binding: exchanges the authorization code for an access token and
     * openid at the oauth2 access_token endpoint using the app id and app secret, then hands both
     * to fetchWeChatUserInfo on the same callback thread.
     */
    fun requestAccessToken(code: String) {
        getView()?.showProgressDialog(
            null, android.R.color.white, android.R.color.white, false, true
        )
        val url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" +
                MainApplication.getMainClient().getWxAppId() +
                "&" +
                "secret=" + ConfigHelper.getWxAppSecret() +
                "&code=" + code +
                "&grant_type=authorization_code"
        val request = Request.Builder().get().url(url).build()
        val okHttpClient = OkHttpClient.Builder().build()
        okHttpClient.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
                getView()?.dismissLoading()
                ToastUtil.showLongToast(
                    MainApplication.getApplication()
                        .getString(R.string.we_chat_accredit_error)
                )
            }

            override fun onResponse(call: okhttp3.Call, response: Response) {
                if (response.isSuccessful) {
                    try {
                        // A null body becomes an empty string so isErrorResponse and Gson still
                        // get a non-null input; Gson yields null for empty input, and the
                        // null-safe reads below then see both fields as missing.
                        val string = response.body?.string() ?: ""
                        // isSuccessful only covers the HTTP status, so the body is also checked
                        // for error keys before parsing.
                        if (isErrorResponse(string)) {
                            onFailure(call, java.io.IOException())
                        } else {
                            val qqTokenResponse =
                                Gson().fromJson(string, QqTokenResponse::class.java)
                            val accessToken: String? = qqTokenResponse?.accessToken
                            val openId: String? = qqTokenResponse?.openid
                            // Both the token and the openid must be non-empty to continue to the
                            // profile request.
                            if (!accessToken.isNullOrEmpty() && !openId.isNullOrEmpty()) {
                                fetchWeChatUserInfo(
                                    accessToken,
                                    openId
                                )
                            } else {
                                onFailure(call, java.io.IOException())
                            }
                        }
                    } catch (e: java.io.IOException) {
                        onFailure(call, e)
                    }
                } else {
                    // An unsuccessful response is closed without reading its body, then reported
                    // as a failure.
                    response.close()
                    onFailure(call, java.io.IOException())
                }
            }
        })
    }

    /**
     * Starts three IO requests in parallel on the host's Main scope, then awaits them in order.
     * Account status comes first: if it is missing or failed, loading is hidden and the other two
     * results are never awaited; a suspended account shows only the customer data and stops there.
     */
    override fun reLoadData() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtil.showNetworkError()
            getView()?.hideLoading()
            return
        }
        getView()?.showLoading()
        getView()?.hostContext?.launchInScope(Dispatchers.Main) {
            val customerDetailApiResponse = async(Dispatchers.IO) {
                FeedbackApi.queryAccountStatus(
                AccountSession.getUserManagerInstance().currentUser.userId)
            }
            val customerListApiResponse = async(Dispatchers.IO) {
                FeedbackApi.queryCancelConfig()
            }
            val customerResponse = async(Dispatchers.IO) {
                FeedbackApi.queryAccountSecurity()
            }
            // await()?.body() is null when the call returned null or the response had no body;
            // both cases count as failure.
            val customerDetailResult = customerDetailApiResponse.await()?.body()
            if (customerDetailResult == null ||
                customerDetailResult.isSuccess.not()
            ) {
                getView()?.hideLoading()
                return@launchInScope
            }
            val customerInfo = customerDetailResult.result
            if (customerInfo!=null&&customerInfo.isAccountSuspended()) {
                getView()?.dismissNetError()
                getView()?.onCustomerLoaded(customerInfo)
                return@launchInScope
            }
            val customerListResult = customerListApiResponse.await()?.body()
            val customerResult = customerResponse.await()?.body()
            // Both remaining results must succeed; if either fails, loading is hidden and no
            // partial data is shown.
            if (customerListResult == null ||
                customerListResult.isSuccess.not()
            ) {
                getView()?.hideLoading()
                return@launchInScope
            }
            if (customerResult == null ||
                customerResult.isSuccess.not()
            ) {
                getView()?.hideLoading()
                return@launchInScope
            }

            getView()?.dismissNetError()
            // onDetailLoaded gets the queryAccountSecurity result and onListLoaded the
            // queryCancelConfig result, with the account status delivered last through
            // onCustomerLoaded.
            getView()?.onDetailLoaded(customerResult.result)
            getView()?.onListLoaded(customerListResult.result)
            getView()?.onCustomerLoaded(customerDetailResult.result)

        }
    }

    /**
     * Empty, so any result delivered to the base presenter's own callbacks is ignored.
     */
    override fun onSuccess(t: Void?) {
    }

    override fun onError(code: Int, msg: String?) {
    }


}
