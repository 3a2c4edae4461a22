package com.ralnevex.insurance.customer

import com.ralnevex.insurance.InsuranceApplication
import com.google.gson.Gson
import java.io.IOException

/*
 * Part of the InsuranceApi object: the request methods for sharing invites,
 * quasi-increase details, plan cards, supervise cards, premium saving, customer info, study lists,
 * rights, meetings, scan data and contact lookups.
 */
object InsuranceApi {
    @JvmField
    val apiClient: GatewayApi = InsuranceApplication.instance.gatewayApi()

    /**
     * Each request here follows one pattern: the arguments go into a map, Gson turns the map into
     * a JSON string, and that string goes to the gateway with a handler name that selects the
     * operation. The call is enqueued, so the result arrives later through the callback.
     */
    fun shareInvite(inviteType: Int, inviteCount: Int, callBack: ResultCallback<BaseEntity3<InviteShareResult>>) {
        val params = HashMap<String, Any>(2)
        params["inviteType"] = inviteType
        params["inviteCount"] = inviteCount
        val param = Gson().toJson(params)
        apiClient.rightsInviteShare(param, "com.bradavik.handler.user.rights.invite.share").enqueue(ForwardingCallback102(callBack))
    }

    fun queryQuasiIncreaseDetail(callback: ResultCallback<BaseEntity3<QuasiIncreaseDetail>>?) {
        val param = ""
        apiClient.quasiIncreaseDetail(param, "com.bradavik.handler.user.quasi.increase.detail")
                .enqueue(ForwardingCallback36(callback))
    }

    /**
     * Uses the same superviseTypeCardQuery call as querySuperviseTypeCards; only the handler name
     * and the accepted keys differ. Each null argument leaves its key out of the JSON rather than
     * sending null.
     */
    fun queryPlanCards(planId: Long?, planItemId: Long?, sourceType: Int?, pageIndex: Int?, batchNum: String?, callBack: ResultCallback<BaseEntity3<QueryPlanCardResult>>) {
        val params = HashMap<String, Any>(5)
        if (planId != null) {
            params["planId"] = planId
        }
        if (planItemId != null) {
            params["planItemId"] = planItemId
        }
        if (sourceType != null) {
            params["sourceType"] = sourceType
        }
        if (pageIndex != null) {
            params["pageIndex"] = pageIndex
        }
        if (batchNum != null) {
            params["batchNum"] = batchNum
        }
        val param = Gson().toJson(params)
        apiClient.superviseTypeCardQuery(param, "com.ai.handler.plan.card.query.v2")
                .enqueue(ForwardingCallback208(callBack))
    }

    fun queryScanSignApplyActs(pageIndex: Int, callBack: ResultCallback<BaseEntity3<ScanSignApplyActListResult>>) {
        val params = HashMap<String, Any>(1)
        params["pageIndex"] = pageIndex
        val param = Gson().toJson(params)
        apiClient.scanSignApplyActListQuery(param, "com.lejane.act.handler.scan.sign.apply.act.list.query")
                .enqueue(ForwardingCallback234(callBack))
    }

    fun queryUnpublishedMeetings(callback: ResultCallback<BaseEntity3<UnpublishedMeetingResult>>?) {
        // An empty map serializes to {}, so this call sends an empty JSON object. Some
        // parameterless calls here pass an empty string instead.
        val params = HashMap<String, Any>(0)
        val param = Gson().toJson(params)
        apiClient.aiMeetingUnpublishedQuery(param, "com.lejane.act.handler.ai.meeting.unpublished.query")
                .enqueue(ForwardingCallback32(callback))
    }

    fun queryCardList(flush: Boolean, callBack: ResultCallback<BaseEntity3<CardListResult>>) {
        val params = HashMap<String, Any>(2)
        params["flush"] = flush
        val param = Gson().toJson(params)
        apiClient.cardList(param, "com.ai.handler.card.list")
                .enqueue(ForwardingCallback34(callBack))
    }

