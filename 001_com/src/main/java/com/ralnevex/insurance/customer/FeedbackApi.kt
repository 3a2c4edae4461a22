package com.ralnevex.insurance.customer

import com.google.gson.Gson
import com.ralnevex.main.MainApplication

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
