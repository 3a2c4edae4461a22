package com.network

import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.InsuranceApplication
import com.google.gson.Gson
import java.io.IOException
import com.ralnevex.socialize.share.core.SocializeMedia
import okhttp3.ResponseBody

// Insurance API client. It builds the request maps for config, agent, article, visit,
// customer and scan calls and hands each one to the service.
object ApiClient {
    @JvmField
    val apiClient: ApiService = InsuranceApplication.apiService

    @JvmStatic
    fun fetchVersionConfig(versionNum: Int, callBack: ApiCallback<ApiResponse<DislikeOptionsEntity>>) {
        // 构建请求参数
        val queryMap = HashMap<String, Any>(2)
        // type, phoneMarker and needJieqiBanner are the same on every call. Only versionNum comes
        // from the caller; brand, model and channel are read at call time.
        queryMap["type"] = 6
        queryMap["versionNum"] = versionNum
        queryMap["phoneMarker"] = 0
        queryMap["phoneBrand"] = DeviceInfo.getBRAND()
        queryMap["phoneModel"] = DeviceInfo.getMODEL()
        queryMap["channel"] = BrAppInitHelper.getOtaKey()
        queryMap["needJieqiBanner"] = true
        // HashMap keeps no insertion order, so the fields in this JSON may come out in a different
        // order from the puts above.
        val reqStr = Gson().toJson(queryMap)
        // 发起异步请求获取通用配置
        apiClient.commonConfig(reqStr, "com.lejane.handler.common.config").enqueue(object : ResponseCallback<ApiResponse<DislikeOptionsEntity>>() {
            // Errors and successes are passed to callBack unchanged, with no mapping or retry at
            // this layer. Every async call below follows the same pattern.
            override fun showError(code: Int, errorMsg: String) {
                callBack.onError(code, errorMsg)
            }

            override fun onSuccess(model: ApiResponse<DislikeOptionsEntity>) {
                callBack.onSuccess(model)
            }
        })
    }

    /**
     * 查询保险相关配置
     */
    @JvmStatic
    fun fetchInsuranceConfig(versionNum: Int, callBack: ApiCallback<ApiResponse<InsuranceConfigEntity>>) {
        // 构建请求参数
        val params = HashMap<String, Any>(2)
        params["versionNum"] = versionNum
        // The channel is read from BrAppInitHelper on each call, not cached.
        params["channel"] = BrAppInitHelper.getOtaKey()
        val jsonParams = Gson().toJson(params)
        // 发起异步请求获取保险配置
        apiClient.insuranceConfig(jsonParams, "com.bradavik.handler.insurance.config").enqueue(object : ResponseCallback<ApiResponse<InsuranceConfigEntity>>() {
            override fun showError(code: Int, errorMsg: String) {
                callBack.onError(code, errorMsg)
            }

            override fun onSuccess(model: ApiResponse<InsuranceConfigEntity>) {
                callBack.onSuccess(model)
            }
        })
    }

    /**
     * Returns null only when execute() throws IOException; any other exception reaches the caller.
     * The map is empty, so the body is "{}".
     */
    @JvmStatic
    fun importContactsReport(): ApiCall<ApiResponse<ContactUploadMsgEntity>>? {
        // 构建请求参数
        val params = HashMap<String, Any>(1)
        val jsonParams = Gson().toJson(params)
        try {
            // 发起同步请求上报导入联系人信息
            return apiClient.importContactsReport(jsonParams, "com.bradavik.handler.user.contact.import.report").execute()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 查询分享卡片配置
     */
    @JvmStatic
    fun fetchCardConfig(callBack: ApiCallback<ApiResponse<ShareCardConfig>>) {
        // 构建请求参数
        val params = HashMap<String, Any>(2)
        // No fields are set, so the body is "{}".
        val jsonParams = Gson().toJson(params)
        // 发起异步请求获取分享卡片配置
        apiClient.cardConfig(jsonParams, "com.ai.handler.card.config").enqueue(object : ResponseCallback<ApiResponse<ShareCardConfig>>() {
            override fun showError(code: Int, errorMsg: String) {
                callBack.onError(code, errorMsg)
            }

            override fun onSuccess(model: ApiResponse<ShareCardConfig>) {
                callBack.onSuccess(model)
            }
        })
    }

    /**
     * 查询顾问信息
     *
     * @param uid      目标顾问uid
     * @param callBack 结果回调
     */
    fun fetchAgentInfo(uid: Long, callBack: ApiCallback<ApiResponse<ValueEntity>>) {
        // 构建请求参数
        val paramMap = HashMap<String, Any>(1)
        paramMap["uid"] = uid
        val requestJson = Gson().toJson(paramMap)
        // 发起异步请求查询顾问信息
        apiClient.queryAgentInfoV2(requestJson, "com.bradavik.handler.user.agent.info.query.v2")
                .enqueue(object : ResponseCallback<ApiResponse<ValueEntity>>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callBack.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: ApiResponse<ValueEntity>) {
                        callBack.onSuccess(model)
                    }
                })
    }

