package com.ralnevex.insurance.customer

import com.ralnevex.insurance.InsuranceApplication
import com.google.gson.Gson
import java.io.IOException

/**
 * Every request is a JSON string plus a dotted handler name passed to the matching ApiService
 * method. Most methods enqueue and report through the callback; the get* methods call execute()
 * and return its result or null.
 */
object ApiClient {

    @JvmField
    val apiClient: ApiService

    /**
     * This runs on first access to ApiClient, so InsuranceApplication.apiService must already
     * work at that point. The service is then kept for the life of the process.
     */
    init {
        apiClient = InsuranceApplication.apiService
    }

    fun queryJobNumber(actId: Long, jobNumber: String, callback: ApiCallback<ApiResponse<UserInterviewAgentInfo>>) {
        // The constructor argument is only an initial capacity. The map grows if more keys are
        // added.
        val params = HashMap<String, Any?>(3)
        params["actId"] = actId
        params["jobNumber"] = jobNumber

        // Gson writes the HashMap as a JSON object. Key order follows HashMap iteration, not
        // insertion, so the server must not rely on field order.
        val requestStr = Gson().toJson(params)
        // The second argument is the handler name sent with the body. Each method uses its own
        // fixed string.
        apiClient.jobNumberQuery(requestStr, "com.lejane.act.handler.agent.cloud.interview.job.number.query")
                .enqueue(object: ForwardingCallback<ApiResponse<UserInterviewAgentInfo>>(callback) {

                })
    }

    fun queryTalkTypeList(planId: Long, callback: ApiCallback<ApiResponse<TalkTypeResultEntity>>) {
        val params = HashMap<String, Any?>(1)
        params["planId"] = planId

        val requestStr = Gson().toJson(params)
        apiClient.planTalkTypeList(requestStr, "com.ai.handler.plan.talk.type.list")
                .enqueue(object: ForwardingCallback<ApiResponse<TalkTypeResultEntity>>(callback) {

                })
    }

    fun queryCustomerPremium(customerId: Long, premiumId: Long, callBack: ApiCallback<ApiResponse<PremiumDetailResultEntity>>) {
        val params = HashMap<String, Any?>(2)
        params["customerId"] = customerId
        params["premiumId"] = premiumId

        val requestStr = Gson().toJson(params)
        apiClient.documentPremiumQuery(requestStr, "com.bradavik.handler.user.customer.document.premium.query")
                .enqueue(object: ForwardingCallback<ApiResponse<PremiumDetailResultEntity>>(callBack) {

                })
    }

    fun queryFacePre(faceData: String, toScanPhone: String, callBack: ApiCallback<ApiResponse<TouchAgentAddEntity>>) {
        val params = HashMap<String, Any?>(2)
        params["toPhone"] = toScanPhone
        params["faceData"] = faceData

        val requestStr = Gson().toJson(params)
        apiClient.faceProPreQuery(requestStr, "com.lejane.act.handler.face.pre.app.query")
                .enqueue(object: ForwardingCallback<ApiResponse<TouchAgentAddEntity>>(callBack) {

                })
    }

    fun querySuperviseDetails(callback: ApiCallback<ApiResponse<ShareBannerPageData>>) {
        val params = HashMap<String, Any?>(1)
        params["queryStarMsg"] = true

        val requestStr = Gson().toJson(params)
        apiClient.superviseDetailList(requestStr, "com.ai.handler.supervise.detail.list.query")
                .enqueue(object: ForwardingCallback<ApiResponse<ShareBannerPageData>>(callback) {

                })
    }

    fun queryWorthCustomers(type: Int, pageSize: Int, pageIndex: Int, callBack: ApiCallback<ApiResponse<CustomerListResultEntity>>) {
        val params = HashMap<String, Any?>(3)
        params["type"] = type
        params["pageSize"] = pageSize
        params["pageIndex"] = pageIndex

        val requestStr = Gson().toJson(params)
        // ResponseCallback is given the inner data type, while ForwardingCallback elsewhere is
        // given the full ApiResponse type. Both wrap the same kind of ApiCallback.
        apiClient.queryCustomers(requestStr, "com.bradavik.handler.user.worth.customer.query")
                .enqueue(object: ResponseCallback<CustomerListResultEntity>(callBack) {

                })
    }


