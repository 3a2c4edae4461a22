package com.ralnevex.insurance.customer

import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.socialize.share.core.SocializeMedia
import com.google.gson.Gson

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import com.ralnevex.insurance.function.certification.entity.AppealRecordEntity

/**
 * Each call builds its body from a map with Gson and passes it together with a handler name
 * string. Methods that return a value wait for the result through execute(); the rest report
 * through callbacks or ignore the outcome.
 */
object InsuranceApi {
    /**
     * Exposed as a plain static field so Java callers can read it without a getter. It is set
     * once, when the object is first used, so `InsuranceApplication.apiService` must already
     * be able to return a service at that point.
     */
    @JvmField
    val apiClient: ApiService = InsuranceApplication.apiService

    /**
     * Returns null after logging when the request throws an IOException; other exceptions
     * propagate.
     */
    fun getShareBannerTypes(): ApiCall<ApiResponse<ShareBannerResponse>>? {
        // An empty map serializes to "{}", whereas queryArchive, getDialogs, getBanners and
        // requireScanData send an empty string as the body.
        val json = Gson().toJson(mapOf<String, Int>())
        try {
            val result = apiClient.queryShareBannerTypes(json, "com.bradavik.handler.user.visit.share.banner.all.type.query").execute()
            return result
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }
    /**
     * actData is passed as the body unchanged, so the caller must supply JSON that is already
     * complete.
     */
    fun sendPlanSms(actData: String, callBack: ApiCallback<ApiResponse<SmsSendInfo>?>) {
        val appcall = apiClient.sendPlanSms(actData, "com.ai.handler.plan.sms.send.query")
        appcall.enqueue(object : Callback<ApiResponse<SmsSendInfo>?> {
            override fun onFailure(call: Call<ApiResponse<SmsSendInfo>?>, t: Throwable) {
                callBack.onFailure(call, t)
            }

            override fun onResponse(call: Call<ApiResponse<SmsSendInfo>?>, response: Response<ApiResponse<SmsSendInfo>?>) {
                callBack.onResponse(call, response)
            }
        })
    }
    fun getAchievement(): ApiCall<ApiResponse<ClueResultResponseEntity>>? {
        val map = HashMap<String, Any>()
        // Only one record is asked for.
        map.put("pageSize", 1)
        val json = Gson().toJson(map)

        try {
            return apiClient.queryAchievement(json, "com.bradavik.handler.user.make.money.achievement.query").execute()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    fun getAgentTaskNotices(): ApiCall<ApiResponse<TaskMessageResult>>? {
        try {
            val map = HashMap<String, Any>()
            // A single fixed page of up to 100 notices is requested; notices past the first 100
            // are not fetched.
            map.put("pageIndex", 0)
            map.put("pageSize", 100)
            val json = Gson().toJson(map)
            val call = apiClient.queryAgentTaskNotices(json, "com.bradavik.handler.user.agent.tasknotice.query")
            return call.execute()
        } catch (e : Exception) {
            e.printStackTrace()
            return null
        }
    }

    fun getStarConferenceData(
            codeList: List<String>,
            callBack: ApiCallback<ApiResponse<StarConferenceResultEntity>?>) {
        try {
            val map = HashMap<String, Any>()
            // An empty list leaves "codeList" out entirely, so the body is "{}" rather than
            // carrying an empty array.
            if (!codeList.isEmpty()) {
                map.put("codeList", codeList)
            }
            val json = Gson().toJson(map)
            val call = apiClient.queryStarConferenceData(json, "com.bradavik.handler.user.star.conference.data.query")
            call.enqueue(object : Callback<ApiResponse<StarConferenceResultEntity>?> {
                // Failures are dropped here and never reach callBack, so a caller waiting on this
                // request gets no signal when it fails; only onResponse is forwarded.
                override fun onFailure(call: Call<ApiResponse<StarConferenceResultEntity>?>?, t: Throwable?) {
                    //do nothing
                }

                override fun onResponse(call: Call<ApiResponse<StarConferenceResultEntity>?>?, response: Response<ApiResponse<StarConferenceResultEntity>?>) {
                    callBack.onResponse(call, response)
                }
            })
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun queryArchive(callBack: ApiCallback<ApiResponse<CardInfo2>?>) {
        // The body is an empty string here, not "{}".
        val appcall = apiClient.queryArchive("", "com.lejane.handler.user.queryarchive")
        appcall.enqueue(object : Callback<ApiResponse<CardInfo2>?> {
            override fun onFailure(call: Call<ApiResponse<CardInfo2>?>, t: Throwable) {
                callBack.onFailure(call, t)
            }

            override fun onResponse(call: Call<ApiResponse<CardInfo2>?>, response: Response<ApiResponse<CardInfo2>?>) {
                callBack.onResponse(call, response)
            }
        })
    }

    /**
     * The parameter i is sent under the key "smsType".
     */
    fun checkTouchCode(phone:String, verifyCode:String, i : Int, callBack: ApiCallback<ApiResponse<AskAnswerElement>?>) {
        val map = HashMap<String, Any>()
        map.put("phone", phone)
        map.put("verifyCode", verifyCode)
        map.put("smsType", i)
        val json = Gson().toJson(map)
        val appcall = apiClient.checkTouchCode(json, "com.bradavik.handler.user.touch.code.check")
        appcall.enqueue(object : Callback<ApiResponse<AskAnswerElement>> {
            override fun onFailure(call: Call<ApiResponse<AskAnswerElement>>, t: Throwable) {
                callBack?.onFailure(call,t)
            }

            override fun onResponse(call: Call<ApiResponse<AskAnswerElement>>?, response: Response<ApiResponse<AskAnswerElement>>) {
                callBack?.onResponse(call,response)
            }

        })
    }

    fun reportShareNotice(shareId: Long?, articleId: Long?, title: String?, media: SocializeMedia?, bannerId: Long?, positionIndex: Int?,
                          shareSource : Int, shareNumber : String?) {

        // Only QQ, WEIXIN and WEIXIN_MONMENT map to a share type (1, 2, 3); any other media,
        // including null, returns from the whole function and nothing is reported.
        val shareType = if (media == SocializeMedia.QQ) 1
        else if (media == SocializeMedia.WEIXIN) 2
        else if (media == SocializeMedia.WEIXIN_MONMENT) 3
        else {
            return
        }

        // Both ids are required; if either is null the report is skipped silently, with no
        // callback to tell the caller.
        if (shareId != null && articleId != null) {
            val map = HashMap<String, Any>()
            map.put("shareId", shareId)
            map.put("articleId", articleId)
            map.put("shareType", shareType)
            if (title != null) {
                map.put("title", title)
            }
            if (bannerId != null && positionIndex != null) {
                // The banner goes out as a one-element list of {bannerId, positionIndex}, and only
                // when both values are present.
                map.put("bannerRequests", listOf(mapOf(Pair("bannerId", bannerId), Pair("positionIndex", positionIndex))))
            }
            // Unlike title, shareNumber is always sent: a null value becomes an empty string
            // instead of leaving the key out.
            map.put("shareNumber",shareNumber ?: "")
            // This uses whatever last location LocationHelper holds; when that is null the
            // "location" key is left out rather than sent empty.
            val location = LocationHelper.getLastLocation()
            if (location != null) {
                map.put("location", LocationEntity(location.province, location.city, location.district, location.street, location.streetNum,
                        location.longitude, location.latitude))
            }
            map.put("shareSource", shareSource)

            val json = Gson().toJson(map)
            val appcall = apiClient.shareNotice(json, "com.bradavik.handler.user.visit.share.notice")
            // The outcome is ignored both ways, so a failed share report is neither retried nor
            // surfaced.
            appcall.enqueue(object : Callback<ApiResponse<Any?>?> {
                override fun onFailure(call: Call<ApiResponse<Any?>?>, t: Throwable?) {
                    //nothing
                }

                override fun onResponse(call: Call<ApiResponse<Any?>?>, response: Response<ApiResponse<Any?>?>) {
                    //nothing
                }

            })
        }

    }

    /**
     * Failure and response are forwarded unchanged, including null arguments.
     */
    fun getScanInfo(id:Long, callBack : ApiCallback<ApiResponse<ScanInfoEntity>?>) {
        val map = HashMap<String, Any>()
        map.put("id", id)
        val json = Gson().toJson(map)

        val call = apiClient.queryScanInfo(json, "com.lejane.act.handler.scan.info")
        call.enqueue(object : Callback<ApiResponse<ScanInfoEntity>> {
            override fun onFailure(call: Call<ApiResponse<ScanInfoEntity>>?, t: Throwable?) {
                callBack.onFailure(call, t)
            }

            override fun onResponse(call: Call<ApiResponse<ScanInfoEntity>>?, response: Response<ApiResponse<ScanInfoEntity>>?) {
                callBack.onResponse(call, response)
            }

        })
    }

    fun getDialogs(): ApiCall<ApiResponse<MakeMoneyDialog>>? {
        try {
            val dialogMoneyCall = apiClient.queryDialogs("", "com.bradavik.handler.user.make.money.dialogs.query")
            return dialogMoneyCall.execute()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Forwards both outcomes to callBack unchanged.
     */
    fun getResourceBackList(pageIndex: Int, callBack: ApiCallback<ApiResponse<AppealInfo>>) {
        val map = HashMap<String, Any>()
        map.put("pageIndex", pageIndex)
        // Page size is fixed at 20; pageIndex is passed through from the caller as given.
        map.put("pageSize", 20)
        val json = Gson().toJson(map)

        apiClient.queryResourceBack(json, "com.bradavik.handler.user.resource.back.query").enqueue(object : Callback<ApiResponse<AppealInfo>> {
            override fun onFailure(call: Call<ApiResponse<AppealInfo>>, t: Throwable) {
                callBack.onFailure(call, t)
            }

            override fun onResponse(call: Call<ApiResponse<AppealInfo>>, response: Response<ApiResponse<AppealInfo>>) {
                callBack.onResponse(call, response)
            }
        })
    }

    /**
     * articleType, operate, pageSize and type are always sent.
     */
    fun getVisitList(articleType : Int, operate:String, sortValue:Long?, type:Int, articleId:Long?,  pageSize : Int,
                     callBack: ApiCallback<ApiResponse<VisitArticleListResponse>>) {
        val map = HashMap<String, Any>()
        map.put("articleType",articleType)
        map.put("operate", operate)
        // Null sortValue and articleId are left out of the body rather than sent as null, since
        // the map holds only non-null values.
        sortValue?.let { map.put("sortValue", sortValue) }
        map.put("pageSize", pageSize)
        map.put("type", type)
        articleId?.let {  map.put("articleId", articleId) }
        var json = Gson().toJson(map)
        apiClient.queryVisitList(json, "com.bradavik.handler.user.visit.list.query").enqueue(object : Callback<ApiResponse<VisitArticleListResponse>> {
            override fun onFailure(call: Call<ApiResponse<VisitArticleListResponse>>, t: Throwable) {
                callBack.onFailure(call, t)
            }

            override fun onResponse(call: Call<ApiResponse<VisitArticleListResponse>>, response: Response<ApiResponse<VisitArticleListResponse>>) {
                callBack.onResponse(call, response)
            }
        })
    }

    fun getGussedQuestions(callBack: ApiCallback<ApiResponse<List<QuestionName>>>) {
        // The map stays empty, so the body is always "{}"; the capacity of 1 has no effect on the
        // output.
        val map : Map<String, Any> = HashMap(1)
        var json = Gson().toJson(map)

        apiClient.queryGussedQuestions(json, "com.bradavik.handler.chinalife.gussed.question.query").enqueue(object : Callback<ApiResponse<List<QuestionName>>> {
            override fun onFailure(call: Call<ApiResponse<List<QuestionName>>>, t: Throwable) {
                callBack.onFailure(call, t)
            }

            override fun onResponse(call: Call<ApiResponse<List<QuestionName>>>, response: Response<ApiResponse<List<QuestionName>>>) {
                callBack.onResponse(call, response)
            }
        })
    }

    /**
     * The result is ignored; the caller has no way to learn whether the share was recorded.
     */
    fun shareAgentPopPanel(id: Long, activityId: Long, channel: Int) {
        val map = HashMap<String, Any>()
        map.put("id", id)
        map.put("activityId", activityId)
        map.put("channel", channel)
        val json = Gson().toJson(map)
        val handlerName = "com.lejane.act.handler.agent.pop.panel.share"
        apiClient.sharePopPanel(json, handlerName).enqueue(object : Callback<ApiResponse<Any>?> {
            override fun onFailure(call: Call<ApiResponse<Any>?>, t: Throwable) {
                //nothing
            }

            override fun onResponse(call: Call<ApiResponse<Any>?>, response: Response<ApiResponse<Any>?>) {
                //nothing
            }
        })
    }
    fun getPlanInfo(): ApiCall<ApiResponse<PlanInfoEntity>>? {
        try {
            var map = HashMap<String, Any>()
            // type is always 0 here.
            map.put("type",0)
            var json = Gson().toJson(map)
            var queryCall = apiClient.queryPlanInfo(json, "com.ai.handler.plan.info")
            return queryCall.execute()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }
    /**
     * The ids go out under "superviseIds" with a fixed type of 1, and the result is ignored.
     */
    fun processSuperviseMsgs(ids: List<Long>) {
        val map = HashMap<String, Any>()
        map.put("superviseIds", ids)
        map.put("type", 1)
        val json = Gson().toJson(map)

        val call = apiClient.processSuperviseMsgs(json, "com.ai.handler.supervise.msg.process")
        call.enqueue(object : Callback<ApiResponse<Any>> {
            override fun onFailure(call: Call<ApiResponse<Any>>?, t: Throwable?) {
                //nothing
            }

            override fun onResponse(call: Call<ApiResponse<Any>>?, response: Response<ApiResponse<Any>>?) {
                //nothing
            }

        })
    }

    /**
     * cardId is sent under the key "id".
     */
    fun setPersonalLike(cardId: Long, callBack: ApiCallback<ApiResponse<Boolean>?>) {
        val map = HashMap<String, Any>()
        map.put("id", cardId)
        val json = Gson().toJson(map)

        val call = apiClient.setPersonalLike(json, "com.bradavik.handler.insurance.user.personal.like")
        call.enqueue(object : Callback<ApiResponse<Boolean>?> {
            override fun onFailure(call: Call<ApiResponse<Boolean>?>?, t: Throwable?) {
                callBack.onFailure(call, t)
            }


            override fun onResponse(call: Call<ApiResponse<Boolean>?>?, response: Response<ApiResponse<Boolean>?>) {
                callBack.onResponse(call, response)
            }

        })
    }

    /**
     * This reuses queryVisitList with the ".search" handler name; unlike getVisitList it sends no
     * articleType, and a null keywords is left out.
     */
    fun searchVisitList(keywords: String?, operate:String, sortValue:Long?, type:Int, articleId:Long?,  pageSize : Int,
                        callBack: ApiCallback<ApiResponse<VisitArticleListResponse>>) {
        val map = HashMap<String, Any>()
        keywords?.let {  map.put("keywords", keywords) }
        map.put("operate", operate)
        sortValue?.let { map.put("sortValue", sortValue) }
        map.put("pageSize", pageSize)
        map.put("type", type)
        articleId?.let {  map.put("articleId", articleId) }
        var json = Gson().toJson(map)
        apiClient.queryVisitList(json, "com.bradavik.handler.user.visit.list.search").enqueue(object : Callback<ApiResponse<VisitArticleListResponse>> {
            override fun onFailure(call: Call<ApiResponse<VisitArticleListResponse>>, t: Throwable) {
                callBack.onFailure(call, t)
            }

            override fun onResponse(call: Call<ApiResponse<VisitArticleListResponse>>, response: Response<ApiResponse<VisitArticleListResponse>>) {
                callBack.onResponse(call, response)
            }
        })
    }

    fun getBanners(callBack: ApiCallback<ApiResponse<BannerList>>) {
        apiClient.queryBanners("", "com.bradavik.handler.insurance.banner").enqueue(object : Callback<ApiResponse<BannerList>> {
            override fun onFailure(call: Call<ApiResponse<BannerList>>, t: Throwable) {
                callBack.onFailure(call, t)
            }

            override fun onResponse(call: Call<ApiResponse<BannerList>>, response: Response<ApiResponse<BannerList>>) {
                callBack.onResponse(call, response)
            }
        })
    }

    /**
     * The result is ignored; nothing is reported back to the caller.
     */
    fun lookCustomer(customerId:Long) {
        val map = HashMap<String, Any>()
        map.put("customerId", customerId)
        val json = Gson().toJson(map)
        apiClient.lookCustomer(json, "com.bradavik.handler.user.make.money.customer.look").enqueue(object : Callback<ApiResponse<Any>?> {
            override fun onFailure(call: Call<ApiResponse<Any>?>, t: Throwable) {
                //nothing
            }

            override fun onResponse(call: Call<ApiResponse<Any>?>, response: Response<ApiResponse<Any>?>) {
                //nothing
            }
        })
    }

    fun saveCardShare(id: Long, picDataList: ArrayList<Long>?, locations: ArrayList<TargetLocation>?,
                      content: String?, type:Int, channel: Int?, callBack: ApiCallback<ApiResponse<Any>>){

        val map = HashMap<String, Any>()
        map.put("id", id)
        map.put("type", type)
        // Null and empty content are both left out; picDataList is sent under the key "uidList",
        // not "picDataList".
        content?.let { if (it.isNotEmpty()) {  map.put("content", content) } }
        if (picDataList != null && picDataList.isNotEmpty()) {
            map.put("uidList", picDataList)
        }

        if (locations != null && locations.isNotEmpty()) {
            map.put("locations", locations)
        }

        channel?.let { map.put("channel", channel) }

        val json = Gson().toJson(map)
        apiClient.saveCardShare(json, "com.ai.handler.card.share.save").enqueue(object : Callback<ApiResponse<Any>> {
            override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) {
                callBack.onFailure(call, t)
            }

            override fun onResponse(call: Call<ApiResponse<Any>>, response: Response<ApiResponse<Any>>) {
                callBack.onResponse(call, response)
            }
        })
    }

    /**
     * This has no try/catch, so an IOException from execute() reaches the caller instead of
     * becoming null as it does in the other synchronous queries.
     */
    fun getUgcCardProcess(ids: List<Long>): ApiCall<ApiResponse<UgcProcessResponseData>> {
        val map = HashMap<String, Any>()
        map.put("ids", ids)
        val json: String = Gson().toJson(map)
        return apiClient.queryUgcProcess(json, "com.ai.handler.ugc.card.process.query").execute()
    }

    /**
     * The whole list is sent in one request, so its size directly sets the body size.
     */
    fun uploadScanPics(insActId: Long, picDataList : ArrayList<PicDataEntity>,
                       callback : ApiCallback<ApiResponse<BatchUploadImageResultEntity>>) {
        val map = HashMap<String, Any>()
        map.put("insActId", insActId)
        map.put("picDataList", picDataList)
        val json = Gson().toJson(map)
        apiClient.uploadScanPics(json, "com.lejane.act.handler.scan.pic.batch.upload").enqueue(object : Callback<ApiResponse<BatchUploadImageResultEntity>> {
            override fun onFailure(call: Call<ApiResponse<BatchUploadImageResultEntity>>, t: Throwable) {
                callback.onFailure(call, t)
            }

            override fun onResponse(call: Call<ApiResponse<BatchUploadImageResultEntity>>, response: Response<ApiResponse<BatchUploadImageResultEntity>>) {
                callback.onResponse(call, response)
            }
        })
    }

    /**
     * Returns null when execute() throws an IOException; otherwise the result is returned from
     * inside the try.
     */
    fun getAgentPopPanel(id: Long): ApiCall<ApiResponse<PanelInfo2>>? {
        val map: MutableMap<String, Any> = HashMap()
        map.put("id", id)
        val json = Gson().toJson(map)
        try {
            return apiClient.queryAgentPopPanel(json, "com.lejane.act.handler.agent.pop.panel.query.v2").execute()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * The body carries both customerId and phone.
     */
    fun getContactDetailPre(customerId: Long, phone: String,
        callBack: ApiCallback<ApiResponse<ContactCheckResultEntity>?>) {
        val map = HashMap<String, Any>()
        map.put("customerId", customerId)
        map.put("phone", phone)
        val json = Gson().toJson(map)
        val call = apiClient.queryContactDetailPre(json, "com.bradavik.handler.user.contact.detail.pre.query")
        call.enqueue(object : Callback<ApiResponse<ContactCheckResultEntity>> {
            override fun onFailure(call: Call<ApiResponse<ContactCheckResultEntity>>?, t: Throwable?) {
                callBack.onFailure(call, t)
            }


            override fun onResponse(call: Call<ApiResponse<ContactCheckResultEntity>>?, response: Response<ApiResponse<ContactCheckResultEntity>?>) {
                callBack.onResponse(call, response)
            }

        })
    }

    /**
     * Forwards both outcomes to callBack unchanged.
     */
    fun deleteUgc(id: Long, callBack: ApiCallback<ApiResponse<Any>?>) {
        val map = HashMap<String, Any>()
        map.put("id", id)

        val json = Gson().toJson(map)
        apiClient.deleteUgc(json, "com.ai.handler.ugc.delete").enqueue(object : Callback<ApiResponse<Any>?> {
            override fun onFailure(call: Call<ApiResponse<Any>?>, t: Throwable) {
                callBack.onFailure(call, t)
            }

            override fun onResponse(call: Call<ApiResponse<Any>?>, response: Response<ApiResponse<Any>?>) {
                callBack.onResponse(call, response)
            }
        })
    }

    /**
     * Only type is sent; the response is forwarded as is.
     */
    fun getQuestions(type: Int, callBack: ApiCallback<ApiResponse<WenwenContent>?>) {
        val map = HashMap<String, Any>()
        map.put("type", type)
        val json = Gson().toJson(map)
        apiClient.queryQuestions(json, "com.bradavik.handler.chinalife.question.query.v2").enqueue(object : Callback<ApiResponse<WenwenContent>?> {
            override fun onFailure(call: Call<ApiResponse<WenwenContent>?>, t: Throwable) {
                callBack.onFailure(call, t)
            }

            override fun onResponse(call: Call<ApiResponse<WenwenContent>?>, response: Response<ApiResponse<WenwenContent>?>) {
                callBack.onResponse(call, response)
            }
        })

    }

    //扫描件模块
    fun requireScanData(callBack: ApiCallback<ApiResponse<ActivityConfig>?>) {
        val call = apiClient.requireScanData("", "com.lejane.act.handler.scan.data.require")
        call.enqueue(object : Callback<ApiResponse<ActivityConfig>?> {
            override fun onFailure(call: Call<ApiResponse<ActivityConfig>?>, t: Throwable) {
                callBack.onFailure(call, t)
            }

            override fun onResponse(call: Call<ApiResponse<ActivityConfig>?>, response: Response<ApiResponse<ActivityConfig>?>) {
                callBack.onResponse(call, response)
            }
        })
    }

    fun updateInterviewDialog(dataId:String, dialogVersionNum:Int, dialogData:String,
                              completed: Boolean, callback : ApiCallback<ApiResponse<Any>>) {
        val map = HashMap<String, Any>()
        map.put("dataId", dataId)
        map.put("dialogVersionNum", dialogVersionNum)
        map.put("dialogData", dialogData)
        // The flag goes over the wire as 1 or 0, not as a JSON boolean.
        map.put("dialogCompleteStatus", if (completed) 1 else 0)
        val json = Gson().toJson(map)
        apiClient.updateInterviewDialog(json, "com.lejane.act.handler.user.cloud.interview.dialog.update").enqueue(object : Callback<ApiResponse<Any>> {
            override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) {
                callback.onFailure(call, t)
            }

            override fun onResponse(call: Call<ApiResponse<Any>>, response: Response<ApiResponse<Any>>) {
                callback.onResponse(call, response)
            }
        })
    }

    /**
     * activityType and customerScanFlag are each sent only when non-null; the other fields are
     * always present.
     */
    fun modifyScanActivity(id: Long, activityName: String, startTime: Long, endTime: Long,
                           timeBeforeStart: String,
                           jobNumbers: ArrayList<String>, targetNumber: String, activityType : Int?,
                           customerScanFlag : Boolean?,
                           callback: ApiCallback<ApiResponse<Any>>) {
        val map = HashMap<String, Any>()
        // -1L means there is no id, and the "id" key is then left out of the body; any other
        // value, including 0, is sent.
        if (id != -1L) {
            map.put("id", id)
        }

        map.put("name", activityName)
        map.put("startTime", startTime)
        map.put("endTime", endTime)
        // timeBeforeStart is a String sent under the key "minutes", so the caller decides its
        // format.
        map.put("minutes", timeBeforeStart)
        map.put("jobNumbers", jobNumbers)
        map.put("targetNumber", targetNumber)
        activityType?.let {
            map.put("activityType", it)
        }

        customerScanFlag?.let {
            map.put("customerScanFlag", it)
        }


        val json = Gson().toJson(map)
        apiClient.modifyScan(json, "com.lejane.act.handler.scan.modify").enqueue(object : Callback<ApiResponse<Any>> {
            override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) {
                callback.onFailure(call, t)
            }

            override fun onResponse(call: Call<ApiResponse<Any>>, response: Response<ApiResponse<Any>>) {
                callback.onResponse(call, response)
            }
        })
    }

    /*
     * Part of the InsuranceApi object: the request methods for sharing invites,
     * quasi-increase details, plan cards, supervise cards, premium saving, customer info, study lists,
     * rights, meetings, scan data and contact lookups.
     */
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

    /**
     * Each call builds a HashMap, serializes it with Gson and passes the JSON string to apiClient
     * along with a handler name. Field order in the JSON follows HashMap iteration, not insertion
     * order.
     */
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

    /**
     * Every request here follows one pattern: parameters go into a map, Gson turns the map into a JSON
     * string, and that string is sent with a handler name. The handler name is the second argument and
     * selects the server operation, so two calls to the same `apiClient` method can reach different
     * operations.
     */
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
