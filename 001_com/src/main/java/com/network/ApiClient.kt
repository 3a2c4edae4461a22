package com.network

import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.InsuranceApplication
import com.google.gson.Gson
import java.io.IOException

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

}
