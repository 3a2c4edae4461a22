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
}

/** The same facade under the name part of the main module uses. */
typealias HealthApiClient = FeedbackApi
