/*
 * Drives third-party sign-in through QQ and WeChat, then submits the resulting profile to the
 * app's own login API. A QQ login starts at loginWithQq, whose listener stores the returned token
 * on the shared Tencent instance and then asks the SDK for the user profile. A WeChat login starts
 * at fetchWeChatAccessToken, which trades an authorization code for a token over OkHttp and then
 * fetches the profile. Both paths end in submitLogin, which adds device details and hands the
 * result either to LoginManager or back to the view. Failure branches dismiss the loading dialog
 * and report the failure with the login type.
 */
package com.ralnevex.insurance.customer

import android.app.Activity
import android.text.TextUtils
import com.google.gson.JsonElement
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.signin.R
import com.ralnevex.signin.SigninApplication
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.tencent.connect.UserInfo
import com.tencent.connect.auth.QQToken
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * The view is cast to LoadingView or KnowledgeCardShareView where needed; a cast that doesn't
 * match does nothing, so the view may implement either, both or neither.
 */
class LoginPresenter2(baseView: TaskProgressListener) :
    BasePresenter<Any, TaskProgressListener>(baseView) {


    /**
     * Created once in init and shared by the QQ steps: saveQqToken writes the token and openId
     * here, and fetchQqUserInfo and the profile listener read them back.
     */
    private var tencent: Tencent? = null
    private var gson: Gson? = null
    private var httpClient: OkHttpClient? = null

    init {
        tencent = Tencent.createInstance(
            SigninApplication.sSigninClient?.channel,
            SigninApplication.application
        )
        gson = Gson()
        httpClient = OkHttpClient.Builder().build()
    }

    /**
     * Receives the result of tencent.login; the token must be stored before fetchQqUserInfo runs,
     * because the profile request reads tencent.qqToken.
     */
    private val qqLoginListener: IUiListener = object : IUiListener {
        override fun onComplete(p0: Any) {
            // saveQqToken swallows its own parse errors, so the profile request still goes out
            // even when no token was stored.
            saveQqToken(p0 as JSONObject)
            fetchQqUserInfo()
        }

        override fun onCancel() {
            (view as? LoadingView)?.dismissLoading()
            notifyLoginCancelled()
            // Login type "2" marks the QQ path in every failure report in this class.
            LoginManager.reportLoginFailure("2", null)
        }

        override fun onError(p0: UiError) {
            (view as? LoadingView)?.dismissLoading()
            notifyLoginCancelled()
            LoginManager.reportLoginFailure("2", null)
            ToastUtils.showToast(R.string.br_m_signin_failed)
        }

        override fun onWarning(p0: Int) {
            // Shows the raw warning code as text.
            ToastUtils.showText("p0:$p0")
        }
    }
    private val qqUserInfoListener: IUiListener = object : IUiListener {
        override fun onComplete(p0: Any) {
            val info = p0 as JSONObject
            // A missing key makes getString throw, and a blank openId throws explicitly below;
            // both land in the catch, which takes the same failure path as onError.
            try {
                // 昵称
                val name: String = info.getString("nickname")
                // 头像url
                val avatar: String = info.getString("figureurl_qq_2")
                // 省
                val province: String = info.getString("province")
                // 性别
                val sex: String = info.getString("gender")
                var gender: String = GenderConverter.toGenderCode(sex)
                // 城市
                val city: String = info.getString("city")
                val openId = tencent?.openId
                if (openId == null || openId.isEmpty()) {
                    throw IllegalArgumentException("openId 不能为空")
                }
                // openId is read again from tencent after being checked non-empty just above.
                tencent?.openId?.let {
                    // qq登录信息提交
                    submitLogin(
                        "2",
                        it,
                        avatar,
                        name,
                        null,
                        province,
                        city,
                        gender,
                        null
                    )
                }
            } catch (e: Exception) {
                (view as? LoadingView)?.dismissLoading()
                notifyLoginCancelled()
                LoginManager.reportLoginFailure("2", null)
                ToastUtils.showToast(R.string.br_m_signin_failed)
            }

        }

        override fun onCancel() {
            (view as? LoadingView)?.dismissLoading()
            notifyLoginCancelled()
            LoginManager.reportLoginFailure("2", null)
        }

        override fun onError(p0: UiError) {
            (view as? LoadingView)?.dismissLoading()
            notifyLoginCancelled()
            LoginManager.reportLoginFailure("2", null)
            ToastUtils.showToast(R.string.br_m_signin_failed)
        }

        override fun onWarning(p0: Int) {
        }
    }


    override fun onDataLoaded(data: Any) {
    }

    override fun onError(code: Int, message: String?) {
    }

    override fun onDestroy() {
    }

    // qq登录
    fun loginWithQq(activity: Activity) {
        (view as? LoadingView)?.showProgressDialog(null, android.R.color.white, android.R.color.white, false, true)
        // Passes scope "all"; the result arrives in qqLoginListener, which chains into the profile
        // request.
        tencent?.login(activity, "all", qqLoginListener)
    }

    // 获取微信的access_token
    fun fetchWeChatAccessToken(code: String) {
        (view as? LoadingView)?.showProgressDialog(null, android.R.color.white, android.R.color.white, false, true)
        // The appid and secret parameters come from the sign-in client's baseUrl and appKey, and
        // the code is appended as given, without URL encoding.
        val url =
            "https://api.weixin.qq.com/sns/oauth2/access_token?appid=${SigninApplication.sSigninClient?.baseUrl}" + "&secret=${SigninApplication.sSigninClient?.appKey}" + "&code=" + code + "&grant_type=authorization_code"
        val request: Request = Request.Builder().get().url(url).build()
        // enqueue delivers the callback on an OkHttp background thread, so the view calls below
        // happen off the main thread.
        httpClient?.newCall(request)?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                (view as? LoadingView)?.dismissLoading()
                // Login type "1" marks the WeChat path.
                LoginManager.reportLoginFailure("1", null)
                ToastUtils.showToast(R.string.br_m_signin_failed)
                (view as? KnowledgeCardShareView)?.showMessage("1")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    try {
                        // string() reads and closes the body; a missing body becomes an empty
                        // string, which passes isErrorResponse, parses to null and then fails the
                        // token check.
                        val success = response.body?.string() ?: ""
                        if (isErrorResponse(success)) {
                            val token =
                                gson?.fromJson<QqTokenResponse>(
                                    success,
                                    QqTokenResponse::class.java
                                )
                            val accessToken = token?.accessToken
                            val openid = token?.openid
                            // A body lacking either field, including a parsed error body, ends
                            // here as a failure.
                            if (accessToken.isNullOrEmpty() || openid.isNullOrEmpty()) {
                                onFailure(call, IOException())
                                return
                            } else {
                                fetchWeChatUserInfo(accessToken, openid)
                            }
                        } else {
                            onFailure(call, IOException())
                        }

                    } catch (e: IOException) {
                        onFailure(call, e)
                    } catch (e: JsonParseException) {
                        // Wraps parse errors so both exception kinds share the onFailure handling.
                        onFailure(call, IOException(e))
                    }
                } else {
                    // Closes the unread body on a non-2xx status before failing.
                    response.close()
                    onFailure(call, IOException())
                }
            }

        })

    }

    /**
     * Returns true when the body should be parsed as a token: it mentions errmsg and isn't exactly
     * "ok", or it has neither errcode nor errmsg. For example {"access_token":"a","openid":"b"}
     * gives true by the second clause, {"errcode":1,"errmsg":"x"} gives true by the first and then
     * fails the token check, and {"errcode":1} gives false.
     */
    private fun isErrorResponse(success: String): Boolean {
        return (success.contains("errmsg") && "ok" != success) || (!success.contains("errcode") && !success.contains(
            "errmsg"
        ))
    }

    // 获取微信的个人信息 access_token和openid
    fun fetchWeChatUserInfo(accessToken: String, openid: String) {

        // fetchWeChatAccessToken calls this with non-empty values; both are appended without URL
        // encoding and the language is fixed.
        val url =
            "https://api.weixin.qq.com/sns/userinfo?access_token=" + accessToken + "&openid=" + openid + "&lang=zh_CN"
        val request: Request = Request.Builder().get().url(url).build()
        httpClient?.newCall(request)?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                (view as? LoadingView)?.dismissLoading()
                LoginManager.reportLoginFailure("1", null)
                ToastUtils.showToast(R.string.br_m_signin_failed)
                (view as? KnowledgeCardShareView)?.showMessage("1")
            }

            override fun onResponse(call: Call, response: Response) {
                if (response.isSuccessful) {
                    try {
                        val success = response.body?.string()
                        // A null body makes Gson return a null user, so every field falls back and
                        // the missing openid routes to onFailure.
                        val user = gson?.fromJson<WeChatUserResponse>(
                            success,
                            WeChatUserResponse::class.java
                        )
                        val name = user?.nickname ?: ""
                        val avatar = user?.headimgurl ?: ""
                        val province = user?.province ?: ""
                        val city = user?.city ?: ""
                        val unionid = user?.unionid
                        // Yields "null" when user or sex is null; a sex value of 1 becomes "1"
                        // before conversion.
                        var sex = user?.sex.toString()
                        sex = GenderConverter.toGenderCode(sex)
                        // A list such as ["a","b"] becomes "a,b"; a missing list stays null.
                        val privilege = user?.privilege?.joinToString(",")
                        val openid = user?.openid
                        // The openid from the profile response, not the parameter, is what gets
                        // submitted.
                        if (!openid.isNullOrEmpty()) {
                            // 微信登录信息提交
                            submitLogin(
                                "1",
                                openid,
                                avatar,
                                name,
                                unionid,
                                province,
                                city,
                                sex,
                                privilege
                            )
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


    private fun fetchQqUserInfo() {
        // The token carries the access token and openId set by saveQqToken; the profile result
        // goes to qqUserInfoListener.
        val token: QQToken? = tencent?.qqToken
        val userInfo = UserInfo(SigninApplication.application, token)
        userInfo.getUserInfo(qqUserInfoListener)
    }

    // 保存qq登录生成参数
    private fun saveQqToken(jsonObj: JSONObject) {
        // A missing key throws and is ignored, leaving the Tencent instance unchanged.
        try {
            val token = jsonObj.getString("access_token")
            val expires = jsonObj.getString("expires_in")
            val openId = jsonObj.getString("openid")
            // All three values must be non-empty before any is stored, so a partial response sets
            // nothing.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(
                    openId
                )
            ) {
                tencent?.setAccessToken(token, expires)
                tencent?.openId = openId
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * loginType is "1" from the WeChat path and "2" from the QQ path; the profile is sent together
     * with device details.
     */
    private fun submitLogin(
        loginType: String,
        openId: String?,
        avatar: String?,
        name: String?,
        union: String?,

        province: String?,

        city: String?,

        gender: String?,

        privilege: String?,
    ) {
        val application = SigninApplication.application
        // Built as width*height, so 1080 and 1920 give "1080*1920".
        val screenSize =
            ScreenUtils.screenWidth(application).toString() + "*" + ScreenUtils.screenHeight(
                application
            ).toString()
        val imei = DeviceIdHelper.getImei(context)
        val sn = DeviceInfo2.getSerialNumber()

        val mac = DeviceInfo2.getMacAddress(context)
        val meid = ""
        val model = DeviceInfo2.getModel()
        val appVersion = BrAppInitHelper.getVersionName() ?: ""
        val release = DeviceInfo2.getOsRelease()

        // Null profile strings are sent as empty strings, while union and privilege pass through
        // as null.
        UserApi.thirdPartyLogin(
            loginType,
            openId.orEmpty(),
            avatar.orEmpty(),
            name.orEmpty(),
            union,

            province.orEmpty(),

            city.orEmpty(),

            gender.orEmpty(),

            privilege, imei, sn, mac, meid, model, appVersion, screenSize, release,
            object : ApiCallback<ApiResponse<JsonElement>>() {
                override fun onSuccess(response: ApiResponse<JsonElement>?) {

                    // A null response, or one not marked successful, takes the failure branch.
                    if (response != null && response.isSuccess) {
                        // 保存用户登录信息
                        val user = AccountSession.updateUserFromJson(
                            response.result.toString(),
                            3
                        )
                        // Only a non-empty phone of exactly 11 characters goes on to
                        // LoginManager.loadVipServices, which receives the view; otherwise the
                        // view gets thdUid through onProgress and the dialog is dismissed here.
                        if (!TextUtils.isEmpty(user.phone) && user.phone?.length == 11) {
                            view?.let {
                                LoginManager.loadVipServices(
                                    user, it,
                                    loginType
                                )
                            }
                        }else{
                            view?.onProgress(user.thdUid)
                            (view as? LoadingView)?.dismissLoading()
                        }
                    } else {
                        LoginManager.reportLoginFailure(loginType, null)
                        // Shows the server's message, which is null when the response itself is
                        // null.
                        ToastUtils.showText(response?.message)
                        (view as? KnowledgeCardShareView)?.showMessage(loginType)
                        (view as? LoadingView)?.dismissLoading()
                    }
                }

                override fun onError(code: Int, msg: String?) {
                    ToastUtils.showText(msg)
                    // The error message is also passed into the failure report.
                    LoginManager.reportLoginFailure(loginType, msg)
                    (view as? LoadingView)?.dismissLoading()
                    (view as? KnowledgeCardShareView)?.showMessage(loginType)
                }
            })
    }

    /**
     * Sends login type "2"; only the QQ listeners call it.
     */
    private fun notifyLoginCancelled() {
        (view as? KnowledgeCardShareView)?.showMessage("2")
    }

}