    fun clickPlanBubble(bubbleType: Int, dataId: Long?, extData: String?, callBack: ResultCallback<BaseEntity3<Any>>) {
        val params = HashMap<String, Any>(3)
        params["bubbleType"] = bubbleType
        // A zero or negative dataId is treated the same as null and is not sent.
        if (dataId != null && dataId > 0L) {
            params["dataId"] = dataId
        }
        if (extData != null) {
            params["extData"] = extData
        }
        val param = Gson().toJson(params)
        apiClient.planBubbleClick(param, "com.ai.handler.plan.bubble.click")
                .enqueue(ForwardingCallback95(callBack))
    }

    fun savePremium(customerId: Long, premiumInfo: PremiumInfo, callBack: ResultCallback<BaseEntity3<PremiumSaveResult>>) {
        val params = HashMap<String, Any>(2)
        params["customerId"] = customerId
        // Gson serializes premiumInfo reflectively, so it is sent as a nested JSON object with
        // PremiumInfo's field names.
        params["premiumInfo"] = premiumInfo
        val param = Gson().toJson(params)
        apiClient.customerPremiumSave(param, "com.bradavik.handler.user.customer.document.premium.save")
                .enqueue(ForwardingCallback133(callBack))
    }

    fun queryGiftList(pageIndex: Int, custUid: Long?, custId: Long?, callback: ResultCallback<BaseEntity3<GiftListResult>>) {
        val params = HashMap<String, Any>(4)
        if (custId != null) {
            params["custId"] = custId
        }
        if (custUid != null) {
            params["custUid"] = custUid
        }
        params["pageIndex"] = pageIndex
        // The page size is fixed at 10; callers choose only the page.
        params["pageSize"] = 10
        val param = Gson().toJson(params)
        apiClient.giftAllList(param, "com.lejane.act.handler.gift.all.list")
                .enqueue(ForwardingCallback85(callback))
    }

    fun queryAgentPhoneVisitInfo(callBack: ResultCallback<BaseEntity3<CustomerVisitInfoCountResult>>) {
        val params = HashMap<String, Any>(1)
        val param = Gson().toJson(params)
        apiClient.agentPhoneVisitInfoQuery(param, "com.bradavik.handler.user.agent.phone.visit.info.query").enqueue(ForwardingCallback158(callBack))

    }

    fun queryCustomerInfo(custId : Long, callBack: ResultCallback<BaseEntity3<CustomerDetailsEntity>>) {
        val params = HashMap<String, Any>(1)
        params["customerId"] = custId

        val param = Gson().toJson(params)
        apiClient.customerInfoQueryV3(param, "com.bradavik.handler.user.customer.info.query.v3")
                .enqueue(ForwardingCallback211(callBack))
    }

    fun receiveHomeworkPrize(submitId: Long?, prizeComment: String, callBack: ResultCallback<BaseEntity3<Void>>) {
        // A null submitId returns before any request is made, so callBack is never invoked and the
        // caller gets no success or failure.
        if (submitId == null) return
        val params = HashMap<String, Any>(2)
        params["homeworkSubmitId"] = submitId
        params["prizeComment"] = prizeComment

        val param = Gson().toJson(params)
        apiClient.homeworkPrizeReceive(param, "com.bradavik.handler.agent.homework.prize.receive")
                .enqueue(ResponseCallback55(callBack))
    }

    fun likeTalkAnswer(answerId: Long, callback: ResultCallback<BaseEntity3<Any>>) {
        val params = HashMap<String, Any>(1)
        params["answerId"] = answerId
        val param = Gson().toJson(params)
        apiClient.talkLike(param, "com.ai.handler.plan.talk.like")
                .enqueue(Forwarder72(callback))
    }

    fun queryCloudRights( callBack: ResultCallback<BaseEntity3<AgentCloudActivateRightsResultEntity>>) {
        val params = HashMap<String, Any>(1)
        val param = Gson().toJson(params)
        apiClient.agentCloudRights(param, "com.bradavik.handler.user.agent.cloud.rights")
                .enqueue(ForwardingCallback113(callBack))

    }

