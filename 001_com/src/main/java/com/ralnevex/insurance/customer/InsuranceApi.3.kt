package com.ralnevex.insurance.customer

import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.function.certification.entity.AppealRecordEntity
import com.google.gson.Gson
import java.io.IOException

/**
 * Each call builds a HashMap, serializes it with Gson and passes the JSON string to apiClient
 * along with a handler name. Field order in the JSON follows HashMap iteration, not insertion
 * order.
 */
object InsuranceApi {
    @JvmField
    val apiClient: GatewayApi = InsuranceApplication.apiService

    // 提问查询
    fun queryQuestions(
        type: Int,
        pageSize: Int,
        callback: ApiCallback<BaseEntity3<AskQuestionResult>>
    ) {
        val dataMap = hashMapOf<String, Any>(
            "type" to type,
            "pageSize" to pageSize
        )

        val json = Gson().toJson(dataMap)

        apiClient.requestQuestionQuery(json, "com.bradavik.handler.ask.question.query").enqueue(
            createCallbackAdapter<AskQuestionResult>(callback)
        )
    }
    
    // 更新档案
    fun updateArchive(
        name: String?,
        sex: String?,
        birthday: String?,
        headUrl: String?,
        idCard: String?,
        serviceId: String,
        callBack: ApiCallback<BaseEntity3<ArchiveUpdateResult>>
    ) {
        val dataMap = hashMapOf<String, Any>()
        
        // name, sex and birthday are sent whenever they are non-null, even as empty strings.
        // headUrl, idCard and serviceId are sent only when non-empty.
        name?.let { dataMap["name"] = it }
        sex?.let { dataMap["sex"] = it }
        birthday?.let { dataMap["birthday"] = it }
        if (!headUrl.isNullOrEmpty()) {
            dataMap["headUrl"] = headUrl
        }
        if (!idCard.isNullOrEmpty()) {
            dataMap["idCard"] = idCard
        }
        if (serviceId.isNotEmpty()) {
            dataMap["serviceId"] = serviceId
        }
        
        val json = Gson().toJson(dataMap)
        
        apiClient.requestUpdateArchive(json, "com.lejane.handler.user.updatearchive").enqueue(
            createCallbackAdapter<ArchiveUpdateResult>(callBack)
        )
    }
    
    // 按钮点击回调
    fun reportButtonClick(
        buttonData: String,
        callback: ApiCallback<BaseEntity3<SignListResult>>?
    ) {
        val dataMap = hashMapOf<String, Any>(
            "buttonData" to buttonData
        )
        
        val json = Gson().toJson(dataMap)
        
        apiClient.requestButtonClick(json, "com.lejane.act.handler.touch.panel.button.click").enqueue(
            createCallbackAdapter<SignListResult>(callback)
        )
    }
    
    // 重新登录申诉反馈
    fun submitReloginFeedback(id: Long, callback: ApiCallback<BaseEntity3<Void>>) {
        val dataMap = hashMapOf<String, Any>(
            "id" to id
        )
        
        val json = Gson().toJson(dataMap)
        
        apiClient.requestReloginFeedback(json.toString(), "com.bradavik.handler.user.agent.appeal.relogin.feedback").enqueue(
            forwardVoidCallback(callback)
        )
    }
    
    // 任务通知查询
    fun queryTaskNotices(
        pageIndex: Int,
        pageSize: Int,
        callBack: ApiCallback<BaseEntity3<TaskMessageResult>>
    ) {
        val dataMap = hashMapOf<String, Any>(
            "pageIndex" to pageIndex,
            "pageSize" to pageSize
        )
        
        val json = Gson().toJson(dataMap)
        
        apiClient.requestTaskNotices(json, "com.bradavik.handler.user.agent.tasknotice.query").enqueue(
            createCallbackAdapter<TaskMessageResult>(callBack)
        )
    }
    