    fun queryActShare(actData: String, callBack: ApiCallback<ApiResponse<ActivityShareInfo>>) {
        // actData goes through unchanged as the request body, with no map or Gson step. The caller
        // must pass the already-serialized body.
        apiClient.actShareQuery(actData, "com.lejane.act.handler.act.share.query")
                .enqueue(object: ForwardingCallback<ApiResponse<ActivityShareInfo>>(callBack) {

                })
    }

    //节假日面板
    fun getHolidayPanel(): ApiCall<ApiResponse<HolidayPanelEntity>>? {
        // Only IOException is caught and turned into a null return after printing the stack trace.
        // Other exceptions reach the caller.
        try {
            val call = apiClient.holidayPanel("", "com.bradavik.handler.holiday.panel")
            return call.execute()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun queryGoalInfo(callBack: ApiCallback<ApiResponse<GoalInfoResult>>) {
        apiClient.goalInfoQuery("", "com.bradavik.handler.user.goal.info.query")
                .enqueue(object: ForwardingCallback<ApiResponse<GoalInfoResult>>(callBack) {

                })
    }

    fun queryVocationList(callback: ApiCallback<ApiResponse<VocationListEntity>>) {
        apiClient.vocationListQuery("", "com.bradavik.handler.user.vocation.list.query")
                .enqueue(object: ResponseCallback<VocationListEntity>(callback) {

                })
    }

    /**
     * The request is sent even when callback is null, and the null is passed on to
     * ForwardingCallback.
     */
    fun removeScanUser(id: Long, jobNumber: String?, callback: ApiCallback<ApiResponse<Any>>?) {
        val params = HashMap<String, Any?>(2)
        params["id"] = id
        // jobNumber is left out of the body when null, and id is always sent.
        jobNumber?.let {
            params["jobNumber"] = it
        }

        val requestStr = Gson().toJson(params)
        apiClient.scanUserRemove(requestStr, "com.lejane.act.handler.scan.user.remove")
                .enqueue(object: ForwardingCallback<ApiResponse<Any>>(callback) {

                })
    }

    fun queryStudyTop(callBack: ApiCallback<ApiResponse<LearnTopResponse>>) {
        // The map is always empty, so the body is the JSON text "{}". Endpoints such as
        // queryGoalInfo pass an empty string instead, so the two forms are not the same body.
        val params = HashMap<String, Any?>(1)

        val requestStr = Gson().toJson(params)
        apiClient.studyTopQuery(requestStr, "com.bradavik.handler.user.study.top.query")
                .enqueue(object: ForwardingCallback<ApiResponse<LearnTopResponse>>(callBack) {

                })
    }

    fun getMainBanner(): ApiCall<ApiResponse<BannerListResult>>? {
        try {
            val call = apiClient.mainBannerQuery("", "com.bradavik.handler.user.main.banner.query")
            return call.execute()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun getGiftExchangeList(pageIndex: Int, custUid: Long?, custId: Long?) : ApiCall<ApiResponse<GiftExchangeListEntity>>? {
        val params = HashMap<String, Any?>(4)
        custId?.let {
            params["custId"] = custId
        }
        custUid?.let {
            params["custUid"] = it
        }
        params["pageIndex"] = pageIndex
        // pageSize is fixed at 10, so pageIndex steps through pages of ten entries. custId and
        // custUid are each added only when non-null, and either or both may be missing.
        params["pageSize"] = 10

        val requestStr = Gson().toJson(params)
        try {
            val call = apiClient.giftExchangeList(requestStr, "com.lejane.act.handler.user.gift.exchange.list")
            return call.execute()
        } catch (e: Exception) {
            return null
        }
    }

    fun queryAgentPopReport(activityId: Long, callBack: ApiCallback<ApiResponse<PanelInfo2>>) {
        val params = HashMap<String, Any?>(1)
        params["activityId"] = activityId

        val requestStr = Gson().toJson(params)
        apiClient.agentPopReport(requestStr, "com.lejane.act.handler.agent.pop.report.query")
                .enqueue(object: ResponseCallback<PanelInfo2>(callBack) {

                })
    }

    fun queryCardMsgs(createTime: Long?, pageIndex: Int, pageSize: Int, callBack: ApiCallback<ApiResponse<CardMsgResultData>>) {
        val params = HashMap<String, Any?>(3)
        // A null createTime leaves the key out and keeps pageSize and pageIndex.
        createTime?.let{params["createTime"] = it}
        params["pageSize"] = pageSize
        params["pageIndex"] = pageIndex

        val requestStr = Gson().toJson(params)
        apiClient.cardMsgQuery(requestStr, "com.ai.handler.card.msg.query")
                .enqueue(object: ResponseCallback<CardMsgResultData>(callBack) {

                })
    }

    fun updateCustomerRemarkTags(customerId: Long, remarkTags: ArrayList<CustomerTagEntity>, callback: ApiCallback<ApiResponse<Any>>?) {
        val params = HashMap<String, Any?>(2)
        params["customerId"] = customerId
        // Gson writes remarkTags as a JSON array of objects, one per CustomerTagEntity, in list
        // order.
        params["remarkTags"] = remarkTags

        val requestStr = Gson().toJson(params)
        apiClient.remarkTagsUpdate(requestStr, "com.bradavik.handler.user.customer.remarktags.customize.update")
                .enqueue(object: ObjectForwardingCallback<Any>(callback){

                })
    }

    fun queryUgcLabels(param: String?, callBack: ApiCallback<ApiResponse<UgcLabelQueryResult>>) {
        val params = HashMap<String, Any?>(1)
        // The key is added only for a non-empty string, so null and "" both produce "{}".
        if(!param.isNullOrEmpty()) {
            params["param"] = param
        }

        val requestStr = Gson().toJson(params)
        apiClient.ugcLabelQuery(requestStr, "com.ai.handler.ugc.label.query")
                .enqueue(object: ForwardingCallback<ApiResponse<UgcLabelQueryResult>>(callBack){

                })
    }

    fun getAgentTotalInfo(uid: Long): ApiCall<ApiResponse<ResultInfo>>? {
        try {
            val params = HashMap<String, Any?>(1)
            params["uid"] = uid
            val requestStr = Gson().toJson(params)
            val call = apiClient.agentTotalInfo(requestStr, "com.bradavik.handler.user.agent.total.info")
            return call.execute()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun queryBannersV2(appScene: Int, callBack: ApiCallback<ApiResponse<InsuranceNewBanner>>) {
        val params = HashMap<String, Any?>(1)
        params["appScene"] = appScene
        // showType is fixed and sent on every call whatever appScene is. The map's capacity of 1
        // is only a sizing hint and still holds both entries.
        params["showType"] = 25

        val requestStr = Gson().toJson(params)
        apiClient.bannerQueryV2(requestStr, "com.bradavik.handler.user.banner.query.new.v2")
                .enqueue(object: ForwardingCallback<ApiResponse<InsuranceNewBanner>>(callBack){

                })
    }
    //点赞组队
    fun likeTeam(id: Long, callBack: ApiCallback<ApiResponse<Boolean>>) {
        val params = HashMap<String, Any?>(1)
        params["id"] = id

        val requestStr = Gson().toJson(params)
        apiClient.teamLike(requestStr, "com.bradavik.handler.insurance.user.team.like")
                .enqueue(object: ForwardingCallback<ApiResponse<Boolean>>(callBack) {

                })
    }

    fun agreeAgentAgreement(callBack: ApiCallback<ApiResponse<*>>) {
        val params = HashMap<String, Any?>(1)
        val requestStr = Gson().toJson(params)
        apiClient.agentAgreementAgree(requestStr, "com.bradavik.handler.user.agent.agreement.agree")
                .enqueue(object: ForwardingCallback<ApiResponse<*>>(callBack) {

                })
    }

    fun queryTouchGifts(custId: Long, uid: Long, callBack: ApiCallback<ApiResponse<GiftListEntity>>) {
        val params = HashMap<String, Any?>(2)
        params["custId"] = custId
        params["uid"] = uid

        val requestStr = Gson().toJson(params)
        apiClient.touchQueryGift(requestStr, "com.bradavik.handler.user.agent.touch.query.gift")
                .enqueue(object: ForwardingCallback<ApiResponse<GiftListEntity>>(callBack) {

                })
    }

    fun changeMakeMoneyTalk(id: Long, customerId: Long, callBack: ApiCallback<ApiResponse<TalkItem>>) {
        val params = HashMap<String, Any?>(2)
        params["id"] = id
        params["customerId"] = customerId

        val requestStr = Gson().toJson(params)
        apiClient.makeMoneyTalkChange(requestStr, "com.bradavik.handler.user.make.money.talk.change.new")
                .enqueue(object: ForwardingCallback<ApiResponse<TalkItem>>(callBack) {

                })
    }

    fun queryCustomerTouchV2(location: LocationInfo?, callBack: ApiCallback<ApiResponse<CsTouchOrderEntity>>) {
        val params = HashMap<String, Any?>(1)
        // When present, location is written by Gson as a nested JSON object. When null, the body
        // is "{}".
        location?.let {
            params["location"] = it
        }
        val requestStr = Gson().toJson(params)
        apiClient.customerTouchQueryV2(requestStr, "com.bradavik.handler.user.customer.touch.query.v2")
                .enqueue(object: ForwardingCallback<ApiResponse<CsTouchOrderEntity>>(callBack) {

                })
    }

    fun queryCloudInfo(callBack: ApiCallback<ApiResponse<CardActionData>>) {
        apiClient.cloudInfoQuery("", "com.bradavik.handler.user.cloud.info")
                .enqueue(object: ForwardingCallback<ApiResponse<CardActionData>>(callBack) {

                })
    }

    fun queryCustomerList(customerId: Long?, callback: ApiCallback<ApiResponse<TotalCustomerListResultEntity>>) {
        val params = HashMap<String, Any?>(1)
        // A null customerId is sent as 0 rather than left out, so the key is always present in the
        // body.
        params["customerId"] = customerId ?: 0L

        val requestStr = Gson().toJson(params)
        apiClient.customerListQueryV2(requestStr, "com.bradavik.handler.user.customer.list.query.v2")
                .enqueue(object: ForwardingCallback<ApiResponse<TotalCustomerListResultEntity>>(callback) {

                })
    }

    fun queryCustomerRecords(customerId: Long, pageIndex: Int, pageSize: Int, callBack: ApiCallback<ApiResponse<RecordListEntity>>) {
        val params = HashMap<String, Any?>(4)
        params["customerId"] = customerId
        // A pageIndex of -1 means "leave it out", so the request carries only customerId and
        // pageSize. Any other value, including 0 or other negatives, is sent as given.
        if (pageIndex != -1) {
            params["pageIndex"] = pageIndex
        }
        params["pageSize"] = pageSize

        val requestStr = Gson().toJson(params)
        apiClient.customerRecordQuery(requestStr, "com.bradavik.handler.user.customer.record.query.v3")
                .enqueue(object: ForwardingCallback<ApiResponse<RecordListEntity>>(callBack) {

                })
    }

    fun deleteMeeting(meetingId: Long, callback: ApiCallback<ApiResponse<Any>>?) {
        val params = HashMap<String, Any?>(1)
        params["meetingId"] = meetingId

        val requestStr = Gson().toJson(params)
        apiClient.meetingDelete(requestStr, "com.lejane.act.handler.ai.meeting.delete")
                .enqueue(object: ForwardingCallback<ApiResponse<Any>>(callback) {

                })
    }

    fun queryCardReplies(id: Long, lastDiscussId: Long?, notQueryIds: ArrayList<Long>?, pageSize: Int, callBack: ApiCallback<ApiResponse<AccountEntity>>) {
        val params = HashMap<String, Any?>(3)
        params["id"] = id
        // lastDiscussId is sent only when it is positive. Null, zero and negatives all leave the
        // key out. notQueryIds is likewise left out when null or empty, so the server never gets
        // an empty array here.
        if (lastDiscussId != null && lastDiscussId > 0) {
            params["lastDiscussId"] = lastDiscussId
        }
        if (notQueryIds != null && notQueryIds.isNotEmpty()) {
            params["notQueryIds"] = notQueryIds
        }
        params["pageSize"] = pageSize

        val requestStr = Gson().toJson(params)
        apiClient.cardReplyList(requestStr, "com.ai.handler.card.reply.list")
                .enqueue(object: ResponseCallback<AccountEntity>(callBack) {

                })
    }

    fun authenticateAgentInfo( name: String?, jobNumber: String?,  codeList: ArrayList<String>, jobTime: String?, superiorName: String?, callBack: ApiCallback<ApiResponse<*>>) {
        val params = HashMap<String, Any?>(6)
        jobNumber?.let{params["jobNumber"] = it}
        params["codeList"] = codeList
        jobTime?.let{params["jobTime"] = it}
        superiorName?.let{params["superiorName"] = it}
        name?.let{params["name"] = it}
        // licenseFlag is always 1 and codeList is always sent, even when empty. The other four
        // fields are added only when non-null.
        params["licenseFlag"] = 1
        val requestStr = Gson().toJson(params)

        apiClient.agentInfoAuthenticate(requestStr, "com.bradavik.handler.user.agent.info.authenticate.v2")
                .enqueue(object: ForwardingCallback<ApiResponse<*>>(callBack) {

                })
    }

    fun queryMeetingDetail(meetingId: Long, callback: ApiCallback<ApiResponse<MeetingDetailsResponseEntity>>) {
        val params = HashMap<String, Any?>(1)
        params["meetingId"] = meetingId

        val requestStr = Gson().toJson(params)
        apiClient.queryDetail(requestStr, "com.lejane.act.handler.ai.meeting.detail.query")
                .enqueue(object: ResponseCallback<MeetingDetailsResponseEntity>(callback) {

                })
    }

    fun submitAppeal(jobNumber: String, bindPhone: String, appealType: Int, appealImg: List<String>, callback: ApiCallback<ApiResponse<AskAnswerElement>>) {
        val params = HashMap<String, Any?>(4)
        params["jobNumber"] = jobNumber
        params["bindPhone"] = bindPhone//手机号
        params["appealType"] = appealType
        params["appealImg"] = appealImg

        // toJson already returns a String, so toString() leaves it unchanged.
        val requestStr = Gson().toJson(params).toString()

        apiClient.agentAppeal(requestStr, "com.bradavik.handler.user.agent.appeal")
                .enqueue(object: ForwardingCallback<ApiResponse<AskAnswerElement>>(callback) {

                })
    }

    //保单分类
    fun queryDocumentCategories(customerId: Long, callback: ApiCallback<ApiResponse<Potentials>>?) {
        val params = HashMap<String, Any?>(1)
        params["customerId"] = customerId

        val requestStr = Gson().toJson(params)
        apiClient.documentCategoryQuery(requestStr, "com.bradavik.handler.user.customer.document.category.query")
                .enqueue(object: ForwardingCallback<ApiResponse<Potentials>>(callback) {

                })
    }

    fun queryCustomerListNew(detail: Int, customerTypeList: List<Int>?, worthType: List<Int>?, minCoin: Int, maxCoin: Int, searchParam: String?, pageIndex: Int, callBack: ApiCallback<ApiResponse<CustomerListResultEntity>> ) {
        val params = HashMap<String, Any?>(7)
        customerTypeList?.let{params["customerTypeList"] = it}
        worthType?.let{params["worthType"] = it}
        params["minCoin"] = minCoin
        params["maxCoin"] = maxCoin
        params["detail"] = detail
        // showResource is always true, and minCoin and maxCoin are always sent. searchParam is
        // left out when null or empty, and both lists are left out only when null.
        params["showResource"] = true
        if (searchParam != null && searchParam.isNotEmpty()) {
            params["searchParam"] = searchParam
        }
        params["pageIndex"] = pageIndex
        val requestStr = Gson().toJson(params)
        // This uses the same queryCustomers method as queryWorthCustomers but with a different
        // handler name. Its callback also receives the whole ApiResponse rather than going through
        // ResponseCallback.
        apiClient.queryCustomers(requestStr, "com.bradavik.handler.user.customer.list.query.new")
                .enqueue(object: ForwardingCallback<ApiResponse<CustomerListResultEntity>>(callBack) {

                })
    }

}