    fun queryStudyList(operate: String, sortValue: Long?, pageSize: Int, callBack: ResultCallback<BaseEntity3<ArticleListEntity>>) {

        val params = HashMap<String, Any>(4)
        params["operate"] = operate
        if (sortValue != null) {
            params["sortValue"] = sortValue
        }
        params["pageSize"] = pageSize
        // articleType is always 0 for this list, and sortValue is omitted when null.
        params["articleType"] = 0

        val param = Gson().toJson(params)
        apiClient.studyListQuery(param, "com.bradavik.handler.user.study.list.query")
                .enqueue(ForwardingCallback122(callBack))
    }

    /**
     * Runs the request synchronously with execute(), blocking the calling thread until the gateway
     * answers. An IOException is printed and turned into a null return; any other exception
     * reaches the caller.
     */
    fun queryTools(versionType:Int): ApiResponse<BaseEntity3<ToolListEntity>>? {
        try {

            val params = HashMap<String, Any>(2)
            params["showType"] = 25
            params["versionType"] = versionType
            val param = Gson().toJson(params)
            return apiClient.toolQuery(param, "com.bradavik.handler.user.tool.query").execute()

        }catch (e:IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * No callback is passed, so success or failure is not reported back to the caller.
     */
    fun addStudyTime(studyTime: Long) {
        val params = HashMap<String, Any>(1)
        params["studyTime"] = studyTime
        val param = Gson().toJson(params)
        apiClient.studyTimeAdd(param, "com.bradavik.handler.user.health.study.time.add")
                .enqueue(NoOpCallback84())
    }

    fun queryCardDetail(id: Long, callBack: ResultCallback<BaseEntity3<CardDataDetailResult>>) {
        val params = HashMap<String, Any>(2)
        params["id"] = id
        // type is fixed at 2 for every detail query.
        params["type"] = 2
        val param = Gson().toJson(params)
        apiClient.cardDetailQuery(param, "com.ai.handler.card.detail.query")
                .enqueue(CallbackAdapter219(callBack))

    }

    fun queryIcons(callback: ResultCallback<BaseEntity3<AIInsuranceEntranceEntity>>) {
        val param = ""
        apiClient.iconQuery(param, "com.bradavik.handler.user.icon.query")
                .enqueue(ForwardingCallback4(callback))
    }

    fun submitMeeting(custId: Long?, phone: String, name: String, meetingTime: Long?, pics: List<PhotoEntity>, others: String?, poi: MeetingCreateParams, callBack: ResultCallback<BaseEntity3<MeetingSummary>>) {
        val params = HashMap<String, Any>()

        // As with dataId elsewhere, a custId of zero or less is left out.
        if (custId != null && custId > 0) {
            params["custId"] = custId
        }
        params["name"] = name
        params["phone"] = phone
        if (meetingTime != null) {
            params["meetingTime"] = meetingTime
        }
        // pics is always sent, so an empty list goes out as []. The others text is sent under the
        // key content, and only when it is non-empty.
        params["pics"] = pics
        if (others != null && others.isNotEmpty()) {
            params["content"] = others
        }

        // Each location field of poi is added only when set, so a partly filled poi sends just the
        // fields it has.
        if (poi.latitude != null) {
            params["latitude"] = poi.latitude
        }

        if (poi.longitude != null) {
            params["longitude"] = poi.longitude
        }

        if (poi.provinceName != null) {
            params["provinceName"] = poi.provinceName
        }

        if (poi.cityName != null) {
            params["cityName"] = poi.cityName
        }

        if (poi.countyName != null) {
            params["countyName"] = poi.countyName
        }

        if (poi.streetName != null) {
            params["streetName"] = poi.streetName
        }

        if (poi.poiName != null) {
            params["poiName"] = poi.poiName
        }

        val param = Gson().toJson(params)
        apiClient.meetingSubmit(param, "com.bradavik.handler.user.meeting.submit")
                .enqueue(ForwardingCallback116(callBack))
    }
    fun queryTotalRank(codeList: ArrayList<String>?, rankType: Int?, callBack: ResultCallback<BaseEntity3<TotalRankResult>>) {
        val params = HashMap<String, Any>(2)
        // An empty codeList is left out, the same as null.
        if(codeList != null && !codeList.isEmpty()){
            params["codeList"] = codeList
        }
        if(rankType != null){
            params["rankType"] = rankType
        }
        val param = Gson().toJson(params)
        apiClient.totalRankV2(param, "com.bradavik.handler.insurance.user.total.rank.v2").enqueue(ForwardingCallback17(callBack))
    }

    fun saveCardBrowse(cardId: Long) {
        val params = HashMap<String, Any>(2)
        params["cardId"] = cardId
        // Each call records a single browse. No callback is passed, so the outcome never reaches
        // the caller.
        params["browseCount"] = 1
        val param = Gson().toJson(params)
        apiClient.cardBrowseSave(param, "com.ai.handler.card.browse.save")
                .enqueue(ForwardingCallback33())

    }

    fun queryCardLikes(dataId: Long?, type: Int?, id: Long?, pageSize: Int, pageIndex: Int, callBack: ResultCallback<BaseEntity3<CardLikeUserResult>>) {
        val params = HashMap<String, Any>(5)
        // dataId, type and id are each omitted when null, while pageSize and pageIndex are always
        // sent.
        if(dataId != null){
            params["dataId"] = dataId
        }

        if(type != null){
            params["type"] = type
        }

        if(id != null){
            params["id"] = id
        }
        params["pageSize"] = pageSize
        params["pageIndex"] = pageIndex

        val param = Gson().toJson(params)
        apiClient.cardLikeQuery(param, "com.ai.handler.card.like.query")
                .enqueue(ForwardingCallback209(callBack))
    }

    fun queryContactByPhone(phone: String, callBack: ResultCallback<BaseEntity3<CheckContactPhoneResultEntity>>) {
        val params = HashMap<String, Any>(1)
        params["phone"] = phone
        val param = Gson().toJson(params)
        apiClient.contactPhoneQuery(param, "com.bradavik.handler.user.contact.phone.query").enqueue(ForwardingCallback16(callBack))
    }

    fun querySuperviseTypeCards(batchNum: String?, cardId: Long?,superviseType: Int?, pageIndex: Int?, callBack: ResultCallback<BaseEntity3<QueryPlanCardResult>>) {
        val params = HashMap<String, Any>(4)
        if (batchNum != null) {
            params["batchNum"] = batchNum
        }
        if (cardId != null) {
            params["cardId"] = cardId
        }

        if (superviseType != null) {
            params["superviseType"] = superviseType
        }

        if (pageIndex != null) {
            params["pageIndex"] = pageIndex
        }
        val param = Gson().toJson(params)
        apiClient.superviseTypeCardQuery(param, "com.ai.handler.plan.supervise.type.card.query")
                .enqueue(CallbackForwarder82(callBack))
    }

    fun saveRightsWant(callback: ResultCallback<BaseEntity3<RequestStatus>>?) {
        val param = ""

        apiClient.rightsWantSave(param, "com.bradavik.handler.user.rights.want.save").enqueue(Forwarder66(callback))
    }

    fun queryScanDataInfo(id: Long, dataId: Long, callback: ResultCallback<BaseEntity3<SignTheBillEntity>>) {
        val params = HashMap<String, Any>(2)
        params["id"] = id
        params["dataId"] = dataId
        val param = Gson().toJson(params)
        apiClient.scanDataInfo(param, "com.lejane.act.handler.scan.data.info")
                .enqueue(ForwardingCallback212(callback))
    }

    fun queryAchievement(date: Long?, pageSize: Int, callback: ResultCallback<BaseEntity3<ClueResultResponseEntity>>?) {
        val params = HashMap<String, Any>(2)
        if (date != null) {
            params["date"] = date
        }
        // A pageSize of zero or less is not sent.
        if (pageSize > 0) {
            params["pageSize"] = pageSize
        }
        val param = Gson().toJson(params)
        apiClient.achievementQuery(param, "com.bradavik.handler.user.make.money.achievement.query")
                .enqueue(CallbackAdapter214(callback))
    }

    fun queryShareCustomers(articleId: Long, cursor: Long?, pageIndex: Int, pageSize: Int, callBack: ResultCallback<BaseEntity3<ShareCustomerResult>>) {
        val params = HashMap<String, Any>(4)
        params["id"] = articleId

        if (cursor != null) {
            params["articleId"] = cursor
        }

        params["pageIndex"] = pageIndex
        params["pageSize"] = pageSize

        val param = Gson().toJson(params)
        apiClient.shareCustomerQueryV2(param, "com.bradavik.handler.user.share.customer.query.v2")
                .enqueue(ForwardingCallback150(callBack))
    }

    fun searchCustomerByPhone(phone: String?, pageIndex: Int, callBack: ResultCallback<BaseEntity3<CustomerListResultEntity>>) {
        val params = HashMap<String, Any>(3)
        // showResource is always true. An empty or null phone sends no searchParam.
        params["showResource"] = true
        if (phone != null && phone.isNotEmpty()) {
            params["searchParam"] = phone
        }
        params["pageIndex"] = pageIndex
        val param = Gson().toJson(params)
        apiClient.customerPhoneSearch(param, "com.bradavik.handler.user.customer.phone.search")
                .enqueue(ForwardingCallback148(callBack))
    }

    fun queryAgentInfoByAdCode(adCode: String?, callBack: ResultCallback<BaseEntity3<MyAgentInfoResponseEntity>>) {

        val params = HashMap<String, Any>(1)

        // An empty adCode is treated like null and not sent.
        if(adCode != null && adCode.isNotEmpty()) {
            params["adCode"] = adCode
        }

        val param = Gson().toJson(params)

        apiClient.chooseAgentInfoQuery(param, "com.bradavik.handler.user.choose.agent.info.query")
                .enqueue(ForwardingCallback106(callBack))
    }

    fun queryMeetingConfigs(callback: ResultCallback<BaseEntity3<SmallMeetingConfigResult>>?) {
        val param = ""
        apiClient.meetingConfigList(param, "com.lejane.act.handler.ai.meeting.config.list").enqueue(ForwardingCallback26(callback))
    }

    /**
     * articleId picks the invite form: null sends sourceType 2 with the phone, 0 sends sourceType
     * 3 with the phone, and any other value sends only its id, so the phone is dropped in that
     * case. custId is added in all three forms, but only when positive.
     */
    fun inviteSingle(articleId: Long?, phone: String, custId: Long?, callback: ResultCallback<BaseEntity3<ShareInfo3>>?) {

        val params = HashMap<String, Any>(3)
        if (articleId == null) {
            params["sourceType"] = 2
            params["phone"] = phone
        } else if (articleId == 0L) {
            params["sourceType"] = 3
            params["phone"] = phone
        } else {
            params["id"] = articleId
        }

        if (custId != null && custId > 0) {
            params["custId"] = custId
        }
        val param = Gson().toJson(params)
        apiClient.rightsInviteSingle(param, "com.bradavik.handler.user.rights.invite.single").enqueue(Forwarder65(callback))
    }

    fun queryFeedbackCancel(callback: ResultCallback<BaseEntity3<GsAskFeedbackCancelIdsEntity>>) {

        val params = emptyMap<String, Any>()
        val param = Gson().toJson(params)
        apiClient.askFeedbackCancelQuery(param, "com.bradavik.handler.user.ask.feedback.cancel.query")
                .enqueue(ForwardingCallback190(callback))

    }

}
