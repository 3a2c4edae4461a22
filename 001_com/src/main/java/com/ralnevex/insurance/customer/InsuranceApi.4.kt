package com.ralnevex.insurance.customer

import com.ralnevex.insurance.InsuranceApplication
import com.google.gson.Gson

/**
 * Every request here follows one pattern: parameters go into a map, Gson turns the map into a JSON
 * string, and that string is sent with a handler name. The handler name is the second argument and
 * selects the server operation, so two calls to the same `apiClient` method can reach different
 * operations.
 */
object InsuranceApi {

    /**
     * Exposed as a plain static field so Java callers can read it without a getter. It is set
     * once, when the object is first used, so `InsuranceApplication.getApiService()` must already
     * be able to return a service at that point.
     */
    @JvmField
    val apiClient: GatewayApi = InsuranceApplication.getApiService()

    /**
     * 活动签到 - 删除
     * @param applyActId 活动applyAc id
     * @Json {"applyActId":1}
     */
    fun deleteApply(applyActId: Long, callback: ResultCallback<BaseEntity3<Any>>?) {
        // The map is typed `HashMap<String, Any>`, so it cannot hold nulls. Optional values
        // elsewhere are added only when present, and absent keys are left out of the JSON rather
        // than sent as null.
        val paramMap = HashMap<String, Any>(1)
        paramMap["applyActId"] = applyActId
        val body = Gson().toJson(paramMap)
        apiClient.deleteSignApply(body, "com.lejane.act.handler.scan.sign.apply.delete")
            .enqueue(callback.toCallback())
    }

    /**
     * 活动签到 - 删除
     * @param activityID 扫描二维码时当做activityID
     * @Json {"id":1}
     */
    fun deleteScan(activityID: String, callback: ResultCallback<BaseEntity3<Any>>?) {
        val paramMap = HashMap<String, Any>(1)
        // The id is sent as a JSON string, e.g. `{"id":"42"}`. The `Long` ids in other calls are
        // sent as JSON numbers.
        paramMap["id"] = activityID
        val body = Gson().toJson(paramMap)
        apiClient.deleteScan(body, "com.lejane.act.handler.scan.delete")
            .enqueue(callback.toCallback())
    }

    /**
     * 查询分享Banner列表
     * @param type 1=友荐2=微列表
     * @param pageIndex ?=1
     * @Json {"type":1,"pageIndex":1}
     */
    fun queryShareBannerList(
        type: Int,
        pageIndex: Int,
        callBack: ResultCallback<BaseEntity3<ShareBannerListResponse>>
    ) {
        val paramMap = HashMap<String, Any>(2)
        paramMap["type"] = type
        paramMap["pageIndex"] = pageIndex
        val json = Gson().toJson(paramMap)
        apiClient.queryShareBannerList(
            json, "com.bradavik.handler.user.visit.share.banner.list.query"
        ).enqueue(callBack.toCallback())
    }

    /**
     * 撤销申诉
     * @param id 申诉ID
     */
    fun cancelAppeal(id: Long, callback: ResultCallback<BaseEntity3<AppealCancelEntity>>) {
        val paramMap = HashMap<String, Any>(1)
        paramMap["id"] = id
        val json = Gson().toJson(paramMap).toString()
        apiClient.cancelAppeal(json, "com.bradavik.handler.user.agent.appeal.cancel")
            .enqueue(callback.toCallback())
    }

    /**
     * 查询申诉结果
     * @param phone 手机号码
     */
    fun queryAppealResult(
        phone: String?,
        callback: ResultCallback<BaseEntity3<AppealResultEntity>>
    ) {
        val paramMap = HashMap<String, Any>(1)
        // A null or empty phone leaves the key out, so the body becomes `{}` instead of carrying
        // `"phone":""`.
        if (!phone.isNullOrEmpty()) {
            paramMap["phone"] = phone
        }
        val json = Gson().toJson(paramMap)
        apiClient.queryAppealResult(json, "com.bradavik.handler.user.agent.appeal.result.query")
            .enqueue(callback.toCallback())
    }

