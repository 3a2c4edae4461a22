package com.ralnevex.insurance.customer

import com.google.gson.Gson
import com.ralnevex.main.MainApplication
import retrofit2.Call as ApiCall

/**
 * The main module's requests, over its gateway [GatewayApi3] (MainApplication.getApiService()):
 * each method builds the JSON body from its parameters and calls the gateway endpoint of its
 * result type with the server handler name.
 */
object FeedbackApi {

    /** Callers reach the object as FeedbackApi.instance too. */
    val instance: FeedbackApi
        get() = this

    private val apiClient: GatewayApi3
        get() = MainApplication.getApiService()

    /**
     * 查询-用户APP激活. Each value is sent only when it is not empty.
     */
    fun queryAppActivate(
        cid: String?,
        shareId: String?,
        inviteCode: String?,
        isExtension: Int?,
        callBack: ApiCallback<ApiResponse<StoreQrInfo>>
    ) {
        val paramMap = HashMap<String, Any>(4)
        if (!cid.isNullOrEmpty()) {
            paramMap["cid"] = cid
        }
        if (!shareId.isNullOrEmpty()) {
            paramMap["shareId"] = shareId
        }
        if (!inviteCode.isNullOrEmpty()) {
            paramMap["inviteCode"] = inviteCode
        }
        if (isExtension != null) {
            paramMap["isExtension"] = isExtension
        }
        val json = Gson().toJson(paramMap)
        apiClient.callBusinessGateway88(json, "com.lejane.handler.user.app.activate.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * 获取用户资料
     */
    fun queryUserData(callBack: ApiCallback<ApiResponse<PopPayload>>) {
        val json = Gson().toJson(HashMap<String, Any>())
        apiClient.callBusinessGateway104(json, "com.lejane.handler.user.data")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * 获取通用配置 of type 3, as InsuranceApi.fetchVersionConfig asks for type 6.
     */
    fun fetchConfigType3(
        versionNum: Int,
        brand: String,
        model: String,
        callBack: ApiCallback<ApiResponse<AppConfig>>
    ) {
        val queryMap = HashMap<String, Any>(4)
        queryMap["type"] = 3
        queryMap["versionNum"] = versionNum
        queryMap["phoneBrand"] = brand
        queryMap["phoneModel"] = model
        val json = Gson().toJson(queryMap)
        apiClient.callBusinessGateway83(json, "com.lejane.handler.common.config")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * 按场景获取用户资料的配置 (the user data handler, with the app scene).
     */
    fun queryUserDataByScene(appScene: Int, callBack: ApiCallback<ApiResponse<UserConfigDataEntity>>) {
        val paramMap = HashMap<String, Any>(1)
        paramMap["appScene"] = appScene
        val json = Gson().toJson(paramMap)
        apiClient.callBusinessGateway110(json, "com.lejane.handler.user.data")
            .enqueue(ForwardingCallback(callBack))
    }

    /** 获取通用配置 of type 1, the basic (startup) config. */
    fun fetchStartupConfig(versionNum: Int, brand: String, model: String, callBack: ApiCallback<ApiResponse<AppConfig>>) {
        fetchConfig(1, versionNum, brand, model, callBack)
    }

    /** 获取通用配置 of type 5, the health (banner) config. */
    fun fetchBannerConfig(versionNum: Int, brand: String, model: String, callBack: ApiCallback<ApiResponse<AppConfig>>) {
        fetchConfig(5, versionNum, brand, model, callBack)
    }

    /** 获取通用配置 of type 2, the real-time config, which ConfigHelper applies when its version is newer. */
    @Suppress("UNCHECKED_CAST")
    fun fetchAdConfig(versionNum: Int, brand: String, model: String, callBack: ApiCallback<ApiResponse<AppConfig?>?>) {
        fetchConfig(2, versionNum, brand, model, callBack as ApiCallback<ApiResponse<AppConfig>>)
    }

    private fun fetchConfig(type: Int, versionNum: Int, brand: String, model: String, callBack: ApiCallback<ApiResponse<AppConfig>>) {
        val queryMap = HashMap<String, Any>(4)
        queryMap["type"] = type
        queryMap["versionNum"] = versionNum
        queryMap["phoneBrand"] = brand
        queryMap["phoneModel"] = model
        val json = Gson().toJson(queryMap)
        apiClient.callBusinessGateway83(json, "com.lejane.handler.common.config")
            .enqueue(ForwardingCallback(callBack))
    }

    /** 批量上报用户信息收集项 (category, item, detail); the result is not used. */
    fun batchCollectInfo(list: List<UserInfoCollectEntity>) {
        val json = Gson().toJson(mapOf("collectList" to list))
        apiClient.callBusinessGateway05(json, "com.lejane.handler.user.info.collect.batch")
            .enqueue(ForwardingCallback())
    }

    /**
     * The new customers panel (IncreaseUserTask), waited for on the calling thread; an
     * IOException reaches the caller. The handler name is a guess (no caller names one).
     */
    fun queryCustomerPanel() =
        apiClient.callInsuranceGateway155("{}", "com.bradavik.handler.user.customer.increase.panel").execute()

    /**
     * The goods marquee messages (GoodsMarqueeManager). The handler name is a guess (no caller
     * names one).
     */
    fun queryCoinMessages(callBack: ApiCallback<ApiResponse<MarqueeEntity>>) {
        apiClient.callActivityGateway171("{}", "com.lejane.act.handler.coin.message.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Reports the user's position with the day's steps (LocationShareHelper). The handler name
     * is a guess (no caller names one).
     */
    fun uploadLocationSteps(latitude: Double, longitude: Double, steps: Int, callBack: ApiCallback<ApiResponse<Boolean>>) {
        val json = Gson().toJson(mapOf("latitude" to latitude, "longitude" to longitude, "steps" to steps))
        apiClient.callBusinessGateway33(json, "com.lejane.handler.user.location.report")
            .enqueue(ForwardingCallback(callBack))
    }

    /** 代理人查询客户电话 (the customer's main and remark numbers). */
    fun queryAgentCustPhone(customerId: Long, agentUid: Long, callBack: ApiCallback<ApiResponse<CustomerPhone>>) {
        val json = Gson().toJson(mapOf("customerId" to customerId, "agentUid" to agentUid))
        apiClient.callInsuranceGateway01(json, "com.lejane.handler.agent.customer.phone.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /** 查询外部分享 by its id. */
    fun queryOutShare(id: Long, callBack: ApiCallback<Any>) {
        val json = Gson().toJson(mapOf("id" to id))
        apiClient.callBusinessGateway05(json, "com.lejane.handler.out.share.query").enqueue(forward(callBack))
    }

    /** 刷新Token: run with execute(); the result is the new token. */
    fun refreshToken(uid: Long, token: String?, refreshToken: String?): ApiCall<ApiResponse<String>> {
        val json = Gson().toJson(mapOf("uid" to uid, "token" to token, "refreshToken" to refreshToken))
        return apiClient.callUcGateway25(json, "com.ralnevex.health.user.token.refresh")
    }

    /**
     * One page of the WeChat withdrawal records (ListPresenter); operate is the paging direction.
     * The handler name is a guess (no caller names one).
     */
    fun queryWithdrawRecords(pageIndex: Int, operate: String, callBack: ApiCallback<ApiResponse<List<WeChatMoneyHistory>>>) {
        val json = Gson().toJson(mapOf("pageIndex" to pageIndex, "operate" to operate))
        apiClient.callUcGateway70(json, "com.lejane.handler.user.wechat.withdraw.record.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Sends the user's suggestion with the device it came from (FeedbackPresenter). The handler
     * name is a guess (no caller names one).
     */
    fun uploadSuggestion(
        content: String, imei: String?, serial: String?, mac: String?, productId: String?,
        phone: String?, version: String?, osName: String?, callBack: ApiCallback<ApiResponse<Any?>>
    ) {
        val json = Gson().toJson(
            mapOf(
                "content" to content, "imei" to imei, "serial" to serial, "mac" to mac,
                "productId" to productId, "phone" to phone, "version" to version, "osName" to osName
            )
        )
        apiClient.callBusinessGateway05(json, "com.lejane.handler.user.suggestion.upload")
            .enqueue(callBack.convertCallback())
    }

    /** A request to activity/gateway.do with the caller's handler name and JSON body. */
    fun requestActivity(method: String, param: String, callBack: ApiCallback<Any>) {
        apiClient.callActivityGateway53(param, method).enqueue(forward(callBack))
    }

    /** A request to business/gateway.do with the caller's handler name and JSON body. */
    fun requestBusiness(method: String, param: String, callBack: ApiCallback<Any>) {
        apiClient.callBusinessGateway05(param, method).enqueue(forward(callBack))
    }

    /** A request to partner/gateway.do with the caller's handler name and JSON body. */
    fun requestPartner(method: String, param: String, callBack: ApiCallback<Any>) {
        apiClient.callPartnerGateway162(param, method).enqueue(forward(callBack))
    }

    /** A request to uc/gateway.do with the caller's handler name and JSON body. */
    fun requestUc(method: String, param: String, callBack: ApiCallback<Any>) {
        apiClient.callUcGateway46(param, method).enqueue(forward(callBack))
    }

    /** A request to insurance/gateway.do with the caller's handler name and JSON body. */
    fun requestInsurance(method: String, param: String, callBack: ApiCallback<Any>) {
        apiClient.callInsuranceGateway176(param, method).enqueue(forward(callBack))
    }

    /** Hands the whole response, or the error, on to a callback that takes any result. */
    private fun <R> forward(callBack: ApiCallback<Any>) = object : ApiCallback<R>() {
        override fun onSuccess(data: R) {
            callBack.onSuccess(data)
        }

        override fun onError(code: Int, message: String?) {
            callBack.onError(code, message)
        }
    }
}

/** The same facade under the name part of the main module uses. */
typealias HealthApiClient = FeedbackApi
