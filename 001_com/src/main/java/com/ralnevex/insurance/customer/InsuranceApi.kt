/*
 * Issues backend requests, each made of a JSON text and a handler-name string. Almost every method
 * packs its arguments into a map, an entity or an empty string, serializes it with Gson, and hands
 * the text and a fixed handler name to an ApiService method through apiClient or apiService. Both
 * fields are read from InsuranceApplication.apiService when the object initializes. Methods
 * returning a Response block on execute(), and most return null on a caught exception; the rest
 * call enqueue() and relay the outcome to the caller's ApiCallback through an inline Callback or
 * an adapter. The only state any method changes is MethodRegistry.methods, which
 * submitBatchRequest adds names to.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement
import com.ralnevex.insurance.customer.CustomerVisitDetailsResult as ContentEntity2
import com.ralnevex.insurance.customer.VisitTopResponseEntity as VisitResult
import com.ralnevex.insurance.customer.VCardInfoEntity as ValueEntity
import com.ralnevex.insurance.customer.TalkInfo as ContentData
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Call
import com.ralnevex.common.helper.LocationHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.socialize.share.core.SocializeMedia
import com.google.gson.Gson

import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import com.ralnevex.insurance.function.certification.entity.AppealRecordEntity
import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskResponseEntity
import okhttp3.ResponseBody

object InsuranceApi {
    /**
     * Exposed as a plain static field so Java callers can read it without a getter. It is set
     * once, when the object is first used, so `InsuranceApplication.apiService` must already
     * be able to return a service at that point.
     */
    @JvmField
    val apiClient: ApiService = InsuranceApplication.apiService

    /**
     * Blocking request whose body is the JSON of an empty map, the two characters {}. An
     * IOException thrown by execute() is printed and turned into null. An HTTP error status is not
     * an exception, so it still comes back as a Response whose isSuccessful is false.
     */
    fun getShareBannerTypes(): Response<ApiResponse<ShareBannerResponse>>? {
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
     * actData is sent as the body exactly as given, so the caller must pass JSON text that is
     * already serialized. The inline Callback relays Retrofit's call and result unchanged, so a
     * non-2xx HTTP reply reaches callBack.onResponse, not onFailure. onFailure only sees transport
     * errors or errors in building the request or converting the response.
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
    /**
     * Blocking request for a single entry, with body {"pageSize":1}. queryAchievement further down
     * sends the same handler name asynchronously, with an optional date and a page size chosen by
     * the caller.
     */
    fun getAchievement(): Response<ApiResponse<ClueResultResponseEntity>>? {
        val map = HashMap<String, Any>()
        map.put("pageSize", 1)
        val json = Gson().toJson(map)

        try {
            return apiClient.queryAchievement(json, "com.bradavik.handler.user.make.money.achievement.query").execute()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Blocking request for the first page (pageIndex 0) of up to 100 notices. The try also covers
     * building the body, and the catch takes any Exception, not only IOException, so a failure in
     * Gson or in creating the call also ends in null. queryTaskNotices sends the same handler
     * asynchronously with paging chosen by the caller.
     */
    fun getAgentTaskNotices(): Response<ApiResponse<TaskMessageResult>>? {
        try {
            val map = HashMap<String, Any>()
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
            // An empty codeList leaves the key out, so the body is {} rather than {"codeList":[]}.
            // queryStarConferenceData sends the same handler synchronously and also accepts a null
            // list.
            if (!codeList.isEmpty()) {
                map.put("codeList", codeList)
            }
            val json = Gson().toJson(map)
            val call = apiClient.queryStarConferenceData(json, "com.bradavik.handler.user.star.conference.data.query")
            call.enqueue(object : Callback<ApiResponse<StarConferenceResultEntity>?> {
                // Both failures and responses are forwarded to callBack.
                override fun onFailure(call: Call<ApiResponse<StarConferenceResultEntity>?>?, t: Throwable?) {
                    callBack.onFailure(call, t)
                }

                override fun onResponse(call: Call<ApiResponse<StarConferenceResultEntity>?>?, response: Response<ApiResponse<StarConferenceResultEntity>?>) {
                    callBack.onResponse(call, response)
                }
            })
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * The body is an empty string rather than {}. Several requests here that take no parameters do
     * the same, while others send {}, so keep whichever form a handler already receives when
     * editing one of them.
     */
    fun queryArchive(callBack: ApiCallback<ApiResponse<CardInfo2>?>) {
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
     * The Int i travels under smsType. phone and verifyCode are sent as given, with no trimming or
     * checks here, and the result is relayed to callBack unchanged.
     */
    fun checkTouchCode(phone:String, verifyCode:String, i : Int, callBack: ApiCallback<ApiResponse<JsonElement>>) {
        val map = HashMap<String, Any>()
        map.put("phone", phone)
        map.put("verifyCode", verifyCode)
        map.put("smsType", i)
        val json = Gson().toJson(map)
        val appcall = apiClient.checkTouchCode(json, "com.bradavik.handler.user.touch.code.check")
        appcall.enqueue(object : Callback<ApiResponse<JsonElement>> {
            override fun onFailure(call: Call<ApiResponse<JsonElement>>, t: Throwable) {
                callBack?.onFailure(call,t)
            }

            override fun onResponse(call: Call<ApiResponse<JsonElement>>?, response: Response<ApiResponse<JsonElement>>) {
                callBack?.onResponse(call,response)
            }

        })
    }

    /**
     * Fire-and-forget share report: the method returns nothing and both Retrofit callbacks are
     * empty, so callers never learn whether the report arrived or failed.
     */
    fun reportShareNotice(shareId: Long?, articleId: Long?, title: String?, media: SocializeMedia?, bannerId: Long?, positionIndex: Int?,
                          shareSource : Int, shareNumber : String?) {

        // shareType codes: SocializeMedia.QQ gives 1, WEIXIN gives 2 and WEIXIN_MONMENT gives 3.
        // For any other medium, including null, the else branch returns from the whole method, so
        // nothing is built or sent.
        val shareType = if (media == SocializeMedia.QQ) 1
        else if (media == SocializeMedia.WEIXIN) 2
        else if (media == SocializeMedia.WEIXIN_MONMENT) 3
        else {
            return
        }

        // Both ids are required. If either is null the method ends silently, without a request and
        // without any signal to the caller.
        if (shareId != null && articleId != null) {
            val map = HashMap<String, Any>()
            map.put("shareId", shareId)
            map.put("articleId", articleId)
            map.put("shareType", shareType)
            if (title != null) {
                map.put("title", title)
            }
            // bannerRequests is a one-element list, added only when bannerId and positionIndex are
            // both known. For example, bannerId 7 at position 2 becomes
            // [{"bannerId":7,"positionIndex":2}].
            if (bannerId != null && positionIndex != null) {
                map.put("bannerRequests", listOf(mapOf(Pair("bannerId", bannerId), Pair("positionIndex", positionIndex))))
            }
            // A null shareNumber becomes an empty string, so the shareNumber key is always present
            // in the body.
            map.put("shareNumber",shareNumber ?: "")
            // Reads whatever location LocationHelper cached last; with none cached, the location
            // key is left out. The LocationInfo is built positionally from seven of the cached
            // fields, so any change to that constructor's parameter order must be mirrored here.
            val location = LocationHelper.lastLocation
            if (location != null) {
                map.put("location", LocationInfo(location.province, location.city, location.district, location.street, location.streetNum,
                        location.longitude, location.latitude))
            }
            map.put("shareSource", shareSource)

            val json = Gson().toJson(map)
            val appcall = apiClient.shareNotice(json, "com.bradavik.handler.user.visit.share.notice")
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
     * The body is {"id":<id>}, and both outcomes are relayed to callBack unchanged.
     */
    fun getScanInfo(id:Long, callBack : ApiCallback<ApiResponse<ScanInfoEntity>>) {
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

    /**
     * Blocking request with an empty-string body. An IOException yields null after its stack trace
     * is printed.
     */
    fun getDialogs(): Response<ApiResponse<MakeMoneyDialog>>? {
        try {
            val dialogMoneyCall = apiClient.queryDialogs("", "com.bradavik.handler.user.make.money.dialogs.query")
            return dialogMoneyCall.execute()
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Pages are fixed at 20 entries here; only pageIndex comes from the caller, and it is sent
     * without any range check.
     */
    fun getResourceBackList(pageIndex: Int, callBack: ApiCallback<ApiResponse<AppealInfo>>) {
        val map = HashMap<String, Any>()
        map.put("pageIndex", pageIndex)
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
     * sortValue and articleId are optional: each key is written only when its argument is
     * non-null. Passing null for both sends only articleType, operate, pageSize and type.
     */
    fun getVisitList(articleType : Int, operate:String, sortValue:Long?, type:Int, articleId:Long?,  pageSize : Int,
                     callBack: ApiCallback<ApiResponse<VisitArticleListResponse>>) {
        val map = HashMap<String, Any>()
        map.put("articleType",articleType)
        map.put("operate", operate)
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

    /**
     * Sends {} from an empty map. The initial capacity of 1 has no effect on the JSON.
     */
    fun getGussedQuestions(callBack: ApiCallback<ApiResponse<List<QuestionName>>>) {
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
     * Fire-and-forget: the body carries id, activityId and channel, and both callbacks are empty.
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
    /**
     * Blocking request with a fixed type of 0. queryPlanInfo(type, planId, callBack) sends the
     * same handler asynchronously, with a type chosen by the caller and an optional planId.
     */
    fun getPlanInfo(): Response<ApiResponse<PlanInfoEntity>>? {
        try {
            var map = HashMap<String, Any>()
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
     * Sends the ids with a fixed type of 1 and ignores the outcome. An empty list is still sent,
     * as "superviseIds":[].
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
     * The body is {"id":cardId}, and the Boolean result is relayed unchanged.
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
     * Uses the same queryVisitList service method as getVisitList, but with a search handler name,
     * and sends keywords in place of articleType. A null keywords, sortValue or articleId leaves
     * that key out.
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

    /**
     * Empty-string body; results are relayed unchanged to callBack.
     */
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
     * Fire-and-forget: sends {"customerId":...} and ignores both outcomes.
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

    /**
     * Optional parts are left out rather than sent empty. content is written only when it has
     * characters, uidList (filled from picDataList) and locations only when those lists are
     * non-empty, and channel only when non-null. With content "" and an empty picDataList, the
     * body holds just id and type.
     */
    fun saveCardShare(id: Long, picDataList: ArrayList<Long>?, locations: ArrayList<TargetLocation>?,
                      content: String?, type:Int, channel: Int?, callBack: ApiCallback<ApiResponse<Any>>){

        val map = HashMap<String, Any>()
        map.put("id", id)
        map.put("type", type)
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
     * Blocking request without a try/catch. An IOException from execute() propagates to the
     * caller, who must handle it; otherwise the Response is returned.
     */
    fun getUgcCardProcess(ids: List<Long>): Response<ApiResponse<UgcProcessResponseData>> {
        val map = HashMap<String, Any>()
        map.put("ids", ids)
        val json: String = Gson().toJson(map)
        return apiClient.queryUgcProcess(json, "com.ai.handler.ugc.card.process.query").execute()
    }

    /**
     * Sends every entry of picDataList in one request together with insActId. Gson serializes each
     * PicDataEntity from its fields.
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
     * Blocking request for the panel with the given id. An IOException is printed, and the method
     * then falls through to return null.
     */
    fun getAgentPopPanel(id: Long): Response<ApiResponse<PanelInfo2>>? {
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
     * Sends customerId and phone, and relays both outcomes to callBack unchanged.
     */
    fun getContactDetailPre(customerId: Long, phone: String,
        callBack: ApiCallback<ApiResponse<ContactCheckResultEntity>>) {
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
     * Sends {"id":id}; both outcomes go to callBack unchanged.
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
     * Sends only type and relays the result unchanged.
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
        // Empty-string body; the ActivityConfig result is relayed unchanged.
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

    /**
     * completed is sent as an integer: true becomes dialogCompleteStatus 1 and false becomes 0.
     * dialogData is sent as a string value, so any JSON inside it is escaped, not nested.
     */
    fun updateInterviewDialog(dataId:String, dialogVersionNum:Int, dialogData:String,
                              completed: Boolean, callback : ApiCallback<ApiResponse<Any>>) {
        val map = HashMap<String, Any>()
        map.put("dataId", dataId)
        map.put("dialogVersionNum", dialogVersionNum)
        map.put("dialogData", dialogData)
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
     * An id of -1L leaves the id key out; any other value, 0 included, is sent. timeBeforeStart
     * travels as a string under minutes. activityType and customerScanFlag are written only when
     * non-null.
     */
    fun modifyScanActivity(id: Long, activityName: String, startTime: Long, endTime: Long,
                           timeBeforeStart: String,
                           jobNumbers: ArrayList<String>, targetNumber: String, activityType : Int?,
                           customerScanFlag : Boolean?,
                           callback: ApiCallback<ApiResponse<Any>>) {
        val map = HashMap<String, Any>()
        if (id != -1L) {
            map.put("id", id)
        }

        map.put("name", activityName)
        map.put("startTime", startTime)
        map.put("endTime", endTime)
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
    fun shareInvite(inviteType: Int, inviteCount: Int, callBack: ApiCallback<BaseEntity3<InviteShareResult>>) {
        // The map is presized for its two entries. The result reaches callBack through a
        // ForwardingCallback built around it.
        val params = HashMap<String, Any>(2)
        params["inviteType"] = inviteType
        params["inviteCount"] = inviteCount
        val param = Gson().toJson(params)
        apiClient.rightsInviteShare(param, "com.bradavik.handler.user.rights.invite.share").enqueue(ForwardingCallback(callBack))
    }

    /**
     * Empty-string body. The callback may be null and is handed to ForwardingCallback as is.
     */
    fun queryQuasiIncreaseDetail(callback: ApiCallback<BaseEntity3<QuasiIncreaseDetail>>?) {
        val param = ""
        apiClient.quasiIncreaseDetail(param, "com.bradavik.handler.user.quasi.increase.detail")
                .enqueue(ForwardingCallback(callback))
    }

    /**
     * Each argument is optional and written only when non-null, so five nulls send {}. This uses
     * the same superviseTypeCardQuery service method as querySuperviseTypeCards, but with a
     * plan-card handler name and different keys.
     */
    fun queryPlanCards(planId: Long?, planItemId: Long?, sourceType: Int?, pageIndex: Int?, batchNum: String?, callBack: ApiCallback<BaseEntity3<QueryPlanCardResult>>) {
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

    /**
     * Sends only pageIndex; no page size is set here.
     */
    fun queryScanSignApplyActs(pageIndex: Int, callBack: ApiCallback<BaseEntity3<ScanSignApplyActListResult>>) {
        val params = HashMap<String, Any>(1)
        params["pageIndex"] = pageIndex
        val param = Gson().toJson(params)
        apiClient.scanSignApplyActListQuery(param, "com.lejane.act.handler.scan.sign.apply.act.list.query")
                .enqueue(ForwardingCallback234(callBack))
    }

    /**
     * Sends {} and accepts a null callback.
     */
    fun queryUnpublishedMeetings(callback: ApiCallback<BaseEntity3<UnpublishedMeetingResult>>?) {
        val params = HashMap<String, Any>(0)
        val param = Gson().toJson(params)
        apiClient.aiMeetingUnpublishedQuery(param, "com.lejane.act.handler.ai.meeting.unpublished.query")
                .enqueue(ForwardingCallback(callback))
    }

    /**
     * flush is sent as a JSON boolean, true or false.
     */
    fun queryCardList(flush: Boolean, callBack: ApiCallback<BaseEntity3<CardListResult>>) {
        val params = HashMap<String, Any>(2)
        params["flush"] = flush
        val param = Gson().toJson(params)
        apiClient.cardList(param, "com.ai.handler.card.list")
                .enqueue(ForwardingCallback(callBack))
    }

    /**
     * dataId is written only when it is positive, so null, 0 and negative values all leave it out.
     * extData is written whenever it is non-null, an empty string included. bubbleType is always
     * present.
     */
    fun clickPlanBubble(bubbleType: Int, dataId: Long?, extData: String?, callBack: ApiCallback<BaseEntity3<Any>>) {
        val params = HashMap<String, Any>(3)
        params["bubbleType"] = bubbleType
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

    /**
     * premiumInfo is nested as an object. Gson serializes it from its fields, so renaming a field
     * in PremiumInfo changes the JSON key unless the field carries a serialized-name annotation.
     */
    fun savePremium(customerId: Long, premiumInfo: PremiumInfo, callBack: ApiCallback<BaseEntity3<PremiumSaveResult>>) {
        val params = HashMap<String, Any>(2)
        params["customerId"] = customerId
        params["premiumInfo"] = premiumInfo
        val param = Gson().toJson(params)
        apiClient.customerPremiumSave(param, "com.bradavik.handler.user.customer.document.premium.save")
                .enqueue(ForwardingCallback133(callBack))
    }

    /**
     * Pages of 10; custId and custUid are each written only when non-null. listGifts sends the
     * same handler as a blocking call.
     */
    fun queryGiftList(pageIndex: Int, custUid: Long?, custId: Long?, callback: ApiCallback<BaseEntity3<GiftListResult>>) {
        val params = HashMap<String, Any>(4)
        if (custId != null) {
            params["custId"] = custId
        }
        if (custUid != null) {
            params["custUid"] = custUid
        }
        params["pageIndex"] = pageIndex
        params["pageSize"] = 10
        val param = Gson().toJson(params)
        apiClient.giftAllList(param, "com.lejane.act.handler.gift.all.list")
                .enqueue(ForwardingCallback85(callback))
    }

    fun queryAgentPhoneVisitInfo(callBack: ApiCallback<BaseEntity3<CustomerVisitInfoCountResult>>) {
        val params = HashMap<String, Any>(1)
        val param = Gson().toJson(params)
        apiClient.agentPhoneVisitInfoQuery(param, "com.bradavik.handler.user.agent.phone.visit.info.query").enqueue(ForwardingCallback(callBack))

    }

    fun queryCustomerInfo(custId : Long, callBack: ApiCallback<BaseEntity3<CustomerDetailsEntity>>) {
        val params = HashMap<String, Any>(1)
        // custId travels under the key customerId.
        params["customerId"] = custId

        val param = Gson().toJson(params)
        apiClient.customerInfoQueryV3(param, "com.bradavik.handler.user.customer.info.query.v3")
                .enqueue(ForwardingCallback211(callBack))
    }

    fun receiveHomeworkPrize(submitId: Long?, prizeComment: String, callBack: ApiCallback<BaseEntity3<Void>>) {
        // A null submitId ends the method before any request is made, and callBack is not called
        // in that case.
        if (submitId == null) return
        val params = HashMap<String, Any>(2)
        params["homeworkSubmitId"] = submitId
        params["prizeComment"] = prizeComment

        val param = Gson().toJson(params)
        apiClient.homeworkPrizeReceive(param, "com.bradavik.handler.agent.homework.prize.receive")
                .enqueue(ResponseCallback55(callBack))
    }

    /**
     * Sends only answerId; the result goes through Forwarder72.
     */
    fun likeTalkAnswer(answerId: Long, callback: ApiCallback<BaseEntity3<Any>>) {
        val params = HashMap<String, Any>(1)
        params["answerId"] = answerId
        val param = Gson().toJson(params)
        apiClient.talkLike(param, "com.ai.handler.plan.talk.like")
                .enqueue(Forwarder72(callback))
    }

    /**
     * Sends {}; the map is presized but stays empty.
     */
    fun queryCloudRights( callBack: ApiCallback<BaseEntity3<AgentCloudActivateRightsResultEntity>>) {
        val params = HashMap<String, Any>(1)
        val param = Gson().toJson(params)
        apiClient.agentCloudRights(param, "com.bradavik.handler.user.agent.cloud.rights")
                .enqueue(ForwardingCallback(callBack))

    }

    /**
     * articleType is fixed at 0. sortValue is written only when non-null, so a request without a
     * cursor passes null.
     */
    fun queryStudyList(operate: String, sortValue: Long?, pageSize: Int, callBack: ApiCallback<BaseEntity3<ArticleListEntity>>) {

        val params = HashMap<String, Any>(4)
        params["operate"] = operate
        if (sortValue != null) {
            params["sortValue"] = sortValue
        }
        params["pageSize"] = pageSize
        params["articleType"] = 0

        val param = Gson().toJson(params)
        apiClient.studyListQuery(param, "com.bradavik.handler.user.study.list.query")
                .enqueue(ForwardingCallback122(callBack))
    }

    /**
     * Blocking request with a fixed showType of 25 and the caller's versionType. An IOException is
     * printed and null is returned.
     */
    fun queryTools(versionType:Int): Response<BaseEntity3<ToolListEntity>>? {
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
     * Sends the study time and hands the call to NoOpCallback84; the caller gets no result back.
     */
    fun addStudyTime(studyTime: Long) {
        val params = HashMap<String, Any>(1)
        params["studyTime"] = studyTime
        val param = Gson().toJson(params)
        apiClient.studyTimeAdd(param, "com.bradavik.handler.user.health.study.time.add")
                .enqueue(NoOpCallback84())
    }

    /**
     * type is fixed at 2; only id comes from the caller.
     */
    fun queryCardDetail(id: Long, callBack: ApiCallback<BaseEntity3<CardDataDetailResult>>) {
        val params = HashMap<String, Any>(2)
        params["id"] = id
        params["type"] = 2
        val param = Gson().toJson(params)
        apiClient.cardDetailQuery(param, "com.ai.handler.card.detail.query")
                .enqueue(CallbackAdapter219(callBack))

    }

    /**
     * Empty-string body.
     */
    fun queryIcons(callback: ApiCallback<BaseEntity3<AIInsuranceEntranceEntity>>) {
        val param = ""
        apiClient.iconQuery(param, "com.bradavik.handler.user.icon.query")
                .enqueue(ForwardingCallback(callback))
    }

    /**
     * name, phone and pics are always sent, and an empty pics list becomes []. custId is written
     * only when positive, meetingTime when non-null, and others as content only when it has
     * characters. Each location field of poi is copied only when non-null, so a poi with only
     * latitude and longitude adds just those two keys.
     */
    fun submitMeeting(custId: Long?, phone: String, name: String, meetingTime: Long?, pics: List<PhotoEntity>, others: String?, poi: MeetingCreateParams, callBack: ApiCallback<BaseEntity3<AddMeetingResultEntity>>) {
        val params = HashMap<String, Any>()

        if (custId != null && custId > 0) {
            params["custId"] = custId
        }
        params["name"] = name
        params["phone"] = phone
        if (meetingTime != null) {
            params["meetingTime"] = meetingTime
        }
        params["pics"] = pics
        if (others != null && others.isNotEmpty()) {
            params["content"] = others
        }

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
                .enqueue(ForwardingCallback(callBack))
    }
    /**
     * codeList is written only when non-null and non-empty, and rankType only when non-null, so
     * passing null for both sends {}.
     */
    fun queryTotalRank(codeList: List<String>?, rankType: Int?, callBack: ApiCallback<BaseEntity3<TotalRankResult>>) {
        val params = HashMap<String, Any>(2)
        if(codeList != null && !codeList.isEmpty()){
            params["codeList"] = codeList
        }
        if(rankType != null){
            params["rankType"] = rankType
        }
        val param = Gson().toJson(params)
        apiClient.totalRankV2(param, "com.bradavik.handler.insurance.user.total.rank.v2").enqueue(ForwardingCallback(callBack))
    }

    /**
     * Each call reports a single view, because browseCount is fixed at 1. ForwardingCallback is
     * built with no argument here, so no caller callback is involved.
     */
    fun saveCardBrowse(cardId: Long) {
        val params = HashMap<String, Any>(2)
        params["cardId"] = cardId
        params["browseCount"] = 1
        val param = Gson().toJson(params)
        apiClient.cardBrowseSave(param, "com.ai.handler.card.browse.save")
                .enqueue(ForwardingCallback())

    }

    /**
     * dataId, type and id are each optional; pageSize and pageIndex are always sent.
     */
    fun queryCardLikes(dataId: Long?, type: Int?, id: Long?, pageSize: Int, pageIndex: Int, callBack: ApiCallback<BaseEntity3<CardLikeUserResult>>) {
        val params = HashMap<String, Any>(5)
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

    /**
     * Sends only phone; the result reaches callBack through ForwardingCallback.
     */
    fun queryContactByPhone(phone: String, callBack: ApiCallback<BaseEntity3<CheckContactPhoneResultEntity>>) {
        val params = HashMap<String, Any>(1)
        params["phone"] = phone
        val param = Gson().toJson(params)
        apiClient.contactPhoneQuery(param, "com.bradavik.handler.user.contact.phone.query").enqueue(ForwardingCallback(callBack))
    }

    /**
     * All four arguments are optional. This calls the same superviseTypeCardQuery service method
     * as queryPlanCards, but with the supervise handler name and the keys batchNum, cardId,
     * superviseType and pageIndex.
     */
    fun querySuperviseTypeCards(batchNum: String?, cardId: Long?,superviseType: Int?, pageIndex: Int?, callBack: ApiCallback<BaseEntity3<QueryPlanCardResult>>) {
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
                .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Empty-string body; a null callback is accepted.
     */
    fun saveRightsWant(callback: ApiCallback<BaseEntity3<RequestStatus>>?) {
        val param = ""

        apiClient.rightsWantSave(param, "com.bradavik.handler.user.rights.want.save").enqueue(Forwarder66(callback))
    }

    /**
     * Sends id and dataId together; both are required here.
     */
    fun queryScanDataInfo(id: Long, dataId: Long, callback: ApiCallback<BaseEntity3<SignTheBillEntity>>) {
        val params = HashMap<String, Any>(2)
        params["id"] = id
        params["dataId"] = dataId
        val param = Gson().toJson(params)
        apiClient.scanDataInfo(param, "com.lejane.act.handler.scan.data.info")
                .enqueue(ForwardingCallback212(callback))
    }

    /**
     * date is written only when non-null and pageSize only when positive, so
     * queryAchievement(null, 0, cb) sends {}. getAchievement sends the same handler synchronously
     * with pageSize 1.
     */
    fun queryAchievement(date: Long?, pageSize: Int, callback: ApiCallback<BaseEntity3<ClueResultResponseEntity>>?) {
        val params = HashMap<String, Any>(2)
        if (date != null) {
            params["date"] = date
        }
        if (pageSize > 0) {
            params["pageSize"] = pageSize
        }
        val param = Gson().toJson(params)
        apiClient.queryAchievement(param, "com.bradavik.handler.user.make.money.achievement.query")
                .enqueue(CallbackAdapter214(callback))
    }

    fun queryShareCustomers(articleId: Long, cursor: Long?, pageIndex: Int, pageSize: Int, callBack: ApiCallback<BaseEntity3<ShareCustomerResult>>) {
        val params = HashMap<String, Any>(4)
        params["id"] = articleId

        if (cursor != null) {
            params["articleId"] = cursor
        }

        params["pageIndex"] = pageIndex
        params["pageSize"] = pageSize

        val param = Gson().toJson(params)
        apiClient.shareCustomerQueryV2(param, "com.bradavik.handler.user.share.customer.query.v2")
                .enqueue(ForwardingCallback(callBack))
    }

    /**
     * showResource is always true. phone becomes searchParam only when it has characters, so a
     * null or empty phone sends only showResource and pageIndex.
     */
    fun searchCustomerByPhone(phone: String?, pageIndex: Int, callBack: ApiCallback<BaseEntity3<CustomerListResultEntity>>) {
        val params = HashMap<String, Any>(3)
        params["showResource"] = true
        if (phone != null && phone.isNotEmpty()) {
            params["searchParam"] = phone
        }
        params["pageIndex"] = pageIndex
        val param = Gson().toJson(params)
        apiClient.customerPhoneSearch(param, "com.bradavik.handler.user.customer.phone.search")
                .enqueue(ForwardingCallback(callBack))
    }

    /**
     * adCode is written only when non-null and non-empty; otherwise the body is {}.
     */
    fun queryAgentInfoByAdCode(adCode: String?, callBack: ApiCallback<BaseEntity3<MyAgentInfoResponseEntity>>) {

        val params = HashMap<String, Any>(1)

        if(adCode != null && adCode.isNotEmpty()) {
            params["adCode"] = adCode
        }

        val param = Gson().toJson(params)

        apiClient.chooseAgentInfoQuery(param, "com.bradavik.handler.user.choose.agent.info.query")
                .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Empty-string body; a null callback is accepted.
     */
    fun queryMeetingConfigs(callback: ApiCallback<BaseEntity3<SmallMeetingConfigResult>>?) {
        val param = ""
        apiClient.meetingConfigList(param, "com.lejane.act.handler.ai.meeting.config.list").enqueue(ForwardingCallback(callback))
    }

    /**
     * articleId selects the form of the body. null sends sourceType 2 with phone, 0 sends
     * sourceType 3 with phone, and any other value sends only id, leaving phone out. custId is
     * added only when positive, so inviteSingle(null, p, 0, cb) sends sourceType 2 and phone
     * without custId.
     */
    fun inviteSingle(articleId: Long?, phone: String, custId: Long?, callback: ApiCallback<BaseEntity3<ShareInfo3>>?) {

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

    fun queryFeedbackCancel(callback: ApiCallback<BaseEntity3<GsAskFeedbackCancelIdsEntity>>) {

        // emptyMap serializes to {}.
        val params = emptyMap<String, Any>()
        val param = Gson().toJson(params)
        apiClient.askFeedbackCancelQuery(param, "com.bradavik.handler.user.ask.feedback.cancel.query")
                .enqueue(ForwardingCallback(callback))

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
        // hashMapOf with pairs gives a mutable HashMap holding both entries. createCallbackAdapter
        // is instantiated with AskQuestionResult, the type inside BaseEntity3.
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
        
        // name, sex and birthday are written whenever non-null, so an empty string is still sent.
        // headUrl and idCard need at least one character, and serviceId, which cannot be null,
        // also needs one. For example, name "" with headUrl "" sends name but not headUrl.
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
        // buttonData is sent as a JSON string value. If it already holds JSON, its quotes are
        // escaped inside the body rather than nested as an object.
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
        // Sends {"id":id}; the Void result goes through forwardCallback.
        val dataMap = hashMapOf<String, Any>(
            "id" to id
        )
        
        val json = Gson().toJson(dataMap)
        
        apiClient.requestReloginFeedback(json.toString(), "com.bradavik.handler.user.agent.appeal.relogin.feedback").enqueue(
            forwardCallback(callback)
        )
    }
    
    // 任务通知查询
    fun queryTaskNotices(
        pageIndex: Int,
        pageSize: Int,
        callBack: ApiCallback<BaseEntity3<TaskMessageResult>>
    ) {
        // Asynchronous counterpart of getAgentTaskNotices: same service method and handler, with
        // pageIndex and pageSize chosen by the caller.
        val dataMap = hashMapOf<String, Any>(
            "pageIndex" to pageIndex,
            "pageSize" to pageSize
        )
        
        val json = Gson().toJson(dataMap)
        
        apiClient.queryAgentTaskNotices(json, "com.bradavik.handler.user.agent.tasknotice.query").enqueue(
            createCallbackAdapter<TaskMessageResult>(callBack)
        )
    }
    
    // 申诉状态查询
    fun queryAppeals(callback: ApiCallback<BaseEntity3<AppealRecordEntity>>) {
        // Empty-string body. The result goes through AppealRecordCallback rather than the generic
        // adapters.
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
        // operate and pageSize are always sent; sortValue and type only when non-null.
        val dataMap = hashMapOf<String, Any>(
            "operate" to operate
        )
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
        // id is written only when positive, locations only when non-empty, and visibleType only
        // when positive, so a visibleType of 0 leaves the key out.
        if (id != null && id > 0) {
            dataMap["id"] = id
        }
        if (!locations.isNullOrEmpty()) {
            dataMap["locations"] = locations
        }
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
        // name and phone are always sent, and birthday whenever non-null. The other strings are
        // sent only when non-empty, so a sex of "" is omitted.
        dataMap["name"] = name
        dataMap["phone"] = phone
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
        // Sends only uid; a null callback is accepted.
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
        // Sends {}; a null callback is accepted.
        val dataMap = hashMapOf<String, Any>()

        val json = Gson().toJson(dataMap)

        apiClient.requestMakeMoneyInfo(json, "com.bradavik.handler.user.make.money.info.query.v3").enqueue(
            forwardCallback(callback)
        )
    }

    // 会议删除
    fun deleteMeeting2(meetingId: Long, callback: ApiCallback<BaseEntity3<Any>>?) {
        // Deletes by meetingId through requestMeetingDelete. deleteMeeting further down uses the
        // meetingDelete service method with a different handler name.
        val dataMap = hashMapOf<String, Any>(
            "meetingId" to meetingId
        )
        val json = Gson().toJson(dataMap)
        apiClient.requestMeetingDelete(json, "com.bradavik.handler.user.meeting.delete").enqueue(
            forwardCallback(callback)
        )
    }

    // 客户触点查询
    fun queryTouchSync(location: LocationInfo?): Response<BaseEntity3<CsTouchOrderEntity>>? {
        // Blocking request; location, when non-null, is nested as an object. queryCustomerTouchV2
        // sends the same handler asynchronously.
        val dataMap = hashMapOf<String, Any>()
        location?.let { dataMap["location"] = it }

        val json = Gson().toJson(dataMap)

        return try {
            // 同步调用
            apiClient.customerTouchQueryV2(json, "com.bradavik.handler.user.customer.touch.query.v2").execute()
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
        // The entity itself is the body, so its field names, or their serialized-name annotations,
        // decide the JSON keys.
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
        // Saves one tag per call: customerId together with a single tagName.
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
        // Sends id and type; both are required.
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
        // Empty-string body; the result goes through EntityResultCallback.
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
        // pageSize is fixed at 30 and type at 2. Zero means "not set" for custId, beginTime and
        // endTime, which are then left out. phone needs at least one character, and completeStatus
        // must be non-null. queryPhoneVisits(0, 0, null, 0, 0, null, cb) sends only pageIndex,
        // pageSize and type.
        dataMap["pageIndex"] = pageIndex
        dataMap["pageSize"] = 30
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
        // One Gson instance serves the serialization in this call.
        val gson = Gson()

        val dataMap = hashMapOf<String, Any>()
        // id and actId are written only when positive, locations only when non-empty, visibleType
        // only when positive, and remark only when non-empty.
        if (id != null && id > 0) {
            dataMap["id"] = id
        }
        if (actId != null && actId > 0) {
            dataMap["actId"] = actId
        }
        if (!locations.isNullOrEmpty()) {
            dataMap["locations"] = locations
        }
        if (visibleType > 0) {
            dataMap["visibleType"] = visibleType
        }
        if (!remark.isNullOrEmpty()) {
            dataMap["remark"] = remark
        }
        // type, content, posterImg, title and ukId are always sent, empty strings included.
        dataMap["type"] = type
        dataMap["content"] = content
        dataMap["posterImg"] = posterImg
        dataMap["title"] = title
        // labels is written whenever non-null, so an empty list is sent as [], unlike locations
        // above.
        if (labels != null) {
            dataMap["labels"] = labels
        }
        dataMap["ukId"] = ukId
        // originFileName needs at least one character to be sent.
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
        val dataMap = hashMapOf<String, Any?>(
            "likeStatus" to (if (dislikeFlag) 1 else 0)
        )
        // dislikeId is written only when non-null.
        if (dislikeId != null) {
            dataMap["dislikeId"] = dislikeId
        }
        // likeStatus picks the form of the body. true sends type 2 with feedbackAnswerId; false
        // sends type 1 with ask and answer. The map allows null values, and a default Gson
        // instance leaves null map values out of the JSON.
        if (likeStatus) {
            dataMap["type"] = 2
            dataMap["feedbackAnswerId"] = feedbackAnswerId
        } else {
            dataMap["type"] = 1
            dataMap["ask"] = ask
            dataMap["answer"] = answer
        }

        val json = Gson().toJson(dataMap)

        // The method takes no callback parameter, so the outcome of this request is not reported
        // to the caller.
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
        // planId and planItemId are optional; supportHideTalk is always true.
        val dataMap = hashMapOf<String, Any>()
        planId?.let { dataMap["planId"] = it }
        planItemId?.let { dataMap["planItemId"] = it }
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
        // Unlike most methods here, the callback comes first. contacts is serialized as a list of
        // objects together with batchNumber.
        val dataMap = HashMap<String, Any>()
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

        // The branch depends only on integer and integer1. When both are non-null, it builds the
        // same-card query: id from l, dataType, searchId from l1, source, and cardId from l2 when
        // positive. Otherwise it builds the general card query.
        if (integer != null && integer1 != null)  {
                dataMap1 = hashMapOf()
                l?.let { dataMap1.put("id", it) }
                integer?.let { dataMap1.put("dataType", it) }
                l1?.let { dataMap1.put("searchId", it) }
                integer1?.let { dataMap1.put("source", it) }
                if (l2 != null && l2 > 0) {
                    dataMap1.put("cardId", l2)
                }
                actionRequest = "com.ai.handler.card.same.query"
            } else {
                dataMap1 = hashMapOf()
                // Every # is removed from s before it is sent, so "#abc#" becomes "abc".
                s?.let { dataMap1.put("queryParam", it.replace("#", "")) }
                // searchId is sent only when l1 is non-null, and it is replaced by -1 when integer
                // equals 1. With l1 = 42 and integer = 1 the body carries searchId -1; with
                // integer = null it carries 42.
                l1?.let { dataMap1.put("searchId", if (integer != null && integer == 1) -1L else it) }
                // integer2 is sent under the key type.
                integer2?.let { dataMap1["type"] = it }
                actionRequest = "com.ai.handler.card.query"
            }

        val json = Gson().toJson(dataMap1)
        // actionRequest, set in each branch, is the handler name passed with the body.
        apiClient.requestCardQuery(json, actionRequest).enqueue(
            forwardCallback(callBack)
        )
    }
    // 助手banner查询
    fun queryAssistantBanners(callBack: ApiCallback<BaseEntity3<BannerInfoEntity2>>) {
        // Empty-string body.
        apiClient.requestAssistantBanners("", "com.bradavik.handler.user.assistant.banner.query").enqueue(
            forwardCallback(callBack)
        )
    }

    // 赚钱提醒添加
    fun addMakeMoneyRemind(customerId: Long, callback: ApiCallback<BaseEntity3<Any>>?) {
        // Sends only customerId; a null callback is accepted.
        val dataMap = hashMapOf<String, Any>()
        dataMap["customerId"] = customerId
        val json = Gson().toJson(dataMap)
        apiClient.requestMakeMoneyRemind(json, "com.bradavik.handler.user.make.money.remind.add").enqueue(
            forwardCallback(callback)
        )
    }
    // 访问分享助手通知
    fun sendVisitSharingNotice(id: Long) {
        // There is no callback parameter; the call is enqueued with a CallbackAdapter built
        // without arguments.
        val dataMap = hashMapOf<String, Any>()
        dataMap["id"] = id
        val json = Gson().toJson(dataMap)
        apiClient.requestSharingNotice(json, "com.bradavik.handler.user.visit.sharing.assistant.notice").enqueue(
            CallbackAdapter()
        )
    }
    // 查询权益记录统计信息
    fun queryRightsRecordStatics(queryParam: String, callback: ApiCallback<BaseEntity3<CloudActivateCountEntity>>?) {
        // queryParam is sent as given, even when empty.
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
        // touchId, picList and content are always sent; an empty picList becomes [].
        val dataMap = hashMapOf<String, Any>()
        dataMap["touchId"] = touchId
        dataMap["picList"] = picList
        dataMap["content"] = content
        val json = Gson().toJson(dataMap)
        apiClient.requestTouchDetail(json, "com.bradavik.handler.user.agent.touch.detail.add").enqueue(
            forwardCallback(callback)
        )
    }

    // 扫描图片删除
    fun deleteScanPic(picId: Long, callback: ApiCallback<BaseEntity3<Any>>) {
        // Sends only picId.
        val dataMap = hashMapOf<String, Any>(
            "picId" to picId
        )
        val json = Gson().toJson(dataMap)
        apiClient.requestScanPicDelete(json, "com.lejane.act.handler.scan.pic.delete").enqueue(
            forwardCallback(callback)
        )
    }

    /**
     * 活动签到 - 删除
     * @param applyActId 活动applyAc id
     * @Json {"applyActId":1}
     */
    fun deleteApply(applyActId: Long, callback: ApiCallback<BaseEntity3<Any>>?) {
        val paramMap = HashMap<String, Any>(1)
        paramMap["applyActId"] = applyActId
        val body = Gson().toJson(paramMap)
        // callback is nullable, so toCallback() must be an extension declared on a nullable
        // receiver. enqueue runs whether or not a callback was given.
        apiClient.deleteSignApply(body, "com.lejane.act.handler.scan.sign.apply.delete")
            .enqueue(callback.toCallback())
    }

    /**
     * 活动签到 - 删除
     * @param activityID 扫描二维码时当做activityID
     * @Json {"id":1}
     */
    fun deleteScan(activityID: String, callback: ApiCallback<BaseEntity3<Any>>?) {
        val paramMap = HashMap<String, Any>(1)
        // activityID is a String, so id is serialized as a JSON string value.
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
        callBack: ApiCallback<BaseEntity3<ShareBannerListResponse>>
    ) {
        val paramMap = HashMap<String, Any>(2)
        // type and pageIndex are both always sent.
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
    fun cancelAppeal(id: Long, callback: ApiCallback<BaseEntity3<AppealCancelEntity>>) {
        val paramMap = HashMap<String, Any>(1)
        // Sends {"id":id}.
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
        callback: ApiCallback<BaseEntity3<AppealResultEntity>>
    ) {
        val paramMap = HashMap<String, Any>(1)
        // phone is written only when it has characters; otherwise the body is {}.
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
    fun queryOpeningList(callBack: ApiCallback<BaseEntity3<StarConferenceOpeningResponseEntity>>) {
        // Sends {}; the map's capacity of 2 has no effect.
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
        callBack: ApiCallback<BaseEntity3<SuperviseQueryResponse>>
    ) {
        val paramMap = HashMap<String, Any>(4)
        // All four keys are always sent, and an empty codeList is sent as []. querySuperviseCodes
        // further down uses another service method with only agentQuery and codeList.
        paramMap["agentQuery"] = agentQuery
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
    fun queryFeedbackCount(callback: ApiCallback<BaseEntity3<AskFeedbackCountEntity>>) {
        // Sends {}.
        val json = Gson().toJson(emptyMap<String, Any>())
        apiClient.queryAskFeedbackCount(json, "com.bradavik.handler.user.ask.feedback.count.query")
            .enqueue(callback.toCallback())
    }

    /**
     * 增加标签
     */
    fun addLabels(labels: List<String>) {
        // Fire-and-forget: the labels list goes out and the result is passed to noOpCallback().
        val paramMap = HashMap<String, Any>(1)
        paramMap["labels"] = labels
        val json = Gson().toJson(paramMap)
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
        callback: ApiCallback<BaseEntity3<Any>>?
    ) {
        val paramMap = HashMap<String, Any>(2)
        // Both ids are required.
        paramMap["customerId"] = customerId
        paramMap["tagId"] = tagId
        val json = Gson().toJson(paramMap)
        apiClient.deleteRemarkTags(json, "com.bradavik.handler.user.customer.remarktags.customize.delete")
            .enqueue(callback.toCallback())
    }

    /**
     * 查询-用户客户兴趣分析
     */
    fun queryCustomerAnalysis(callBack: ApiCallback<BaseEntity3<CustomerInterestResponse>>) {
        // Sends {}.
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
        // A null id leaves the key out, but the request is still sent with body {}. The result
        // goes to noOpCallback().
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
        callback: ApiCallback<BaseEntity3<Any>>?
    ) {
        val paramMap = HashMap<String, Any>(1)
        // Sends only articleId; a null callback is accepted.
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
    fun queryAppActivate(cid: String?, callBack: ApiCallback<BaseEntity3<StoreQrInfo>>) {
        val paramMap = HashMap<String, Any>(1)
        // cid is written only when it has characters.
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
        callBack: ApiCallback<BaseEntity3<CustomerMarkInfo>>
    ) {
        val paramMap = HashMap<String, Any>(2)
        // Sends customerId and markContent, both required.
        paramMap["customerId"] = customerId
        paramMap["markContent"] = markContent
        val json = Gson().toJson(paramMap)
        apiClient.addMarkContent(json, "com.bradavik.handler.user.customer.mark.content.add")
            .enqueue(callBack.toCallback())
    }

    /**
     * 查询活动
     */
    fun queryBannerByType(callBack: ApiCallback<BaseEntity3<ActivityInfoResult>>) {
        val paramMap = HashMap<String, Any>(1)
        // type is fixed at 1.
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
        callBack: ApiCallback<BaseEntity3<Any>>
    ) {
        val paramMap = HashMap<String, Any>(2)
        // Uses the saveLike service method that saveCardLike also uses, but with the discuss-like
        // handler name.
        paramMap["id"] = id
        paramMap["type"] = type
        val json = Gson().toJson(paramMap)
        apiClient.saveLike(
            json, "com.ai.handler.card.discuss.like.save"
        ).enqueue(callBack.toCallback())
    }

    /**
     * Blocking twin of queryGiftList: same handler, page size 10 and optional ids. Any Exception,
     * not just IOException, ends in null, and nothing is printed.
     */
    fun listGifts(
        pageIndex: Int, custUid: Long?,
        custId: Long?
    ): Response<BaseEntity3<CoinGiftResult>>? {
        val paramMap = HashMap<String, Any>(4)
        custId?.let { paramMap["custId"] = it }
        custUid?.let { paramMap["custUid"] = it }
        paramMap["pageIndex"] = pageIndex
        paramMap["pageSize"] = 10
        val body = Gson().toJson(paramMap)
        return try {
            apiClient.giftAllList(body, "com.lejane.act.handler.gift.all.list").execute()
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 首页弹出框选择工具
     * @param idList 工具ID list
     **/
    fun chooseTools(idList: List<Long>, callBack: ApiCallback<BaseEntity3<Any>>) {
        val paramMap = HashMap<String, Any>(1)
        // Sends the whole idList in one request.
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
        callBack: ApiCallback<BaseEntity3<DiscussSaveResponseEntity>>
    ) {
        val paramMap = HashMap<String, Any>(5)
        paramMap["id"] = id
        paramMap["content"] = content
        // discussId and replyId are written only when positive, and uidList and locations only
        // when non-empty.
        if (discussId != null && discussId > 0) {
            paramMap["discussId"] = discussId
        }
        if (!uidList.isNullOrEmpty()) {
            paramMap["uidList"] = uidList
        }
        if (!locations.isNullOrEmpty()) {
            paramMap["locations"] = locations
        }
        // highLight is written only when it has non-blank characters, but it is sent untrimmed: "
        // " is left out, while " a " goes out as " a ".
        if (highLight != null && highLight.trim().isNotEmpty()) {
            paramMap["highLight"] = highLight
        }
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
    fun queryMeetingDetail2(meetingId: Long, callback: ApiCallback<BaseEntity3<MeetingEntity>>?) {
        val paramMap = HashMap<String, Any>(1)
        // Sends meetingId to the user meeting-detail handler. queryMeetingDetail further down
        // sends the same key to a different handler and service method.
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
    fun saveCardLike(id: Long, type: Int, callBack: ApiCallback<BaseEntity3<Any>>) {
        val paramMap = HashMap<String, Any>(2)
        // Same saveLike service method as saveDiscussLike, with the card-like handler name.
        paramMap["id"] = id
        paramMap["type"] = type
        val json = Gson().toJson(paramMap)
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
        callback: ApiCallback<BaseEntity3<*>>?
    ) {
        val paramMap = HashMap<String, Any>(1)
        // Shares its handler name with addActShare(actId, media, shareSource), but goes through
        // the addActShare service method and sends only actId.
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
        callback: ApiCallback<BaseEntity3<FeedbackUploadData>>
    ) {
        val paramMap = HashMap<String, Any>(2)
        // feedbackId is written only when non-null; question is always sent.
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
        callBack: ApiCallback<BaseEntity3<TouchAgentWarning>>
    ) {
        val paramMap = HashMap<String, Any>(5)
        // custId, custUid, subType and faceData are each written only when non-null; type is
        // always present.
        custId?.let { paramMap["custId"] = it }
        custUid?.let { paramMap["custUid"] = it }
        paramMap["type"] = type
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
        callback: ApiCallback<BaseEntity3<InterviewInfoData>>
    ) {
        val paramMap = HashMap<String, Any>(1)
        // Sends only actId.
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
    fun queryAgentTotalInfo(uid: Long, callBack: ApiCallback<BaseEntity3<AIUserInfo>>) {
        val paramMap = HashMap<String, Any>(1)
        // Asynchronous twin of getAgentTotalInfo, which sends the same handler and key as a
        // blocking call.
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
    fun checkCustomerInfo(customerId: Long, callback: ApiCallback<BaseEntity3<Any>>) {
        val paramMap = HashMap<String, Any>(1)
        // Sends only customerId.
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
        callback: ApiCallback<BaseEntity3<CloudInterviewData>>
    ) {
        val paramMap = HashMap<String, Any>(1)
        // Sends only actId, under the agent cloud-interview handler.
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
    fun queryNewActivities(callBack: ApiCallback<BaseEntity3<ActivityResultFlagEntity>>) {
        // Empty-string body.
        apiClient.queryNewActivity("", "com.lejane.act.handler.new.activity")
            .enqueue(callBack.toCallback())
    }

    /**
     * 查询 - 卡片消息
     */
    fun queryUnreadMsgs(callBack: ApiCallback<BaseEntity3<CardUnReadMsg>>) {
        // Empty-string body.
        apiClient.queryCardUnreadMsg("", "com.ai.handler.card.msg.unread.query")
            .enqueue(callBack.toCallback())
    }

    /**
     * 读取活动更新列表
     */
    fun viewNewActivity(callBack: ApiCallback<BaseEntity3<Any>>) {
        // Empty-string body.
        apiClient.viewNewActivity("", "com.lejane.act.handler.new.activity.view")
            .enqueue(callBack.toCallback())
    }

    /**
     * 发送绑定验证码
     * @param phone 用户手机号码
     */
    fun sendBindCode(
        phone: String,
        callback: ApiCallback<BaseEntity3<AuthCodeInfo>>
    ) {
        val paramMap = HashMap<String, Any>(1)
        // phone is sent under the key toBindPhone.
        paramMap["toBindPhone"] = phone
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
        callback: ApiCallback<BaseEntity3<SuperviseCardResponse>>
    ) {
        val paramMap = HashMap<String, Any>(2)
        // superviseMainType is always sent; dataId only when non-null.
        paramMap["superviseMainType"] = superviseMainType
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
        callback: ApiCallback<BaseEntity3<ModelD>>
    ) {
        val paramMap = HashMap<String, Any>(3)
        // dataId is a String and goes out as a JSON string; actId and askContent are always sent.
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
        callBack: ApiCallback<BaseEntity3<PlanInfoEntity>>
    ) {
        val paramMap = HashMap<String, Any>(2)
        // type is always sent and planId only when non-null. getPlanInfo sends the same handler
        // synchronously with type 0.
        paramMap["type"] = type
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
        callBack: ApiCallback<BaseEntity3<PremiumDelResult>>
    ) {
        val paramMap = HashMap<String, Any>(2)
        // Sends customerId and id together. deletePremiumDocument further down sends the same keys
        // to another handler.
        paramMap["customerId"] = customerId
        paramMap["id"] = id
        val json = Gson().toJson(paramMap)
        apiClient.deleteCustomerDocumentRelation(json, "com.bradavik.handler.user.customer.document.relation.delete")
            .enqueue(callBack.toCallback())
    }

    fun queryJobNumber(actId: Long, jobNumber: String, callback: ApiCallback<ApiResponse<UserInterviewAgentInfo>>) {
        val params = HashMap<String, Any?>(3)
        params["actId"] = actId
        params["jobNumber"] = jobNumber

        val requestStr = Gson().toJson(params)
        // The object expression subclasses ForwardingCallback without overriding anything, which
        // requires ForwardingCallback to be open or abstract. The subclass therefore behaves
        // exactly like ForwardingCallback itself.
        apiClient.jobNumberQuery(requestStr, "com.lejane.act.handler.agent.cloud.interview.job.number.query")
                .enqueue(object: ForwardingCallback<ApiResponse<UserInterviewAgentInfo>>(callback) {

                })
    }

    fun queryTalkTypeList(planId: Long, callback: ApiCallback<ApiResponse<TalkTypeResultEntity>>) {
        val params = HashMap<String, Any?>(1)
        // Sends only planId.
        params["planId"] = planId

        val requestStr = Gson().toJson(params)
        apiClient.planTalkTypeList(requestStr, "com.ai.handler.plan.talk.type.list")
                .enqueue(object: ForwardingCallback<ApiResponse<TalkTypeResultEntity>>(callback) {

                })
    }

    fun queryCustomerPremium(customerId: Long, premiumId: Long, callBack: ApiCallback<ApiResponse<PremiumDetailResultEntity>>) {
        val params = HashMap<String, Any?>(2)
        // Sends customerId and premiumId.
        params["customerId"] = customerId
        params["premiumId"] = premiumId

        val requestStr = Gson().toJson(params)
        apiClient.documentPremiumQuery(requestStr, "com.bradavik.handler.user.customer.document.premium.query")
                .enqueue(object: ForwardingCallback<ApiResponse<PremiumDetailResultEntity>>(callBack) {

                })
    }

    fun queryFacePre(faceData: String, toScanPhone: String, callBack: ApiCallback<ApiResponse<TouchAgentAddEntity>>) {
        val params = HashMap<String, Any?>(2)
        // toScanPhone is sent under toPhone; faceData keeps its own name.
        params["toPhone"] = toScanPhone
        params["faceData"] = faceData

        val requestStr = Gson().toJson(params)
        apiClient.faceProPreQuery(requestStr, "com.lejane.act.handler.face.pre.app.query")
                .enqueue(object: ForwardingCallback<ApiResponse<TouchAgentAddEntity>>(callBack) {

                })
    }

    fun querySuperviseDetails(callback: ApiCallback<ApiResponse<ShareBannerPageData>>) {
        val params = HashMap<String, Any?>(1)
        // queryStarMsg is fixed at true.
        params["queryStarMsg"] = true

        val requestStr = Gson().toJson(params)
        apiClient.superviseDetailList(requestStr, "com.ai.handler.supervise.detail.list.query")
                .enqueue(object: ForwardingCallback<ApiResponse<ShareBannerPageData>>(callback) {

                })
    }

    fun queryWorthCustomers(type: Int, pageSize: Int, pageIndex: Int, callBack: ApiCallback<ApiResponse<CustomerListResultEntity>>) {
        val params = HashMap<String, Any?>(3)
        // type, pageSize and pageIndex are all always sent.
        params["type"] = type
        params["pageSize"] = pageSize
        params["pageIndex"] = pageIndex

        val requestStr = Gson().toJson(params)
        // CallbackAdapter is given the inner data type, while ForwardingCallback elsewhere is
        // given the full ApiResponse type. Both wrap the same kind of ApiCallback.
        apiClient.queryCustomers(requestStr, "com.bradavik.handler.user.worth.customer.query")
                .enqueue(object: CallbackAdapter<CustomerListResultEntity>(callBack) {

                })
    }


    fun queryActShare(actData: String, callBack: ApiCallback<ApiResponse<ActivityShareInfo>>) {
        // actData is passed through as the body, so it must already be JSON text.
        apiClient.actShareQuery(actData, "com.lejane.act.handler.act.share.query")
                .enqueue(object: ForwardingCallback<ApiResponse<ActivityShareInfo>>(callBack) {

                })
    }

    //节假日面板
    fun getHolidayPanel(): Response<ApiResponse<HolidayPanelEntity>>? {
        try {
            // Blocking request with an empty-string body; null on IOException.
            val call = apiClient.holidayPanel("", "com.bradavik.handler.holiday.panel")
            return call.execute()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun queryGoalInfo(callBack: ApiCallback<ApiResponse<GoalInfoResult>>) {
        // Empty-string body.
        apiClient.goalInfoQuery("", "com.bradavik.handler.user.goal.info.query")
                .enqueue(object: ForwardingCallback<ApiResponse<GoalInfoResult>>(callBack) {

                })
    }

    fun queryVocationList(callback: ApiCallback<ApiResponse<VocationListEntity>>) {
        // Empty-string body; the adapter is instantiated with VocationListEntity.
        apiClient.vocationListQuery("", "com.bradavik.handler.user.vocation.list.query")
                .enqueue(object: CallbackAdapter<VocationListEntity>(callback) {

                })
    }

    fun removeScanUser(id: Long, jobNumber: String?, callback: ApiCallback<ApiResponse<Any>>?) {
        val params = HashMap<String, Any?>(2)
        // id is always sent; jobNumber only when non-null.
        params["id"] = id
        jobNumber?.let {
            params["jobNumber"] = it
        }

        val requestStr = Gson().toJson(params)
        apiClient.scanUserRemove(requestStr, "com.lejane.act.handler.scan.user.remove")
                .enqueue(object: ForwardingCallback<ApiResponse<Any>>(callback) {

                })
    }

    fun queryStudyTop(callBack: ApiCallback<ApiResponse<LearnTopResponse>>) {
        val params = HashMap<String, Any?>(1)

        // Sends {}.
        val requestStr = Gson().toJson(params)
        apiClient.studyTopQuery(requestStr, "com.bradavik.handler.user.study.top.query")
                .enqueue(object: ForwardingCallback<ApiResponse<LearnTopResponse>>(callBack) {

                })
    }

    fun getMainBanner(): Response<ApiResponse<BannerListResult>>? {
        try {
            // Blocking request with an empty-string body; null on IOException.
            val call = apiClient.mainBannerQuery("", "com.bradavik.handler.user.main.banner.query")
            return call.execute()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun getGiftExchangeList(pageIndex: Int, custUid: Long?, custId: Long?) : Response<ApiResponse<GiftExchangeListEntity>>? {
        // Blocking twin of queryGiftExchangeList: pages of 10, with custId and custUid optional.
        // Any Exception, not only IOException, makes it return null, and nothing is printed.
        val params = HashMap<String, Any?>(4)
        custId?.let {
            params["custId"] = custId
        }
        custUid?.let {
            params["custUid"] = it
        }
        params["pageIndex"] = pageIndex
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
        // Sends only activityId.
        params["activityId"] = activityId

        val requestStr = Gson().toJson(params)
        apiClient.agentPopReport(requestStr, "com.lejane.act.handler.agent.pop.report.query")
                .enqueue(object: CallbackAdapter<PanelInfo2>(callBack) {

                })
    }

    fun queryCardMsgs(createTime: Long?, pageIndex: Int, pageSize: Int, callBack: ApiCallback<ApiResponse<CardMsgResultData>>) {
        val params = HashMap<String, Any?>(3)
        // createTime is optional; pageSize and pageIndex are always sent.
        createTime?.let{params["createTime"] = it}
        params["pageSize"] = pageSize
        params["pageIndex"] = pageIndex

        val requestStr = Gson().toJson(params)
        apiClient.cardMsgQuery(requestStr, "com.ai.handler.card.msg.query")
                .enqueue(object: CallbackAdapter<CardMsgResultData>(callBack) {

                })
    }

    fun updateCustomerRemarkTags(customerId: Long, remarkTags: ArrayList<CustomerTagEntity>, callback: ApiCallback<ApiResponse<Any>>?) {
        val params = HashMap<String, Any?>(2)
        // Sends the whole remarkTags list in one request; a null callback is accepted.
        params["customerId"] = customerId
        params["remarkTags"] = remarkTags

        val requestStr = Gson().toJson(params)
        apiClient.remarkTagsUpdate(requestStr, "com.bradavik.handler.user.customer.remarktags.customize.update")
                .enqueue(object: CallbackAdapter<Any>(callback){

                })
    }

    fun queryUgcLabels(param: String?, callBack: ApiCallback<ApiResponse<UgcLabelQueryResult>>) {
        val params = HashMap<String, Any?>(1)
        // param is written only when it has characters; otherwise the body is {}.
        if(!param.isNullOrEmpty()) {
            params["param"] = param
        }

        val requestStr = Gson().toJson(params)
        apiClient.ugcLabelQuery(requestStr, "com.ai.handler.ugc.label.query")
                .enqueue(object: ForwardingCallback<ApiResponse<UgcLabelQueryResult>>(callBack){

                })
    }

    fun getAgentTotalInfo(uid: Long): Response<ApiResponse<ResultInfo>>? {
        try {
            // Blocking twin of queryAgentTotalInfo; returns null after printing an IOException.
            val params = HashMap<String, Any?>(1)
            params["uid"] = uid
            val requestStr = Gson().toJson(params)
            val call = apiClient.queryAgentTotalInfo(requestStr, "com.bradavik.handler.user.agent.total.info")
            return call.execute()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun queryBannersV2(appScene: Int, callBack: ApiCallback<ApiResponse<InsuranceNewBanner>>) {
        val params = HashMap<String, Any?>(1)
        // appScene comes from the caller; showType is fixed at 25.
        params["appScene"] = appScene
        params["showType"] = 25

        val requestStr = Gson().toJson(params)
        apiClient.bannerQueryV2(requestStr, "com.bradavik.handler.user.banner.query.new.v2")
                .enqueue(object: ForwardingCallback<ApiResponse<InsuranceNewBanner>>(callBack){

                })
    }
    //点赞组队
    fun likeTeam(id: Long, callBack: ApiCallback<ApiResponse<Boolean>>) {
        val params = HashMap<String, Any?>(1)
        // Sends only id.
        params["id"] = id

        val requestStr = Gson().toJson(params)
        apiClient.teamLike(requestStr, "com.bradavik.handler.insurance.user.team.like")
                .enqueue(object: ForwardingCallback<ApiResponse<Boolean>>(callBack) {

                })
    }

    fun agreeAgentAgreement(callBack: ApiCallback<ApiResponse<*>>) {
        // Sends {}.
        val params = HashMap<String, Any?>(1)
        val requestStr = Gson().toJson(params)
        apiClient.agentAgreementAgree(requestStr, "com.bradavik.handler.user.agent.agreement.agree")
                .enqueue(object: ForwardingCallback<ApiResponse<*>>(callBack) {

                })
    }

    fun queryTouchGifts(custId: Long, uid: Long, callBack: ApiCallback<ApiResponse<GiftListEntity>>) {
        val params = HashMap<String, Any?>(2)
        // Sends custId and uid, both required.
        params["custId"] = custId
        params["uid"] = uid

        val requestStr = Gson().toJson(params)
        apiClient.touchQueryGift(requestStr, "com.bradavik.handler.user.agent.touch.query.gift")
                .enqueue(object: ForwardingCallback<ApiResponse<GiftListEntity>>(callBack) {

                })
    }

    fun changeMakeMoneyTalk(id: Long, customerId: Long, callBack: ApiCallback<ApiResponse<TalkItem>>) {
        val params = HashMap<String, Any?>(2)
        // Sends id and customerId.
        params["id"] = id
        params["customerId"] = customerId

        val requestStr = Gson().toJson(params)
        apiClient.makeMoneyTalkChange(requestStr, "com.bradavik.handler.user.make.money.talk.change.new")
                .enqueue(object: ForwardingCallback<ApiResponse<TalkItem>>(callBack) {

                })
    }

    fun queryCustomerTouchV2(location: LocationInfo?, callBack: ApiCallback<ApiResponse<CsTouchOrderEntity>>) {
        val params = HashMap<String, Any?>(1)
        // Asynchronous twin of queryTouchSync; location is nested only when non-null.
        location?.let {
            params["location"] = it
        }
        val requestStr = Gson().toJson(params)
        apiClient.customerTouchQueryV2(requestStr, "com.bradavik.handler.user.customer.touch.query.v2")
                .enqueue(object: ForwardingCallback<ApiResponse<CsTouchOrderEntity>>(callBack) {

                })
    }

    fun queryCloudInfo(callBack: ApiCallback<ApiResponse<CardActionData>>) {
        // Empty-string body.
        apiClient.cloudInfoQuery("", "com.bradavik.handler.user.cloud.info")
                .enqueue(object: ForwardingCallback<ApiResponse<CardActionData>>(callBack) {

                })
    }

    fun queryCustomerList(customerId: Long?, callback: ApiCallback<ApiResponse<TotalCustomerListResultEntity>>) {
        val params = HashMap<String, Any?>(1)
        // A null customerId is sent as 0, so the key is always present.
        params["customerId"] = customerId ?: 0L

        val requestStr = Gson().toJson(params)
        apiClient.customerListQueryV2(requestStr, "com.bradavik.handler.user.customer.list.query.v2")
                .enqueue(object: ForwardingCallback<ApiResponse<TotalCustomerListResultEntity>>(callback) {

                })
    }

    fun queryCustomerRecords(customerId: Long, pageIndex: Int, pageSize: Int, callBack: ApiCallback<ApiResponse<RecordListEntity>>) {
        val params = HashMap<String, Any?>(4)
        params["customerId"] = customerId
        // A pageIndex of -1 leaves that key out; customerId and pageSize are always sent.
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
        // Sends meetingId through the meetingDelete service method. deleteMeeting2 deletes through
        // requestMeetingDelete with another handler name.
        params["meetingId"] = meetingId

        val requestStr = Gson().toJson(params)
        apiClient.meetingDelete(requestStr, "com.lejane.act.handler.ai.meeting.delete")
                .enqueue(object: ForwardingCallback<ApiResponse<Any>>(callback) {

                })
    }

    fun queryCardReplies(id: Long, lastDiscussId: Long?, notQueryIds: ArrayList<Long>?, pageSize: Int, callBack: ApiCallback<ApiResponse<AccountEntity>>) {
        val params = HashMap<String, Any?>(3)
        params["id"] = id
        // lastDiscussId is written only when positive and notQueryIds only when non-empty; id and
        // pageSize are always sent.
        if (lastDiscussId != null && lastDiscussId > 0) {
            params["lastDiscussId"] = lastDiscussId
        }
        if (notQueryIds != null && notQueryIds.isNotEmpty()) {
            params["notQueryIds"] = notQueryIds
        }
        params["pageSize"] = pageSize

        val requestStr = Gson().toJson(params)
        apiClient.cardReplyList(requestStr, "com.ai.handler.card.reply.list")
                .enqueue(object: CallbackAdapter<AccountEntity>(callBack) {

                })
    }

    fun authenticateAgentInfo( name: String?, jobNumber: String?,  codeList: ArrayList<String>, jobTime: String?, superiorName: String?, callBack: ApiCallback<ApiResponse<*>>) {
        val params = HashMap<String, Any?>(6)
        // jobNumber, jobTime, superiorName and name are optional. codeList is always sent, even
        // when empty, and licenseFlag is fixed at 1.
        jobNumber?.let{params["jobNumber"] = it}
        params["codeList"] = codeList
        jobTime?.let{params["jobTime"] = it}
        superiorName?.let{params["superiorName"] = it}
        name?.let{params["name"] = it}
        params["licenseFlag"] = 1
        val requestStr = Gson().toJson(params)

        apiClient.agentInfoAuthenticate(requestStr, "com.bradavik.handler.user.agent.info.authenticate.v2")
                .enqueue(object: ForwardingCallback<ApiResponse<*>>(callBack) {

                })
    }

    fun queryMeetingDetail(meetingId: Long, callback: ApiCallback<ApiResponse<MeetingDetailsResponseEntity>>) {
        val params = HashMap<String, Any?>(1)
        // Sends meetingId. queryMeetingDetail2 sends the same key to a different handler and
        // service method.
        params["meetingId"] = meetingId

        val requestStr = Gson().toJson(params)
        apiClient.queryDetail(requestStr, "com.lejane.act.handler.ai.meeting.detail.query")
                .enqueue(object: CallbackAdapter<MeetingDetailsResponseEntity>(callback) {

                })
    }

    fun submitAppeal(jobNumber: String, bindPhone: String, appealType: Int, appealImg: List<String>, callback: ApiCallback<ApiResponse<JsonElement>>) {
        val params = HashMap<String, Any?>(4)
        // All four values are always sent; appealImg goes out as a JSON array of strings.
        params["jobNumber"] = jobNumber
        params["bindPhone"] = bindPhone//手机号
        params["appealType"] = appealType
        params["appealImg"] = appealImg

        val requestStr = Gson().toJson(params).toString()

        apiClient.agentAppeal(requestStr, "com.bradavik.handler.user.agent.appeal")
                .enqueue(object: ForwardingCallback<ApiResponse<JsonElement>>(callback) {

                })
    }

    //保单分类
    fun queryDocumentCategories(customerId: Long, callback: ApiCallback<ApiResponse<Potentials>>?) {
        val params = HashMap<String, Any?>(1)
        // Sends only customerId; a null callback is accepted.
        params["customerId"] = customerId

        val requestStr = Gson().toJson(params)
        apiClient.documentCategoryQuery(requestStr, "com.bradavik.handler.user.customer.document.category.query")
                .enqueue(object: ForwardingCallback<ApiResponse<Potentials>>(callback) {

                })
    }

    fun queryCustomerListNew(detail: Int, customerTypeList: List<Int>?, worthType: List<Int>?, minCoin: Int, maxCoin: Int, searchParam: String?, pageIndex: Int, callBack: ApiCallback<ApiResponse<CustomerListResultEntity>> ) {
        val params = HashMap<String, Any?>(7)
        // customerTypeList and worthType are written when non-null, even when empty. minCoin,
        // maxCoin, detail and pageIndex are always sent, and showResource is true. searchParam
        // needs at least one character. This shares the queryCustomers service method with
        // queryWorthCustomers, under another handler name.
        customerTypeList?.let{params["customerTypeList"] = it}
        worthType?.let{params["worthType"] = it}
        params["minCoin"] = minCoin
        params["maxCoin"] = maxCoin
        params["detail"] = detail
        params["showResource"] = true
        if (searchParam != null && searchParam.isNotEmpty()) {
            params["searchParam"] = searchParam
        }
        params["pageIndex"] = pageIndex
        val requestStr = Gson().toJson(params)
        apiClient.queryCustomers(requestStr, "com.bradavik.handler.user.customer.list.query.new")
                .enqueue(object: ForwardingCallback<ApiResponse<CustomerListResultEntity>>(callBack) {

                })
    }

    fun queryAsk(content:String,inputType:Int,pageIndex:Int,callback: ApiCallback<ApiResponse<GsAskResponseEntity>>) {
        // pageSize 10, versionType 3 and bubbleType 2 are fixed. clientId is read from
        // BrAppInitHelper at call time, and because the map allows nulls, a default Gson instance
        // drops a null clientId from the body.
        val params= HashMap<String, Any?>(5)
        params["content"] = content
        params["inputType"] = inputType
        params["pageIndex"] = pageIndex
        params["pageSize"] = 10
        params["clientId"] = BrAppInitHelper.clientId
        params["versionType"] = 3
        params["bubbleType"] = 2
        apiClient.queryAsk(Gson().toJson(params), "com.bradavik.handler.user.ask.query").enqueue(
                object : Callback<ApiResponse<GsAskResponseEntity>> {

                    override fun onFailure(call: Call<ApiResponse<GsAskResponseEntity>>?, t: Throwable?) {
                        callback.onFailure(t)
                    }

                    // Only a 2xx reply reaches onResponse, which receives the Response and its
                    // body. A non-2xx reply or a null response goes to onFailure(null), so the
                    // callback cannot tell them apart. A 500 reply thus ends in onFailure(null),
                    // and a 200 reply in onResponse(response, body).
                    override fun onResponse(call: Call<ApiResponse<GsAskResponseEntity>>?, response: Response<ApiResponse<GsAskResponseEntity>>?) {
                        // The Elvis branch runs when response is null, because let is then skipped
                        // and the whole expression is null.
                        response?.let {
                            if (it.isSuccessful) {
                                callback.onResponse(response, it.body())
                            } else {
                                callback.onFailure(null)
                            }
                        } ?: callback.onFailure(null)
                    }
                }
        )
    }

    fun checkAgentAuthentication(jobNumber:String?,codeList:ArrayList<String>,callback: ApiCallback<ApiResponse<AuthenticateCheckEntity>>){
        // jobNumber is optional; codeList is always sent.
        val params=HashMap<String, Any?>(2)
        jobNumber?.let {
            params["jobNumber"]=jobNumber
        }
        params["codeList"]=codeList
        // also runs the block with the Call and returns it unused, so this is the same as
        // enqueuing directly.
        apiClient.checkAgentAuthentication(Gson().toJson(params),"com.bradavik.handler.user.agent.info.authenticate.check").also {
            it.enqueue(object : Callback<ApiResponse<AuthenticateCheckEntity>> {

                override fun onFailure(call: Call<ApiResponse<AuthenticateCheckEntity>>?, t: Throwable?) {
                    callback.onFailure(t)
                }

                // Same rule as queryAsk: only 2xx replies reach onResponse, and other replies or a
                // null response become onFailure(null).
                override fun onResponse(call: Call<ApiResponse<AuthenticateCheckEntity>>?, response: Response<ApiResponse<AuthenticateCheckEntity>>?) {
                    response?.let {
                        if (it.isSuccessful) {
                            callback.onResponse(response, it.body())
                        } else {
                            callback.onFailure(null)
                        }
                    } ?: callback.onFailure(null)
                }
            })
        }



    }
    fun deletePhoneVisit(id: Long, callBack:ApiCallback<ApiResponse<OrderCancelResult>>) {
        // apply fills the map in place and returns it.
        val params = HashMap<String,Any?>(1).apply {
            this["id"] = id
        }
        apiClient.deletePhoneVisit(Gson().toJson(params),"com.bradavik.handler.user.agent.phone.visit.delete") .enqueue(object : Callback<ApiResponse<OrderCancelResult>> {
            override fun onFailure(call: Call<ApiResponse<OrderCancelResult>>?, t: Throwable?) {
                callBack.onFailure(t)
            }

            // Any non-null response reaches onResponse with its body, including non-2xx replies,
            // for which Retrofit's body() is null, so callBack must treat a null body as a
            // failure. Only a null response goes to onFailure(null).
            override fun onResponse(call: Call<ApiResponse<OrderCancelResult>>?, response: Response<ApiResponse<OrderCancelResult>>?) {
                if (response != null) {
                    callBack.onResponse(call,response.body())
                } else {
                    callBack.onFailure(null)
                }
            }

        })
    }

    fun getHomeworkPopPanel(): Response<ApiResponse<HomeworkPopEntity>>?{
        try {
            // Blocking request with an empty-string body; null on IOException.
            val response = apiClient.getHomeworkPopPanel("", "com.bradavik.handler.agent.homework.pop.panel").execute()
            return response
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    fun listScanData(sortValue:Long,operate:String,pageSize:Int,actId:Long,scanUid:Long,
                     searchParam:String?,scanType:Int,type:Int,containStatistics:Boolean,
                     callback: ApiCallback<ApiResponse<ItemType>>){
        // -1 marks sortValue, scanUid and scanType as not set and leaves them out; searchParam is
        // written when non-null. actId goes out under id, and operate, pageSize, type and
        // containStatistics are always sent.
        val params = HashMap<String,Any?>(9).apply {
            if(sortValue!=-1L)this["sortValue"]=sortValue
            this["operate"]=operate
            this["pageSize"]=pageSize
            this["id"] = actId
            if(scanUid!=-1L)this["scanUid"] = scanUid
            if(scanType!=-1)this["scanType"] = scanType
            searchParam?.let { this["searchParam"] = it }
            this["type"] = type
            this["containStatistics"] = containStatistics
        }
        apiClient.listScanData(Gson().toJson(params),"com.lejane.act.handler.scan.data.list.v2").enqueue(object:Callback<ApiResponse<ItemType>>{
            override fun onFailure(call: Call<ApiResponse<ItemType>>?, t: Throwable?) {
                callback.onFailure(t)
            }

            // As in deletePhoneVisit, a non-2xx reply still reaches onResponse with a null body;
            // only a null response becomes onFailure(null).
            override fun onResponse(call: Call<ApiResponse<ItemType>>?, response: Response<ApiResponse<ItemType>>?) {
                if (response != null) {
                    callback.onResponse(call, response.body())

                } else {
                    callback.onFailure(null)
                }
            }

        })
    }

    fun addUntreatedPhoneVisit(custId:Long?,type:Int,actId:Int?,phone:String?,talkTime:Int?,conclusionType:Int?,dataId:Int?,
                               phoneParam:String?,call:Boolean?,localId:String,localCreateTime:Long?,callBack:ApiCallback<ApiResponse<CustomerVisitUntreatedAddResult>>){
        // Each optional value has its own threshold. custId and conclusionType must be positive,
        // actId and dataId above -1 (so 0 is sent), talkTime at least 0, and localCreateTime
        // positive; phone and phoneParam must be non-empty. With custId 0 and actId 0, actId is
        // sent and custId is not.
        val params = HashMap<String, Any?>(11).apply {
            if (null!=custId&&custId>0L)this["custId"] = custId
            if (null!=actId&&actId>-1)this["actId"] = actId
            if (null!=phone&&phone.isNotEmpty())this["phone"] = phone
            if (null!=talkTime&&talkTime>=0)this["talkTime"] = talkTime
            if (null!=conclusionType&&conclusionType>0)this["conclusionType"] = conclusionType
            if (null!=dataId&&dataId>-1)this["dataId"] = dataId
            if (null!=phoneParam&&phoneParam.isNotEmpty())this["phoneParam"] = phoneParam
            this["type"] = type
            // A null call is sent as false, so the key is always present; type and localId are
            // always sent too.
            this["call"] = call?:false
            this["localId"] = localId
            if (null!=localCreateTime&&localCreateTime>0)this["localCreateTime"] = localCreateTime

        }
        apiClient.addUntreatedPhoneVisit(Gson().toJson(params),"com.bradavik.handler.user.agent.phone.visit.untreated.add").enqueue(object : Callback<ApiResponse<CustomerVisitUntreatedAddResult>>{
            override fun onFailure(call: Call<ApiResponse<CustomerVisitUntreatedAddResult>>?, t: Throwable?) {
                callBack.onFailure(t)
            }

            // Non-2xx replies reach onResponse with a null body; only a null response becomes
            // onFailure(null).
            override fun onResponse(call: Call<ApiResponse<CustomerVisitUntreatedAddResult>>?, response: Response<ApiResponse<CustomerVisitUntreatedAddResult>>?) {
                if (response != null) {
                    callBack.onResponse(call,response.body())
                } else {
                    callBack.onFailure(null)
                }
            }
        })
    }

    fun authenticateActivate(phone:String?,callBack:ApiCallback<ApiResponse<AuthenticateActivateEntity>>){
        val params= HashMap<String, Any?>(1).apply {
            // phone is written whenever non-null, an empty string included.
            if (phone!=null){
                this["phone"]= phone
            }
        }
        apiClient.authenticateActivate(Gson().toJson(params),"com.bradavik.handler.user.activate.authenticate.v2").enqueue(object : Callback<ApiResponse<AuthenticateActivateEntity>>{
            override fun onFailure(call: Call<ApiResponse<AuthenticateActivateEntity>>?, t: Throwable?) {
                callBack.onFailure(t)
            }

            // This method passes the Response, not the Call, as the first argument to onResponse.
            // A non-2xx reply arrives with a null body.
            override fun onResponse(call: Call<ApiResponse<AuthenticateActivateEntity>>?, response: Response<ApiResponse<AuthenticateActivateEntity>>?) {
                if(response!=null) {
                    callBack.onResponse(response,response.body())
                }else{
                    callBack.onFailure(null)
                }
            }
        })
    }

    fun reportAgentActive(callBack:ApiCallback<ApiResponse<ReportEntity>>){
        // Empty-string body.
        apiClient.reportAgentActive("","com.bradavik.handler.user.agent.active.report").enqueue(object : Callback<ApiResponse<ReportEntity>> {
            override fun onFailure(call: Call<ApiResponse<ReportEntity>>?, t: Throwable?) {
                callBack.onFailure(t)
            }

            // takeIf keeps only 2xx replies, so non-2xx replies and a null response both end in
            // onFailure(null).
            override fun onResponse(call: Call<ApiResponse<ReportEntity>>?, response: Response<ApiResponse<ReportEntity>>?) {
                response?.takeIf { it.isSuccessful }?.let{
                    callBack.onResponse(call,response.body())
                } ?: callBack.onFailure(null)
            }
        })
    }
    fun reportActiveAward(date:String?,callBack:ApiCallback<ApiResponse<ActiveAwardReportEntity>>){
        // date is written only when non-null.
        val params= HashMap<String, Any?>(1).apply {
            date?.let{
                this["date"]= it
            }
        }
        apiClient.reportActiveAward(Gson().toJson(params),"com.bradavik.handler.user.agent.active.award.report.v2").enqueue(object :Callback<ApiResponse<ActiveAwardReportEntity>>{
            override fun onFailure(call: Call<ApiResponse<ActiveAwardReportEntity>>?, error: Throwable?) {
                callBack.onFailure(error)
            }

            // Only 2xx replies reach onResponse; everything else becomes onFailure(null).
            override fun onResponse(call: Call<ApiResponse<ActiveAwardReportEntity>>?, response: Response<ApiResponse<ActiveAwardReportEntity>>?) {
                response?.takeIf { it.isSuccessful }?.let {

                    callBack.onResponse(call,response.body())
                } ?: callBack.onFailure(null)
            }

        })
    }


    /**
     * The handler name comes from the method argument instead of a constant, so callers choose
     * which handler receives this body.
     */
    fun queryByMethod(method : String,lastMeetingId: Long? , pageSize: Int , popPanelFlag: Boolean ,topicId:Long?,type:Int?,callback: ApiCallback<ApiResponse<ScanListEntity>>) {
        val params= HashMap<String,Any?>(5).apply {
            // lastMeetingId is put even when null. The map allows null values and a default Gson
            // instance leaves them out, so a null cursor sends no lastMeetingId key.
            this["lastMeetingId"] = lastMeetingId
            this["pageSize"] = pageSize
            this["popPanelFlag"] = popPanelFlag
            topicId?.let {
                this["topicId"] = topicId
            }
            // topicId and type are written only when non-null.
            type?.let {
                this["type"] = type
            }
        }
        apiClient.queryByMethod(Gson().toJson(params),method).enqueue(
                object : Callback<ApiResponse<ScanListEntity>>{
                    override fun onFailure(call: Call<ApiResponse<ScanListEntity>>?, t: Throwable?) {
                        callback.onFailure(t)
                    }

                    // Only 2xx replies reach onResponse, with the Response and its body; other
                    // replies and a null response become onFailure(null).
                    override fun onResponse(call: Call<ApiResponse<ScanListEntity>>?, response: Response<ApiResponse<ScanListEntity>>?) {
                        response?.let {
                            if (it.isSuccessful) {
                                callback.onResponse(response, it.body())
                            } else {
                                callback.onFailure(null)
                            }
                        } ?: callback.onFailure(null)
                    }
                }
        )
    }
    fun savePolicyQuantify(cqId:Long,premiumInfo: DocumentPremiumInfoEntity,callBack:ApiCallback<ApiResponse<PremiumSaveResultEntity>>){
         // Capacity 16 covers cqId plus the fifteen optional fields. Fields checked with
         // isNotEmpty are copied only when non-empty, while premiumYear and payType are copied
         // whenever non-null.
         val params= HashMap<String,Any?>(16).apply {
             this["cqId"]=cqId
             premiumInfo.fromInsurer?.let{
                 if (it.isNotEmpty()){
                     this["fromInsurer"]=it
                 }
             }
             premiumInfo.toInsurer?.let{
                 if (it.isNotEmpty()){
                     this["toInsurer"]=it
                 }
             }
             premiumInfo.premiumName?.let{
                 if (it.isNotEmpty()){
                     this["premiumName"]=it
                 }
             }
             premiumInfo.premiumNo?.let{
                 if (it.isNotEmpty()){
                     this["premiumNo"]=it
                 }
             }
             premiumInfo.effectDate?.let{
                 if (it.isNotEmpty()){
                     this["effectDate"]=it
                 }
             }
             premiumInfo.insureAmount?.let{
                 if (it.isNotEmpty()){
                     this["insureAmount"]=it
                 }
             }
             premiumInfo.insurePay?.let{
                 if (it.isNotEmpty()){
                     this["insurePay"]=it
                 }
             }
             // premiumYear has no emptiness check, unlike the fields around it.
             premiumInfo.premiumYear?.let{
                 this["premiumYear"]=it
             }
             premiumInfo.bankAccount?.let{
                 if (it.isNotEmpty()){
                     this["bankAccount"]=it
                 }
             }
             premiumInfo.benefitName?.let{
                 if (it.isNotEmpty()){
                     this["benefitName"]=it
                 }
             }
             // payType is copied whenever non-null.
             premiumInfo.payType?.let{
                 this["payType"]=it
             }
             premiumInfo.payDate?.let{
                 if (it.isNotEmpty()){
                     this["payDate"]=it
                 }
             }
             premiumInfo.extPremiumName?.let{
                 if (it.isNotEmpty()){
                     this["extPremiumName"]=it
                 }
             }
             premiumInfo.claimRecord?.let{
                 if (it.isNotEmpty()){
                     this["claimRecord"]=it
                 }
             }
             premiumInfo.beforeSaleName?.let{
                 if (it.isNotEmpty()){
                     this["beforeSaleName"]=it
                 }
             }
        }
        apiClient.savePolicyQuantify(Gson().toJson(params),"com.bradavik.handler.agent.customer.quantify.policy.save").enqueue(object :Callback<ApiResponse<PremiumSaveResultEntity>>{
            override fun onFailure(call: Call<ApiResponse<PremiumSaveResultEntity>>?, error: Throwable?) {
                callBack.onFailure(error)
            }

            // Only 2xx replies reach onResponse; other replies and a null response become
            // onFailure(null).
            override fun onResponse(call: Call<ApiResponse<PremiumSaveResultEntity>>?, response: Response<ApiResponse<PremiumSaveResultEntity>>?) {
                response?.takeIf { it.isSuccessful }?.let{
                    callBack.onResponse(call,response.body())
                }?: callBack.onFailure(null)
            }

        })
    }
    fun queryTouch(touchId: Long?,callBack:ApiCallback<ApiResponse<TouchOrdersEntity>>){
        val params= HashMap<String,Any?>(1).apply {
            // touchId is written only when non-null. getTouchQuery sends the same handler as a
            // blocking call with body {}.
            touchId?.let{
                this["touchId"]=touchId
            }
        }
        apiClient.queryTouch(Gson().toJson(params), "com.bradavik.handler.user.agent.touch.query.v2").enqueue(object :Callback<ApiResponse<TouchOrdersEntity>>{
            override fun onFailure(call: Call<ApiResponse<TouchOrdersEntity>>?, t: Throwable?) {
                callBack.onFailure(t)
            }

            override fun onResponse(call: Call<ApiResponse<TouchOrdersEntity>>?, response: Response<ApiResponse<TouchOrdersEntity>>?) {
                response?.takeIf { it.isSuccessful }?.let{
                    callBack.onResponse(call,response.body())
                }?: callBack.onFailure(null)
            }

        })
    }

    fun getPlanPanelInfo(): Response<ApiResponse<PlanPanelInfoEntity>>?{
        val params= HashMap<String,Any?>(1)
        try {
            // Blocking request with body {}; null on IOException.
            return apiClient.getPlanPanelInfo(Gson().toJson(params),"com.ai.handler.plan.panel.info").execute()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }
    fun sendTouch(custId:Long?,custUid:Long?,method: Int,giftName: String?,bee:Int?,awardRecordId:Long,
                  source:Int,location: LocationInfo?,faceData: String?,actId:Long?,exchangeGiftData:ExchangeGiftDataEntity?
                  ,giftId: Int?,giftType:Int?,callBack:ApiCallback<ApiResponse<TouchOrderEntity>>){
        val params= HashMap<String,Any?>(13).apply {
            // custId and custUid are written only when positive; method, awardRecordId and source
            // are always sent.
            if (custId!=null&&custId>0){
               this["custId"]=custId
            }
            if (custUid!=null&&custUid>0){
                this["custUid"]=custUid
            }

            this["method"]=method

            giftName?.let {
                this["giftName"]=it
            }
            bee?.let {
                this["bee"]=it
            }
            this["awardRecordId"]=awardRecordId
            this["source"]=source
            location?.let {
                this["location"]=it
            }
            // faceData is written whenever non-null, empty included. location and exchangeGiftData
            // are nested as objects when present.
            if (null!=faceData){
                this["faceData"]=faceData
            }
            actId?.let{
                this["actId"]=actId
            }
            exchangeGiftData?.let {
                this["exchangeGiftData"]=it
            }
            // giftType and giftId are written only when non-null.
            giftType?.let {
                this["giftType"]=it
            }
            giftId?.let {
                this["giftId"]=it
            }
        }
        apiClient.sendTouch(Gson().toJson(params),"com.bradavik.handler.user.agent.touch.send").enqueue(object:Callback<ApiResponse<TouchOrderEntity>>{
            override fun onFailure(call: Call<ApiResponse<TouchOrderEntity>>?, error: Throwable?) {
                callBack.onFailure(error)
            }

            // Only 2xx replies reach onResponse; everything else becomes onFailure(null).
            override fun onResponse(call: Call<ApiResponse<TouchOrderEntity>>?, response: Response<ApiResponse<TouchOrderEntity>>?) {
                response?.takeIf { it.isSuccessful }?.let{
                    callBack.onResponse(call,response.body())
                }?: callBack.onFailure(null)
            }

        })
    }

    fun approveMeetingPics(approveContents: MutableList<SmallMeetingApproveContentEntity>, callback: ApiCallback<ApiResponse<SmallMeetingApproveResponseResultEntity>>?){
        val params= HashMap<String,Any?>(1).apply {
            // All approvals go out in one request as a list of objects.
            this["approveContents"]=approveContents
        }
        apiClient.approveMeetingPics(Gson().toJson(params),"com.lejane.act.handler.ai.meeting.pic.approve").enqueue(
                object:Callback<ApiResponse<SmallMeetingApproveResponseResultEntity>>{
                    // callback may be null. The safe calls then drop every outcome, but the
                    // request is still made.
                    override fun onFailure(call: Call<ApiResponse<SmallMeetingApproveResponseResultEntity>>?, t: Throwable?) {
                        callback?.onFailure(t)
                    }

                    override fun onResponse(call: Call<ApiResponse<SmallMeetingApproveResponseResultEntity>>?, response: Response<ApiResponse<SmallMeetingApproveResponseResultEntity>>?) {
                        response?.takeIf { it.isSuccessful }?.let{
                            callback?.onResponse(call,response.body())
                        }?: callback?.onFailure(null)
                    }

                }
        )
    }
    fun queryCustomerDocument(customerId:Long,callBack:ApiCallback<ApiResponse<CustomerRecordResultEntity>>){
        val params= HashMap<String,Any?>(1).apply {
            // Sends only customerId.
            this["customerId"]=customerId
        }
        apiClient.queryCustomerDocument(Gson().toJson(params),"com.bradavik.handler.user.customer.document.info.query").enqueue(object:Callback<ApiResponse<CustomerRecordResultEntity>>{
            override fun onFailure(call: Call<ApiResponse<CustomerRecordResultEntity>>?, error: Throwable?) {
                callBack.onFailure(error)
            }

            // Only 2xx replies reach onResponse; everything else becomes onFailure(null).
            override fun onResponse(call: Call<ApiResponse<CustomerRecordResultEntity>>?, response: Response<ApiResponse<CustomerRecordResultEntity>>?) {
                response?.takeIf { it.isSuccessful }?.let {
                    callBack.onResponse(call, response.body())
                } ?: callBack.onFailure(null)
            }


        })
    }

    fun listCardDiscuss(id:Long,sourceId:Long?,lastDiscussId:Long?,sourceType:Int,callBack:ApiCallback<ApiResponse<DiscussResponseDataEntity>>){
        // pageSize is fixed at 16. sourceId and lastDiscussId are written only when positive, and
        // id and sourceType are always sent.
        val params= HashMap<String,Any?>(5).apply {
            this["id"]=id
            if (null!=sourceId&&sourceId>0){
                this["sourceId"]=sourceId
            }
            if (null!=lastDiscussId&&lastDiscussId>0){
                this["lastDiscussId"]=lastDiscussId
            }
            this["sourceType"]=sourceType
            this["pageSize"]=16
        }
        apiClient.listCardDiscuss(Gson().toJson(params),"com.ai.handler.card.discuss.list").enqueue(object:Callback<ApiResponse<DiscussResponseDataEntity>>{
            override fun onFailure(call: Call<ApiResponse<DiscussResponseDataEntity>>?, error: Throwable?) {
                callBack.onFailure(error)
            }

            override fun onResponse(call: Call<ApiResponse<DiscussResponseDataEntity>>?, response: Response<ApiResponse<DiscussResponseDataEntity>>?) {
                response?.takeIf { it.isSuccessful }?.let {
                    callBack.onResponse(call, response.body())
                } ?: callBack.onFailure(null)
            }


        })
    }
    fun getPlanAwards(): Response<ApiResponse<UserAwardDataResultEntity>>?{
        try {
            // Blocking request with type fixed at 1; null on IOException.
            val params= HashMap<String,Any?>(1).apply {
                this["type"]=1
            }
            return apiClient.getPlanAwards(Gson().toJson(params),"com.lejane.act.handler.user.plan.award.query.new").execute()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }
    fun queryCardTips(pageSize:Int, callBack: ApiCallback<ApiResponse<CardTipsEntity>>){

        // Sends only pageSize.
        val params= HashMap<String,Any?>(1).apply {
            this["pageSize"]=pageSize
        }
        apiClient.queryCardTips(Gson().toJson(params),"com.ai.handler.card.tips.query").enqueue(object:Callback<ApiResponse<CardTipsEntity>>{
            override fun onFailure(call: Call<ApiResponse<CardTipsEntity>>?, error: Throwable?) {
                callBack.onFailure(error)
            }

            override fun onResponse(call: Call<ApiResponse<CardTipsEntity>>?, response: Response<ApiResponse<CardTipsEntity>>?) {
                response?.takeIf { it.isSuccessful }?.let {
                    callBack.onResponse(call, response.body())
                } ?: callBack.onFailure(null)
            }


        })
    }
    fun queryCustomerAccount(cusId:Long,uid:Long,callBack: ApiCallback<ApiResponse<AccountCoin>>){
        val params= HashMap<String,Any?>(2).apply {
            // Sends cusId and uid, both required.
            this["cusId"]=cusId
            this["uid"]=uid
        }
        apiClient.queryCustomerAccount(Gson().toJson(params),"com.bradavik.handler.customer.account.info").enqueue(object:Callback<ApiResponse<AccountCoin>>{
            override fun onFailure(call: Call<ApiResponse<AccountCoin>>?, error: Throwable?) {
                callBack.onFailure(error)
            }

            override fun onResponse(call: Call<ApiResponse<AccountCoin>>?, response: Response<ApiResponse<AccountCoin>>?) {
                response?.takeIf { it.isSuccessful }?.let {
                    callBack.onResponse(call, response.body())
                } ?: callBack.onFailure(null)
            }


        })
    }
    fun queryReconfig( list : MutableList<String>? , callBack: ApiCallback<ApiResponse<TeamResultEntity>>){
        // A non-empty list becomes {"codeList":[...]}; a null or empty list sends an empty string,
        // not {}.
        val params : String?
        if (list !=null && list.isNotEmpty()){
             params = HashMap<String,Any?>(1).apply{this["codeList"]=list}.let { Gson().toJson(it) }
        }else{
            params=""
        }

        apiClient.queryReconfig(params,"com.bradavik.handler.user.agent.reconfig.v3").enqueue(object : Callback<ApiResponse<TeamResultEntity>> {
            override fun onFailure(call: Call<ApiResponse<TeamResultEntity>>?, error: Throwable?) {
                callBack.onFailure(error)
            }

            // Only 2xx replies reach onResponse; everything else becomes onFailure(null).
            override fun onResponse(call: Call<ApiResponse<TeamResultEntity>>?, response: Response<ApiResponse<TeamResultEntity>>?) {
                response?.takeIf { it.isSuccessful }?.let {
                    callBack.onResponse(call, response.body())
                } ?: callBack.onFailure(null)
            }

        })
    }

    fun getTouchQuery(): Response<ApiResponse<TouchOrdersEntity>>? {
        val params = HashMap<String, Any?>(1)
        try {
            // Blocking twin of queryTouch without a touchId: body {}, and null on IOException.
            val response = apiClient.queryTouch(Gson().toJson(params), "com.bradavik.handler.user.agent.touch.query.v2").execute()
            return response
        } catch (e: java.io.IOException) {
            e.printStackTrace()
        }

        return null
    }

    fun cancelInvite(keyId: String?, callback: ApiCallback<ApiResponse<CancelCount>>?) {
        val params = HashMap<String, Any?>(1).apply {
            // keyId is sent under inviteId only when it has characters; otherwise the body is {}.
            if (!keyId.isNullOrEmpty())
                this["inviteId"] = keyId
        }

        apiClient.cancelInvite(Gson().toJson(params), "com.bradavik.handler.user.rights.invite.cancel").enqueue(
                object : Callback<ApiResponse<CancelCount>> {

                    override fun onFailure(call: Call<ApiResponse<CancelCount>>?, t: Throwable?) {
                        callback?.onFailure(t)
                    }

                    // Only 2xx replies reach onResponse; a null callback drops every outcome.
                    override fun onResponse(call: Call<ApiResponse<CancelCount>>?, response: Response<ApiResponse<CancelCount>>?) {
                        response?.let {
                            if (it.isSuccessful) {
                                callback?.onResponse(response, it.body())
                            } else {
                                callback?.onFailure(null)
                            }
                        } ?: callback?.onFailure(null)
                    }
                }
        )
    }
    fun queryMeetingRecords(meetingStatus: Int, meetingTime: Long, pageIndex: Int, pageSize: Int, custId: Long, beginTime: Long, endTime: Long, callback: ApiCallback<ApiResponse<MeetingResult>>?) {
        val params = HashMap<String, Any?>(4).apply {
            // -1 marks meetingStatus and meetingTime as not set, and 0 does the same for custId.
            // pageIndex, pageSize, beginTime and endTime are always sent, even when 0, unlike
            // queryPhoneVisits, which drops zero times.
            if (meetingStatus != -1)
                this["meetingStatus"] = meetingStatus
            if (meetingTime != -1L)
                this["meetingTime"] = meetingTime
            if (custId != 0L)
                this["custId"] = custId
            this["pageIndex"] = pageIndex
            this["pageSize"] = pageSize
            this["beginTime"] = beginTime
            this["endTime"] = endTime
        }
        apiClient.queryMeetingRecords(Gson().toJson(params), "com.bradavik.handler.agent.meeting.record.query").enqueue(object : Callback<ApiResponse<MeetingResult>> {
            override fun onFailure(call: Call<ApiResponse<MeetingResult>>?, t: Throwable?) {
                callback?.onFailure(t)
            }

            override fun onResponse(call: Call<ApiResponse<MeetingResult>>?, response: Response<ApiResponse<MeetingResult>>?) {
                response?.let {
                    if (it.isSuccessful) {
                        callback?.onResponse(response, it.body())
                    } else {
                        callback?.onFailure(null)
                    }
                } ?: callback?.onFailure(null)
            }
        })
    }
    fun queryScanList(sortValue: Long?, updateSortValue: Long?, type: Int, operate: String, callback: ApiCallback<ApiResponse<ScanActivitiesResponseEntity2>>) {
        val params = HashMap<String, Any?>(4).apply {
            // operate and type are always sent; sortValue and updateSortValue only when positive.
            this["operate"] = operate
            if (sortValue != null && sortValue > 0L)
                this["sortValue"] = sortValue
            if (updateSortValue != null && updateSortValue > 0L)
                this["updateSortValue"] = updateSortValue
            this["type"] = type
        }
        apiClient.queryScanList(Gson().toJson(params), "com.lejane.act.handler.scan.list.query").enqueue(
                object : Callback<ApiResponse<ScanActivitiesResponseEntity2>> {
                    override fun onFailure(call: Call<ApiResponse<ScanActivitiesResponseEntity2>>?, t: Throwable?) {
                        callback.onFailure(t)
                    }

                    // Only 2xx replies reach onResponse; other replies and a null response become
                    // onFailure(null).
                    override fun onResponse(call: Call<ApiResponse<ScanActivitiesResponseEntity2>>?, response: Response<ApiResponse<ScanActivitiesResponseEntity2>>?) {
                        response?.let {
                            if (it.isSuccessful) {
                                callback.onResponse(response, it.body())
                            } else {
                                callback.onFailure(null)
                            }
                        } ?: callback.onFailure(null)
                    }
                }
        )
    }

    /**
     * Read from the same InsuranceApplication.apiService property as apiClient, during the same
     * object initialization. The methods from countInterestedArticle to generateMeetingSignCode
     * call through this field; the rest call through apiClient.
     */
    @JvmField
    val apiService: ApiService = InsuranceApplication.apiService
    
    /**
     * 关注文章计数
     */
    fun countInterestedArticle(articleId: Long?, callBack: ApiCallback<ApiResponse<PersonDetail>>) {
        // A null articleId ends the method silently, and callBack is not called.
        if (articleId == null) return
        val map = HashMap<String, Any>(1)
        map["articleId"] = articleId
        val params = Gson().toJson(map)
        apiService.countInterestedArticle(params, "com.bradavik.handler.user.interested.count.article")
            .enqueue(ForwardingCallback(callBack))
    }
    
    /**
     * 批量添加本地电话拜访记录
     */
    fun addPhoneVisitBatch(batchRecords: ArrayList<AddUntreatedRequestEntity>, callback: ApiCallback<ApiResponse<AddUntreatedResponseEntity>>?) {
        // All records go out in one request under batchRecords; a null callback is accepted.
        val map = HashMap<String, Any>(1)
        map["batchRecords"] = batchRecords
        val params = Gson().toJson(map)
        apiService.addPhoneVisitBatch(params, "com.bradavik.handler.user.agent.phone.visit.local.batch.add")
            .enqueue(ForwardingCallback(callback))
    }
    
    /**
     * 查询督导提示（含星标消息）
     */
    fun getSuperviseTips(callBack: ApiCallback<ApiResponse<SuperviseTipsResult>>) {
        // queryStarMsg is fixed at true, as in querySuperviseDetails.
        val map = HashMap<String, Any>(1)
        map["queryStarMsg"] = true
        val params = Gson().toJson(map)
        
        apiService.getSuperviseTips(params, "com.ai.handler.supervise.tips")
            .enqueue(ForwardingCallback(callBack))
    }
    
    /**
     * 复议反馈
     */
    fun submitAppealFeedback(id: Long) {
        // Fire-and-forget: ForwardingCallback is built without a caller callback.
        val map = HashMap<String, Any>(1)
        map["id"] = id
        
        val params = Gson().toJson(map)
        apiService.submitAppealFeedback(params, "com.bradavik.handler.user.agent.appeal.result.feedback")
            .enqueue(ForwardingCallback())
    }
    
    /**
     * 批量获取气泡信息
     */
    fun getPlanBubbleInfo(bubbleTypes: List<Int>, callBack: ApiCallback<ApiResponse<BubbleDataListEntity>>) {
        // All bubble types go out in one request as a JSON array.
        val map = HashMap<String, Any>(1)
        map["bubbleTypes"] = bubbleTypes
        val params = Gson().toJson(map)
        apiService.getPlanBubbleInfo(params, "com.ai.handler.plan.bubble.info.v2")
            .enqueue(ForwardingCallback(callBack))
    }
    
    /**
     * 批量查询客户信息
     */
    fun getBatchCustomerInfo(batchCustomers: ArrayList<CustInfoRequestEntity>, callback: ApiCallback<ApiResponse<CustomerInfoResultEntity>>?) {
        // The list is sent under custInfoRequest; a null callback is accepted.
        val map = HashMap<String, Any>(1)
        map["custInfoRequest"] = batchCustomers
        val params = Gson().toJson(map)
        apiService.getBatchCustomerInfo(params, "com.bradavik.handler.user.agent.phone.visit.local.cust.info")
            .enqueue(ForwardingCallback(callback))
    }
    
    /**
     * 获取月度任务提醒
     */
    fun getMonthlyTaskNotices(callBack: ApiCallback<ApiResponse<TaskMonthResult>>) {
        // Empty-string body.
        val params = ""
        apiService.getMonthlyTaskNotices(params, "com.bradavik.handler.user.agent.tasknotice.query.month")
            .enqueue(ForwardingCallback(callBack))
    }
    
    /**
     * 查询权益记录列表
     */
    fun queryRightsRecords(recordType: Int, queryType: Int, timestamp: Long?, inviteId: String?, pageSize: Int, operate: String, queryParam: String, callBack: ApiCallback<ApiResponse<RecordListResponseEntity>>) {
        val map = HashMap<String, Any>(6)
        // recordType goes under oneLevelType and queryType under twoLevelType. timestamp becomes
        // sortValue and inviteId is optional; sourceType is fixed at 1 and queryParam is always
        // sent.
        map["oneLevelType"] = recordType
        map["twoLevelType"] = queryType
        timestamp?.let { map["sortValue"] = it }
        map["pageSize"] = pageSize
        inviteId?.let { map["inviteId"] = it }
        map["operate"] = operate
        map["sourceType"] = 1
        map["queryParam"] = queryParam
        val params = Gson().toJson(map)
        apiService.queryRightsRecords(params, "com.bradavik.handler.user.rights.record.query")
            .enqueue(ForwardingCallback(callBack))
    }
    
    /**
     * 获取UGC链接列表
     */
    fun getUgcLinks(callBack: ApiCallback<ApiResponse<UgcLinkResultEntity>>) {
        // Empty-string body.
        val params = ""
        apiService.getUgcLinks(params, "com.ai.handler.ugc.link.query.v2")
            .enqueue(ForwardingCallback(callBack))
    }
    
    /**
     * 获取大会签到范围
     */
    fun getMeetingScope(meetingId: Long?, callback: ApiCallback<ApiResponse<DataEntity>>?) {
        // A positive meetingId sends {"meetingId":...}. null, 0 or a negative value sends an empty
        // string instead.
        val params = if (meetingId != null && meetingId > 0) {
            val map = HashMap<String, Any>(1)
            map["meetingId"] = meetingId
            Gson().toJson(map)
        } else ""
        apiService.getMeetingScope(params, "com.lejane.act.handler.ai.meeting.scope")
            .enqueue(ForwardingCallback(callback))
    }
    
    /**
     * 规划话术回答列表查询
     */
    fun getPlanTalkAnswers(planId: Long, pageIndex: Int, callback: ApiCallback<ApiResponse<TalkInfoResult>>) {
        // Uses the getPlanTalkList service method with the answer-list handler. getPlanTalkList
        // below uses the same service method with the plain list handler.
        val map = HashMap<String, Any>(2)
        map["planId"] = planId
        map["pageIndex"] = pageIndex
        val params = Gson().toJson(map)
        apiService.getPlanTalkList(params, "com.ai.handler.plan.talk.answer.list")
            .enqueue(ForwardingCallback(callback))
    }
    
    /**
     * 获取用户贴士数据
     */
    fun fetchUserTipData(firstEnter: Int, source: Int): Response<ApiResponse<StarMeetingTipEntity>>? {
        // Blocking request; returns null after printing an IOException.
        val map = HashMap<String, Any>(2)
        map["firstEnter"] = firstEnter
        map["source"] = source
        val params = Gson().toJson(map)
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
        // Sends {}.
        val params = Gson().toJson(HashMap<String, Any>(0))
        apiService.getShareBannerConfig(params, "com.bradavik.handler.user.visit.share.banner.config.query")
            .enqueue(ForwardingCallback(callBack))
    }
    
    /**
     * 规划话术更多内容查询
     */
    fun getMorePlanTalks(planId: Long, planRecordId: Long, talkId: Long, pageIndex: Int, type: Int, callback: ApiCallback<ApiResponse<ContentData>>) {
        val map = HashMap<String, Any>(5)
        // planRecordId is sent under planItemId; all five values are always present.
        map["talkId"] = talkId
        map["planId"] = planId
        map["planItemId"] = planRecordId
        map["pageIndex"] = pageIndex
        map["type"] = type
        val params = Gson().toJson(map)
        apiService.getMorePlanTalks(params, "com.ai.handler.plan.talk.more")
            .enqueue(ForwardingCallback(callback))
    }
    
    /**
     * 练习卡片查询
     */
    fun queryPracticeCards(batchNum: String?, cardType: Int?, pageIndex: Int?, planRecordIds: List<Long>?, callBack: ApiCallback<ApiResponse<QueryPlanCardResult>>) {
        val map = HashMap<String, Any>(4)
        // Each argument is optional. planRecordIds goes under planItemIds and cardType under
        // planItemType, and a non-null but empty planRecordIds is still sent as [].
        if (batchNum != null) {
            map["batchNum"] = batchNum
        }
        if (planRecordIds != null) {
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
            .enqueue(ForwardingCallback(callBack))
    }
    
    /**
     * 规划话术列表查询
     */
    fun getPlanTalkList(planId: Long, planItemId: Long, planItemType: Int, pageIndex: Int, callback: ApiCallback<ApiResponse<TalkInfoResult>>) {
        val map = HashMap<String, Any>(4)
        // All four values are always sent.
        map["planId"] = planId
        map["planItemId"] = planItemId
        map["planItemType"] = planItemType
        map["pageIndex"] = pageIndex
        val params = Gson().toJson(map)
        apiService.getPlanTalkList(params, "com.ai.handler.plan.talk.list")
            .enqueue(ForwardingCallback(callback))
    }
    
    /**
     * 获取赚钱客户列表
     */
    fun getMakeMoneyCustomers(pageIndex: Int, customerType: Int, callBack: ApiCallback<ApiResponse<ClueCustomerListEntity>>) {
        val map = HashMap<String, Any>(2)
        // customerType is sent under the key type.
        map["type"] = customerType
        map["pageIndex"] = pageIndex
        val params = Gson().toJson(map)
        apiService.getMakeMoneyCustomers(params, "com.bradavik.handler.user.make.money.customer.list.query")
            .enqueue(ForwardingCallback(callBack))
    }
    
    /**
     * 获取名片代理人位置
     */
    fun getAgentLocation(customerId: Long, callBack: ApiCallback<ApiResponse<CardLocationResponseEntity>>) {
        val map = HashMap<String, Any>(1)
        // customerId is sent under the key id.
        map["id"] = customerId
        val params = Gson().toJson(map)
        apiService.getAgentLocation(params, "com.ai.handler.card.agent.location")
            .enqueue(ForwardingCallback(callBack))
    }
    
    /**
     * 查询反馈问题答案
     */
    fun getFeedbackAnswers(callback: ApiCallback<ApiResponse<FeedbackAnswerEntity>>) {
        // Sends {}.
        val params = Gson().toJson(emptyMap<String, Any>())
        apiService.getFeedbackAnswers(params, "com.bradavik.handler.user.ask.feedback.answer.query")
            .enqueue(ForwardingCallback(callback))
    }
    
    /**
     * 发送触达验证码
     */
    fun sendTouchCode(phone: String, touchId: Long?, callBack: ApiCallback<ApiResponse<AuthCodeInfo>>) {
        val map = HashMap<String, Any>(2)
        // phone is always sent; touchId only when non-null.
        map["phone"] = phone
        touchId?.let { map["touchId"] = it }
        val params = Gson().toJson(map)
        apiService.sendTouchCode(params, "com.bradavik.handler.user.touch.code.send")
            .enqueue(ForwardingCallback(callBack))
    }
    
    /**
     * 获取联系人批次号
     */
    fun getContactsBatch(callBack: ApiCallback<ApiResponse<BatchNumEntity>>) {
        val map = HashMap<String, Any>(1)
        
        // Sends {}.
        val params = Gson().toJson(map)
        apiService.getContactsBatch(params, "com.bradavik.handler.user.contact.get.batch")
            .enqueue(ForwardingCallback(callBack))
    }
    
    /**
     * 问题列表查询
     */
    fun getQuestionList(pageIndex: Int, pageSize: Int, callBack: ApiCallback<ApiResponse<LearnListData>>) {
        val map = HashMap<String, Any>(2)
        // Sends pageIndex and pageSize.
        map["pageIndex"] = pageIndex
        map["pageSize"] = pageSize
        val params = Gson().toJson(map)
        apiService.getQuestionList(params, "com.bradavik.handler.chinalife.question.list.query")
            .enqueue(ForwardingCallback(callBack))
    }
    
    /**
     * 查询资源客户列表
     */
    fun searchResourceCustomers(keyword: String?, pageIndex: Int, callBack: ApiCallback<ApiResponse<ResourceCustomerResult>>) {
        val map = HashMap<String, Any>(3)
        // keyword becomes searchParam only when it has characters; pageSize is fixed at 20.
        if (keyword != null && keyword.length > 0) {
            map["searchParam"] = keyword
        }
        map["pageIndex"] = pageIndex
        map["pageSize"] = 20
        val params = Gson().toJson(map)
        
        apiService.searchResourceCustomers(params, "com.bradavik.handler.user.resource.customer.list.query")
            .enqueue(ForwardingCallback(callBack))
    }
    
    /**
     * 保存版本信息
     */
    fun saveVersion(type: Int, callBack: ApiCallback<ApiResponse<Any>>) {
        val map = HashMap<String, Any>(1)
        // Sends only type.
        map["type"] = type

        val params = Gson().toJson(map)

        apiService.saveVersion(params, "com.bradavik.handler.user.version.save")
            .enqueue(ForwardingCallback(callBack))
    }
    
    /**
     * 更新代理人信息
     */
    fun updateAgentInfo(uid: Long, avatar: String?, name: String?, sex: String?, mobile: String?, workYear: String?, position: String?, wechat: String?, idCardFront: String?, idCardBack: String?, vcardList: List<CareerTag>?, callBack: ApiCallback<SignListResult>) {
        val map = HashMap<String, Any>(11)
        // uid is always sent. Every other value is written only when non-null, so an empty string
        // still goes out. Several values travel under other keys, for example avatar as head,
        // mobile as phone and position as title.
        map["uid"] = uid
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
            .enqueue(ForwardingCallback(callBack))
    }
    
    /**
     * 查询明星大会数据（同步调用）
     */
    fun queryStarConferenceData(codes: List<String>?): Response<ApiResponse<StarConferenceResultEntity>>? {
        return try {
            // 构建请求参数
            val map = HashMap<String, Any>(1)
            // Blocking twin of getStarConferenceData: null or empty codes leave codeList out,
            // giving {}, and an IOException yields null.
            if (codes != null && codes.isNotEmpty()) {
                map["codeList"] = codes
            }
            val params = Gson().toJson(map)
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
    fun getAgentReply(touchId: Long): Response<ApiResponse<CsTouchAgentReplyEntity>>? {
        // Blocking request; returns null after printing an IOException.
        val map: MutableMap<String, Any> = HashMap(1)
        map["touchId"] = touchId

        // 转换为JSON字符串
        val params = Gson().toJson(map)

        return try {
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
        // Sends pageSize and pageIndex; a null callback is accepted.
        map["pageSize"] = pageSize
        map["pageIndex"] = pageIndex
        val params = Gson().toJson(map)
        apiService.getCloudShareInfo(params, "com.bradavik.handler.user.cloud.share.info")
            .enqueue(ForwardingCallback(callback))
    }
    
    /**
     * 开始云访谈
     */
    fun startCloudInterview(actId: Long, surveyType: Int, surveyVersion: Int, callback: ApiCallback<ApiResponse<InterviewStartEntity>>) {
        val map = HashMap<String, Any>(3)
        // surveyType is sent under interviewType and surveyVersion under dialogVersionNum.
        map["actId"] = actId
        map["interviewType"] = surveyType
        map["dialogVersionNum"] = surveyVersion
        val params = Gson().toJson(map)
        apiService.startCloudInterview(params, "com.lejane.act.handler.user.cloud.interview.start")
            .enqueue(ForwardingCallback(callback))
    }
    
    /**
     * 保存卡片分享回复
     */
    fun saveCardShareReply(tipShareId: Long, content: String, callBack: ApiCallback<ApiResponse<CardMsgTransmitReplyResult>>) {
        val map = HashMap<String, Any>(2)
        // tipShareId is sent under the key id.
        map["id"] = tipShareId
        map["content"] = content
        val params = Gson().toJson(map)
        
        apiService.saveCardShareReply(params, "com.ai.handler.card.share.reply.save")
            .enqueue(ForwardingCallback(callBack))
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
        // Capacity 17 matches the number of keys that can be written. Strings need at least one
        // character, meetingId, configId and topicId must be positive, and lists must be
        // non-empty; only meetingScope is always sent. Several values are renamed, such as
        // provinceName to poiProvinceName and address to content.
        val map = HashMap<String, Any>(17)
        if (meetingId != null && meetingId > 0) map["meetingId"] = meetingId
        if (!longitude.isNullOrEmpty()) map["longitude"] = longitude
        if (!latitude.isNullOrEmpty()) map["latitude"] = latitude
        if (!provinceName.isNullOrEmpty()) map["poiProvinceName"] = provinceName
        if (!cityName.isNullOrEmpty()) map["poiCityName"] = cityName
        if (!countyName.isNullOrEmpty()) map["poiCountyName"] = countyName
        if (!roadName.isNullOrEmpty()) map["poiStreetName"] = roadName
        if (!poiName.isNullOrEmpty()) map["poiNumberName"] = poiName
        if (!poiDetailName.isNullOrEmpty()) map["poiName"] = poiDetailName
        if (!address.isNullOrEmpty()) map["content"] = address
        if (configId > 0) map["meetingConfigId"] = configId
        if (topicId != null && topicId > 0) map["meetingItemId"] = topicId
        if (orgIds != null && orgIds.isNotEmpty()) map["topicIds"] = orgIds
        if (userImage != null && userImage.isNotEmpty()) map["pics"] = userImage
        map["meetingScope"] = totalPermissionType
        if (!configDetail.isNullOrEmpty()) map["locations"] = configDetail
        if (scopeAgentIds != null && scopeAgentIds.isNotEmpty()) map["scopeAgentUids"] = scopeAgentIds
        
        val params = Gson().toJson(map)
        
        apiService.generateMeetingSignCode(params, "com.lejane.act.handler.ai.meeting.generate.sign.code")
            .enqueue(ForwardingCallback(callback))
    }

    /**
     * Callable from Java as a static method. type 6, phoneMarker 0 and needJieqiBanner true are
     * fixed. The phone brand and model come from DeviceInfo2, and channel comes from
     * BrAppInitHelper.otaKey, all read at call time.
     */
    @JvmStatic
    fun fetchVersionConfig(versionNum: Int, callBack: ApiCallback<ApiResponse<DislikeOptionsEntity>>) {
        // 构建请求参数
        val queryMap = HashMap<String, Any>(2)
        queryMap["type"] = 6
        queryMap["versionNum"] = versionNum
        queryMap["phoneMarker"] = 0
        queryMap["phoneBrand"] = DeviceInfo2.getBrand()
        queryMap["phoneModel"] = DeviceInfo2.getModel()
        queryMap["channel"] = BrAppInitHelper.otaKey
        queryMap["needJieqiBanner"] = true
        val reqStr = Gson().toJson(queryMap)
        // 发起异步请求获取通用配置
        apiClient.commonConfig(reqStr, "com.lejane.handler.common.config").enqueue(object : ResponseCallback<ApiResponse<DislikeOptionsEntity>>() {
            // ResponseCallback decides which of its two hooks runs. This code only relays
            // showError to callBack.onError and onSuccess to callBack.onSuccess.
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
        // Sends versionNum with channel taken from BrAppInitHelper.otaKey; both hooks are relayed
        // to callBack.
        params["versionNum"] = versionNum
        params["channel"] = BrAppInitHelper.otaKey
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
     * Blocking request with body {}. An IOException is printed and null is returned.
     */
    @JvmStatic
    fun importContactsReport(): Response<ApiResponse<ContactUploadMsgEntity>>? {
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
        // Sends {}; the map's capacity of 2 has no effect.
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
        // ValueEntity is the import alias of VCardInfoEntity; only uid is sent.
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
        // recommendType, batchNum, operate and pageSize are always sent; articleId only when
        // non-null.
        requestMap["recommendType"] = recommendType
        requestMap["batchNum"] = batchNum
        requestMap["operate"] = operate
        requestMap["pageSize"] = pageSize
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
        // Unlike most cursors here, a null sortValue is sent as an empty string, so the key is
        // always present.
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
        // A LongArray serializes as a JSON array of numbers, so ids 1 and 2 become
        // "superviseIds":[1,2].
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
        // Both flags go out as integers. VisitResult is the import alias of
        // VisitTopResponseEntity.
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
        // likeUid is written only when non-null. The result type is BaseResponse rather than
        // ApiResponse.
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
        // Records methodName in the shared MethodRegistry.methods before sending, adding it only
        // when it is not already there. The same name is then passed as the handler name.
        MethodRegistry.methods.let {
            if (!it.contains(methodName)) {
                it.add(methodName)
            }
        }
        val queryMap = HashMap<String, Any>(3)
        // jsonParam is nested as a string value, so any JSON inside it is escaped rather than
        // merged, and a null or empty jsonParam leaves the key out. batchNo and customerIds are
        // always sent.
        if (!jsonParam.isNullOrEmpty()) {
            queryMap["jsonParam"] = jsonParam
        }
        queryMap["batchNo"] = batchNo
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
        // touchId is optional; agentReplyStatus is always sent.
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
        // articleId is written only when non-null, so a null id sends {}.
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
        // id, dataId, type, insuranceList and amount are always sent. A birthDay of 0 leaves that
        // key out. height, sex, weight and remark are written when non-null, empty strings
        // included.
        requestMap["id"] = id
        requestMap["dataId"] = dataId
        if (height != null) {
            requestMap["height"] = height
        }
        if (sex != null) {
            requestMap["sex"] = sex
        }
        if (birthDay != 0L) {
            requestMap["birthDay"] = birthDay
        }
        if (weight != null) {
            requestMap["weight"] = weight
        }
        requestMap["type"] = type
        requestMap["insuranceList"] = insuranceList
        requestMap["amount"] = amount
        if (remark != null) {
            requestMap["remark"] = remark
        }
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
        // Fire-and-forget: both ResponseCallback hooks are empty, so failures and results are both
        // dropped.
        val jsonParam = HashMap<String, Any>(2)
        jsonParam["meetingId"] = meetingId
        // 序列化请求参数
        val requestJson = Gson().toJson(jsonParam)
        // 发起异步请求上报代理拜访埋点
        apiClient.addAgentVisit(requestJson, "com.lejane.act.handler.ai.meeting.agent.visit.add")
                .enqueue(object : ResponseCallback<BaseResponse>() {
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
        // Sends customerId and sourceType.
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
        // batchNum is written only when it has characters; articleType, operate, pageSize, type
        // and enterStatus are always sent.
        requestParam["articleType"] = articleType
        requestParam["operate"] = operate
        requestParam["pageSize"] = pageSize
        requestParam["type"] = type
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
        // All three values are always sent.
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
        // Sends only id.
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
        // content is written whenever non-null, so an empty string is sent; a null content leaves
        // the key out.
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
        // Every argument is optional; three nulls send {}.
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
    fun queryToolTip(versionType: Int): Response<ApiResponse<UserToolTipEntity>>? {
        try {
            // 构建请求参数
            val requestParam = HashMap<String, Any>(2)
            // Blocking request with showType fixed at 25, as in queryTools; returns null after
            // printing an IOException.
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
        // dataId and phone are optional. saleCode is sent under recommendJobNumber, and jobSource
        // is always present.
        if (dataId != null) {
            params["dataId"] = dataId
        }
        if (phone != null) {
            params["phone"] = phone
        }
        params["jobSource"] = jobSource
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
        // Only nulls are dropped here, so 0 values and empty strings are sent, unlike
        // addUntreatedPhoneVisit, which drops them. call is always present.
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
        // sortValue is written only when non-null; customerId, operate and pageSize are always
        // sent.
        requestParam["customerId"] = customerId
        requestParam["operate"] = operate
        requestParam["pageSize"] = pageSize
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
        // picId is left out when null or 0; pageSize is fixed at 30.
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
		// Sends only applyActId.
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
        // Empty-string body.
        val call = apiClient.recommendCardQuery("", "com.ai.handler.card.recommend.query")
        call.enqueue(callBack.convertCallback<ApiResponse<PracticeCardSearchEntity>>())
    }

    /**
     * 绑定代理人信息
     * @param toBindPhone String
     * @param beforeBindPhone String
     * @param verifyCode String
     * @param callback ApiCallback<ApiResponse<JsonElement>>
     */
    fun bindAgentPhone(jobNumber: String,toBindPhone: String, beforeBindPhone: String, verifyCode: String, callback: ApiCallback<ApiResponse<JsonElement>>) {
        // All four values are always sent.
        val map: MutableMap<String, Any> = HashMap(4)
        map["jobNumber"] = jobNumber
        map["beforeBindPhone"] = beforeBindPhone
        map["toBindPhone"] = toBindPhone
        map["verifyCode"] = verifyCode
        apiClient.bindAgentInfo(Gson().toJson(map).toString(), "com.bradavik.handler.user.agent.info.bind").enqueue(callback.convertCallback<ApiResponse<JsonElement>>())
    }

    fun querySuperviseCodes(agentQuery:Boolean,codeList:List<String>, callBack: ApiCallback<ApiResponse<SuperviseQueryResponse>>) {
        // Sends agentQuery and codeList. searchCodes sends the same pair plus searchParam and
        // level to another handler.
        val map: MutableMap<String, Any> = HashMap(2)
        map["agentQuery"] = agentQuery
        map["codeList"] = codeList
        val json = Gson().toJson(map)
        val call = apiClient.superviseCodeQuery(json, "com.ai.handler.supervise.code.query")
        call.enqueue(callBack.convertCallback())
    }
    fun saveCustomerDocuments(customerId:Long, baseInfo: CustomerBaseInfoEntity?, categoryInfo: CategoryInfoEntity?,relationInfoList: List<RelationInfoEntity>?, callBack: ApiCallback<ApiResponse<DocumentSaveResult>>) {
        // customerId is always sent. baseInfo and categoryInfo are nested when non-null, and
        // relationInfoList only when non-empty.
        val map: MutableMap<String, Any> = HashMap(4)
        map["customerId"] = customerId
        baseInfo?.let {
            map["baseInfo"] = baseInfo
        }
        categoryInfo?.let {
            map["categoryInfo"] = categoryInfo
        }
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
        // All ids go out in one request.
        map["customerIds"] = customerIds
        val json = Gson().toJson(map)
        val call = apiClient.contactDelete(json, "com.bradavik.handler.user.contact.delete")
        call.enqueue(callBack.convertCallback())
    }

    fun queryCustomerUpdateList(changeId:Long?, callback: ApiCallback<ApiResponse<TotalCustomerUpdateResultEntity>>) {
        // A null changeId is sent as 0, so the key is always present.
        val map: MutableMap<String, Any> = HashMap(1)
        map["changeId"] = changeId?:0L
        val json = Gson().toJson(map)
        apiClient.customerUpdateListQuery(json,"com.bradavik.handler.user.customer.update.list.query").enqueue(callback.convertCallback())
    }

    fun queryScanAgentInfoList(sortValue:Long,operate:String,pageSize:Int,id:Long,callback: ApiCallback<ApiResponse<ManagerItem>>) {
        val map: MutableMap<String, Any> = HashMap(4)
        // A sortValue of -1 leaves that key out; operate, pageSize and id are always sent.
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
        // All four values are always sent; the map's capacity of 3 is only a sizing hint.
        val map: MutableMap<String, Any> = HashMap(3)
        map["category"] = category
        map["pageIndex"] = pageIndex
        map["pageSize"] = pageSize
        map["source"] = source
        val json = Gson().toJson(map)
        apiClient.askConfigQuestionPageQuery(json,"com.bradavik.handler.ask.config.question.page.query").enqueue(callback.convertCallback())
    }

    fun queryMeetingSignList(pageSize: Int,meetingId: Long,lastSignId:Long?, callback: ApiCallback<ApiResponse<MeetingSignListResponse>>){
        // lastSignId is optional; pageSize and meetingId are always sent.
        val map: MutableMap<String, Any> = HashMap(3)
        map["pageSize"] = pageSize
        map["meetingId"] = meetingId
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
        // Sends only articleId. The nullable callback goes to convertCallback as is.
        val map: MutableMap<String, Any> = HashMap(1)
        map["articleId"] = articleId
        val json = Gson().toJson(map)
        apiClient.recommendArticleOutsideShare(json,"com.bradavik.handler.recommend.article.outside.share").enqueue(callback.convertCallback())
    }

    fun queryMeetingConfig(callBack: ApiCallback<ApiResponse<MeetingConfigEntity>>) {
        // Empty-string body.
        val call = apiClient.meetingConfigQuery("", "com.bradavik.handler.user.meeting.config.query")
        call.enqueue(callBack.convertCallback<ApiResponse<MeetingConfigEntity>>())
    }

    fun queryUgcDetailList(id: Long?, pageIndex: Int, pageSize: Int, callBack: ApiCallback<ApiResponse<UgcResultData>>) {
        // id is optional; pageSize and pageIndex are always sent.
        val map: MutableMap<String, Any> = HashMap(3)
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
        // Sends only touchId.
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
        // Fire-and-forget: the result goes to noOpCallback().
        val map: MutableMap<String, Any> = HashMap(2)
        map["meetingId"] = meetingId
        map["type"] = type
        val json = Gson().toJson(map)
        apiClient.agentLikeSave(json,"com.lejane.act.handler.ai.meeting.agent.like.save").enqueue(noOpCallback())
    }
    /**
     * 查询经营工具
     * @param  callBack ApiCallback<ApiResponse<ManagementToolResult>>
     */
    fun queryManagementTools(callBack: ApiCallback<ApiResponse<ManagementToolResult>>) {
        val map: MutableMap<String, Any> = HashMap(1)
        // showType is fixed at 25, as in queryTools.
        map["showType"] = 25
        val json = Gson().toJson(map)
        val call = apiClient.managementToolQuery(json, "com.bradavik.handler.user.management.tool.query")
        call.enqueue(callBack.convertCallback<ApiResponse<ManagementToolResult>>())
    }

    fun queryGiftExchangeList(pageIndex: Int, custUid: Long?, custId: Long?, callback: ApiCallback<ApiResponse<GiftExchangeEntity>>) {
        // Asynchronous twin of getGiftExchangeList: pages of 10, with custId and custUid optional.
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
        apiClient.giftExchangeList(json, "com.lejane.act.handler.user.gift.exchange.list").enqueue(callback.convertCallback())
    }


    /**
     * 查询保单价值
     */
    fun queryWorthInfo(callBack: ApiCallback<ApiResponse<ItemEntity>>) {
        // Sends {}.
        val map: MutableMap<String, Any> = HashMap(1)
        val json = Gson().toJson(map)
        val call = apiClient.worthInfoQuery(json, "com.bradavik.handler.user.worth.info.query")
        call.enqueue(callBack.convertCallback<ApiResponse<ItemEntity>>())
    }

    /**
     * 查询联系信息配置
     */
    fun queryContactConfig(callback: ApiCallback<ApiResponse<ContactConfigEntity>>) {
        // Sends {}.
        val map: MutableMap<String, Any> = HashMap(1)
        val json = Gson().toJson(map)
        apiClient.contactConfigQuery(json,"com.bradavik.handler.insurance.contact.config").enqueue(callback.convertCallback())
    }

    /**
     * s is passed alone to getRaw, with no handler name, and every exception is swallowed into a
     * null return. A non-null Response holds an OkHttp ResponseBody, which the caller must read or
     * close to release the connection.
     */
    fun requestRaw(s: String): Response<ResponseBody>? {
        try {
            return apiClient.getRaw(s).execute()
        } catch (e: Exception) {
            //Silently
        }
        return null
    }

    fun queryCustomerSummaryPanel(): Response<ApiResponse<TaskInfo>>? {
        // Starts as null and keeps that value if execute() throws an IOException, so the method
        // returns null in that case.
        var call:Response<ApiResponse<TaskInfo>>? =null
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
        // Sends only id.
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
        // status true is sent as 1 and false as 2.
        map["status"] = if (status) 1 else 2
        val json = Gson().toJson(map)
        apiClient.agentTouchReplyV2(json, "com.bradavik.handler.user.agent.touch.reply.v2").enqueue(callback.convertCallback())
    }

    fun queryPhoneVisitCompleteInfo(id: Long, callBack: ApiCallback<ApiResponse<ContentEntity2>>) {
        // version is fixed at 0 and call at true. ContentEntity2 is the import alias of
        // CustomerVisitDetailsResult.
        val map: MutableMap<String, Any> = HashMap(2)
        map["id"] = id
        map["version"] = 0
        map["call"] = true
        val json = Gson().toJson(map)
        val call = apiClient.phoneVisitCompleteInfoQuery(json, "com.bradavik.handler.user.agent.phone.visit.complete.info.query")
        call.enqueue(callBack.convertCallback<ApiResponse<ContentEntity2>>())
    }

    fun queryCardFlyMessages(id: Long, callBack: ApiCallback<ApiResponse<AnswerPage>>) {
        val map: MutableMap<String, Any> = HashMap(4)
        // pageSize is fixed at 100, and id is sent under cardId.
        map["pageSize"] = 100
        map["cardId"] = id
        val json = Gson().toJson(map)
        val call = apiClient.cardFlyMsgQuery(json, "com.ai.handler.card.fly.msg.query")
        call.enqueue(callBack.convertCallback())
    }

    fun createScanData(id: Long, phone: String, createTime: Long, callback: ApiCallback<out SignListResult?>) {
        // The callback is declared with an out-projected type, so an ApiCallback of any
        // SignListResult subtype is accepted.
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
        // Sends customerId and id.
        map["customerId"] = customerId
        map["id"] = id
        val json = Gson().toJson(map)
        val call = apiClient.premiumDocumentDelete(json,"com.bradavik.handler.user.customer.document.premium.delete")
        call.enqueue(callBack.convertCallback())
    }

    fun saveTalkAnswer(talkId: Long, answer: String, answerUuid: String, images: ArrayList<String>,callback: ApiCallback<ApiResponse<Any>>) {
        val map: MutableMap<String, Any> = HashMap(4)
        // images is sent under imgs. The result goes through convertObjectCallback rather than
        // convertCallback.
        map["talkId"] = talkId
        map["answer"] = answer
        map["answerUuid"] = answerUuid
        map["imgs"] = images
        val json = Gson().toJson(map)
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
        // Shares its handler name with addActShare(actId, callback), but calls actShareAdd, adds
        // channel and shareSource, and drops the result through noOpCallback().
        val map: MutableMap<String, Any> = HashMap(3)
        map["actId"] = actId
        map["channel"] = shareChannel
        map["shareSource"] = shareSource
        val json = Gson().toJson(map)
        apiClient.actShareAdd(json,"com.lejane.act.handler.act.share.add").enqueue(noOpCallback())
    }
    fun queryCustomerFeature(callback: ApiCallback<ApiResponse<FeatureConfigResult>>) {
        val map: MutableMap<String, Any> = HashMap(1)
        // showAccountCancel is fixed at true.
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
    fun modifyMeetingScope(meetingId: Long, meetingScope: Int, locations: List<List<String>?>?, scopeAgentUids: List<Long>?, callback: ApiCallback<ApiResponse<Any>>?) {
        val map: MutableMap<String, Any> = HashMap(4)
        // meetingId and meetingScope are always sent; locations and scopeAgentUids only when
        // non-empty.
        map["meetingId"] = meetingId
        map["meetingScope"] = meetingScope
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
        // Sends {}.
        val json = Gson().toJson(map)
        val call = apiClient.randomCardQuery(json, "com.bradavik.handler.card.random.query")
        call.enqueue(callBack.convertCallback())
    }
}