    /**
     * 开机闭会大咖列表
     */
    fun queryOpeningList(callBack: ResultCallback<BaseEntity3<StarConferenceOpeningResponseEntity>>) {
        // Nothing is added to the map, so the body is always `{}`.
        val paramMap = HashMap<String, Any>(2)
        val json = Gson().toJson(paramMap)
        apiClient.queryOpeningList(
            json,
            "com.lejane.act.handler.star.conference.opening.list.query"
        ).enqueue(callBack.toCallback())
    }

    /**
     * 搜索保防保险等关键字
     * @param searchParam 搜索内容
     * @param agentQuery 代理人搜索
     * @param level 级别 !=0查询下一级
     * @param codeList 代码列表
     */
    fun searchCodes(
        searchParam: String,
        agentQuery: Boolean,
        level: Int,
        codeList: List<String>,
        callBack: ResultCallback<BaseEntity3<SuperviseQueryResponse>>
    ) {
        val paramMap = HashMap<String, Any>(4)
        paramMap["agentQuery"] = agentQuery
        // Gson writes the list as a JSON array. An empty list is still sent, as `"codeList":[]`.
        paramMap["codeList"] = codeList
        paramMap["searchParam"] = searchParam
        paramMap["level"] = level
        val json = Gson().toJson(paramMap)
        apiClient.searchSuperviseCode(json, "com.ai.handler.supervise.code.search")
            .enqueue(callBack.toCallback())
    }

    /**
     * 留言数量
     */
    fun queryFeedbackCount(callback: ResultCallback<BaseEntity3<AskFeedbackCountEntity>>) {
        // Serializes to `{}`. This is the same body as an empty `HashMap`.
        val json = Gson().toJson(emptyMap<String, Any>())
        apiClient.queryAskFeedbackCount(json, "com.bradavik.handler.user.ask.feedback.count.query")
            .enqueue(callback.toCallback())
    }

    /**
     * 增加标签
     */
    fun addLabels(labels: List<String>) {
        val paramMap = HashMap<String, Any>(1)
        paramMap["labels"] = labels
        val json = Gson().toJson(paramMap)
        // Uses `noOpCallback()`, so the result and any failure are not reported to the caller.
        apiClient.addUgcLabel(json, "com.ai.handler.ugc.label.add")
            .enqueue(noOpCallback())
    }

    /**
     * 用户-客户标签-删除自定义标签
     * @param customerId 用户IDcustomer
     * @param tagId 对应图示（tagId）
     */
    fun deleteRemarkTag(
        customerId: Long,
        tagId: Long,
        callback: ResultCallback<BaseEntity3<Any>>?
    ) {
        val paramMap = HashMap<String, Any>(2)
        paramMap["customerId"] = customerId
        paramMap["tagId"] = tagId
        val json = Gson().toJson(paramMap)
        apiClient.deleteRemarkTags(json, "com.bradavik.handler.user.customer.remarktags.customize.delete")
            .enqueue(callback.toCallback())
    }

    /**
     * 查询-用户客户兴趣分析
     */
    fun queryCustomerAnalysis(callBack: ResultCallback<BaseEntity3<CustomerInterestResponse>>) {
        val paramMap = HashMap<String, Any>(1)
        val json = Gson().toJson(paramMap)
        apiClient.analyseCustomer(json, "com.bradavik.handler.user.customer.analyse")
            .enqueue(callBack.toCallback())
    }

    /**
     * 消息置为已读
     */
    fun markMsgRead(id: Long?) {
        val paramMap = HashMap<String, Any>(1)
        // When `id` is null the body is `{}`, and the request is still sent.
        id?.let {
            paramMap["id"] = it
        }
        val json = Gson().toJson(paramMap)
        apiClient.markCardMsgRead(
            json,
            "com.ai.handler.card.msg.read"
        ).enqueue(noOpCallback())
    }

    /**
     * 7-资讯-公众号-资讯阅读量
     */
    fun viewArticle(
        articleId: Long,
        callback: ResultCallback<BaseEntity3<Any>>?
    ) {
        val paramMap = HashMap<String, Any>(1)
        paramMap["articleId"] = articleId
        val json = Gson().toJson(paramMap)
        apiClient.viewOutsideArticle(
            json,
            "com.bradavik.handler.recommend.article.outside.view"
        ).enqueue(callback.toCallback())
    }

