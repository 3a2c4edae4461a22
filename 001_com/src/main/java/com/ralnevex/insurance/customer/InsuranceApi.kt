package com.ralnevex.insurance.customer

import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.socialize.share.core.SocializeMedia
import com.google.gson.Gson

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

/**
 * Each call builds its body from a map with Gson and passes it together with a handler name
 * string. Methods that return a value wait for the result through execute(); the rest report
 * through callbacks or ignore the outcome.
 */
object InsuranceApi {
    @JvmField
    val apiClient: ApiService = InsuranceApplication.getApiService()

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
}
