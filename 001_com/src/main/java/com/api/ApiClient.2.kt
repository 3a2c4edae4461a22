package com.api

import com.ralnevex.insurance.InsuranceApplication
import com.google.gson.Gson
import java.io.IOException

/**
 * Each method puts its arguments into a map, turns it into a JSON string with Gson and passes it
 * with a dotted handler name. Most calls are asynchronous via enqueue() and a dedicated callback;
 * the methods that call execute() instead return the result directly.
 */
class ApiClient {
    
    companion object {
        @JvmField
        val apiService: ApiService = InsuranceApplication.getApiService()
    }
    
    /**
     * 关注文章计数
     */
    fun countInterestedArticle(articleId: Long?, callBack: ApiCallback<ApiResponse<PersonDetail>>) {
        // A null id returns without a request, and callBack is never called.
        if (articleId == null) return
        // The HashMap capacity is only a sizing hint; adding more keys just makes the map grow.
        val map = HashMap<String, Any>(1)
        map["articleId"] = articleId
        // For articleId 123 this gives {"articleId":123}.
        val params = Gson().toJson(map)
        apiService.countInterestedArticle(params, "com.bradavik.handler.user.interested.count.article")
            .enqueue(InterestedCountCallback(callBack))
    }
    
    /**
     * 批量添加本地电话拜访记录
     */
    fun addPhoneVisitBatch(batchRecords: ArrayList<AddUntreatedRequestEntity>, callback: ApiCallback<ApiResponse<AddUntreatedResponseEntity>>?) {
        val map = HashMap<String, Any>(1)
        // An empty list is still sent, as {"batchRecords":[]}.
        map["batchRecords"] = batchRecords
        val params = Gson().toJson(map)
        apiService.addPhoneVisitBatch(params, "com.bradavik.handler.user.agent.phone.visit.local.batch.add")
            .enqueue(PhoneVisitBatchCallback(callback))
    }
    
    /**
     * 查询督导提示（含星标消息）
     */
    fun getSuperviseTips(callBack: ApiCallback<ApiResponse<SuperviseTipsResult>>) {
        val map = HashMap<String, Any>(1)
        // Always true here, so the body is always {"queryStarMsg":true}.
        map["queryStarMsg"] = true
        val params = Gson().toJson(map)
        
        apiService.getSuperviseTips(params, "com.ai.handler.supervise.tips")
            .enqueue(SuperviseTipsCallback(callBack))
    }
    
    /**
     * 复议反馈
     */
    fun submitAppealFeedback(id: Long) {
        val map = HashMap<String, Any>(1)
        map["id"] = id
        
        val params = Gson().toJson(map)
        // This call takes no callback, so the caller never sees the result.
        apiService.submitAppealFeedback(params, "com.bradavik.handler.user.agent.appeal.result.feedback")
            .enqueue(AppealFeedbackCallback())
    }
    
    /**
     * 批量获取气泡信息
     */
    fun getPlanBubbleInfo(bubbleTypes: List<Int>, callBack: ApiCallback<ApiResponse<BubbleDataListEntity>>) {
        val map = HashMap<String, Any>(1)
        map["bubbleTypes"] = bubbleTypes
        val params = Gson().toJson(map)
        apiService.getPlanBubbleInfo(params, "com.ai.handler.plan.bubble.info.v2")
            .enqueue(PlanBubbleCallback(callBack))
    }
    
    /**
     * 批量查询客户信息
     */
    fun getBatchCustomerInfo(batchCustomers: ArrayList<CustInfoRequestEntity>, callback: ApiCallback<ApiResponse<CustomerInfoResultEntity>>?) {
        val map = HashMap<String, Any>(1)
        map["custInfoRequest"] = batchCustomers
        val params = Gson().toJson(map)
        apiService.getBatchCustomerInfo(params, "com.bradavik.handler.user.agent.phone.visit.local.cust.info")
            .enqueue(BatchCustomerInfoCallback(callback))
    }
    
    /**
     * 获取月度任务提醒
     */
    fun getMonthlyTaskNotices(callBack: ApiCallback<ApiResponse<TaskMonthResult>>) {
        // Here the body is an empty string rather than serialized JSON, unlike the calls that send
        // "{}".
        val params = ""
        apiService.getMonthlyTaskNotices(params, "com.bradavik.handler.user.agent.tasknotice.query.month")
            .enqueue(MonthlyTaskCallback(callBack))
    }
    