    /**
     * 查询-用户APP激活
     * @param cid 推送消息CID
     */
    fun queryAppActivate(cid: String?, callBack: ResultCallback<BaseEntity3<StoreQrInfo>>) {
        val paramMap = HashMap<String, Any>(1)
        if (!cid.isNullOrEmpty()) {
            paramMap["cid"] = cid
        }
        val json = Gson().toJson(paramMap)
        apiClient.queryAppActivation(
            json, "com.lejane.handler.user.app.activate.query"
        ).enqueue(callBack.toCallback())
    }

    /**
     * 增加-用户-客户-客户标期记录内容
     * @param markContent 标期内容
     * @param customerId 用户IDcustomer
     */
    fun addCustomerMark(
        customerId: Long,
        markContent: String,
        callBack: ResultCallback<BaseEntity3<CustomerMarkInfo>>
    ) {
        val paramMap = HashMap<String, Any>(2)
        paramMap["customerId"] = customerId
        paramMap["markContent"] = markContent
        val json = Gson().toJson(paramMap)
        apiClient.addMarkContent(json, "com.bradavik.handler.user.customer.mark.content.add")
            .enqueue(callBack.toCallback())
    }

    /**
     * 查询活动
     */
    fun queryBannerByType(callBack: ResultCallback<BaseEntity3<ActivityInfoResult>>) {
        val paramMap = HashMap<String, Any>(1)
        // The type is always 1. Callers cannot choose another banner type through this method.
        paramMap["type"] = 1
        val json = Gson().toJson(paramMap)
        apiClient.queryBannerType(
            json, "com.bradavik.handler.user.banner.type.query"
        ).enqueue(callBack.toCallback())
    }

    /**
     * 点赞帖子的评论
     * @param id 帖子评论ID
     * @param type 处理类型（0-点赞1-取消点赞）
     */
    fun saveDiscussLike(
        id: Long,
        type: Int,
        callBack: ResultCallback<BaseEntity3<Any>>
    ) {
        val paramMap = HashMap<String, Any>(2)
        paramMap["id"] = id
        paramMap["type"] = type
        val json = Gson().toJson(paramMap)
        // Shares `saveLike` with `saveCardLike`. This handler name targets likes on a comment, not
        // on a post.
        apiClient.saveLike(
            json, "com.ai.handler.card.discuss.like.save"
        ).enqueue(callBack.toCallback())
    }

