package com.network

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.socialize.share.core.SocializeMedia
import com.google.gson.Gson
import java.io.IOException
import okhttp3.ResponseBody

/**
 * Backend requests: each one sends a JSON body together with the name of the handler that serves it.
 */
object ApiClient {
    @JvmField
    val apiClient = InsuranceApplication.getApiService()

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