    /**
     * 查询权益记录列表
     */
    fun queryRightsRecords(recordType: Int, queryType: Int, timestamp: Long?, inviteId: String?, pageSize: Int, operate: String, queryParam: String, callBack: ApiCallback<ApiResponse<RecordListResponseEntity>>) {
        val map = HashMap<String, Any>(6)
        map["oneLevelType"] = recordType
        map["twoLevelType"] = queryType
        // The map's values are non-null Any, so optional values are added only when present
        // instead of being stored as null.
        timestamp?.let { map["sortValue"] = it }
        map["pageSize"] = pageSize
        inviteId?.let { map["inviteId"] = it }
        map["operate"] = operate
        map["sourceType"] = 1
        map["queryParam"] = queryParam
        // Gson writes a HashMap in its iteration order, so field order in the JSON need not match
        // the order of the puts.
        val params = Gson().toJson(map)
        apiService.queryRightsRecords(params, "com.bradavik.handler.user.rights.record.query")
            .enqueue(RightsRecordsCallback(callBack))
    }
    
    /**
     * 获取UGC链接列表
     */
    fun getUgcLinks(callBack: ApiCallback<ApiResponse<UgcLinkResultEntity>>) {
        val params = ""
        apiService.getUgcLinks(params, "com.ai.handler.ugc.link.query.v2")
            .enqueue(UgcLinksCallback(callBack))
    }
    
    /**
     * 获取大会签到范围
     */
    fun getMeetingScope(meetingId: Long?, callback: ApiCallback<ApiResponse<DataEntity>>?) {
        // meetingId is sent only when it is positive. For null, zero or negative ids no map is
        // built and no meetingId is sent.
        val params = if (meetingId != null && meetingId > 0) {
            val map = HashMap<String, Any>(1)
            map["meetingId"] = meetingId
            Gson().toJson(map)
        } else ""
        apiService.getMeetingScope(params, "com.lejane.act.handler.ai.meeting.scope")
            .enqueue(MeetingScopeCallback(callback))
    }
    
    /**
     * 规划话术回答列表查询
     */
    fun getPlanTalkAnswers(planId: Long, pageIndex: Int, callback: ApiCallback<ApiResponse<TalkInfoResult>>) {
        val map = HashMap<String, Any>(2)
        map["planId"] = planId
        map["pageIndex"] = pageIndex
        val params = Gson().toJson(map)
        // This uses the same service method as getPlanTalkList; only the handler name differs
        // ("...talk.answer.list" vs "...talk.list").
        apiService.getPlanTalkList(params, "com.ai.handler.plan.talk.answer.list")
            .enqueue(PlanTalkAnswersCallback(callback))
    }
    