    /**
     * Fetches one page of gifts for a customer, synchronously. Either customer field may be null,
     * and a null one is left out of the request.
     */
    fun listGifts(
        pageIndex: Int, custUid: Long?,
        custId: Long?
    ): ApiResponse<BaseEntity3<CoinGiftResult>>? {
        val paramMap = HashMap<String, Any>(4)
        custId?.let { paramMap["custId"] = it }
        custUid?.let { paramMap["custUid"] = it }
        paramMap["pageIndex"] = pageIndex
        // The page size is fixed at 10. For example, `pageIndex` 3 asks for the third block of 10
        // gifts.
        paramMap["pageSize"] = 10
        val body = Gson().toJson(paramMap)
        // `execute()` blocks the calling thread until the response arrives, so this must run off
        // the main thread. Any exception thrown by the call is turned into `null`, so a null
        // result only says the request failed, not why.
        return try {
            apiClient.listAllGifts(body, "com.lejane.act.handler.gift.all.list").execute()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 首页弹出框选择工具
     * @param idList 工具ID list
     **/
    fun chooseTools(idList: List<Long>, callBack: ResultCallback<BaseEntity3<Any>>) {
        val paramMap = HashMap<String, Any>(1)
        paramMap["idList"] = idList
        val json = Gson().toJson(paramMap)
        apiClient.chooseTools(json, "com.bradavik.handler.user.tool.choose")
            .enqueue(callBack.toCallback())
    }

    /**
     * 保存帖子评论
     * @param id 帖子ID
     * @param uidList 艾特人员需要x代替
     * @param content 当前帖子评论内容
     * @param highLight 允许设置高亮部分
     * @param discussId 帖子评论ID（创建传null）
     * @param replyId 回复人员发帖子评论ID filed
     * @param locations 需要x代替 { {agentName:"",agentCat:""}}
     * @Json {"id":1,"uidList":[1],"content":"string","discussId":1, "highLight":"string","replyId":1, "locations":[]}
     */
    fun saveDiscuss(
        id: Long,
        discussId: Long?,
        uidList: ArrayList<Long>?,
        locations: ArrayList<TargetLocation>?,
        content: String,
        highLight: String?,
        replyId: Long?,
        callBack: ResultCallback<BaseEntity3<DiscussSaveResponseEntity>>
    ) {
        val paramMap = HashMap<String, Any>(5)
        paramMap["id"] = id
        paramMap["content"] = content
        // A zero or negative `discussId` is treated like null and is not sent. Per the parameter
        // notes, null is what creating a new comment expects.
        if (discussId != null && discussId > 0) {
            paramMap["discussId"] = discussId
        }
        // A null or empty list omits `uidList` entirely, rather than sending `[]`. The same rule
        // applies to `locations`.
        if (!uidList.isNullOrEmpty()) {
            paramMap["uidList"] = uidList
        }
        if (!locations.isNullOrEmpty()) {
            paramMap["locations"] = locations
        }
        // The blank check uses the trimmed text, but the untrimmed `highLight` is what gets sent.
        // So `" x "` is sent with its spaces, while `"   "` is dropped.
        if (highLight != null && highLight.trim().isNotEmpty()) {
            paramMap["highLight"] = highLight
        }
        // A zero or negative `replyId` is left out, the same as null.
        if (replyId != null && replyId > 0) {
            paramMap["replyId"] = replyId
        }
        val json = Gson().toJson(paramMap)
        apiClient.saveDiscuss(json, "com.ai.handler.card.discuss.save")
            .enqueue(callBack.toCallback())
    }

    /**
     * 查询 - 会议明细
     * @param meetingId 会议ID
     */
    fun queryMeetingDetail2(meetingId: Long, callback: ResultCallback<BaseEntity3<MeetingEntity>>?) {
        val paramMap = HashMap<String, Any>(1)
        paramMap["meetingId"] = meetingId
        val json = Gson().toJson(paramMap)
        apiClient.queryMeetingDetail(json, "com.bradavik.handler.user.meeting.detail.query")
            .enqueue(callback.toCallback())
    }

    /**
     * 点赞帖子
     * @param id 帖子ID
     * @param type 处理类型（0-点赞1-取消点赞）
     */
    fun saveCardLike(id: Long, type: Int, callBack: ResultCallback<BaseEntity3<Any>>) {
        val paramMap = HashMap<String, Any>(2)
        paramMap["id"] = id
        paramMap["type"] = type
        val json = Gson().toJson(paramMap)
        // Same service method as `saveDiscussLike`. Only the handler name differs, and it selects
        // likes on the post itself.
        apiClient.saveLike(
            json, "com.ai.handler.card.like.save"
        ).enqueue(callBack.toCallback())
    }

    /**
     * 活动分享保存
     * @param actId 活动ID
     */
    fun addActShare(
        actId: Long,
        callback: ResultCallback<BaseEntity3<*>>?
    ) {
        val paramMap = HashMap<String, Any>(1)
        paramMap["actId"] = actId
        val json = Gson().toJson(paramMap)
        apiClient.addActShare(json, "com.lejane.act.handler.act.share.add").enqueue(callback.toCallback())
    }

    /**
     * 上传 - 留言反馈问题
     * @param question 反馈问题
     * @param feedbackId 留言反馈ID
     * @Json {"feedbackId":1,"question":"string"}
     */
    fun uploadFeedbackQuestion(
        question: String,
        feedbackId: Long?,
        callback: ResultCallback<BaseEntity3<FeedbackUploadData>>
    ) {
        val paramMap = HashMap<String, Any>(2)
        // `feedbackId` is optional. Without it the body holds only `question`.
        feedbackId?.let {
            paramMap["feedbackId"] = it
        }
        paramMap["question"] = question
        val json = Gson().toJson(paramMap)
        apiClient.uploadFeedbackQuestion(json, "com.bradavik.handler.ask.feedback.question.upload")
            .enqueue(callback.toCallback())
    }

    /**
     * 发送前检查
     * @param custId 客户ID
     * @param custUid 客户Uid三选一
     * @param type 1晨报/2午报/3晚报/4多日播报
     **/
    fun checkTouchSend(
        custId: Long?,
        custUid: Long?,
        type: Int,
        subType: Int?,
        faceData: String?,
        callBack: ResultCallback<BaseEntity3<TouchAgentWarning>>
    ) {
        val paramMap = HashMap<String, Any>(5)
        // `custId` and `custUid` are each added only when non-null. If both are null, neither key
        // is sent and only `type` and any other present values go out.
        custId?.let { paramMap["custId"] = it }
        custUid?.let { paramMap["custUid"] = it }
        paramMap["type"] = type
        // `subType` and `faceData` follow the same rule and are omitted when null.
        subType?.let { paramMap["subType"] = subType }
        faceData?.let { paramMap["faceData"] = it }
        val body = Gson().toJson(paramMap)
        apiClient.checkTouchSendV2(body, "com.bradavik.handler.user.agent.touch.send.check.v2")
            .enqueue(callBack.toCallback())
    }

    /**
     * 查询 - 云面邀请信息
     * @param actId 活动ID
     */
    fun queryCloudInterviewInfo(
        actId: Long,
        callback: ResultCallback<BaseEntity3<InterviewInfoData>>
    ) {
        val paramMap = HashMap<String, Any>(1)
        paramMap["actId"] = actId
        val json = Gson().toJson(paramMap)
        apiClient.queryCloudInterviewInfo(
            json,
            "com.lejane.act.handler.user.cloud.interview.info.query"
        ).enqueue(callback.toCallback())
    }

    /**
     * 查询代理人基础信息、工作内容、职业荣耀展示
     * @param uid 用户ID
     **/
    fun queryAgentTotalInfo(uid: Long, callBack: ResultCallback<BaseEntity3<AIUserInfo>>) {
        val paramMap = HashMap<String, Any>(1)
        paramMap["uid"] = uid
        val json = Gson().toJson(paramMap)
        apiClient.queryAgentTotalInfo(json, "com.bradavik.handler.user.agent.total.info")
            .enqueue(callBack.toCallback())
    }

    /**
     * 查询客户信息信用户，会话、号码支持匿名查询（新增手机号码匿名）
     * @param customerId 客户ID
     * @Json {"customerId":2}
     */
    fun checkCustomerInfo(customerId: Long, callback: ResultCallback<BaseEntity3<Any>>) {
        val paramMap = HashMap<String, Any>(1)
        paramMap["customerId"] = customerId
        val json = Gson().toJson(paramMap)
        apiClient.checkCustomerInfo(json, "com.bradavik.handler.user.customer.info.check")
            .enqueue(callback.toCallback())
    }

    /**
     * 查询代理人云采访信息
     * @param actId 活动ID
     */
    fun queryAgentCloudInterviewInfo(
        actId: Long,
        callback: ResultCallback<BaseEntity3<CloudInterviewData>>
    ) {
        val paramMap = HashMap<String, Any>(1)
        paramMap["actId"] = actId
        val json = Gson().toJson(paramMap)
        apiClient.queryAgentCloudInterviewInfo(
            json,
            "com.lejane.act.handler.agent.cloud.interview.info.query"
        ).enqueue(callback.toCallback())
    }

    /**
     * 检查活动更新
     */
    fun queryNewActivities(callBack: ResultCallback<BaseEntity3<ActivityResultFlagEntity>>) {
        // The body is an empty string, not `{}` as in calls that serialize an empty map. The same
        // holds for `queryUnreadMsgs` and `viewNewActivity`.
        apiClient.queryNewActivity("", "com.lejane.act.handler.new.activity")
            .enqueue(callBack.toCallback())
    }

    /**
     * 查询 - 卡片消息
     */
    fun queryUnreadMsgs(callBack: ResultCallback<BaseEntity3<CardUnReadMsg>>) {
        apiClient.queryCardUnreadMsg("", "com.ai.handler.card.msg.unread.query")
            .enqueue(callBack.toCallback())
    }

    /**
     * 读取活动更新列表
     */
    fun viewNewActivity(callBack: ResultCallback<BaseEntity3<Any>>) {
        apiClient.viewNewActivity("", "com.lejane.act.handler.new.activity.view")
            .enqueue(callBack.toCallback())
    }

    /**
     * 发送绑定验证码
     * @param phone 用户手机号码
     */
    fun sendBindCode(
        phone: String,
        callback: ResultCallback<BaseEntity3<AuthCodeInfo>>
    ) {
        val paramMap = HashMap<String, Any>(1)
        paramMap["toBindPhone"] = phone
        // `sendBindCode` takes `phone`, but the key it is sent under is `toBindPhone`.
        val json = Gson().toJson(paramMap).toString()
        apiClient.sendBindCode(json, "com.bradavik.handler.user.agent.info.bind.code.send")
            .enqueue(callback.toCallback())
    }

    /**
     * 查询 - 保单管理
     * @param superviseMainType 对应枚举实体
     * @param dataId CallBackKey filed null=主类型下所有
     */
    fun querySuperviseCards(
        superviseMainType: Int,
        dataId: Long?,
        callback: ResultCallback<BaseEntity3<SuperviseCardResponse>>
    ) {
        val paramMap = HashMap<String, Any>(2)
        paramMap["superviseMainType"] = superviseMainType
        // Leaving `dataId` null omits the key. Per the parameter note, null means every card under
        // `superviseMainType`.
        dataId?.let {
            paramMap["dataId"] = it
        }
        val json = Gson().toJson(paramMap)
        apiClient.querySuperviseManageCard(json, "com.ai.handler.plan.supervise.manage.card.query")
            .enqueue(callback.toCallback())
    }

    /**
     * 询问 - 实时问答
     * @param dataId 比如代理人的话需要改成-1
     * @param actId 活动ID
     * @param askContent 提问内容
     */
    fun askCloudInterviewGuess(
        dataId: String,
        actId: Long,
        askContent: String,
        callback: ResultCallback<BaseEntity3<ModelD>>
    ) {
        val paramMap = HashMap<String, Any>(3)
        // `dataId` is a string here and is sent as a JSON string. The parameter note says some
        // cases send -1 in it.
        paramMap["dataId"] = dataId
        paramMap["actId"] = actId
        paramMap["askContent"] = askContent
        val json = Gson().toJson(paramMap)
        apiClient.askCloudInterviewGuess(json, "com.lejane.act.handler.user.cloud.interview.guess.ask")
            .enqueue(callback.toCallback())
    }

    /**
     * 推拉消息
     * @param type 1=晨读，2=早读，3=午读，4=晚读、5今日头条
     * @param planId 作品ID
     */
    fun queryPlanInfo(
        type: Int,
        planId: Long?,
        callBack: ResultCallback<BaseEntity3<PlanInfoEntity>>
    ) {
        val paramMap = HashMap<String, Any>(2)
        paramMap["type"] = type
        // A null `planId` leaves only `type` in the body.
        planId?.let {
            paramMap["planId"] = it
        }
        val json = Gson().toJson(paramMap)
        apiClient.queryPlanInfo(
            json,
            "com.ai.handler.plan.info"
        ).enqueue(callBack.toCallback())
    }

    /**
     * 用户-用户客户-删除用户客户资料附件
     * @param customerId 用户ID
     * @param id 附件ID
     */
    fun deleteCustomerDocumentRelation(
        customerId: Long,
        id: Long,
        callBack: ResultCallback<BaseEntity3<PremiumDelResult>>
    ) {
        val paramMap = HashMap<String, Any>(2)
        paramMap["customerId"] = customerId
        paramMap["id"] = id
        val json = Gson().toJson(paramMap)
        apiClient.deleteCustomerDocumentRelation(json, "com.bradavik.handler.user.customer.document.relation.delete")
            .enqueue(callBack.toCallback())
    }
}