    /**
     * 查询推荐文章子列表
     *
     * @param recommendType 推荐类型
     * @param batchNum      批次号
     * @param articleId     文章id，为空时不传
     * @param callBack      请求结果回调
     */
    fun fetchRecommendArticles(
        recommendType: Int,
        batchNum: String,
        operate: String,
        articleId: Long?,
        pageSize: Int,
        callBack: ApiCallback<ApiResponse<ListModel>>
    ) {
        // 构建请求参数
        val requestMap = HashMap<String, Any>(4)
        requestMap["recommendType"] = recommendType
        requestMap["batchNum"] = batchNum
        requestMap["operate"] = operate
        requestMap["pageSize"] = pageSize
        // Null leaves articleId out; the other four fields are always sent.
        if (articleId != null) {
            requestMap["articleId"] = articleId
        }
        val jsonParam = Gson().toJson(requestMap)
        // 发起异步请求查询推荐文章列表
        apiClient.queryRecommendArticleSubList(jsonParam, "com.bradavik.handler.user.recommend.article.sub.list.query")
                .enqueue(object : ResponseCallback<ApiResponse<ListModel>>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callBack.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: ApiResponse<ListModel>) {
                        callBack.onSuccess(model)
                    }
                })
    }

    /**
     * 查询活跃奖励历史日期
     *
     * @param operate   翻页操作
     * @param sortValue 分页key，为空时传空字符串
     * @param pageSize  数量
     * @param callBack  回调
     */
    fun fetchAwardHistoryDates(
        operate: String,
        sortValue: String?,
        pageSize: Int,
        callBack: ApiCallback<ApiResponse<List<ActiveAwardHistoryDateEntity>>>
    ) {
        // 构建请求参数
        val requestParam = HashMap<String, Any>(3)
        requestParam["operate"] = operate
        // Null is sent as "", so sortValue is always present. This differs from
        // queryManageRecords, which leaves the key out when its sortValue is null.
        requestParam["sortValue"] = sortValue ?: ""
        requestParam["pageSize"] = pageSize
        val jsonParam = Gson().toJson(requestParam)
        apiClient.queryActiveAwardHistoryDate(jsonParam, "com.bradavik.handler.user.agent.active.award.history.date")
                .enqueue(object : ResponseCallback<ApiResponse<List<ActiveAwardHistoryDateEntity>>>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callBack.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: ApiResponse<List<ActiveAwardHistoryDateEntity>>) {
                        callBack.onSuccess(model)
                    }
                })
    }

    fun fetchSuperviseMessages(
        ids: LongArray,
        callback: ApiCallback<ApiResponse<GsAskSuperviseMessagesResponseEntity>>
    ) {
        // 构建请求参数
        val params = HashMap<String, Any>(1)
        // Gson writes the LongArray as a JSON array; longArrayOf(3, 5) becomes
        // "superviseIds":[3,5], and an empty array sends [].
        params["superviseIds"] = ids
        // 序列化请求参数
        val jsonParams = Gson().toJson(params)
        // 发起异步请求获取督导消息
        apiClient.querySuperviseMsg(jsonParams, "com.ai.handler.supervise.msg.query").enqueue(object : ResponseCallback<ApiResponse<GsAskSuperviseMessagesResponseEntity>>() {
            override fun showError(code: Int, errorMsg: String) {
                callback.onError(code, errorMsg)
            }

            override fun onSuccess(model: ApiResponse<GsAskSuperviseMessagesResponseEntity>) {
                callback.onSuccess(model)
            }
        })
    }

    /**
     * 查询访问置顶信息
     *
     * @param displayRecommendChannel 是否展示推荐渠道
     * @param displayOutsideUrlBanner 是否展示外链banner
     * @param callBack                回调
     */
    fun fetchTopVisitors(
        displayRecommendChannel: Int,
        displayOutsideUrlBanner: Int,
        callBack: ApiCallback<ApiResponse<VisitResult>>
    ) {
        // 构建请求参数
        val requestParam = HashMap<String, Any>(2)
        requestParam["displayRecommendChannel"] = displayRecommendChannel
        requestParam["displayOutsideUrlBanner"] = displayOutsideUrlBanner
        val jsonParam = Gson().toJson(requestParam)
        apiClient.queryVisitTop(jsonParam, "com.bradavik.handler.user.visit.top.query")
                .enqueue(object : ResponseCallback<ApiResponse<VisitResult>>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callBack.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: ApiResponse<VisitResult>) {
                        callBack.onSuccess(model)
                    }
                })
    }

    /**
     * 排行榜点赞
     *
     * @param likeUid  被点赞用户uid，为空时不传
     * @param callBack 请求结果回调
     */
    fun rankLike(likeUid: Long?, callBack: ApiCallback<BaseResponse>) {
        // 构建请求参数
        val paramsMap = HashMap<String, Any>(1)
        // With a null likeUid the body is "{}".
        if (likeUid != null) {
            paramsMap["likeUid"] = likeUid
        }
        val jsonParams = Gson().toJson(paramsMap)
        // 发起异步请求提交排行榜点赞
        apiClient.rankLike(jsonParams, "com.bradavik.handler.insurance.user.rank.like")
                .enqueue(object : ResponseCallback<BaseResponse>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callBack.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: BaseResponse) {
                        callBack.onSuccess(model)
                    }
                })
    }

    /**
     * 提交请求
     *
     * @param methodName 方法名
     * @param jsonParam param
     * @param callback 回调
     */
    fun submitBatchRequest(
        methodName: String,
        jsonParam: String?,
        batchNo: String,
        customerIds: List<Long>,
        callback: ApiCallback<ApiResponse<EnumerationAddResult>>
    ) {
        // methodName is registered here and also passed as the handler name below, unlike the
        // other calls, which use fixed handler names. The contains check keeps each name in
        // MethodRegistry.methods at most once, however many times this runs.
        MethodRegistry.methods.let {
            if (!it.contains(methodName)) {
                it.add(methodName)
            }
        }
        val queryMap = HashMap<String, Any>(3)
        // A null or empty jsonParam leaves the key out. A non-empty one is stored as a plain
        // string, so Gson writes it escaped inside quotes rather than as a nested object: {"a":1}
        // goes out as "jsonParam":"{\"a\":1}".
        if (!jsonParam.isNullOrEmpty()) {
            queryMap["jsonParam"] = jsonParam
        }
        queryMap["batchNo"] = batchNo
        // An empty list still sends "customerIds":[].
        queryMap["customerIds"] = customerIds
        val queryStr = Gson().toJson(queryMap)
        apiClient.invokeMethod(queryStr, methodName)
                .enqueue(object : ResponseCallback<ApiResponse<EnumerationAddResult>>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callback.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: ApiResponse<EnumerationAddResult>) {
                        callback.onSuccess(model)
                    }

                })
    }

    fun updateTouchReply(touchId: Long?, agentReplyStatus: Int, callBack: ApiCallback<BaseResponse>) {
        // 构建请求参数
        val paramsMap = HashMap<String, Any>(2)
        // touchId is omitted when null; agentReplyStatus is always sent.
        if (touchId != null) {
            paramsMap["touchId"] = touchId
        }
        paramsMap["agentReplyStatus"] = agentReplyStatus
        val jsonParams = Gson().toJson(paramsMap)
        // 发起异步请求更新触达回复状态
        apiClient.touchPanelReply(jsonParams, "com.bradavik.handler.user.agent.touch.panel.reply")
                .enqueue(object : ResponseCallback<BaseResponse>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callBack.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: BaseResponse) {
                        callBack.onSuccess(model)
                    }
                })
    }

    /**
     * 保存文章分享数据
     *
     * @param articleId articleId
     * @param callBack  callBack
     */
    fun saveVisitShare(articleId: Long?, callBack: ApiCallback<ApiResponse<VisitArticleShareInfoEntity>>) {
        // 构建请求参数
        val queryMap = HashMap<String, Any>(1)
        // With a null articleId the body is "{}".
        if (articleId != null) {
            queryMap["articleId"] = articleId
        }
        val jsonParams = Gson().toJson(queryMap)
        // 发起异步请求收集文章分享信息
        apiClient.saveVisitShare(jsonParams, "com.bradavik.handler.user.visit.share.save")
                .enqueue(object : ResponseCallback<ApiResponse<VisitArticleShareInfoEntity>>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callBack.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: ApiResponse<VisitArticleShareInfoEntity>) {
                        callBack.onSuccess(model)
                    }
                })
    }

    /**
     * 修改扫描数据
     *
     * @param id            实际业务id
     * @param dataId        实际数据id
     * @param height        身高
     * @param sex           性别
     * @param birthDay      生日，为0时不传
     * @param weight        体重
     * @param type          类型
     * @param insuranceList 险种
     * @param amount        保额
     * @param remark        备注
     * @param callback      回调
     */
    fun updateScanData(
        id: Long,
        dataId: Long,
        height: String?,
        sex: String?,
        birthDay: Long,
        weight: String?,
        type: Int,
        insuranceList: ArrayList<InsuranceData>,
        amount: Long,
        remark: String?,
        callback: ApiCallback<BaseResponse>
    ) {
        // 构建请求参数
        val requestMap = HashMap<String, Any>(10)
        requestMap["id"] = id
        requestMap["dataId"] = dataId
        if (height != null) {
            requestMap["height"] = height
        }
        if (sex != null) {
            requestMap["sex"] = sex
        }
        // Zero means no birthday and drops the key, so a timestamp of exactly 0 can never be sent.
        if (birthDay != 0L) {
            requestMap["birthDay"] = birthDay
        }
        if (weight != null) {
            requestMap["weight"] = weight
        }
        requestMap["type"] = type
        // insuranceList is always sent; an empty list gives [].
        requestMap["insuranceList"] = insuranceList
        requestMap["amount"] = amount
        if (remark != null) {
            requestMap["remark"] = remark
        }
        // reqPath holds the serialized JSON body and is passed as the first argument, as in every
        // other call.
        val reqPath = Gson().toJson(requestMap)
        apiClient.updateScanData(reqPath, "com.lejane.act.handler.scan.data.update")
                .enqueue(object : ResponseCallback<BaseResponse>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callback.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: BaseResponse) {
                        callback.onSuccess(model)
                    }
                })
    }

    /**
     * 接口埋点 会议路演拜访
     *
     * @param meetingId 会议ID
     */
    fun addAgentVisit(meetingId: Long) {
        // Both outcomes are dropped in the callback below. The caller gets no result and no error,
        // and nothing is retried.
        val jsonParam = HashMap<String, Any>(2)
        jsonParam["meetingId"] = meetingId
        // 序列化请求参数
        val requestJson = Gson().toJson(jsonParam)
        // 发起异步请求上报代理拜访埋点
        apiClient.addAgentVisit(requestJson, "com.lejane.act.handler.ai.meeting.agent.visit.add")
                .enqueue(object : ResponseCallback<BaseResponse>() {
                    // Errors from this report are ignored.
                    override fun showError(code: Int, errorMsg: String) {
                    }

                    override fun onSuccess(model: BaseResponse) {
                    }
                })
    }

    /**
     * 查询会议发布项
     */
    fun queryPublishItems(callback: ApiCallback<ApiResponse<SmallMeetingPropResultEntity>>) {
        // 构建请求参数（目前为空字符串）
        val requestJson = ""
        // 发起异步请求查询会议发布项
        apiClient.queryPublishItems(requestJson, "com.lejane.act.handler.ai.meeting.publish.item.query")
                .enqueue(object : ResponseCallback<ApiResponse<SmallMeetingPropResultEntity>>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callback.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: ApiResponse<SmallMeetingPropResultEntity>) {
                        callback.onSuccess(model)
                    }
                })
    }

    /**
     * 查询赚钱客户信息
     *
     * @param customerId 客户ID
     * @param sourceType 来源类型
     * */
    fun queryMakeMoneyCustomers(
        customerId: Long,
        sourceType: Int,
        callback: ApiCallback<ApiResponse<CustomerMakeMoney>>
    ) {
        val map = HashMap<String, Any>(2)
        map["customerId"] = customerId
        map["sourceType"] = sourceType
        val requestJson = Gson().toJson(map)
        apiClient.queryMakeMoneyCustomers(
            requestJson,
            "com.bradavik.handler.user.make.money.customer.query.v2"
        ).enqueue(object : ResponseCallback<ApiResponse<CustomerMakeMoney>>() {
                override fun showError(code: Int, errorMsg: String) {
                    callback.onError(code, errorMsg)
                }

                override fun onSuccess(model: ApiResponse<CustomerMakeMoney>) {
                    callback.onSuccess(model)
                }
            })
    }

    /**
     * 查询随机推荐文章
     *
     * @param batchNum    批次号，为空时不传
     * @param enterStatus 进入状态
     * @param articleType 文章类型
     * @param operate     翻页操作
     * @param type        类型
     * @param pageSize    页大小
     * @param callBack    请求结果回调
     */
    fun queryRandomArticles(
        batchNum: String, enterStatus: Int, articleType: Int, operate: String, type: Int,
        pageSize: Int, callBack: ApiCallback<ApiResponse<HotRecommendResponse>>
    ) {
        // 构建请求参数
        val requestParam = HashMap<String, Any>(8)
        requestParam["articleType"] = articleType
        requestParam["operate"] = operate
        requestParam["pageSize"] = pageSize
        requestParam["type"] = type
        // batchNum is non-null, so only the empty string is checked; "" drops the key.
        if (batchNum.isNotEmpty()) {
            requestParam["batchNum"] = batchNum
        }

        requestParam["enterStatus"] = enterStatus

        val jsonParam = Gson().toJson(requestParam)
        apiClient.queryRandomArticles(jsonParam, "com.bradavik.handler.user.recommend.article.random.list.query.v2")
                .enqueue(object : ResponseCallback<ApiResponse<HotRecommendResponse>>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callBack.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: ApiResponse<HotRecommendResponse>) {
                        callBack.onSuccess(model)
                    }
                })
    }

    /**
     * 设置提醒
     *
     * @param custId   客户id
     * @param time     设置时间戳
     * @param content  提醒内容
     * @param callback 回调
     */
    fun addCustomerRemind(
        custId: Long,
        time: Long,
        content: String,
        callback: ApiCallback<ApiResponse<CustomerRemindEntity>>
    ) {
        // 构建请求参数
        val jsonParams = HashMap<String, Any>(3)
        jsonParams["custId"] = custId
        jsonParams["time"] = time
        jsonParams["content"] = content
        // 序列化请求参数
        val requestJson = Gson().toJson(jsonParams)
        // 发起异步请求添加客户提醒
        apiClient.addCustomerRemind(requestJson, "com.bradavik.handler.user.customer.remind.add")
                .enqueue(object : ResponseCallback<ApiResponse<CustomerRemindEntity>>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callback.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: ApiResponse<CustomerRemindEntity>) {
                        callback.onSuccess(model)
                    }
                })
    }

    /**
     * 卡片分享信息
     *
     * @param id          卡片id
     * @param callBack    请求回调
     */
    fun fetchCardShareInfo(
        id: Long,
        callBack: ApiCallback<ApiResponse<CardShareInfoEntity>>
    ) {
        // 构建请求参数
        val requestParam = HashMap<String, Any>(1)
        requestParam["id"] = id
        // 序列化请求参数
        val jsonParam = Gson().toJson(requestParam)
        apiClient.fetchCardShareInfo(jsonParam, "com.ai.handler.card.share.info")
                .enqueue(object : ResponseCallback<ApiResponse<CardShareInfoEntity>>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callBack.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: ApiResponse<CardShareInfoEntity>) {
                        callBack.onSuccess(model)
                    }
                })
    }

    /**
     * 更新客户管理信息
     *
     * @param content 	内容，为空时不传
     * @param manageType 操作类型
     * @param customerId 客户id
     * @param callBack 回调
     */
    fun updateCustomerManage(
        customerId: Long,
        manageType: Int,
        content: String?,
        callBack: ApiCallback<ApiResponse<CustomerManageUpdateEntity>>
    ) {
        // 构建请求参数
        val requestParam = HashMap<String, Any>(3)
        requestParam["customerId"] = customerId
        requestParam["manageType"] = manageType
        // Only null drops content; an empty string is still sent as "".
        if (content != null) {
            requestParam["content"] = content
        }

        val jsonParam = Gson().toJson(requestParam)
        apiClient.updateCustomerManage(jsonParam, "com.bradavik.handler.user.customer.manage.update")
                .enqueue(object : ResponseCallback<ApiResponse<CustomerManageUpdateEntity>>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callBack.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: ApiResponse<CustomerManageUpdateEntity>) {
                        callBack.onSuccess(model)
                    }
                })
    }

    /**
     * 查询卡片扩展信息
     *
     * @param extData 扩展信息
     * @param pageIndex 页数
     * @param batchNum 批次号
     * @param callback 回调
     */
    fun queryExtCards(
        extData: String?,
        pageIndex: Int?,
        batchNum: String?,
        callback: ApiCallback<ApiResponse<MetaEntity>>
    ) {
        // 构建请求参数
        val requestParam = HashMap<String, Any>(3)
        // Every field is optional; with all three null the body is "{}".
        if (extData != null) {
            requestParam["extData"] = extData
        }
        if (pageIndex != null) {
            requestParam["pageIndex"] = pageIndex
        }
        if (batchNum != null) {
            requestParam["batchNum"] = batchNum
        }
        val jsonParam = Gson().toJson(requestParam)
        apiClient.queryExtCards(jsonParam, "com.ai.handler.plan.ext.card.query")
            .enqueue(object : ResponseCallback<ApiResponse<MetaEntity>>() {
                override fun showError(code: Int, errorMsg: String) {
                    callback.onError(code, errorMsg)
                }

                override fun onSuccess(model: ApiResponse<MetaEntity>) {
                    callback.onSuccess(model)
                }
            })
    }

    //公告提示栏
    fun queryToolTip(versionType: Int): ApiCall<ApiResponse<UserToolTipEntity>>? {
        // Only IOException is caught and turned into null. showType is the same for every call;
        // only versionType varies.
        try {
            // 构建请求参数
            val requestParam = HashMap<String, Any>(2)
            requestParam["showType"] = 25
            requestParam["versionType"] = versionType
            val requestBody = Gson().toJson(requestParam)
            // 执行同步请求，获取工具提示信息
            return apiClient.queryToolTip(requestBody, "com.bradavik.handler.user.tool.tip.query")
                    .execute()
        } catch (e: java.io.IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 云面试档案信息更新
     *
     * @param jobSource 职位来源
     * @param saleCode  推荐工号
     * @param callback  回调
     */
    fun updateInterviewArchive(
        dataId: String?,
        phone: String?,
        jobSource: Int,
        saleCode: String,
        callback: ApiCallback<ApiResponse<*>>
    ) {
        val params = HashMap<String, Any>(4)
        // dataId and phone are omitted when null, while jobSource and the job number are always
        // sent.
        if (dataId != null) {
            params["dataId"] = dataId
        }
        if (phone != null) {
            params["phone"] = phone
        }
        params["jobSource"] = jobSource
        // saleCode goes out under the key recommendJobNumber, so renaming the parameter does not
        // change the request.
        params["recommendJobNumber"] = saleCode
        val jsonParams = Gson().toJson(params)
        apiClient.updateInterviewArchive(jsonParams, "com.lejane.act.handler.user.cloud.interview.archive.update")
                .enqueue(object : ResponseCallback<ApiResponse<*>>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callback.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: ApiResponse<*>) {
                        callback.onSuccess(model)
                    }
                })
    }

    /**
     * 查询电话拜访本地客户详情
     *
     * @param custId 客户id
     * @param phone  手机号
     * @param actId  活动id
     * @param dataId 数据id
     * @param type   类型
     * @param call   是否拨打
     */
    fun queryLocalCustDetail(
        custId: Long?,
        phone: String?,
        actId: Int?,
        dataId: Int?,
        type: Int?,
        call: Boolean,
        callback: ApiCallback<ApiResponse<ListingEntity>>
    ) {
        // 构建请求参数
        val params = HashMap<String, Any>(6)
        // Each nullable argument is added only when non-null. call is always present, as true or
        // false.
        custId?.let { params["custId"] = it }
        actId?.let { params["actId"] = it }
        dataId?.let { params["dataId"] = it }
        phone?.let { params["phone"] = it }
        type?.let { params["type"] = it }
        params["call"] = call
        // 序列化请求参数
        val jsonParams = Gson().toJson(params)
        // 发起异步请求查询本地客户详情
        apiClient.queryLocalCustDetail(jsonParams, "com.bradavik.handler.user.agent.phone.visit.local.cust.detail")
                .enqueue(object : ResponseCallback<ApiResponse<ListingEntity>>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callback.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: ApiResponse<ListingEntity>) {
                        callback.onSuccess(model)
                    }
                })
    }

    /**
     * 查询客户管理记录
     *
     * @param customerId 客户ID
     * @param operate 翻页操作
     * @param sortValue 分页标记，为空时不传
     * @param pageSize 分页大小
     * @param callBack 回调
     */
    fun queryManageRecords(
        customerId: Long,
        operate: String,
        sortValue: Long?,
        pageSize: Int,
        callBack: ApiCallback<ApiResponse<CustomerManageRecordListResponse>>
    ) {
        // 构建请求参数
        val requestParam = HashMap<String, Any>(4)
        requestParam["customerId"] = customerId
        requestParam["operate"] = operate
        requestParam["pageSize"] = pageSize
        // Null leaves sortValue out of the JSON altogether, whereas fetchAwardHistoryDates sends
        // "" for null.
        sortValue?.let {
            requestParam["sortValue"] = sortValue
        }

        val jsonParam = Gson().toJson(requestParam)
        apiClient.queryManageRecords(jsonParam, "com.bradavik.handler.user.manage.record.query")
                .enqueue(object : ResponseCallback<ApiResponse<CustomerManageRecordListResponse>>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callBack.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: ApiResponse<CustomerManageRecordListResponse>) {
                        callBack.onSuccess(model)
                    }
                })
    }

    /**
     * 查询扫描上传列表
     *
     * @param insActId 活动id
     * @param picId    图片id，为空或0时不传
     * @param callback 回调
     */
    fun queryScanUploads(
        insActId: Long,
        picId: Long?,
        callback: ApiCallback<ApiResponse<UploadImageResultEntity>>
    ) {
        // 构建请求参数
        val paramsMap: MutableMap<String, Any?> = HashMap(3)
        // A picId of 0 is treated like null and omitted, so the query goes out without a picId.
        // pageSize is always 30.
        if (picId != null && picId != 0L) {
            paramsMap["picId"] = picId
        }
        paramsMap["insActId"] = insActId
        paramsMap["pageSize"] = 30
        // 序列化请求参数
        val paramsJson = Gson().toJson(paramsMap)
        apiClient.queryScanUploads(paramsJson, "com.lejane.act.handler.scan.upload.query")
                .enqueue(object : ResponseCallback<ApiResponse<UploadImageResultEntity>>() {
                    override fun showError(code: Int, errorMsg: String) {
                        callback.onError(code, errorMsg)
                    }

                    override fun onSuccess(model: ApiResponse<UploadImageResultEntity>) {
                        callback.onSuccess(model)
                    }
                })
    }

    /**
     * 签署申请通知
     *
     * @param applyActId 申请活动id
     * @param callback   回调
     */
	fun noticeSignApply(applyActId: Long, callback: ApiCallback<ApiResponse<Any?>>) {
		// 构建请求参数
		val jsonParams = HashMap<String, Any?>(1)
		jsonParams["applyActId"] = applyActId
		val queryStr = Gson().toJson(jsonParams)
		val call = apiClient.noticeSignApply(queryStr, "com.lejane.act.handler.scan.sign.apply.notice")
		call.enqueue(object : ResponseCallback<ApiResponse<Any?>>() {
			override fun showError(code: Int, errorMsg: String) {
				callback.onError(code, errorMsg)
			}

			override fun onSuccess(model: ApiResponse<Any?>) {
				callback.onSuccess(model)
			}
		})
    }

    /**
     * Backend requests: each one sends a JSON body together with the name of the handler that serves it.
     */
    fun queryRecommendCards(callBack: ApiCallback<ApiResponse<PracticeCardSearchEntity>>) {
        // No JSON body is needed, so an empty string is sent along with the handler name.
        val call = apiClient.recommendCardQuery("", "com.ai.handler.card.recommend.query")
        call.enqueue(callBack.convertCallback<ApiResponse<PracticeCardSearchEntity>>())
    }

    /**
     * 绑定代理人信息
     * @param toBindPhone String
     * @param beforeBindPhone String
     * @param verifyCode String
     * @param callback ApiCallback<ApiResponse<AskAnswerElement>>
     */
    fun bindAgentPhone(jobNumber: String,toBindPhone: String, beforeBindPhone: String, verifyCode: String, callback: ApiCallback<ApiResponse<AskAnswerElement>>) {
        // Map keys must match the server's field names exactly. Gson serialises the map into a
        // flat JSON object, for example {"jobNumber":"…","verifyCode":"…"}.
        val map: MutableMap<String, Any> = HashMap(4)
        map["jobNumber"] = jobNumber
        map["beforeBindPhone"] = beforeBindPhone
        map["toBindPhone"] = toBindPhone
        map["verifyCode"] = verifyCode
        apiClient.bindAgentInfo(Gson().toJson(map).toString(), "com.bradavik.handler.user.agent.info.bind").enqueue(callback.convertCallback<ApiResponse<AskAnswerElement>>())
    }

    fun querySuperviseCodes(agentQuery:Boolean,codeList:List<String>, callBack: ApiCallback<ApiResponse<SuperviseQueryResponse>>) {
        val map: MutableMap<String, Any> = HashMap(2)
        map["agentQuery"] = agentQuery
        map["codeList"] = codeList
        // The JSON has the form {"agentQuery":true,"codeList":[…]}. The list keeps its order.
        val json = Gson().toJson(map)
        val call = apiClient.superviseCodeQuery(json, "com.ai.handler.supervise.code.query")
        call.enqueue(callBack.convertCallback())
    }
    fun saveCustomerDocuments(customerId:Long, baseInfo: CustomerBaseInfoEntity?, categoryInfo: CategoryInfoEntity?,relationInfoList: List<RelationInfoEntity>?, callBack: ApiCallback<ApiResponse<DocumentSaveResult>>) {
        val map: MutableMap<String, Any> = HashMap(4)
        map["customerId"] = customerId
        // Only customerId is always sent. Each null section is omitted, so the body carries only
        // the parts being saved.
        baseInfo?.let {
            map["baseInfo"] = baseInfo
        }
        categoryInfo?.let {
            map["categoryInfo"] = categoryInfo
        }
        // A null or empty list is left out of the body rather than sent as an empty array.
        relationInfoList?.let {
            if(!it.isNullOrEmpty()){
                map["relationInfoList"] = relationInfoList
            }
        }
        val json = Gson().toJson(map)
        val call = apiClient.customerDocumentSave(json,"com.bradavik.handler.user.customer.document.info.save")
        call.enqueue(callBack.convertCallback())
    }

    /**
     * 删除客户资源
     * @param  customerIds List<Long>
     */
    fun deleteCustomerContacts(customerIds:List<Long>, callBack: ApiCallback<ApiResponse<Any>>) {
        val map: MutableMap<String, Any> = HashMap(1)
        // An empty customerIds list is still sent, as an empty array.
        map["customerIds"] = customerIds
        val json = Gson().toJson(map)
        val call = apiClient.contactDelete(json, "com.bradavik.handler.user.contact.delete")
        call.enqueue(callBack.convertCallback())
    }

    fun queryCustomerUpdateList(changeId:Long?, callback: ApiCallback<ApiResponse<TotalCustomerUpdateResultEntity>>) {
        val map: MutableMap<String, Any> = HashMap(1)
        // A null changeId is sent as 0, so the key is always present. Passing null and passing 0L
        // produce the same request.
        map["changeId"] = changeId?:0L
        val json = Gson().toJson(map)
        apiClient.customerUpdateListQuery(json,"com.bradavik.handler.user.customer.update.list.query").enqueue(callback.convertCallback())
    }

    fun queryScanAgentInfoList(sortValue:Long,operate:String,pageSize:Int,id:Long,callback: ApiCallback<ApiResponse<ManagerItem>>) {
        val map: MutableMap<String, Any> = HashMap(4)
        // -1 is the sentinel for "no sort value". With -1 the sortValue key is left out of the
        // body entirely rather than sent as -1.
        if(sortValue!=-1L) {
            map["sortValue"] = sortValue
        }
        map["operate"] = operate
        map["pageSize"] = pageSize
        map["id"] = id
        val json = Gson().toJson(map)
        apiClient.scanAgentInfoListQuery(json,"com.lejane.act.handler.scan.agent.info.list").enqueue(callback.convertCallback())
    }

    fun queryQuestionConfigPage(category:Int,pageIndex:Int,pageSize:Int,source:Int,callback: ApiCallback<ApiResponse<GsAskSkillListResponse>>){
        // The initial capacity is only a sizing hint. Four entries still fit, because HashMap
        // grows as needed.
        val map: MutableMap<String, Any> = HashMap(3)
        map["category"] = category
        map["pageIndex"] = pageIndex
        map["pageSize"] = pageSize
        map["source"] = source
        val json = Gson().toJson(map)
        apiClient.askConfigQuestionPageQuery(json,"com.bradavik.handler.ask.config.question.page.query").enqueue(callback.convertCallback())
    }

    fun queryMeetingSignList(pageSize: Int,meetingId: Long,lastSignId:Long?, callback: ApiCallback<ApiResponse<MeetingSignListResponse>>){
        val map: MutableMap<String, Any> = HashMap(3)
        map["pageSize"] = pageSize
        map["meetingId"] = meetingId
        // When lastSignId is null the key is omitted. Otherwise it carries the last sign id the
        // caller already has.
        lastSignId?.let {
            map["lastSignId"] = it
        }
        val json = Gson().toJson(map)
        apiClient.aiMeetingSignListQuery(json,"com.lejane.act.handler.ai.meeting.sign.list.query").enqueue(callback.convertCallback())
    }
    /**
     * 分享文章
     */
    fun shareArticleOutside(articleId:Long,callback: ApiCallback<ApiResponse<Any>>?){
        val map: MutableMap<String, Any> = HashMap(1)
        map["articleId"] = articleId
        val json = Gson().toJson(map)
        // The callback may be null here. convertCallback is called on the nullable receiver, so it
        // must accept null.
        apiClient.recommendArticleOutsideShare(json,"com.bradavik.handler.recommend.article.outside.share").enqueue(callback.convertCallback())
    }

    fun queryMeetingConfig(callBack: ApiCallback<ApiResponse<MeetingConfigEntity>>) {
        val call = apiClient.meetingConfigQuery("", "com.bradavik.handler.user.meeting.config.query")
        call.enqueue(callBack.convertCallback<ApiResponse<MeetingConfigEntity>>())
    }

    fun queryUgcDetailList(id: Long?, pageIndex: Int, pageSize: Int, callBack: ApiCallback<ApiResponse<UgcResultData>>) {
        val map: MutableMap<String, Any> = HashMap(3)
        // The id key is sent only when id is non-null. Paging fields are always sent.
        id?.let {
            map["id"] = id
        }
        map["pageSize"] = pageSize
        map["pageIndex"] = pageIndex
        val json = Gson().toJson(map)
        val call = apiClient.ugcDetailListQuery(json, "com.ai.handler.ugc.detail.list")
        call.enqueue(callBack.convertCallback<ApiResponse<UgcResultData>>())
    }

    /**
     * 查询客户任务详情
     */
    fun queryAgentTouchDetail(touchId:Long,callback: ApiCallback<ApiResponse<TouchDetailResultEntity>>?) {
        val map: MutableMap<String, Any> = HashMap(1)
        map["touchId"] = touchId
        val json = Gson().toJson(map)
        apiClient.agentTouchDetailQuery(json,"com.bradavik.handler.user.agent.touch.detail.query").enqueue(callback.convertCallback())
    }

    /**
     * 喜欢代理人
     * @param  meetingId Long
     * @param  type Int
     **/
    fun likeMeetingAgent(meetingId:Long,type:Int){
        val map: MutableMap<String, Any> = HashMap(2)
        map["meetingId"] = meetingId
        map["type"] = type
        val json = Gson().toJson(map)
        // Fire-and-forget request: the caller gets no callback and cannot observe success or
        // failure.
        apiClient.agentLikeSave(json,"com.lejane.act.handler.ai.meeting.agent.like.save").enqueue(fastEmptyCallback())
    }
    /**
     * 查询经营工具
     * @param  callBack ApiCallback<ApiResponse<ManagementToolResult>>
     */
    fun queryManagementTools(callBack: ApiCallback<ApiResponse<ManagementToolResult>>) {
        val map: MutableMap<String, Any> = HashMap(1)
        // showType is always 25 and cannot be chosen by the caller.
        map["showType"] = 25
        val json = Gson().toJson(map)
        val call = apiClient.managementToolQuery(json, "com.bradavik.handler.user.management.tool.query")
        call.enqueue(callBack.convertCallback<ApiResponse<ManagementToolResult>>())
    }

    fun queryGiftExchangeList(pageIndex: Int, custUid: Long?, custId: Long?, callback: ApiCallback<ApiResponse<GiftExchangeEntity>>) {
        // Each customer id is put in the map only when it is non-null, so an absent id never
        // appears as a key. pageSize is fixed at 10, so callers choose only the page.
        val map: MutableMap<String, Any?> = HashMap(4)
        custId?.let {
            map["custId"] = it
        }
        custUid?.let {
            map["custUid"] = it
        }
        map["pageIndex"] = pageIndex
        map["pageSize"] = 10
        val json = Gson().toJson(map)
        apiClient.giftExchangeListQuery(json, "com.lejane.act.handler.user.gift.exchange.list").enqueue(callback.convertCallback())
    }


    /**
     * 查询保单价值
     */
    fun queryWorthInfo(callBack: ApiCallback<ApiResponse<ItemEntity>>) {
        val map: MutableMap<String, Any> = HashMap(1)
        // An empty map serialises to "{}". The body is therefore "{}", not the empty string that
        // queryRecommendCards and queryMeetingConfig send.
        val json = Gson().toJson(map)
        val call = apiClient.worthInfoQuery(json, "com.bradavik.handler.user.worth.info.query")
        call.enqueue(callBack.convertCallback<ApiResponse<ItemEntity>>())
    }

    /**
     * 查询联系信息配置
     */
    fun queryContactConfig(callback: ApiCallback<ApiResponse<ContactConfigEntity>>) {
        val map: MutableMap<String, Any> = HashMap(1)
        val json = Gson().toJson(map)
        apiClient.contactConfigQuery(json,"com.bradavik.handler.insurance.contact.config").enqueue(callback.convertCallback())
    }

    /**
     * This runs synchronously through execute() on the calling thread, unlike the enqueue-based
     * methods. Any exception, not only I/O failure, is swallowed and turns into a null result, so
     * callers must treat null as "no response".
     */
    fun requestRaw(s: String): CallResult<ResponseBody>? {
        try {
            return apiClient.getRaw(s).execute()
        } catch (e: Exception) {
            //Silently
        }
        return null
    }

    /**
     * Blocking call that returns null only when an IOException is thrown. Any other exception
     * propagates to the caller, and a non-null result may still carry an error response.
     */
    fun queryCustomerSummaryPanel(): CallResult<ApiResponse<TaskInfo>>? {
        var call:CallResult<ApiResponse<TaskInfo>>? =null
        try {
            call = apiClient.customerSummaryPanelQuery("",
                "com.bradavik.handler.user.customer.summary.panel").execute()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return call
    }

    fun queryUgcById(id: Long, callBack: ApiCallback<ApiResponse<UgcQueryResult>>) {
        val map: MutableMap<String, Any> = HashMap(1)
        map["id"] = id
        val json = Gson().toJson(map)
        val call = apiClient.ugcQuery(json, "com.ai.handler.ugc.query")
        call.enqueue(callBack.convertCallback<ApiResponse<UgcQueryResult>>())
    }

    /**
     * 代理人回应客户触达
     * @param touchId Long
     * @param status Boolean
     * @param callback ApiCallback<ApiResponse<ReplyResult>>?
     */
    fun replyAgentTouch(touchId: Long, status: Boolean, callback: ApiCallback<ApiResponse<ReplyResult>>?) {
        val map: MutableMap<String, Any> = HashMap(2)
        map["touchId"] = touchId
        // The server gets 1 for true and 2 for false. No other value is ever sent.
        map["status"] = if (status) 1 else 2
        val json = Gson().toJson(map)
        apiClient.agentTouchReplyV2(json, "com.bradavik.handler.user.agent.touch.reply.v2").enqueue(callback.convertCallback())
    }

    fun queryPhoneVisitCompleteInfo(id: Long, callBack: ApiCallback<ApiResponse<ContentEntity2>>) {
        val map: MutableMap<String, Any> = HashMap(2)
        map["id"] = id
        // version is always 0 and call is always true.
        map["version"] = 0
        map["call"] = true
        val json = Gson().toJson(map)
        val call = apiClient.phoneVisitCompleteInfoQuery(json, "com.bradavik.handler.user.agent.phone.visit.complete.info.query")
        call.enqueue(callBack.convertCallback<ApiResponse<ContentEntity2>>())
    }

    fun queryCardFlyMessages(id: Long, callBack: ApiCallback<ApiResponse<AnswerPage>>) {
        val map: MutableMap<String, Any> = HashMap(4)
        // pageSize is fixed at 100. This is a single request, and further pages are never fetched
        // here.
        map["pageSize"] = 100
        map["cardId"] = id
        val json = Gson().toJson(map)
        val call = apiClient.cardFlyMsgQuery(json, "com.ai.handler.card.fly.msg.query")
        call.enqueue(callBack.convertCallback())
    }

    fun createScanData(id: Long, phone: String, createTime: Long, callback: ApiCallback<BaseResponse>) {
        val map: MutableMap<String, Any> = HashMap(3)
        map["id"] = id
        map["phone"] = phone
        map["createTime"] = createTime
        val json = Gson().toJson(map)
        apiClient.scanDataCreate(json, "com.lejane.act.handler.scan.data.create").enqueue(callback.convertCallback())
    }

    /**
     * 删除客户持有保单
     */
    fun deletePremiumDocument(customerId: Long, id: Long, callBack: ApiCallback<ApiResponse<PremiumDelResult>>) {
        val map: MutableMap<String, Any> = HashMap(2)
        map["customerId"] = customerId
        map["id"] = id
        val json = Gson().toJson(map)
        val call = apiClient.premiumDocumentDelete(json,"com.bradavik.handler.user.customer.document.premium.delete")
        call.enqueue(callBack.convertCallback())
    }

    fun saveTalkAnswer(talkId: Long, answer: String, answerUuid: String, images: ArrayList<String>,callback: ApiCallback<ApiResponse<Any>>) {
        val map: MutableMap<String, Any> = HashMap(4)
        map["talkId"] = talkId
        map["answer"] = answer
        map["answerUuid"] = answerUuid
        map["imgs"] = images
        val json = Gson().toJson(map)
        // Unlike the other methods, this one converts the callback with convertObjectCallback. The
        // images are sent under the key "imgs".
        apiClient.talkAnswerSave(json, "com.ai.handler.plan.talk.answer.save").enqueue(callback.convertObjectCallback())
    }

    fun addActShare(actId:Long,media:SocializeMedia?,shareSource:Int) {
        // Share channel codes: 1 QQ, 2 WeChat, 3 WeChat moments; other media are not reported
        val shareChannel = when(media){
            SocializeMedia.WEIXIN -> 2
            SocializeMedia.QQ -> 1
            SocializeMedia.WEIXIN_MONMENT -> 3
            else -> return
        }
        val map: MutableMap<String, Any> = HashMap(3)
        map["actId"] = actId
        map["channel"] = shareChannel
        map["shareSource"] = shareSource
        val json = Gson().toJson(map)
        // No result is passed back to the caller. Media not mapped above return before any request
        // is built.
        apiClient.actShareAdd(json,"com.lejane.act.handler.act.share.add").enqueue(emptyCallback())
    }
    fun queryCustomerFeature(callback: ApiCallback<ApiResponse<FeatureConfigResult>>) {
        val map: MutableMap<String, Any> = HashMap(1)
        // showAccountCancel is always true in this request.
        map["showAccountCancel"] = true
        val json = Gson().toJson(map)
        apiClient.customerFeatureQuery(json,"com.bradavik.handler.user.customer.feature.query").enqueue(callback.convertCallback())
    }

    /**
     * 修改活动范围
     * @param meetingId Long
     * @param meetingScope Int
     * @param locations: List<List<String>>? 地理位置扩散范围
     * @param scopeAgentUids List<Long>? 活动扩散指定员工集合
     * @param callback ApiCallback<ApiResponse<Any>>?
     */
    fun modifyMeetingScope(meetingId: Long, meetingScope: Int, locations: List<List<String>>?, scopeAgentUids: List<Long>?, callback: ApiCallback<ApiResponse<Any>>?) {
        val map: MutableMap<String, Any> = HashMap(4)
        map["meetingId"] = meetingId
        map["meetingScope"] = meetingScope
        // An empty or null list is omitted, so the server never receives an empty locations or
        // scopeAgentUids array.
        locations?.let {
            if(it.isNotEmpty()) {
                map["locations"] = locations
            }
        }
        scopeAgentUids?.let {
            if(it.isNotEmpty()) {
                map["scopeAgentUids"] = scopeAgentUids
            }
        }
        val json = Gson().toJson(map)
        apiClient.meetingScopeModify(json, "com.lejane.act.handler.ai.meeting.scope.modify").enqueue(callback.convertCallback())
    }

    /**
     * 随机查询卡片
     * @param  callBack ApiCallback<ApiResponse<ShareArticle2>>
     */
    fun queryRandomCard(callBack: ApiCallback<ApiResponse<ShareArticle2>>) {
        val map: MutableMap<String, Any> = HashMap(1)
        val json = Gson().toJson(map)
        val call = apiClient.randomCardQuery(json, "com.bradavik.handler.card.random.query")
        call.enqueue(callBack.convertCallback())
    }

}
