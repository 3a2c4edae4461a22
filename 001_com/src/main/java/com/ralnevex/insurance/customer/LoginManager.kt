/*
 * Finishes a sign-in after the credential step. loadVipServices fetches account data, copies it
 * onto the given user and saves the session, then routes either straight to login2 or through
 * fetchUserInfo or submitLogin, which each end in login2 on success. login2 records analytics,
 * persists the session, works out a popup code for the view and signals completion. Each failure
 * path on the request handlers shown dismisses loading, reports the failure, shows a toast, calls
 * view.showMessage and clears the client cache. AccountSession.currentUser is the shared state
 * that these steps read and change.
 */
package com.ralnevex.insurance.customer

import android.text.TextUtils
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.signin.R
import com.ralnevex.signin.SigninApplication
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

object LoginManager {

    /**
     * Finishing step for every successful path; mode 1 is passed only from the pet-adoption branch
     * of loadVipServices and forces popup code 1 unless accountStatus is 2.
     */
    fun login2(view: KnowledgeCardShareView?, loginType: String, mode: Int = 0) {
        val currentUser = AccountSession.currentUser

        var isDisplayPayPop: Int

        // The phone number becomes the login identity for SensorsData analytics, so it should be
        // set before the success event below is sent.
        SensorsDataAPI.sharedInstance().login(currentUser.phone)
        // 统计登录-登录/注册成功
        AnalyticsTracker.showMessageAt(
            "loginSuccess",
            mapOf(
                "login_approach" to when (loginType) {
                    "1" -> "微信"
                    "2" -> "QQ"
                    "3" -> "一键登录"
                    else -> "手机号"
                },
                "is_success" to true,
                "fail_reason" to "无",
                "platform" to "APP",
                "is_activation" to true
            )
        )
        AccountSession.saveUser()
        EventTracker.setAppVersion(BrAppInitHelper.getStatisticIdPrefix() + currentUser.uid)
        SigninApplication.sSigninClient?.logout()
        if (loginType == "3") {
            EventTracker.trackCode(100262)
        }
        // Popup code: accountStatus 2 gives 3 whatever the mode; otherwise mode 1 gives 1;
        // otherwise appActivateStatus 1 gives 3 and any other value gives 2. Example:
        // accountStatus 0, mode 0, appActivateStatus 0 gives 2.
        if (currentUser.accountStatus != 2) {
            isDisplayPayPop = if (mode != 1) {
                if (currentUser.appActivateStatus != 1) 2 else 3
            } else
                1
        } else isDisplayPayPop = 3
        view?.showError(isDisplayPayPop, loginType)
        TtsManager.setSilent(AccountSession.currentUser.isVoiceTypeTwo())
        // With code 2 the loading view stays up and no EmptyHolder is posted here, so the view
        // must finish the flow after showError.
        if (isDisplayPayPop != 2) {
            (view as? LoadingView)?.dismissLoading()
            EventBus.post(EmptyHolder())
        }
    }
    /**
     * Starting point of the routing; type is the login type string ("1" WeChat, "2" QQ, "3"
     * one-tap, anything else phone) carried through to every later step.
     */
    fun loadVipServices(
        user: UserInfo,
        view: KnowledgeCardShareView?,
        type: String
    ) {
        UserApi.getUserData(1, object : ApiCallback<ApiResponse<PopPayload>>() {
            override fun onSuccess(response: ApiResponse<PopPayload>?) {
                // An unsuccessful response and a missing result both go to onError(200, null),
                // which shows the generic failure string because the message is empty.
                if (response?.isSuccess == true) {
                    val data = response.result
                    if (data != null) {
                        user.appActivateStatus = data.appActivateStatus
                        user.accountStatus = data.accountStatus
                        user.status = data.status
                        user.voice = data.voice
                        user.applySkinId = data.applySkinId
                        user.skinIdList = data.skinIdList
                        user.characterType = data.characterType
                        user.displayJobNumber = data.displayJobNumber
                        user.locations = data.locations
                        user.appActivateTime = data.appActivateTime
                        user.enterFlag = data.enterFlag
                        // Saved before branching, so the session is stored even when a later
                        // request fails.
                        AccountSession.saveUser()
                        if (data.vipServices != null) {
                            SigninApplication.sSigninClient?.setTypeList(data.vipServices)
                        }
                        // accountStatus 2 skips every follow-up request; otherwise pet adoption
                        // wins, then user.status (just copied from data) decides between the
                        // enterFlag check and submitLogin.
                        if (data.accountStatus == 2) {
                            login2(view, type)
                        } else {
                            if (data.petAdoptionFlag == 1) {
                                PreferenceHelper.getDefault().putBoolean("sp_pet_adoption", true)
                                login2(view, type, 1)
                                // Runs after login2 has already returned, so anything login2
                                // triggers does not see this step value yet.
                                JaneStepStore.saveJaneStep(7)
                            } else {
                              // Status 0 with enterFlag needs fetchUserInfo before finishing;
                              // status 0 without it finishes at once.
                              if (user.status == 0) {
                                  if (data.enterFlag) {
                                      fetchUserInfo(view, type)
                                  } else {
                                      login2(view, type)
                                  }
                              } else {
                                  submitLogin(view,type)
                              }
                        }
                    }
                    } else {
                        onError(200, null)
                    }
                } else {
                    onError(200, null)
                }
            }

            // A server message is shown only when code is 200 and the message is non-empty;
            // onError(500, "busy") still shows the generic string.
            override fun onError(code: Int, message: String?) {
                (view as? LoadingView)?.dismissLoading()
                reportLoginFailure(type, message)
                if (code != 200 || TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(R.string.br_m_signin_failed)
                } else {
                    ToastUtil.showToast(message.orEmpty())
                }

                view?.showMessage(type)
                SigninApplication.sSigninClient?.clearCache()
            }
        })
    }
    /**
     * Numeric event 100002 is tracked only for types "1", "2" and "4", mapped to "0", "1" and "2";
     * type "3" and others send just the second event.
     */
    fun reportLoginFailure(loginType: String?, reason: String?) {
        when (loginType) {
            "1" -> EventTracker.trackEventMap(100002, mapOf("type" to "0"))
            "2" -> EventTracker.trackEventMap(100002, mapOf("type" to "1"))
            "4" -> EventTracker.trackEventMap(100002, mapOf("type" to "2"))
        }
        // The failure is sent under the same event name as success, told apart by is_success
        // false; a null reason becomes "无".
        AnalyticsTracker.showMessageAt(
            "loginSuccess",
            mapOf(
                "login_approach" to when (loginType) {
                    "1" -> "微信"
                    "2" -> "QQ"
                    "3" -> "一键登录"
                    else -> "手机号"
                },
                "is_success" to false,
                "fail_reason" to (reason ?: "无"),
                "platform" to "APP",
                "is_activation" to true
            )
        )

    }
    /**
     * Used only when enterFlag is set; on success stores the result through setAiUserInfo and then
     * calls login2.
     */
    private fun fetchUserInfo(
        view: KnowledgeCardShareView?,
        type: String
    ) {
        UserApi.getAgentTotalInfo(AccountSession.currentUser.uid, object : ApiCallback<ApiResponse<ResultInfo>>() {
            override fun onSuccess(response: ApiResponse<ResultInfo>?) {
                if (response?.isSuccess == true && response.result != null) {
                    AccountSession.setAiUserInfo(response.result)
                    login2(view, type)
                } else {
                    // A null response becomes onError(0, null).
                    onError(response?.code ?: 0, response?.message)
                }
            }

            override fun onError(code: Int, message: String?) {
                (view as? LoadingView)?.dismissLoading()
                reportLoginFailure(type, message)
                // Unlike loadVipServices, any non-empty message is shown whatever the code.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(message.orEmpty())
                } else {
                    ToastUtil.showToast(R.string.br_m_signin_failed)
                }

                view?.showMessage(type)
                SigninApplication.sSigninClient?.clearCache()
            }
        })
    }
    /**
     * Used for a non-zero status; fills the current user's profile from the archive before
     * finishing.
     */
    private fun submitLogin(view: KnowledgeCardShareView?, type: String) {
        UserApi.queryArchive(object : ApiCallback<ApiResponse<EntityType4>>() {
            override fun onSuccess(response: ApiResponse<EntityType4>?) {
                try {
                    // Tags, userInfo, name, sex and birthday must all be present; if any is
                    // missing or empty the login fails with the generic message.
                    if (response?.isSuccess != true || response.result?.tags == null || response.result?.userInfo == null ||
                        TextUtils.isEmpty(response.result?.userInfo?.name) ||
                        TextUtils.isEmpty(response.result?.userInfo?.sex) ||
                        TextUtils.isEmpty(response.result?.userInfo?.birthday)
                    ) {
                        handleFailure(null)
                        return
                    }
                    var currentUser = AccountSession.currentUser
                    currentUser.name = response.result?.userInfo?.name?:""
                    currentUser.sex = response.result?.userInfo?.sex
                    currentUser.birthday = response.result?.userInfo?.birthday
                    // An empty avatar URL keeps the existing head value instead of clearing it.
                    if (!TextUtils.isEmpty(response.result?.userInfo?.headImageUrl)) {
                        currentUser.head = response.result?.userInfo?.headImageUrl?:""
                    }
                    var status = response.result?.status
                    // A null status keeps the current one.
                    currentUser.status = status ?: currentUser.status
                    var navigator = SigninApplication.sSigninClient
                    navigator?.let {
                       // The whole archive result is serialized with Gson and passed to setUserId.
                       var userId = Gson().toJson(response.result)
                        it.setUserId(userId)
                    }
                    // Same enterFlag rule as the status-0 branch in loadVipServices.
                    if (currentUser.enterFlag) {
                        fetchUserInfo(view,type)
                    } else {
                        login2(view,type)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    handleFailure(null)
                }
            }

            private fun handleFailure(message: String?) {
                (view as? LoadingView)?.dismissLoading()
                reportLoginFailure(type, message)
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.showToast(message.orEmpty())
                } else {
                    ToastUtil.showToast(R.string.br_m_signin_failed)
                }

                view?.showMessage(type)
                SigninApplication.sSigninClient?.clearCache()
            }

            override fun onError(code: Int, message: String?) {
                // Only a code of 200 lets the server message through; other codes show the generic
                // string.
                handleFailure(if (code == 200) message else null)
            }
        })
    }

}