    // 申诉状态查询
    fun queryAppeals(callback: ApiCallback<BaseEntity3<AppealRecordEntity>>) {
        apiClient.requestAppeals("", "com.bradavik.handler.user.agent.appeal.query").enqueue(
            AppealRecordCallback(callback)
        )
    }
    // 分享查询
    fun querySharedItems(
        operate: String,
        sortValue: Long?,
        pageSize: Int,
        type: Int?,
        callBack: ApiCallback<BaseEntity3<ShareRecordResponse>>
    ) {
        val dataMap = hashMapOf<String, Any>(
            "operate" to operate
        )
        // sortValue and type are omitted when null. pageSize is always sent.
        if (sortValue != null) {
            dataMap["sortValue"] = sortValue
        }
        dataMap["pageSize"] = pageSize
        if (type != null) {
            dataMap["type"] = type
        }

        val json = Gson().toJson(dataMap)

        apiClient.requestShareQuery(json, "com.bradavik.handler.user.share.query.v2").enqueue(
            createCallbackAdapter<ShareRecordResponse>(callBack)
        )
    }
    // 更新ugc与位置的绑定关系，可控制ugc是否可见
    fun updateUgcLocations(
        id: Long?,
        locations: List<TargetLocation>?,
        visibleType: Int,
        callBack: ApiCallback<BaseEntity3<UgcSaveResultEntity>>
    ) {
        val dataMap = hashMapOf<String, Any>()
        // Only a positive id is sent. A null, 0 or negative id leaves the field out of the body.
        if (id != null && id > 0) {
            dataMap["id"] = id
        }
        // Null and empty location lists are both omitted, so an empty list cannot be sent to clear
        // bindings.
        if (!locations.isNullOrEmpty()) {
            dataMap["locations"] = locations
        }
        // visibleType 0 or below is omitted.
        if (visibleType > 0) {
            dataMap["visibleType"] = visibleType
        }

        val json = Gson().toJson(dataMap)

        apiClient.requestLocationUpdate(json, "com.ai.handler.ugc.location.update").enqueue(
            createCallbackAdapter<UgcSaveResultEntity>(callBack)
        )
    }

    // 联系人保存
    fun saveContact(
        name: String,
        phone: String,
        sex: String?,
        birthday: Long?,
        address: String?,
        height: String?,
        weight: String?,
        company: String?,
        career: String?,
        callBack: ApiCallback<BaseEntity3<Customer>>
    ) {
        val dataMap = HashMap<String, Any>()
        // name and phone are always sent, even when empty.
        dataMap["name"] = name
        dataMap["phone"] = phone
        // birthday is sent whenever non-null, including 0. The string fields below are dropped
        // when they are null or empty.
        birthday?.let { dataMap["birthday"] = it }
        sex?.let { if (it.isNotEmpty()) dataMap["sex"] = it }
        address?.let { if (it.isNotEmpty()) dataMap["address"] = it }
        height?.let { if (it.isNotEmpty()) dataMap["height"] = it }
        weight?.let { if (it.isNotEmpty()) dataMap["weight"] = it }
        company?.let { if (it.isNotEmpty()) dataMap["company"] = it }
        career?.let { if (it.isNotEmpty()) dataMap["career"] = it }

        val json = Gson().toJson(dataMap)
        apiClient.requestContactSave(json, "com.bradavik.handler.user.contact.save").enqueue(
            createCallbackAdapter<Customer>(callBack)
        )
    }
    // 客户历史访问查询
    fun queryCustomerHistory(
        uid: Long,
        callback: ApiCallback<BaseEntity3<ActiveCustomerHistory>>?
    ) {
        val dataMap = hashMapOf<String, Any>(
            "uid" to uid
        )

        val json = Gson().toJson(dataMap)

        apiClient.requestCustomerHistory(json, "com.bradavik.handler.user.agent.customer.history.v2").enqueue(
            createCallbackAdapter<ActiveCustomerHistory>(callback)
        )
    }

    // 赚钱信息查询
    fun queryMakeMoneyInfo(callback: ApiCallback<BaseEntity3<CustomerReferralResponseEntity>>?) {
        // No parameters are added, so the body is always the empty JSON object "{}".
        val dataMap = hashMapOf<String, Any>()

        val json = Gson().toJson(dataMap)

        apiClient.requestMakeMoneyInfo(json, "com.bradavik.handler.user.make.money.info.query.v3").enqueue(
            forwardCallback(callback)
        )
    }

    // 会议删除
    fun deleteMeeting2(meetingId: Long, callback: ApiCallback<BaseEntity3<Any>>?) {
        val dataMap = hashMapOf<String, Any>(
            "meetingId" to meetingId
        )
        val json = Gson().toJson(dataMap)
        apiClient.requestMeetingDelete(json, "com.bradavik.handler.user.meeting.delete").enqueue(
            forwardCallback(callback)
        )
    }