    /**
     * 获取用户贴士数据
     */
    fun fetchUserTipData(firstEnter: Int, source: Int): ApiCall<ApiResponse<StarMeetingTipEntity>>? {
        val map = HashMap<String, Any>(2)
        map["firstEnter"] = firstEnter
        map["source"] = source
        val params = Gson().toJson(map)
        // Runs the call with execute(), not enqueue(). An IOException is printed and turned into
        // null, so callers must handle null. Other exception types are not caught here.
        return try {
            apiService.fetchUserTipData(params, "com.lejane.handler.user.tip.data").execute()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
    
    /**
     * 分享banner配置查询
     */
    fun getShareBannerConfig(callBack: ApiCallback<ApiResponse<DetailEntity>>) {
        // An empty map serializes to "{}".
        val params = Gson().toJson(HashMap<String, Any>(0))
        apiService.getShareBannerConfig(params, "com.bradavik.handler.user.visit.share.banner.config.query")
            .enqueue(ShareBannerCallback(callBack))
    }
    
    /**
     * 规划话术更多内容查询
     */
    fun getMorePlanTalks(planId: Long, planRecordId: Long, talkId: Long, pageIndex: Int, type: Int, callback: ApiCallback<ApiResponse<ContentData>>) {
        val map = HashMap<String, Any>(5)
        map["talkId"] = talkId
        map["planId"] = planId
        // planRecordId is sent under the key planItemId.
        map["planItemId"] = planRecordId
        map["pageIndex"] = pageIndex
        map["type"] = type
        val params = Gson().toJson(map)
        apiService.getMorePlanTalks(params, "com.ai.handler.plan.talk.more")
            .enqueue(MorePlanTalksCallback(callback))
    }
    
    /**
     * 练习卡片查询
     */
    fun queryPracticeCards(batchNum: String?, cardType: Int?, pageIndex: Int?, planRecordIds: List<Long>?, callBack: ApiCallback<ApiResponse<StatusEntity>>) {
        // Every argument is optional. If all are null the body is "{}".
        val map = HashMap<String, Any>(4)
        if (batchNum != null) {
            map["batchNum"] = batchNum
        }
        if (planRecordIds != null) {
            // planRecordIds goes out as planItemIds and cardType as planItemType.
            map["planItemIds"] = planRecordIds
        }
        if (cardType != null) {
            map["planItemType"] = cardType
        }
        if (pageIndex != null) {
            map["pageIndex"] = pageIndex
        }
        val params = Gson().toJson(map)
        apiService.queryPracticeCards(params, "com.ai.handler.plan.practice.card.query")
            .enqueue(PracticeCardsCallback(callBack))
    }
    
    /**
     * 规划话术列表查询
     */
    fun getPlanTalkList(planId: Long, planItemId: Long, planItemType: Int, pageIndex: Int, callback: ApiCallback<ApiResponse<TalkInfoResult>>) {
        val map = HashMap<String, Any>(4)
        map["planId"] = planId
        map["planItemId"] = planItemId
        map["planItemType"] = planItemType
        map["pageIndex"] = pageIndex
        val params = Gson().toJson(map)
        apiService.getPlanTalkList(params, "com.ai.handler.plan.talk.list")
            .enqueue(PlanTalkListCallback(callback))
    }
    
    /**
     * 获取赚钱客户列表
     */
    fun getMakeMoneyCustomers(pageIndex: Int, customerType: Int, callBack: ApiCallback<ApiResponse<ClueCustomerListEntity>>) {
        val map = HashMap<String, Any>(2)
        // customerType is sent under the key "type".
        map["type"] = customerType
        map["pageIndex"] = pageIndex
        val params = Gson().toJson(map)
        apiService.getMakeMoneyCustomers(params, "com.bradavik.handler.user.make.money.customer.list.query")
            .enqueue(MakeMoneyCustomersCallback(callBack))
    }
    
    /**
     * 获取名片代理人位置
     */
    fun getAgentLocation(customerId: Long, callBack: ApiCallback<ApiResponse<CardLocationResponseEntity>>) {
        val map = HashMap<String, Any>(1)
        // customerId is sent under the key "id".
        map["id"] = customerId
        val params = Gson().toJson(map)
        apiService.getAgentLocation(params, "com.ai.handler.card.agent.location")
            .enqueue(AgentLocationCallback(callBack))
    }
    
    /**
     * 查询反馈问题答案
     */
    fun getFeedbackAnswers(callback: ApiCallback<ApiResponse<FeedbackAnswerEntity>>) {
        val params = Gson().toJson(emptyMap<String, Any>())
        apiService.getFeedbackAnswers(params, "com.bradavik.handler.user.ask.feedback.answer.query")
            .enqueue(FeedbackAnswersCallback(callback))
    }
    
    /**
     * 发送触达验证码
     */
    fun sendTouchCode(phone: String, touchId: Long?, callBack: ApiCallback<ApiResponse<AuthCodeInfo>>) {
        val map = HashMap<String, Any>(2)
        map["phone"] = phone
        // touchId is left out of the body when null.
        touchId?.let { map["touchId"] = it }
        val params = Gson().toJson(map)
        apiService.sendTouchCode(params, "com.bradavik.handler.user.touch.code.send")
            .enqueue(TouchCodeCallback(callBack))
    }
    
    /**
     * 获取联系人批次号
     */
    fun getContactsBatch(callBack: ApiCallback<ApiResponse<BatchNumEntity>>) {
        val map = HashMap<String, Any>(1)
        
        // Nothing is added, so the body is "{}".
        val params = Gson().toJson(map)
        apiService.getContactsBatch(params, "com.bradavik.handler.user.contact.get.batch")
            .enqueue(ContactsBatchCallback(callBack))
    }
    
    /**
     * 问题列表查询
     */
    fun getQuestionList(pageIndex: Int, pageSize: Int, callBack: ApiCallback<ApiResponse<LearnListData>>) {
        val map = HashMap<String, Any>(2)
        map["pageIndex"] = pageIndex
        map["pageSize"] = pageSize
        val params = Gson().toJson(map)
        apiService.getQuestionList(params, "com.bradavik.handler.chinalife.question.list.query")
            .enqueue(QuestionListCallback(callBack))
    }
    
    /**
     * 查询资源客户列表
     */
    fun searchResourceCustomers(keyword: String?, pageIndex: Int, callBack: ApiCallback<ApiResponse<ResourceCustomerResult>>) {
        val map = HashMap<String, Any>(3)
        // Null and empty keywords are both left out, so no searchParam is sent.
        if (keyword != null && keyword.length > 0) {
            map["searchParam"] = keyword
        }
        map["pageIndex"] = pageIndex
        // The page size is fixed at 20 whatever pageIndex is.
        map["pageSize"] = 20
        val params = Gson().toJson(map)
        
        apiService.searchResourceCustomers(params, "com.bradavik.handler.user.resource.customer.list.query")
            .enqueue(ResourceCustomersCallback(callBack))
    }
    
    /**
     * 保存版本信息
     */
    fun saveVersion(type: Int, callBack: ApiCallback<ApiResponse<Any>>) {
        val map = HashMap<String, Any>(1)
        map["type"] = type

        val params = Gson().toJson(map)

        apiService.saveVersion(params, "com.bradavik.handler.user.version.save")
            .enqueue(SaveVersionCallback(callBack))
    }
    
    /**
     * 更新代理人信息
     */
    fun updateAgentInfo(uid: Long, avatar: String?, name: String?, sex: String?, mobile: String?, workYear: String?, position: String?, wechat: String?, idCardFront: String?, idCardBack: String?, vcardList: List<CareerTag>?, callBack: ApiCallback<SignListResult>) {
        // Only uid is always sent. Each null argument is left out, not sent as null.
        val map = HashMap<String, Any>(11)
        map["uid"] = uid
        // Several keys differ from the parameter names: avatar→head, mobile→phone, position→title,
        // wechat→resume, idCardFront→image, idCardBack→qrCode, vcardList→careerTags.
        if (avatar != null) map["head"] = avatar
        if (name != null) map["name"] = name
        if (sex != null) map["sex"] = sex
        if (mobile != null) map["phone"] = mobile
        if (workYear != null) map["workYear"] = workYear
        if (position != null) map["title"] = position
        if (wechat != null) map["resume"] = wechat
        if (idCardFront != null) map["image"] = idCardFront
        if (idCardBack != null) map["qrCode"] = idCardBack
        if (vcardList != null) map["careerTags"] = vcardList
        
        val params = Gson().toJson(map)
        
        apiService.updateAgentInfo(params, "com.bradavik.handler.user.agent.info.update")
            .enqueue(UpdateAgentInfoCallback(callBack))
    }
    
    /**
     * 查询明星大会数据（同步调用）
     */
    fun queryStarConferenceData(codes: List<String>?): ApiCall<ApiResponse<StarConferenceResultEntity>>? {
        return try {
            // 构建请求参数
            val map = HashMap<String, Any>(1)
            // Null and empty lists are both left out, giving the body "{}".
            if (codes != null && codes.isNotEmpty()) {
                map["codeList"] = codes
            }
            val params = Gson().toJson(map)
            // Blocks in execute(); only IOException becomes null.
            apiService.queryStarConferenceData(params, "com.bradavik.handler.user.star.conference.data.query").execute()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
    
    /**
     * 获取代理人回复(同步调用)
     * @param touchId 触达ID
     * @return 代理人回复响应
     */
    fun getAgentReply(touchId: Long): ApiCall<ApiResponse<CsTouchAgentReplyEntity>>? {
        val map: MutableMap<String, Any> = HashMap(1)
        map["touchId"] = touchId

        // 转换为JSON字符串
        val params = Gson().toJson(map)

        return try {
            // Synchronous like queryStarConferenceData: an IOException gives null, other
            // exceptions propagate.
            apiService.getAgentReply(params, "com.bradavik.handler.user.customer.touch.agent.reply.query").execute()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
    
    /**
     * 获取云分享信息
     */
    fun getCloudShareInfo(pageSize: Int, pageIndex: Int, callback: ApiCallback<ApiResponse<CloudShareListEntity>>?) {
        val map = HashMap<String, Any>(2)
        map["pageSize"] = pageSize
        map["pageIndex"] = pageIndex
        val params = Gson().toJson(map)
        apiService.getCloudShareInfo(params, "com.bradavik.handler.user.cloud.share.info")
            .enqueue(CloudShareInfoCallback(callback))
    }
    
    /**
     * 开始云访谈
     */
    fun startCloudInterview(actId: Long, surveyType: Int, surveyVersion: Int, callback: ApiCallback<ApiResponse<InterviewStartEntity>>) {
        val map = HashMap<String, Any>(3)
        map["actId"] = actId
        // surveyType is sent as interviewType and surveyVersion as dialogVersionNum.
        map["interviewType"] = surveyType
        map["dialogVersionNum"] = surveyVersion
        val params = Gson().toJson(map)
        apiService.startCloudInterview(params, "com.lejane.act.handler.user.cloud.interview.start")
            .enqueue(StartCloudInterviewCallback(callback))
    }
    
    /**
     * 保存卡片分享回复
     */
    fun saveCardShareReply(tipShareId: Long, content: String, callBack: ApiCallback<ApiResponse<CardMsgTransmitReplyResult>>) {
        val map = HashMap<String, Any>(2)
        // tipShareId is sent under the key "id".
        map["id"] = tipShareId
        map["content"] = content
        val params = Gson().toJson(map)
        
        apiService.saveCardShareReply(params, "com.ai.handler.card.share.reply.save")
            .enqueue(SaveCardShareReplyCallback(callBack))
    }
    
    /**
     * 生成大会签到码
     */
    fun generateMeetingSignCode(
        meetingId: Long?,  // 大会ID，大于0时传入
        longitude: String?,  // 经度
        latitude: String?,  // 纬度
        provinceName: String?,  // 省级名称
        cityName: String?,  // 市级名称
        countyName: String?,  // 区县名称
        roadName: String?,  // 道路名称
        poiName: String?,  // 门牌号
        poiDetailName: String?,  // POI名称
        address: String?,  // 详细地址
        configId: Long,  // 大会配置ID，大于0时传入
        topicId: Long?,  // 大会项目ID
        orgIds: List<Long>?,  // 话题ID列表
        userImage: List<MeetingTypeItem>?,  // 图片列表
        totalPermissionType: Int,  // 签到范围
        configDetail: List<List<String>>?,  // 地点列表
        scopeAgentIds: List<Long>?,  // 范围内代理人uid
        callback: ApiCallback<ApiResponse<Any>>?
    ) {
        // Ids are sent only when positive, strings only when non-null and non-empty, and lists
        // only when non-empty.
        val map = HashMap<String, Any>(17)
        if (meetingId != null && meetingId > 0) map["meetingId"] = meetingId
        if (!longitude.isNullOrEmpty()) map["longitude"] = longitude
        if (!latitude.isNullOrEmpty()) map["latitude"] = latitude
        // Keys do not match parameter names: roadName→poiStreetName, poiName→poiNumberName,
        // poiDetailName→poiName, address→content.
        if (!provinceName.isNullOrEmpty()) map["poiProvinceName"] = provinceName
        if (!cityName.isNullOrEmpty()) map["poiCityName"] = cityName
        if (!countyName.isNullOrEmpty()) map["poiCountyName"] = countyName
        if (!roadName.isNullOrEmpty()) map["poiStreetName"] = roadName
        if (!poiName.isNullOrEmpty()) map["poiNumberName"] = poiName
        if (!poiDetailName.isNullOrEmpty()) map["poiName"] = poiDetailName
        if (!address.isNullOrEmpty()) map["content"] = address
        if (configId > 0) map["meetingConfigId"] = configId
        // topicId goes out as meetingItemId and orgIds as topicIds.
        if (topicId != null && topicId > 0) map["meetingItemId"] = topicId
        if (orgIds != null && orgIds.isNotEmpty()) map["topicIds"] = orgIds
        if (userImage != null && userImage.isNotEmpty()) map["pics"] = userImage
        // meetingScope is the only field sent on every call, including zero.
        map["meetingScope"] = totalPermissionType
        // configDetail is a list of string lists. An empty outer list is left out, but inner lists
        // are sent as they are, even when empty.
        if (!configDetail.isNullOrEmpty()) map["locations"] = configDetail
        if (scopeAgentIds != null && scopeAgentIds.isNotEmpty()) map["scopeAgentUids"] = scopeAgentIds
        
        val params = Gson().toJson(map)
        
        apiService.generateMeetingSignCode(params, "com.lejane.act.handler.ai.meeting.generate.sign.code")
            .enqueue(MeetingSignCodeCallback(callback))
    }
}