    // 客户触点查询
    fun queryTouchSync(location: LocationEntity?): ApiResponse<BaseEntity3<CsTouchOrderEntity>>? {
        val dataMap = hashMapOf<String, Any>()
        // Gson serializes the location as a nested object. With a null location, the body is an
        // empty JSON object.
        location?.let { dataMap["location"] = it }

        val json = Gson().toJson(dataMap)

        // This is a blocking call: execute() holds the calling thread until the response arrives.
        // Null is returned only when an IOException is thrown; any other exception propagates to
        // the caller.
        return try {
            // 同步调用
            apiClient.requestTouchQuery(json, "com.bradavik.handler.user.customer.touch.query.v2").execute()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    // 会议发布
    fun publishMeeting(meetingId: Long, callback: ApiCallback<BaseEntity3<Any>>?) {
        val dataMap = hashMapOf<String, Any>(
            "meetingId" to meetingId
        )
        val json = Gson().toJson(dataMap)
        apiClient.requestMeetingPublish(json, "com.lejane.act.handler.ai.meeting.publish").enqueue(
            forwardCallback(callback)
        )
    }

    // 电访完成信息新增
    fun addPhoneVisitCompleteInfo(
        entity: CustomerVisitRecordAddRequestEntity,
        callBack: ApiCallback<BaseEntity3<CustomerVisitRecordAddResult>>
    ) {
        val json = Gson().toJson(entity)
        apiClient.requestPhoneVisitComplete(json, "com.bradavik.handler.user.agent.phone.visit.complete.info.add").enqueue(
            forwardCallback(callBack)
        )
    }

    // 客户备注标签保存
    fun saveCustomerRemarkTags(
        customerId: Long,
        tagName: String,
        callback: ApiCallback<BaseEntity3<TagSave>>?
    ) {
        val dataMap = hashMapOf<String, Any>(
            "customerId" to customerId,
            "tagName" to tagName
        )
        val json = Gson().toJson(dataMap)
        apiClient.requestRemarkTags(json, "com.bradavik.handler.user.customer.remarktags.customize.save").enqueue(
            forwardCallback(callback)
        )
    }

    // 问答分享查询
    fun queryAskShare(id: Long, type: Int, callBack: ApiCallback<BaseEntity3<AskShareInfo>>) {
        val dataMap = hashMapOf<String, Any>(
            "id" to id,
            "type" to type
        )
        val json = Gson().toJson(dataMap)
        apiClient.requestAskShare(json, "com.bradavik.handler.ask.share.query").enqueue(
            forwardCallback(callBack)
        )
    }

    // 保险文档配置查询
    fun queryDocumentConfig(callBack: ApiCallback<BaseEntity3<DocumentConfigEntity>>) {
        apiClient.requestDocumentConfig("", "com.bradavik.handler.insurance.document.config").enqueue(
            EntityResultCallback(callBack)
        )
    }

    // 电访列表
    fun queryPhoneVisits(
        pageIndex: Int,
        custId: Long,
        phone: String?,
        beginTime: Long,
        endTime: Long,
        completeStatus: Int?,
        callBack: ApiCallback<BaseEntity3<PhoneVisitRecordsListResult>>
    ) {
        val dataMap = hashMapOf<String, Any>()
        dataMap["pageIndex"] = pageIndex
        // Page size is fixed at 30 and type is fixed at 2, so callers cannot change either.
        dataMap["pageSize"] = 30
        // A value of 0 for custId, beginTime or endTime means no filter, and the field is omitted.
        // For example, beginTime=0 with endTime=1000 sends only endTime.
        if (custId != 0L) {
            dataMap["custId"] = custId
        }
        if (!phone.isNullOrEmpty()) {
            dataMap["phone"] = phone
        }
        dataMap["type"] = 2
        if (beginTime != 0L) {
            dataMap["beginTime"] = beginTime
        }
        if (endTime != 0L) {
            dataMap["endTime"] = endTime
        }
        if (completeStatus != null) {
            dataMap["completeStatus"] = completeStatus
        }
        
        val json = Gson().toJson(dataMap)
        apiClient.requestPhoneVisitList(json, "com.bradavik.handler.agent.phone.visit.list").enqueue(
            forwardCallback(callBack)
        )
    }
    // ugc保存
    fun saveUgc(
        id: Long?,
        type: Int,
        content: String,
        posterImg: String,
        title: String,
        remark: String?,
        actId: Long?,
        locations: List<TargetLocation>?,
        labels: List<UgcLabel>?,
        ukId: String,
        originFileName: String?,
        visibleType: Int,
        callBack: ApiCallback<BaseEntity3<UgcSaveResultEntity>>
    ) {
        val gson = Gson()

        val dataMap = hashMapOf<String, Any>()
        // id and actId are sent only when positive, so null, 0 and negative values are all
        // omitted.
        if (id != null && id > 0) {
            dataMap["id"] = id
        }
        if (actId != null && actId > 0) {
            dataMap["actId"] = actId
        }
        if (!locations.isNullOrEmpty()) {
            dataMap["locations"] = locations
        }
        // A visibleType of 0 or below is left out rather than sent.
        if (visibleType > 0) {
            dataMap["visibleType"] = visibleType
        }
        // Empty and null remarks are both omitted. type, content, posterImg, title and ukId are
        // always sent, even when empty.
        if (!remark.isNullOrEmpty()) {
            dataMap["remark"] = remark
        }
        dataMap["type"] = type
        dataMap["content"] = content
        dataMap["posterImg"] = posterImg
        dataMap["title"] = title
        // An empty labels list is still sent as []. Locations, by contrast, are dropped when
        // empty.
        if (labels != null) {
            dataMap["labels"] = labels
        }
        dataMap["ukId"] = ukId
        if (!originFileName.isNullOrEmpty()) {
            dataMap["originFileName"] = originFileName
        }

        val json = gson.toJson(dataMap)

        apiClient.requestUgcSave(json, "com.ai.handler.ugc.save").enqueue(
            forwardCallback(callBack)
        )
    }

    // 问答点赞、点踩
    fun submitAskLike(
        likeStatus: Boolean,
        dislikeFlag: Boolean,
        ask: String?,
        answer: String?,
        dislikeId: Int?,
        feedbackAnswerId: Long?
    ) {
        // The "likeStatus" field carries dislikeFlag, not the likeStatus parameter: dislikeFlag
        // true sends 1 and false sends 0. The likeStatus parameter instead picks the request type
        // below.
        val dataMap = hashMapOf<String, Any?>(
            "likeStatus" to (if (dislikeFlag) 1 else 0)
        )
        if (dislikeId != null) {
            dataMap["dislikeId"] = dislikeId
        }
        // When likeStatus is true, the request is type 2 and carries feedbackAnswerId. Otherwise
        // it is type 1 and carries ask and answer. The map allows null values, but Gson by default
        // leaves null map entries out of the JSON, so a null feedbackAnswerId, ask or answer is
        // simply absent.
        if (likeStatus) {
            dataMap["type"] = 2
            dataMap["feedbackAnswerId"] = feedbackAnswerId
        } else {
            dataMap["type"] = 1
            dataMap["ask"] = ask
            dataMap["answer"] = answer
        }

        val json = Gson().toJson(dataMap)

        // The method takes no callback, so callers never learn whether the like was recorded.
        apiClient.requestAskLike(json, "com.bradavik.handler.user.ask.like").enqueue(
            CallbackAdapter<AskLikeResultEntity>()
        )
    }

    // 方案列表
    fun queryPlanItems(
        planId: Long?,
        planItemId: Long?,
        callBack: ApiCallback<BaseEntity3<PlanStarEntity>>
    ) {
        val dataMap = hashMapOf<String, Any>()
        planId?.let { dataMap["planId"] = it }
        planItemId?.let { dataMap["planItemId"] = it }
        // supportHideTalk is always true, whichever ids are given.
        dataMap["supportHideTalk"] = true
        
        val json = Gson().toJson(dataMap)
        apiClient.requestPlanItems(json, "com.ai.handler.plan.item.list").enqueue(
            forwardCallback(callBack)
        )
    }

    // 联系人导入
    fun importContacts(
        callBack: ApiCallback<BaseEntity3<ContactUploadResultEntity>>,
        contacts: List<CustomerEntity2>,
        batchNumber: String
    ) {
        val dataMap = HashMap<String, Any>()
        // The contacts list is sent in full as one request, with no batching by size here.
        dataMap["contacts"] = contacts
        dataMap["batchNumber"] = batchNumber
        val json = Gson().toJson(dataMap)
        apiClient.requestContactImport(json, "com.bradavik.handler.user.contact.import").enqueue(
            forwardCallback(callBack)
        )
    }

    // 卡片查询
    fun queryCards(
        s: String?,
        integer: Int?,
        l: Long?,
        l1: Long?,
        integer1: Int?,
        l2: Long?,
        integer2: Int?,
        callBack: ApiCallback<BaseEntity3<PracticeCardEntity>>
    ) {
        val dataMap1: HashMap<String, Any>
        var actionRequest: String

        // The same-card query runs only when both integer and integer1 are non-null. In that
        // branch s and integer2 are ignored. Otherwise the general card query runs and integer1
        // and l2 are ignored.
        if (integer != null && integer1 != null)  {
                dataMap1 = hashMapOf()
                l?.let { dataMap1.put("id", it) }
                integer?.let { dataMap1.put("dataType", it) }
                l1?.let { dataMap1.put("searchId", it) }
                integer1?.let { dataMap1.put("source", it) }
                // cardId is sent only when it is positive, so null, 0 or negative values are left
                // out.
                if (l2 != null && l2 > 0) {
                    dataMap1.put("cardId", l2)
                }
                actionRequest = "com.ai.handler.card.same.query"
            } else {
                dataMap1 = hashMapOf()
                // Every "#" is stripped before sending, so "a#b#" becomes "ab".
                s?.let { dataMap1.put("queryParam", it.replace("#", "")) }
                // When integer is 1, searchId is forced to -1 whatever l1 holds. It is still sent
                // only if l1 is non-null. For example, integer=1 and l1=55 send searchId -1, while
                // integer=2 and l1=55 send 55.
                l1?.let { dataMap1.put("searchId", if (integer != null && integer == 1) -1L else it) }
                integer2?.let { dataMap1["type"] = it }
                actionRequest = "com.ai.handler.card.query"
            }

        val json = Gson().toJson(dataMap1)
        apiClient.requestCardQuery(json, actionRequest).enqueue(
            forwardCallback(callBack)
        )
    }
    // 助手banner查询
    fun queryAssistantBanners(callBack: ApiCallback<BaseEntity3<BannerInfoEntity2>>) {
        apiClient.requestAssistantBanners("", "com.bradavik.handler.user.assistant.banner.query").enqueue(
            forwardCallback(callBack)
        )
    }

    // 赚钱提醒添加
    fun addMakeMoneyRemind(customerId: Long, callback: ApiCallback<BaseEntity3<Any>>?) {
        val dataMap = hashMapOf<String, Any>()
        dataMap["customerId"] = customerId
        val json = Gson().toJson(dataMap)
        apiClient.requestMakeMoneyRemind(json, "com.bradavik.handler.user.make.money.remind.add").enqueue(
            forwardCallback(callback)
        )
    }
    // 访问分享助手通知
    fun sendVisitSharingNotice(id: Long) {
        val dataMap = hashMapOf<String, Any>()
        dataMap["id"] = id
        val json = Gson().toJson(dataMap)
        // No callback is passed in, so the result of the notice is not reported to the caller.
        apiClient.requestSharingNotice(json, "com.bradavik.handler.user.visit.sharing.assistant.notice").enqueue(
            CallbackAdapter()
        )
    }
    // 查询权益记录统计信息
    fun queryRightsRecordStatics(queryParam: String, callback: ApiCallback<BaseEntity3<CloudActivateCountEntity>>?) {
        val dataMap = hashMapOf<String, Any>()
        dataMap["queryParam"] = queryParam
        val json = Gson().toJson(dataMap)
        apiClient.requestRightsStatics(json, "com.bradavik.handler.user.rights.record.statics").enqueue(
            forwardCallback(callback)
        )
    }
    // 触点详情【添加】
    fun addTouchDetail(
        touchId: Long,
        picList: ArrayList<TouchPicEntity>,
        content: String,
        callback: ApiCallback<BaseEntity3<AddTouchDetailResultEntity>>?
    ) {
        val dataMap = hashMapOf<String, Any>()
        dataMap["touchId"] = touchId
        // picList is serialized as given. An empty list is sent as [], not left out.
        dataMap["picList"] = picList
        dataMap["content"] = content
        val json = Gson().toJson(dataMap)
        apiClient.requestTouchDetail(json, "com.bradavik.handler.user.agent.touch.detail.add").enqueue(
            forwardCallback(callback)
        )
    }

    // 扫描图片删除
    fun deleteScanPic(picId: Long, callback: ApiCallback<BaseEntity3<Any>>) {
        val dataMap = hashMapOf<String, Any>(
            "picId" to picId
        )
        val json = Gson().toJson(dataMap)
        apiClient.requestScanPicDelete(json, "com.lejane.act.handler.scan.pic.delete").enqueue(
            forwardCallback(callback)
        )
    }

}
