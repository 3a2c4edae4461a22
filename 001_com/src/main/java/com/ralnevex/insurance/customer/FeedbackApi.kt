package com.ralnevex.insurance.customer

import com.customer.HealthEvaluateExchangeCallback
import com.example.insurance.customer.HealthEvaluateCallback
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.aicards.step.entity.StepCountWeeklyEntityList
import com.ralnevex.main.function.aicards.step.entity.StepTrailEntityList
import com.ralnevex.main.function.health.huofar.entity.HabitusFoodsEntity
import com.ralnevex.main.function.health.huofar.entity.NutritionDetailEntity
import com.ralnevex.main.function.health.huofar.entity.TodayCateringCustomResponseEntity
import com.ralnevex.main.function.health.huofar.entity.TodayCateringHabitusEntity
import com.ralnevex.voice.service.AppDownloadReportService
import com.ralnevex.main.function.health.huofar.entity.TodayCateringResponseEntity
import com.ralnevex.main.function.health.huofar.entity.TodayCateringSettingUpdateEntity
import retrofit2.Call

/**
 * The main module's requests, over its gateway [GatewayApi3] (MainApplication.getApiService()):
 * each method builds the JSON body from its parameters and calls the gateway endpoint of its
 * result type with the server handler name.
 */
object FeedbackApi {

    /** Callers reach the object as FeedbackApi.instance too. */
    val instance: FeedbackApi
        get() = this

    private val apiClient: GatewayApi3
        get() = MainApplication.getApiService()

    /**
     * 查询-用户APP激活. Each value is sent only when it is not empty.
     */
    fun queryAppActivate(
        cid: String?,
        shareId: String?,
        inviteCode: String?,
        isExtension: Int?,
        callBack: ApiCallback<ApiResponse<StoreQrInfo>>
    ) {
        val paramMap = HashMap<String, Any>(4)
        if (!cid.isNullOrEmpty()) {
            paramMap["cid"] = cid
        }
        if (!shareId.isNullOrEmpty()) {
            paramMap["shareId"] = shareId
        }
        if (!inviteCode.isNullOrEmpty()) {
            paramMap["inviteCode"] = inviteCode
        }
        if (isExtension != null) {
            paramMap["isExtension"] = isExtension
        }
        val json = Gson().toJson(paramMap)
        apiClient.callBusinessGateway88(json, "com.lejane.handler.user.app.activate.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * 获取用户资料
     */
    fun queryUserData(callBack: ApiCallback<ApiResponse<PopPayload>>) {
        val json = Gson().toJson(HashMap<String, Any>())
        apiClient.callBusinessGateway104(json, "com.lejane.handler.user.data")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * 获取通用配置 of type 3, as InsuranceApi.fetchVersionConfig asks for type 6.
     */
    fun fetchConfigType3(
        versionNum: Int,
        brand: String,
        model: String,
        callBack: ApiCallback<ApiResponse<AppConfig>>
    ) {
        val queryMap = HashMap<String, Any>(4)
        queryMap["type"] = 3
        queryMap["versionNum"] = versionNum
        queryMap["phoneBrand"] = brand
        queryMap["phoneModel"] = model
        val json = Gson().toJson(queryMap)
        apiClient.callBusinessGateway83(json, "com.lejane.handler.common.config")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * 按场景获取用户资料的配置 (the user data handler, with the app scene).
     */
    fun queryUserDataByScene(appScene: Int, callBack: ApiCallback<ApiResponse<UserConfigDataEntity>>) {
        val paramMap = HashMap<String, Any>(1)
        paramMap["appScene"] = appScene
        val json = Gson().toJson(paramMap)
        apiClient.callBusinessGateway110(json, "com.lejane.handler.user.data")
            .enqueue(ForwardingCallback(callBack))
    }

    /** 获取通用配置 of type 1, the basic (startup) config. */
    fun fetchStartupConfig(versionNum: Int, brand: String, model: String, callBack: ApiCallback<ApiResponse<AppConfig>>) {
        fetchConfig(1, versionNum, brand, model, callBack)
    }

    /** 获取通用配置 of type 5, the health (banner) config. */
    fun fetchBannerConfig(versionNum: Int, brand: String, model: String, callBack: ApiCallback<ApiResponse<AppConfig>>) {
        fetchConfig(5, versionNum, brand, model, callBack)
    }

    /** 获取通用配置 of type 2, the real-time config, which ConfigHelper applies when its version is newer. */
    @Suppress("UNCHECKED_CAST")
    fun fetchAdConfig(versionNum: Int, brand: String, model: String, callBack: ApiCallback<ApiResponse<AppConfig?>?>) {
        fetchConfig(2, versionNum, brand, model, callBack as ApiCallback<ApiResponse<AppConfig>>)
    }

    private fun fetchConfig(type: Int, versionNum: Int, brand: String, model: String, callBack: ApiCallback<ApiResponse<AppConfig>>) {
        val queryMap = HashMap<String, Any>(4)
        queryMap["type"] = type
        queryMap["versionNum"] = versionNum
        queryMap["phoneBrand"] = brand
        queryMap["phoneModel"] = model
        val json = Gson().toJson(queryMap)
        apiClient.callBusinessGateway83(json, "com.lejane.handler.common.config")
            .enqueue(ForwardingCallback(callBack))
    }

    /** 批量上报用户信息收集项 (category, item, detail); the result is not used. */
    fun batchCollectInfo(list: List<UserInfoCollectEntity>) {
        val json = Gson().toJson(mapOf("collectList" to list))
        // The handler name is a guess (the tree names none).
        apiClient.callBusinessGateway05(json, "com.lejane.handler.user.info.collect.batch")
            .enqueue(ForwardingCallback())
    }

    /**
     * The new customers panel (IncreaseUserTask), waited for on the calling thread; an
     * IOException reaches the caller. The handler name is a guess (no caller names one).
     */
    fun queryCustomerPanel() =
        apiClient.callInsuranceGateway155("{}", "com.bradavik.handler.user.customer.increase.panel").execute()

    /**
     * The panel of cloud customers waiting for activation (ActivateWaitCustomerTask), waited for
     * on the calling thread; an IOException reaches the caller.
     * The handler name is a guess (the tree names none).
     */
    fun queryCloudWaitCustomers() =
        apiClient.callInsuranceGateway26("{}", "com.bradavik.handler.user.cloud.wait.customer.panel").execute()

    /**
     * The panel of customers pushed to the agent (AgentPushDialogTask), waited for on the
     * calling thread; an IOException reaches the caller.
     * The handler name is a guess (the tree names none).
     */
    fun queryPanelInfo() =
        apiClient.callRecommendGateway125("{}", "com.bradavik.handler.recommend.agent.push.panel").execute()

    /**
     * The places under an administrative area code (AdCodeListPresenter, ShareRecordPresenter).
     * The handler name is a guess (the tree names none).
     */
    fun queryLocationList(adCode: String, callBack: ApiCallback<ApiResponse<ChangeAgentCityListResponse>>) {
        val json = Gson().toJson(mapOf("adCode" to adCode))
        apiClient.callInsuranceGateway164(json, "com.bradavik.handler.user.agent.location.list.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Reports a user behaviour of the given level; the result says whether an award is due
     * (AwardTrigger). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun triggerBehavior(level: Int, callBack: ApiCallback<ApiResponse<BehaviorResultEntity?>>) {
        val json = Gson().toJson(mapOf("level" to level))
        apiClient.callBusinessGateway37(json, "com.lejane.handler.user.behavior.trigger")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<BehaviorResultEntity>>))
    }

    /**
     * One method with its chunks (AppealPresenter2). The handler name is a guess (the tree
     * names none).
     */
    fun queryMethodInfo(methodId: Long, callBack: ApiCallback<ApiResponse<MethodResultEntity>>) {
        val json = Gson().toJson(mapOf("methodId" to methodId))
        apiClient.callBusinessGateway29(json, "com.lejane.handler.method.info.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The method summaries of a symptom sub-category (AwardListPresenter). The handler name is a
     * guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun querySymptomSubCategoryMethods(id: Long, callBack: ApiCallback<ApiResponse<MethodSummaryList?>?>) {
        val json = Gson().toJson(mapOf("id" to id))
        apiClient.callBusinessGateway114(json, "com.lejane.handler.symptom.sub.category.method.list")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<MethodSummaryList>>))
    }

    /**
     * Marks an expert answer as listened (ExpertDoctorListPresenter, DetailPlayerActivity); the
     * result is not used. The handler name is a guess (the tree names none).
     */
    fun markAnswerListened(answerId: Long, listened: Boolean) {
        val json = Gson().toJson(mapOf("answerId" to answerId, "listened" to listened))
        apiClient.callBusinessGateway05(json, "com.lejane.handler.expert.answer.listen")
            .enqueue(ForwardingCallback())
    }

    /**
     * Deletes entries of the expert listening history by id (CourseListPresenter); the result
     * says whether they were deleted. The handler name is a guess (the tree names none).
     */
    fun deleteExprHistory(ids: List<Long>, sync: Boolean, callBack: ApiCallback<ApiResponse<Boolean>>) {
        val json = Gson().toJson(mapOf("ids" to ids, "sync" to sync))
        apiClient.callBusinessGateway45(json, "com.lejane.handler.expert.listen.history.delete")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * One page of who viewed the shared health card [shareId] (WhoWatchedMyHealthCardActivity):
     * [pageSize] rows after the row [lastId] (1 for the first page).
     * The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun queryHealthCardHistory(pageSize: Int, lastId: Int, shareId: Long, callBack: ApiCallback<BaseEntity3<PageData3?>?>) {
        val json = Gson().toJson(mapOf("pageSize" to pageSize, "lastId" to lastId, "shareId" to shareId))
        apiClient.callBusinessGateway143(json, "com.lejane.handler.health.card.share.trace.list")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<PageData3>>))
    }

    /**
     * The goods marquee messages (GoodsMarqueeManager). The handler name is a guess (no caller
     * names one).
     */
    fun queryCoinMessages(callBack: ApiCallback<ApiResponse<MarqueeEntity>>) {
        apiClient.callActivityGateway171("{}", "com.lejane.act.handler.coin.message.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Reports the user's position with the day's steps (LocationShareHelper). The handler name
     * is a guess (no caller names one).
     */
    fun uploadLocationSteps(latitude: Double, longitude: Double, steps: Int, callBack: ApiCallback<ApiResponse<Boolean>>) {
        val json = Gson().toJson(mapOf("latitude" to latitude, "longitude" to longitude, "steps" to steps))
        apiClient.callBusinessGateway33(json, "com.lejane.handler.user.location.report")
            .enqueue(ForwardingCallback(callBack))
    }

    /** 代理人查询客户电话 (the customer's main and remark numbers). */
    fun queryAgentCustPhone(customerId: Long, agentUid: Long, callBack: ApiCallback<ApiResponse<CustomerPhone>>) {
        val json = Gson().toJson(mapOf("customerId" to customerId, "agentUid" to agentUid))
        apiClient.callInsuranceGateway01(json, "com.lejane.handler.agent.customer.phone.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /** 查询外部分享 by its id. */
    fun queryOutShare(id: Long, callBack: ApiCallback<Any>) {
        val json = Gson().toJson(mapOf("id" to id))
        // The handler name is a guess (the tree names none).
        apiClient.callBusinessGateway05(json, "com.lejane.handler.out.share.query").enqueue(forward(callBack))
    }

    /** 刷新Token: run with execute(); the result is the new token. */
    fun refreshToken(uid: Long, token: String?, refreshToken: String?): Call<ApiResponse<String>> {
        val json = Gson().toJson(mapOf("uid" to uid, "token" to token, "refreshToken" to refreshToken))
        return apiClient.callUcGateway25(json, "com.ralnevex.health.user.token.refresh")
    }

    /**
     * One page of the WeChat withdrawal records (ListPresenter); operate is the paging direction.
     * The handler name is a guess (no caller names one).
     */
    fun queryWithdrawRecords(pageIndex: Int, operate: String, callBack: ApiCallback<ApiResponse<List<WeChatMoneyHistory>>>) {
        val json = Gson().toJson(mapOf("pageIndex" to pageIndex, "operate" to operate))
        apiClient.callUcGateway70(json, "com.lejane.handler.user.wechat.withdraw.record.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The WeChat withdrawals not yet drawn (QuestionPresenter).
     * The handler name is a guess (the tree names none).
     */
    fun queryNotWithdrawList2(callBack: ApiCallback<ApiResponse<WeChatWithdrawInfoList>>) {
        apiClient.callUcGateway117("{}", "com.lejane.handler.user.wechat.withdraw.not.list.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Asks whether the signed-in user may move to this phone number (PhoneBindPresenter3; code
     * 1014: bound to another account). The handler name is a guess (the tree names none).
     */
    fun checkPhoneUpdate(phone: String, callBack: ApiCallback<ApiResponse<JsonElement>>) {
        val json = Gson().toJson(mapOf("phone" to phone))
        apiClient.callUcGateway09(json, "com.ralnevex.health.user.phone.update.check")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Moves the signed-in user to this phone number with its SMS code (PhoneBindPresenter3).
     * The handler name is a guess (the tree names none).
     */
    fun updatePhone(phone: String, code: String, callBack: ApiCallback<ApiResponse<JsonElement>>) {
        val json = Gson().toJson(mapOf("phone" to phone, "code" to code))
        apiClient.callUcGateway39(json, "com.ralnevex.health.user.phone.update")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * One page of the user's health coin account history (PopPanelPresenter).
     * The handler name is a guess (the tree names none).
     */
    fun queryAccountHistories(page: Int, pageSize: Int, callBack: ApiCallback<ApiResponse<HealthCoinHistory>>) {
        val json = Gson().toJson(mapOf("page" to page, "pageSize" to pageSize))
        apiClient.callUcGateway108(json, "com.ralnevex.health.user.coin.account.history.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The detail of one food or cookbook record (NutritionDetailPresenter); category tells which.
     * The handler name is a guess (the tree names none).
     */
    fun queryFoodOrCookbookDetail(category: Int, recordId: Long, callBack: ApiCallback<ApiResponse<NutritionDetailEntity>>) {
        val json = Gson().toJson(mapOf("category" to category, "recordId" to recordId))
        apiClient.getNutritionDetail(json, "com.lejane.handler.health.food.cookbook.detail.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The user's constitution (habitus) from the last physique test (ToolCache).
     * The handler name is a guess (the tree names none).
     */
    fun queryLifeHabitus(callBack: ApiCallback<ApiResponse<HabitusProfile>>) {
        apiClient.callBusinessGateway40("{}", "com.lejane.handler.user.life.habitus.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Saves the physique test's score per habitus (PhysiqueTestPresenter); paperId is sent only
     * when given. The handler name is a guess (the tree names none).
     */
    fun saveLifeHabitus(scores: List<HabitusSaveEntity>, paperId: String?, callBack: ApiCallback<ApiResponse<Any>>) {
        val params = HashMap<String, Any>()
        params["habitusList"] = scores
        if (paperId != null) {
            params["paperId"] = paperId
        }
        apiClient.callBusinessGateway27(Gson().toJson(params), "com.lejane.handler.user.life.habitus.save")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The foods suited to and to avoid in a solar term (MeetingInfoPresenter); a null jieQi asks
     * for the current one. The handler name is a guess (the tree names none).
     */
    fun queryJieqiFood(jieQi: String?, callBack: ApiCallback<ApiResponse<SuitAvoidFoods>>) {
        val params = HashMap<String, Any>()
        if (jieQi != null) {
            params["jieQi"] = jieQi
        }
        apiClient.callBusinessGateway158(Gson().toJson(params), "com.lejane.handler.health.jieqi.food.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The sports and nursing advice of a solar term (MeetingInfoPresenter); a null jieQi asks for
     * the current one. The handler name is a guess (the tree names none).
     */
    fun queryJieqiHealth(jieQi: String?, callBack: ApiCallback<ApiResponse<DailyHealthInfo>>) {
        val params = HashMap<String, Any>()
        if (jieQi != null) {
            params["jieQi"] = jieQi
        }
        apiClient.callBusinessGateway113(Gson().toJson(params), "com.lejane.handler.health.jieqi.health.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Sets the favourite status of a health article; the reply (a Boolean) goes to callBack
     * (MeetingInteractPresenter). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun updateInfoFavorite(infoId: Long?, status: Int, distributorId: Int, activityId: Int, callBack: ApiCallback<ApiResponse<*>>) {
        val json = Gson().toJson(mapOf("infoId" to infoId, "status" to status, "distributorId" to distributorId, "activityId" to activityId))
        apiClient.callBusinessGateway71(json, "com.lejane.handler.user.info.favorite.update")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<Boolean>>))
    }

    /**
     * Records a view of a health article; the reply is not used (MeetingInteractPresenter).
     * The handler name is a guess (the tree names none).
     */
    fun viewInfo(infoId: Long?, type: Int) {
        val json = Gson().toJson(mapOf("infoId" to infoId, "type" to type))
        apiClient.callBusinessGateway05(json, "com.lejane.handler.user.info.view")
            .enqueue(ForwardingCallback())
    }

    /**
     * The like and reward counts of a health article (MeetingInteractPresenter).
     * The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun queryInfoLikeDegree(infoId: Long?, callBack: ApiCallback<ApiResponse<VoteResult?>>) {
        val json = Gson().toJson(mapOf("infoId" to infoId))
        apiClient.callBusinessGateway62(json, "com.lejane.handler.user.info.like.degree.query")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<VoteResult>>))
    }

    /**
     * Whether the user liked, rewarded or saved a health article (MeetingInteractPresenter).
     * The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun queryIsVote(infoId: Long?, callBack: ApiCallback<ApiResponse<FavoriteInfo?>>) {
        val json = Gson().toJson(mapOf("infoId" to infoId))
        apiClient.callBusinessGateway174(json, "com.lejane.handler.user.info.vote.status.query")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<FavoriteInfo>>))
    }

    /**
     * Likes or rewards a health article (voteType); the reply (a Boolean) goes to callBack
     * (MeetingInteractPresenter). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun voteInfo(infoId: Long?, voteType: String, distributorId: Int, activityId: Int, callBack: ApiCallback<ApiResponse<*>>) {
        val json = Gson().toJson(mapOf("infoId" to infoId, "voteType" to voteType, "distributorId" to distributorId, "activityId" to activityId))
        apiClient.callBusinessGateway93(json, "com.lejane.handler.user.info.vote")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<Boolean>>))
    }

    /**
     * Reports the share of a health article; callBack, when given, hears that the request ended
     * (MeetingInteractPresenter). The handler name is a guess (the tree names none).
     */
    fun shareArticle(infoId: Long, callBack: BaseCallback?) {
        val json = Gson().toJson(mapOf("infoId" to infoId))
        apiClient.callBusinessGateway05(json, "com.lejane.handler.user.info.share")
            .enqueue(completion(callBack))
    }

    /**
     * Reports the share of a viral article of a distributor's activity (MeetingInteractPresenter).
     * The handler name is a guess (the tree names none).
     */
    fun shareArticleRecord(distributorId: Int, activityId: Int, type: Int, callBack: BaseCallback?) {
        val json = Gson().toJson(mapOf("distributorId" to distributorId, "activityId" to activityId, "type" to type))
        apiClient.callBusinessGateway05(json, "com.lejane.handler.user.info.share.record")
            .enqueue(completion(callBack))
    }

    private fun completion(callBack: BaseCallback?) = object : ApiCallback<ApiResponse<Any>>() {
        override fun onSuccess(data: ApiResponse<Any>?) {
            callBack?.onComplete()
        }

        override fun onError(code: Int, message: String?) {
            callBack?.onComplete()
        }
    }

    /**
     * Opens the phone doctor service (VIP service 2) for the user with the emergency contact
     * (RelationEditPresenter). The handler name is a guess (the tree names none).
     */
    fun openVipService(userId: Int, emergencyPhone: String?, name: String, callBack: ApiCallback<ApiResponse<PhoneDoctorEntity>>) {
        val json = Gson().toJson(mapOf("userId" to userId, "emergencyPhone" to emergencyPhone, "name" to name))
        apiClient.callBusinessGateway43(json, "com.lejane.handler.user.vip.service.open")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Sends the user's suggestion with the device it came from (FeedbackPresenter). The handler
     * name is a guess (no caller names one).
     */
    fun uploadSuggestion(
        content: String, imei: String?, serial: String?, mac: String?, productId: String?,
        phone: String?, version: String?, osName: String?, callBack: ApiCallback<ApiResponse<Any?>>
    ) {
        val json = Gson().toJson(
            mapOf(
                "content" to content, "imei" to imei, "serial" to serial, "mac" to mac,
                "productId" to productId, "phone" to phone, "version" to version, "osName" to osName
            )
        )
        apiClient.callBusinessGateway05(json, "com.lejane.handler.user.suggestion.upload")
            .enqueue(callBack.convertCallback())
    }

    /**
     * Uploads the practised courses (courseId, practiceTimeMillis) kept while offline
     * (ExerCourseService, CourseExerciseListPresenter); the reply is the course share.
     * The handler name is a guess (the tree names none).
     */
    fun uploadDataList(list: List<CourseUpdate>, callBack: ApiCallback<ApiResponse<CourseShare>>) {
        val json = Gson().toJson(mapOf("courseList" to list))
        apiClient.callBusinessGateway122(json, "com.lejane.handler.health.course.practice.upload")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Likes a card (JaneCardBottomView/V2): the card type and its content; result true grants
     * an award. The handler name is a guess (the tree names none).
     */
    fun likeFeature(type: Int, content: String, callBack: ApiCallback<ApiResponse<CardLikeResultEntity>>) {
        val json = Gson().toJson(mapOf("type" to type, "content" to content))
        apiClient.callBusinessGateway74(json, "com.lejane.handler.card.like")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Reports a card share of the given card type (JaneCardBottomView/V2).
     * The handler name is a guess (the tree names none).
     */
    fun fetchCardShareInfo(type: Int, callBack: ApiCallback<ApiResponse<CardShareEntity>>) {
        val json = Gson().toJson(mapOf("type" to type))
        apiClient.callBusinessGateway98(json, "com.lejane.handler.card.share")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The suggested questions of a card type (SuggestCardQuestionView); extData is the card's
     * extra data. The handler name is a guess (the tree names none).
     */
    fun askFeature(type: Int, extData: String, callBack: ApiCallback<ApiResponse<SuggestCardQuestionEntity>>) {
        val json = Gson().toJson(mapOf("type" to type, "extData" to extData))
        apiClient.callBusinessGateway50(json, "com.lejane.handler.card.ask.list")
            .enqueue(ForwardingCallback(callBack))
    }

    /** 查询档案 (the health archive), on the main module's gateway. */
    fun queryArchiveAsync(callBack: ApiCallback<ApiResponse<CardInfo2>>) {
        apiClient.callBusinessGateway116("", "com.lejane.handler.user.queryarchive")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * 更新档案, with the lifestyle archive and health tags (HealthDataPresenter,
     * HealthDataCommitPresenter) or without (SalePresenter): name/sex/birthday/archive/tags go when
     * non-null, headUrl/idCard/serviceId when not empty. The reply is the updated archive.
     */
    @Suppress("UNCHECKED_CAST")
    fun updateArchive(
        name: String?, sex: String?, birthday: String?, headUrl: String?, archive: ArchiveEntity?,
        tags: List<CardItem2>?, idCard: String?, serviceId: String, callBack: ApiCallback<out ApiResponse<CardInfo2>?>
    ) {
        val dataMap = hashMapOf<String, Any>()
        name?.let { dataMap["name"] = it }
        sex?.let { dataMap["sex"] = it }
        birthday?.let { dataMap["birthday"] = it }
        if (!headUrl.isNullOrEmpty()) {
            dataMap["headUrl"] = headUrl
        }
        archive?.let { dataMap["archive"] = it }
        tags?.let { dataMap["tags"] = it }
        if (!idCard.isNullOrEmpty()) {
            dataMap["idCard"] = idCard
        }
        if (serviceId.isNotEmpty()) {
            dataMap["serviceId"] = serviceId
        }
        apiClient.callBusinessGateway152(Gson().toJson(dataMap), "com.lejane.handler.user.updatearchive")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<CardInfo2>>))
    }

    /**
     * The keyword activity of a scanned activity code (NormalScanStub). The handler name is a
     * guess (the tree names none).
     */
    fun sceneHouScan(activityId: Long, callBack: ApiCallback<ApiResponse<ScanKeywordInfo>>) {
        val json = Gson().toJson(mapOf("activityId" to activityId))
        apiClient.callActivityGateway130(json, "com.lejane.act.handler.hou.scene.scan")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The panel element behind a scanned visit code (ScanVisitStub): the code and the id of the
     * chosen tool. The handler name is a guess (the tree names none).
     */
    fun queryScanPre(qrCode: String, targetId: Long, callBack: ApiCallback<ApiResponse<ScanPreQueryResponseEntity>>) {
        val json = Gson().toJson(mapOf("qrCode" to qrCode, "elementId" to targetId))
        apiClient.callBusinessGateway132(json, "com.lejane.handler.scan.pre.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * 会议签到 (SignInScanStub): the activity, the scanned session, phone and time, and the
     * code's extra data; values are sent only when given. The handler name is a guess (the tree
     * names none).
     */
    fun signInConference(
        activityId: Long, csession: String?, phone: String?, ctime: Long?, extData: String,
        callBack: ApiCallback<ApiResponse<ConferenceSignInResponse>>
    ) {
        val map = hashMapOf<String, Any>("activityId" to activityId, "extData" to extData)
        csession?.let { map["csession"] = it }
        phone?.let { map["phone"] = it }
        ctime?.let { map["ctime"] = it }
        apiClient.callActivityGateway58(Gson().toJson(map), "com.lejane.act.handler.star.conference.sign.in")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The health coin award since the last award time (AwardService), waited for on the calling
     * thread; null when the request fails. The handler name is a guess (the tree names none).
     */
    fun queryCoinAward(timeMillis: Long): retrofit2.Response<ApiResponse<AwardEntity>>? = try {
        val json = Gson().toJson(mapOf("timeMillis" to timeMillis))
        apiClient.callActivityGateway03(json, "com.lejane.act.handler.user.coin.award.query").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /** Fetches a whole file by its URL, waited for on the calling thread; null without a URL or on failure. */
    fun fetchRawBody(url: String?): retrofit2.Response<okhttp3.ResponseBody>? {
        if (url.isNullOrEmpty()) return null
        return try {
            apiClient.fetchResponseBody(url).execute()
        } catch (e: java.io.IOException) {
            null
        }
    }

    /**
     * Signs the scanned agent in to a meeting activity by phone or by sign id (SignInScanStub);
     * each is sent only when given. The handler name is a guess (the tree names none).
     */
    fun scanHighAgentIn(activityId: Long, phone: String?, signId: String?, callBack: ApiCallback<SignListResult>) {
        val map = hashMapOf<String, Any>("id" to activityId)
        if (!phone.isNullOrEmpty()) {
            map["phone"] = phone
        }
        if (!signId.isNullOrEmpty()) {
            map["signId"] = signId
        }
        InsuranceApi.apiClient.scanDataCreate(Gson().toJson(map), "com.lejane.act.handler.scan.high.agent.sign.in")
            .enqueue(callBack.convertCallback())
    }

    /**
     * The contact to offer for a call in the given scene (GuoshouCallDialogTask), waited for on
     * the calling thread; null when the request fails. The handler name is a guess (the tree
     * names none).
     */
    fun querySalesInfo(sceneType: Int): retrofit2.Response<ApiResponse<SalesContactEntity>>? = try {
        val json = Gson().toJson(mapOf("sceneType" to sceneType))
        apiClient.callBusinessGateway182(json, "com.lejane.handler.user.sales.info.query").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /** A request to activity/gateway.do with the caller's handler name and JSON body. */
    fun requestActivity(method: String, param: String, callBack: ApiCallback<Any>) {
        apiClient.callActivityGateway53(param, method).enqueue(forward(callBack))
    }

    /** A request to business/gateway.do with the caller's handler name and JSON body. */
    fun requestBusiness(method: String, param: String, callBack: ApiCallback<Any>) {
        apiClient.callBusinessGateway05(param, method).enqueue(forward(callBack))
    }

    /** A request to partner/gateway.do with the caller's handler name and JSON body. */
    fun requestPartner(method: String, param: String, callBack: ApiCallback<Any>) {
        apiClient.callPartnerGateway162(param, method).enqueue(forward(callBack))
    }

    /** A request to uc/gateway.do with the caller's handler name and JSON body. */
    fun requestUc(method: String, param: String, callBack: ApiCallback<Any>) {
        apiClient.callUcGateway46(param, method).enqueue(forward(callBack))
    }

    /** A request to insurance/gateway.do with the caller's handler name and JSON body. */
    fun requestInsurance(method: String, param: String, callBack: ApiCallback<Any>) {
        apiClient.callInsuranceGateway176(param, method).enqueue(forward(callBack))
    }

    /** Hands the whole response, or the error, on to a callback that takes any result. */
    private fun <R> forward(callBack: ApiCallback<Any>) = object : ApiCallback<R>() {
        override fun onSuccess(data: R) {
            callBack.onSuccess(data)
        }

        override fun onError(code: Int, message: String?) {
            callBack.onError(code, message)
        }
    }

    /**
     * Asks the upgrade server (BrAppInitHelper.checkUpgradeUrl) for the newest version of this
     * app (CheckUpdateService), waited for on the calling thread; null when the request fails.
     * is64Bit tells whether this process runs 64-bit ("1") or not ("0").
     */
    fun uploadDeviceSpec(
        appKey: String, platform: String, version: String?, dev: String?, versionCode: String
    ): retrofit2.Response<ApiResult<UpdateInfo>>? = try {
        val is64Bit = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && android.os.Process.is64Bit()) "1" else "0"
        apiClient.checkAppVersion(
            com.ralnevex.common.base.init.BrAppInitHelper.checkUpgradeUrl, appKey, platform,
            version ?: "", dev ?: "", versionCode, is64Bit
        ).execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * The account's health coins, money and rights (AccountRemoveInstructionPresenter).
     * The handler name is a guess (the tree names none).
     */
    fun queryAccountAssets(callBack: ApiCallback<ApiResponse<AccountInfoEntity>>) {
        apiClient.callActivityGateway16("{}", "com.lejane.act.handler.user.account.info.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Binds a WeChat (type 1) or QQ account to the user (SecuritySettingPresenter): the same profile
     * and device fields as UserApi.thirdPartyLogin; status 1 means bound.
     * The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun bindThirdInfo(
        type: String, openId: String, head: String, nick: String, country: String?, province: String,
        city: String, sex: String, unionid: String?, imei: String?, serialNo: String?, macAddress: String?,
        deviceInfo: String, phoneModel: String?, versionNo: String?, resolution: String, romVersion: String?,
        callBack: ApiCallback<ApiResponse<StatusEntity?>?>
    ) {
        val param = hashMapOf<String, Any>(
            "type" to type, "openId" to openId, "head" to head, "nick" to nick,
            "province" to province, "city" to city, "sex" to sex
        )
        country?.let { param["country"] = it }
        unionid?.let { param["unionid"] = it }
        val deviceInfoMap = hashMapOf("type" to "1", "deviceInfo" to deviceInfo, "resolution" to resolution)
        imei?.let { deviceInfoMap["imei"] = it }
        serialNo?.let { deviceInfoMap["serialNo"] = it }
        macAddress?.let { deviceInfoMap["macAddress"] = it }
        phoneModel?.let { deviceInfoMap["phoneModel"] = it }
        versionNo?.let { deviceInfoMap["versionNo"] = it }
        romVersion?.let { deviceInfoMap["romVersion"] = it }
        param["deviceInfo"] = deviceInfoMap
        // The handler name is a guess (the tree names none).
        apiClient.callBusinessGateway81(Gson().toJson(param), "com.lejane.handler.user.third.bind")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<StatusEntity>>))
    }

    /**
     * Unbinds the WeChat (type 1) or QQ account of the user (SecuritySettingPresenter).
     * The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun unbindThirdInfo(type: Int, callBack: ApiCallback<ApiResponse<StatusEntity?>?>) {
        val json = Gson().toJson(mapOf("type" to type))
        apiClient.callBusinessGateway81(json, "com.lejane.handler.user.third.unbind")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<StatusEntity>>))
    }

    /**
     * Withdraws the user's request to remove the account (SecuritySettingPresenter).
     * The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun revertAccountCancel(callBack: ApiCallback<ApiResponse<Any?>?>) {
        apiClient.callUcGateway46("{}", "com.ralnevex.health.user.account.cancel.revert")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<Any>>))
    }

    /**
     * Checks the sms code sent for removing the account (AccountRemovePresenter.verifyCode).
     * The handler name is a guess (the tree names none).
     */
    fun verifyAccountCancelCode(phone: String?, code: String, callBack: ApiCallback<ApiResponse<Any>>) {
        val json = Gson().toJson(mapOf("phone" to phone, "code" to code))
        apiClient.callUcGateway46(json, "com.ralnevex.health.user.account.cancel.code.verify")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Asks to remove the user's account with the checked code and the reasons chosen
     * (AccountRemovePresenter.submit). The handler name is a guess (the tree names none).
     */
    fun submitAccountCancel(
        code: String, reasonTypeList: List<Int>, extendReason: String?, callBack: ApiCallback<ApiResponse<Any>>
    ) {
        val json = Gson().toJson(
            mapOf("code" to code, "reasonTypeList" to reasonTypeList, "extendReason" to extendReason)
        )
        apiClient.callUcGateway46(json, "com.ralnevex.health.user.account.cancel.submit")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The account state of a user (removal pending or not), waited for on the calling thread; null
     * when the request fails (SecuritySettingPresenter). The handler name is a guess (the tree names none).
     */
    fun queryAccountStatus(userId: Long): retrofit2.Response<ApiResponse<AccountStatusEntity>>? = try {
        val json = Gson().toJson(mapOf("uid" to userId))
        apiClient.callUcGateway156(json, "com.ralnevex.health.user.account.status.query").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * The account-removal texts and page address (SecuritySettingPresenter), waited for on the
     * calling thread; null when the request fails. The handler name is a guess (the tree names none).
     */
    fun queryCancelConfig(): retrofit2.Response<ApiResponse<CustomerList>>? = try {
        apiClient.callUcGateway90("{}", "com.ralnevex.health.user.account.cancel.config.query").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * The account security detail with the bound accounts (SecuritySettingPresenter), waited for on
     * the calling thread; null when the request fails. The handler name is a guess (the tree names none).
     */
    fun queryAccountSecurity(): retrofit2.Response<ApiResponse<CustomerDetail>>? = try {
        apiClient.callUcGateway87("{}", "com.ralnevex.health.user.account.security.query").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * Checks the user's real name against the ID number (UserAuthDialogFragment); authResult true
     * means verified. The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun authRealName(name: String, idCard: String, callBack: ApiCallback<ApiResponse<AccountAuthEntity?>>) {
        val json = Gson().toJson(mapOf("name" to name, "idCard" to idCard))
        apiClient.callUcGateway100(json, "com.ralnevex.health.user.real.name.auth")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<AccountAuthEntity>>))
    }

    /**
     * One page of the phone visits not yet handled (VisitRecordTask runs it with execute()): time is
     * the paging time of the last page (null for the first), pageSize the records wanted.
     */
    fun queryUntreatedPhoneVisits(time: Long?, pageSize: Int): Call<ApiResponse<CustomerVisitRecordsUntreatedListResult>> {
        val dataMap = hashMapOf<String, Any>("pageSize" to pageSize)
        time?.let { dataMap["time"] = it }
        return apiClient.callInsuranceGateway91(Gson().toJson(dataMap), "com.bradavik.handler.user.agent.phone.visit.untreated.list.query")
    }

    /**
     * The agent's homework panel of the home screen (InsuranceHomeworkDialogTask runs it with
     * execute()). The handler name is a guess (the tree names none).
     */
    fun queryHomeworkPanel(): Call<ApiResponse<InsuranceHomeworkPanelResponse>> =
        apiClient.callInsuranceGateway38("{}", "com.bradavik.handler.agent.homework.panel.query")

    /**
     * The top homework scorings with the next pull interval (InsuranceHomeworkScoringManager runs it
     * with execute()). The handler name is a guess (the tree names none).
     */
    fun queryHomeworkScoringTop(): Call<ApiResponse<InsuranceHomeworkScoringResponse>> =
        apiClient.callInsuranceGateway175("{}", "com.bradavik.handler.agent.homework.scoring.top.query")

    /**
     * Uploads the day step counts kept while offline, each {uploadDate, step} (RefreshStepCountService).
     * The handler name is a guess (the tree names none).
     */
    fun uploadUserSteps(steps: List<Map<String, Any>>, callBack: ApiCallback<ApiResponse<Any>>) {
        val json = Gson().toJson(mapOf("stepList" to steps))
        apiClient.callBusinessGateway35(json, "com.lejane.handler.user.step.upload")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Uploads the user's listened answers (answerId, update time) to the server history
     * (SyncLoginDataService). The handler name is a guess (the tree names none).
     */
    fun syncAnswerHistory(answers: List<DoctorRadioAnswerEntity>, callBack: ApiCallback<ApiResponse<Boolean>>) {
        val json = Gson().toJson(mapOf("answerList" to answers))
        apiClient.callBusinessGateway129(json, "com.lejane.handler.user.answer.history.sync")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The user's listened answers kept on the server (SyncLoginDataService).
     * The handler name is a guess (the tree names none).
     */
    fun queryAnswerHistory(callBack: ApiCallback<ApiResponse<ArrayList<DoctorRadioAnswerEntity>>>) {
        apiClient.callBusinessGateway169("{}", "com.lejane.handler.user.answer.history.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The panel of new customers for the agent to choose from (ShareBannerCheckTask), waited for on
     * the calling thread; an IOException reaches the caller.
     * The handler name is a guess (the tree names none).
     */
    fun queryAgentChoosePanel() =
        apiClient.callInsuranceGateway26("{}", "com.bradavik.handler.user.agent.choose.panel.query").execute()

    /**
     * Reports the voice file the user uploaded for a hou activity (HouActionHelper.reportAward): the
     * storage key, the record id and the remind type; the result is not used.
     * The handler name is a guess (the tree names none).
     */
    fun uploadHouAudio(key: String, id: Long, remindType: Int, activityId: Long) {
        val json = Gson().toJson(mapOf("key" to key, "id" to id, "remindType" to remindType, "activityId" to activityId))
        apiClient.callActivityGateway08(json, "com.lejane.act.handler.hou.audio.upload")
            .enqueue(ForwardingCallback<BaseResponse>())
    }

    /**
     * Reports that the user said a hou activity's keyword (HouActionHelper.reportKeywordHit).
     * The handler name is a guess (the tree names none).
     */
    fun sharePopPanel(activityId: Long, keywordId: Long, type: Int, callBack: ApiCallback<ApiResponse<Any>>) {
        val json = Gson().toJson(mapOf("activityId" to activityId, "keywordId" to keywordId, "type" to type))
        apiClient.callActivityGateway53(json, "com.lejane.act.handler.hou.keyword.hit.report")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The user's WeChat money account (WeChatExtractPresenter), waited for on the calling thread;
     * null when the request fails. The handler name is a guess (the tree names none).
     */
    fun queryAccount(): retrofit2.Response<ApiResponse<WeChatMoney>>? = try {
        apiClient.callUcGateway82("{}", "com.lejane.handler.user.wechat.account.query").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * The WeChat withdrawal config with its instruction tip (WeChatExtractPresenter), waited for on
     * the calling thread; null when the request fails. The handler name is a guess (the tree names none).
     */
    fun queryWithdrawConfig(): retrofit2.Response<ApiResponse<WxConfigEntity>>? = try {
        apiClient.callUcGateway163("{}", "com.lejane.handler.user.wechat.withdraw.config.query").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * The WeChat user bound to the account, if any (WeChatExtractPresenter).
     * The handler name is a guess (the tree names none).
     */
    fun queryWxUser(callBack: ApiCallback<ApiResponse<WeChatBind>>) {
        apiClient.callUcGateway103("{}", "com.lejane.handler.user.wechat.bind.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Binds the WeChat user (its profile from the WeChat login) for withdrawals (WeChatExtractPresenter).
     * The handler name is a guess (the tree names none).
     */
    fun bindWxUser(
        openid: String, head: String, nick: String, country: String, city: String, sex: String,
        unionid: String, extData: String, callBack: ApiCallback<ApiResponse<WeChatBind>>
    ) {
        val json = Gson().toJson(
            mapOf(
                "openid" to openid, "head" to head, "nick" to nick, "country" to country, "city" to city,
                "sex" to sex, "unionid" to unionid, "extData" to extData
            )
        )
        apiClient.callUcGateway137(json, "com.lejane.handler.user.wechat.bind")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Withdraws the amount to the bound WeChat user (WeChatExtractPresenter).
     * The handler name is a guess (the tree names none).
     */
    fun withdrawAmount(amount: Int, callBack: ApiCallback<ApiResponse<WeChatOverMoney>>) {
        val json = Gson().toJson(mapOf("amount" to amount))
        apiClient.callUcGateway02(json, "com.lejane.handler.user.wechat.withdraw")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The agents the user may choose, nearby (type 0) or of an area code (type 1), for the calling
     * screen's callType (ChangeAgentPresenter). The handler name is a guess (the tree names none).
     */
    fun queryAgentChooseList(type: Int, adCode: String?, callType: Int, callBack: ApiCallback<ApiResponse<ChangeAgentListResponse>>) {
        val params = hashMapOf<String, Any>("type" to type, "callType" to callType)
        if (!adCode.isNullOrEmpty()) {
            params["adCode"] = adCode
        }
        apiClient.callInsuranceGateway149(Gson().toJson(params), "com.bradavik.handler.user.choose.agent.list.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Makes the chosen agent the user's agent (ChangeAgentPresenter.changeAgent).
     * The handler name is a guess (the tree names none).
     */
    fun queryAgentChoose(agentUid: Long, uid: Long, callBack: ApiCallback<ApiResponse<JsonElement>>) {
        val json = Gson().toJson(mapOf("agentUid" to agentUid, "uid" to uid))
        apiClient.callInsuranceGateway42(json, "com.bradavik.handler.user.choose.agent")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The expert answers to play after the given answer; onlyVideo, when given, keeps the list to
     * videos (DetailPlayerActivity). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun queryAnswerIdExprInfos(answerId: Long, onlyVideo: Long?, callBack: ApiCallback<ApiResponse<List<ExpertRadioEntity>?>?>) {
        val params = hashMapOf<String, Any>("answerId" to answerId)
        onlyVideo?.let { params["onlyVideo"] = it }
        apiClient.callBusinessGateway04(Gson().toJson(params), "com.lejane.handler.expert.answer.related.list")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<List<ExpertRadioEntity>>>))
    }

    /**
     * The detail and share data of an expert answer video (DetailPlayerActivity).
     * The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun shareExprAnswer(answerId: Long, callBack: ApiCallback<ApiResponse<VideoShareData?>?>) {
        val json = Gson().toJson(mapOf("answerId" to answerId))
        apiClient.callBusinessGateway51(json, "com.lejane.handler.expert.answer.share")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<VideoShareData>>))
    }

    /**
     * Whether the user liked the answer video (DetailPlayerActivity).
     * The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun queryVideoLike(answerId: Long, callBack: ApiCallback<ApiResponse<LikeStatusBean?>?>) {
        val json = Gson().toJson(mapOf("answerId" to answerId))
        apiClient.callBusinessGateway154(json, "com.lejane.handler.expert.answer.like.query")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<LikeStatusBean>>))
    }

    /**
     * Likes the answer video (DetailPlayerActivity). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun likeVideo(answerId: Long, callBack: ApiCallback<BaseResponse?>) {
        val json = Gson().toJson(mapOf("answerId" to answerId))
        apiClient.callBusinessGateway06(json, "com.lejane.handler.expert.answer.like")
            .enqueue(ForwardingCallback(callBack as ApiCallback<BaseResponse>))
    }

    /**
     * The skins the user can choose (SkinManager). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun querySkin(callBack: ApiCallback<ApiResponse<SkinListResponseEntity?>?>) {
        apiClient.callBusinessGateway123("{}", "com.lejane.handler.user.skin.list.query")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<SkinListResponseEntity>>))
    }

    /**
     * Reports the skin the user now uses (SkinManager); the result is not used.
     * The handler name is a guess (the tree names none).
     */
    fun updateSkin(skinId: Long) {
        val json = Gson().toJson(mapOf("skinId" to skinId))
        apiClient.callBusinessGateway59(json, "com.lejane.handler.user.skin.update")
            .enqueue(ForwardingCallback<ApiResponse<Any>>())
    }

    /**
     * The health knowledge cards (KnowledgeCardPresenter). The handler name is a guess (the tree names none).
     */
    fun queryHealthCardList(callBack: ApiCallback<ApiResponse<HealthCardEntity>>) {
        apiClient.callBusinessGateway86("{}", "com.lejane.handler.health.card.list.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Likes a health knowledge card (KnowledgeCardPresenter); status true when liked.
     * The handler name is a guess (the tree names none).
     */
    fun likeHealthCard(id: Long, callBack: ApiCallback<ApiResponse<HealthCardLikeEntity>>) {
        val json = Gson().toJson(mapOf("id" to id))
        apiClient.callBusinessGateway67(json, "com.lejane.handler.health.card.like")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The recommended articles and videos for the user (SyncTaskService), waited for on the calling
     * thread; null when the request fails. The handler name is a guess (the tree names none).
     */
    fun queryDynamicPredict(): retrofit2.Response<ApiResponse<PredictRecommendEntity>>? = try {
        apiClient.callBusinessGateway47("{}", "com.lejane.handler.dynamic.predict.recommend").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * The day's article banners (SyncTaskService), waited for on the calling thread; null when the
     * request fails. The handler name is a guess (the tree names none).
     */
    fun queryTodayArticles(): retrofit2.Response<ApiResponse<List<HealthBanner>>>? = try {
        apiClient.callBusinessGateway167("{}", "com.lejane.handler.article.today.list").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * The dynamic expert answers of the user's symptoms (SyncTaskService), waited for on the calling
     * thread; null when the request fails. The handler name is a guess (the tree names none).
     */
    fun queryDynamicAnswers(): retrofit2.Response<ApiResponse<List<DynamicAnswerEntity>>>? = try {
        apiClient.callBusinessGateway73("{}", "com.lejane.handler.dynamic.answer.list").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * The user's step trail (StepTrailPresenter). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun queryStepTrail(callBack: ApiCallback<ApiResponse<StepTrailEntityList?>>) {
        apiClient.getStepTrail("{}", "com.lejane.handler.user.step.trail.query")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<StepTrailEntityList>>))
    }

    /**
     * The user's step counts of the week (StepCountWeeklyPresenter). The handler name is a guess (the tree names none).
     */
    fun queryStepCountWeekly(callBack: ApiCallback<ApiResponse<StepCountWeeklyEntityList>>) {
        apiClient.getStepCountWeekly("{}", "com.lejane.handler.user.step.weekly.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Saves the nutrition tags the user chose (TodayCateringPresenter). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun updateNutritionTags(ids: List<Long>, callBack: ApiCallback<ApiResponse<TodayCateringSettingUpdateEntity>?>) {
        val json = Gson().toJson(mapOf("tagIds" to ids))
        apiClient.getTodayCateringSettingUpdate(json, "com.lejane.handler.nutrition.tag.update")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<TodayCateringSettingUpdateEntity>>))
    }

    /**
     * The nutrition tags with the user's own choice (TodayCateringPresenter). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun queryNutritionTagCustom(callBack: ApiCallback<ApiResponse<TodayCateringCustomResponseEntity>?>) {
        apiClient.getTodayCateringCustom("{}", "com.lejane.handler.nutrition.tag.custom.query")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<TodayCateringCustomResponseEntity>>))
    }

    /**
     * The user's body basics for the catering plan (TodayCateringPresenter2). The handler name is a guess (the tree names none).
     */
    fun queryNutritionBase(callBack: ApiCallback<ApiResponse<BodyInfo>>) {
        apiClient.callBusinessGateway79("{}", "com.lejane.handler.nutrition.base.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Saves the user's body basics for the catering plan (TodayCateringPresenter2). The handler name is a guess (the tree names none).
     */
    fun updateNutritionBase(entity: BodyInfo, callBack: ApiCallback<ApiResponse<TodayCateringSettingUpdateEntity>>) {
        apiClient.callBusinessGateway115(Gson().toJson(entity), "com.lejane.handler.nutrition.base.update")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The user's eating habits (TodayCateringPresenter3). The handler name is a guess (the tree names none).
     */
    fun queryNutritionHabitus(callBack: ApiCallback<ApiResponse<TodayCateringHabitusEntity>>) {
        apiClient.getTodayCateringHabitus("{}", "com.lejane.handler.nutrition.habitus.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Saves the user's eating habits (TodayCateringPresenter3). The handler name is a guess (the tree names none).
     */
    fun updateNutritionHabitus(habitusList: List<String>, callBack: ApiCallback<ApiResponse<TodayCateringSettingUpdateEntity>>) {
        val json = Gson().toJson(mapOf("habitusList" to habitusList))
        apiClient.callBusinessGateway135(json, "com.lejane.handler.nutrition.habitus.update")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The day's catering with the lucky food (LuckyFoodPresenter). The handler name is a guess (the tree names none).
     */
    fun queryNutrition(callBack: ApiCallback<ApiResponse<TodayCateringResponseEntity>>) {
        apiClient.getTodayCateringResponse("{}", "com.lejane.handler.nutrition.today.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The health recommendation of the user's habitus, to share (ShareCustomerPresenter). The handler name is a guess (the tree names none).
     */
    fun queryHabitusRecommend(callBack: ApiCallback<ApiResponse<HealthRecommendEntity>>) {
        apiClient.callBusinessGateway55("{}", "com.lejane.handler.habitus.recommend.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The foods suiting the user's habitus (ShareCustomerPresenter). The handler name is a guess (the tree names none).
     */
    fun queryHabitusFoods(callBack: ApiCallback<ApiResponse<HabitusFoodsEntity>>) {
        apiClient.getHabitusFoods("{}", "com.lejane.handler.habitus.foods.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The operate records of a scan activity (AiRecognitionPresenter.loadRecords). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun queryScanOperate(actId: Long, callBack: ApiCallback<ApiResponse<ScanOperateEntity?>?>) {
        val json = Gson().toJson(mapOf("actId" to actId))
        apiClient.callBusinessGateway147(json, "com.lejane.handler.scan.operate.query")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<ScanOperateEntity>>))
    }

    /**
     * The words recognised in a picture (AiRecognitionPresenter); type 1 as its caller passes. The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun queryPicWord(picUrl: String, type: Int, callBack: ApiCallback<ApiResponse<OcrResultEntity?>?>) {
        val json = Gson().toJson(mapOf("picUrl" to picUrl, "type" to type))
        apiClient.callBusinessGateway183(json, "com.lejane.handler.pic.word.query")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<OcrResultEntity>>))
    }

    /**
     * The lottery of a recognised picture: the activity id, the spoken command, the picture tags and
     * the request id, each sent when given (AiRecognitionPresenter). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun queryScanLottery(
        id: String, cmd: String?, picTags: List<String>, requestId: String?,
        callBack: ApiCallback<ApiResponse<ScanLotteryEntity?>?>
    ) {
        val params = hashMapOf<String, Any>("id" to id, "picTags" to picTags)
        cmd?.let { params["cmd"] = it }
        requestId?.let { params["requestId"] = it }
        apiClient.callActivityGateway12(Gson().toJson(params), "com.lejane.act.handler.scan.lottery.query")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<ScanLotteryEntity>>))
    }

    /**
     * The hot articles of the day (HotArticleDialogTask). The handler name is a guess (the tree names none).
     */
    fun queryHotList(callBack: ApiCallback<ApiResponse<HotEntity>>) {
        apiClient.callBusinessGateway106("{}", "com.lejane.handler.hot.article.list.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Reports a view or click on the hot articles (HotArticleView.track); the result is not used. The handler name is a guess (the tree names none).
     */
    fun viewHotInfo(type: Int, clickItemType: Int, time: Long, dataId: Long) {
        val json = Gson().toJson(mapOf("type" to type, "clickItemType" to clickItemType, "time" to time, "dataId" to dataId))
        apiClient.callBusinessGateway66(json, "com.lejane.handler.hot.article.view")
            .enqueue(ForwardingCallback<ApiResponse<Any>>())
    }

    /**
     * The experts listed with a doctor (ExpertDoctorListPresenter). The handler name is a guess (the tree names none).
     */
    fun queryExpertDoctors(doctorId: Long, callBack: ApiCallback<ApiResponse<List<ExpertDescEntity>>>) {
        val json = Gson().toJson(mapOf("doctorId" to doctorId))
        apiClient.callBusinessGateway89(json, "com.lejane.handler.expert.doctor.list.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * One page of the user's favourites (CollectListPresenter). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun queryFavoriteInfoList(pageIndex: Int, pageSize: Int, callBack: ApiCallback<ApiResponse<*>?>) {
        val json = Gson().toJson(mapOf("pageIndex" to pageIndex, "pageSize" to pageSize))
        apiClient.queryFavoriteInfos(json, "com.lejane.handler.user.favorite.list.query")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<ResponseType1>>))
    }

    /**
     * Deletes the favourites of the given ids; deleteCollection as the caller passes it
     * (CollectListPresenter). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun deleteFavoriteInfos(ids: List<Long>, deleteCollection: Boolean, callBack: ApiCallback<ApiResponse<*>?>) {
        val json = Gson().toJson(mapOf("ids" to ids, "deleteCollection" to deleteCollection))
        apiClient.callBusinessGateway140(json, "com.lejane.handler.user.favorite.delete")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<Boolean>>))
    }

    /**
     * Activates the app with an activation code (ActivationCodeSubmitPresenter): the code, phone,
     * sales code, place and the tokens of the chosen activation type; the reply is the service time
     * range. Values are sent when given. The handler name is a guess (the tree names none).
     */
    fun activateAppCode(
        code: String, phone: String, saleCode: String, locationInfo: LocationInfo?, securityKey: String?,
        type: Int, shareUrl: String, imUrl: String, token: String, videoToken: String, codeToken: String,
        userId: Long?, callBack: ApiCallback<ApiResponse<CustomerTimeRange>>
    ) {
        val params = hashMapOf<String, Any>(
            "code" to code, "phone" to phone, "saleCode" to saleCode, "type" to type, "shareUrl" to shareUrl,
            "imUrl" to imUrl, "token" to token, "videoToken" to videoToken, "codeToken" to codeToken
        )
        locationInfo?.let { params["location"] = it }
        securityKey?.let { params["securityKey"] = it }
        userId?.let { params["userId"] = it }
        // The handler name is a guess (the tree names none).
        apiClient.callBusinessGateway139(Gson().toJson(params), "com.lejane.handler.user.app.code.activate")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * One page of the user's health card records before ("DOWN") or after ("UP") the record of
     * shareId, 0 for the newest (HealthCardHistoryPresenter). The handler name is a guess (the tree names none).
     */
    fun queryHealthCards(operate: String, shareId: Long, callBack: ApiCallback<ApiResponse<HealthCardRecordHistoryEntity>>) {
        val json = Gson().toJson(mapOf("operate" to operate, "shareId" to shareId))
        apiClient.callBusinessGateway34(json, "com.lejane.handler.health.card.record.list")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * One page of the health evaluation records of a type (HealthRecordPresenter). The handler name is a guess (the tree names none).
     */
    fun queryEvaluateRecords(type: String, pageIndex: Int, pageSize: Int, callBack: ApiCallback<ApiResponse<HealthEvaluateRecordsListResponseEntity>>) {
        val json = Gson().toJson(mapOf("type" to type, "pageIndex" to pageIndex, "pageSize" to pageSize))
        apiClient.callBusinessGateway44(json, "com.lejane.handler.health.evaluate.record.list")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The health evaluations the user can take (SkillPresenter). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun queryHealthEvaluateInfo(callBack: ApiCallback<ApiResponse<EvaluateListResponseEntity?>?>) {
        apiClient.callBusinessGateway95("{}", "com.lejane.handler.health.evaluate.list")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<EvaluateListResponseEntity>>))
    }

    /**
     * Marks the evaluation guide as seen (SkillPresenter.refreshTags); the result is not used. The handler name is a guess (the tree names none).
     */
    fun updateEvaluateGuide() {
        apiClient.callBusinessGateway92("{}", "com.lejane.handler.health.evaluate.guide.update")
            .enqueue(ForwardingCallback<ApiResponse<Any>>())
    }

    /**
     * The latest evaluation records of the given types (HealthEvaluatePresenter). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun queryEvaluateArchive(types: List<String>, callBack: ApiCallback<ApiResponse<HealthEvaluateRecordsResponse?>>) {
        val json = Gson().toJson(mapOf("types" to types))
        apiClient.callBusinessGateway20(json, "com.lejane.handler.health.evaluate.archive.query")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<HealthEvaluateRecordsResponse>>))
    }

    /**
     * The id of the user's latest record of an evaluation type, null when there is none
     * (HealthEvaluateDetailPresenter). The handler name is a guess (the tree names none).
     */
    fun queryLatestEvaluateRecord(type: String, callBack: ApiCallback<ApiResponse<HealthEvaluateLatestRecordResponseEntity>>) {
        val json = Gson().toJson(mapOf("type" to type))
        apiClient.callBusinessGateway111(json, "com.lejane.handler.health.evaluate.record.latest")
            .enqueue(HealthEvaluateCallback(callBack))
    }

    /**
     * Unlocks a paid evaluation with the user's coins (HealthEvaluateDetailPresenter). The handler name is a guess (the tree names none).
     */
    fun exchangeEvaluate(id: String, callBack: ApiCallback<ApiResponse<HealthEvaluateExchangeResponseEntity>>) {
        val json = Gson().toJson(mapOf("id" to id))
        apiClient.callBusinessGateway151(json, "com.lejane.handler.health.evaluate.exchange")
            .enqueue(HealthEvaluateExchangeCallback(callBack))
    }

    /**
     * One page of the agent's touch records (InterviewRecordPresenter). The handler name is a guess (the tree names none).
     */
    fun queryTouchRecords(pageIndex: Int, pageSize: Int, callBack: ApiCallback<ApiResponse<TouchRecordsResponse?>?>) {
        val json = Gson().toJson(mapOf("pageIndex" to pageIndex, "pageSize" to pageSize))
        apiClient.callInsuranceGateway75(json, "com.bradavik.handler.user.agent.touch.record.list")
            .enqueue(callBack.convertCallback())
    }

    /**
     * Submits the answers of a health evaluation (MeetingSignPresenter). The handler name is a guess (the tree names none).
     */
    fun submitEvaluateAnswer(entity: HealthEvaluateAnswerRequestEntity, callBack: ApiCallback<ApiResponse<HealthEvaluateAnswerResponse>>) {
        apiClient.callBusinessGateway14(Gson().toJson(entity), "com.lejane.handler.health.evaluate.answer.submit")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * One page of the user's collected topics (GsAskPresenter2). The handler name is a guess (the tree names none).
     */
    fun queryCollectInfoList(pageIndex: Int, pageSize: Int, callBack: ApiCallback<ApiResponse<CollectResponseResultEntity>>) {
        val json = Gson().toJson(mapOf("pageIndex" to pageIndex, "pageSize" to pageSize))
        apiClient.callBusinessGateway69(json, "com.lejane.handler.user.collect.list.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * One page of the records of a collected topic; requestType as the caller passes it
     * (DetailPresenter2). The handler name is a guess (the tree names none).
     */
    fun queryCollectDetailList(topicId: Long, pageSize: Int, requestType: Int, callBack: ApiCallback<ApiResponse<CollectRecordResponseEntity>>) {
        val json = Gson().toJson(mapOf("topicId" to topicId, "pageSize" to pageSize, "requestType" to requestType))
        apiClient.callBusinessGateway134(json, "com.lejane.handler.user.collect.detail.list")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * One page of the expert answers of a tag, before ("DOWN") or after ("UP") the answer titled
     * title, null for the newest (ExpertDoctorListPresenter).
     * The handler name is a guess (the tree names none).
     */
    fun queryAnswersByTag(tagId: Long, operate: String, title: String?, callBack: ApiCallback<ApiResponse<List<ExpertRadioEntity>>>) {
        val params = hashMapOf<String, Any>("tagId" to tagId, "operate" to operate)
        title?.let { params["title"] = it }
        apiClient.callBusinessGateway60(Gson().toJson(params), "com.lejane.handler.expert.answer.tag.list")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * One page of the agent's learning history (LearnArticlePresenter). The handler name is a guess (the tree names none).
     */
    fun queryAgentHistory(pageSize: Int, pageIndex: Int, callBack: ApiCallback<ApiResponse<ManagerHistory>>) {
        val json = Gson().toJson(mapOf("pageSize" to pageSize, "pageIndex" to pageIndex))
        apiClient.callInsuranceGateway161(json, "com.bradavik.handler.user.agent.learn.history.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The experts to show on the health tag page (HealthTagPresenter). The handler name is a guess (the tree names none).
     */
    fun queryListDoctors(callBack: ApiCallback<ApiResponse<List<ExpertEntity>>>) {
        apiClient.callBusinessGateway180("{}", "com.lejane.handler.expert.doctor.list")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * One page of the common operate activities (ItemListPresenter). The handler name is a guess (the tree names none).
     */
    fun queryCommonOperateList(pageIndex: Int, pageSize: Int, callBack: ApiCallback<ApiResponse<HouActivitiesResponse>>) {
        val json = Gson().toJson(mapOf("pageIndex" to pageIndex, "pageSize" to pageSize))
        apiClient.callBusinessGateway119(json, "com.lejane.handler.operate.common.list.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The agent card with its QR code of a conference relation at the given time
     * (StarConferencePresenter). The handler name is a guess (the tree names none).
     */
    fun queryAgentQrcode(relationId: Long, time: Long, callBack: ApiCallback<ApiResponse<RecommendPerson>>) {
        val json = Gson().toJson(mapOf("relationId" to relationId, "time" to time))
        apiClient.callInsuranceGateway168(json, "com.bradavik.handler.user.agent.qrcode.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The health recommendation for a measured heart rate, blood viscosity and blood oxygen
     * (WeChatMoneyPresenter). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun queryHeartRateRecommend(
        heartRate: Double, bloodViscosity: Double, bloodOxygen: Double,
        callBack: ApiCallback<ApiResponse<HealthRecommendEntity?>?>
    ) {
        val json = Gson().toJson(mapOf("heartRate" to heartRate, "bloodViscosity" to bloodViscosity, "bloodOxygen" to bloodOxygen))
        apiClient.callBusinessGateway55(json, "com.lejane.handler.health.heart.rate.recommend.query")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<HealthRecommendEntity>>))
    }

    /**
     * Activates the app with the sales code of the given number, with the place when known
     * (HabitusPresenter.submitSaleCode). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun updateAppActivate(num: String, saleCode: String, location: LocationInfo?, callBack: ApiCallback<ApiResponse<StatusEntity>?>) {
        val params = hashMapOf<String, Any>("num" to num, "saleCode" to saleCode)
        location?.let { params["location"] = it }
        apiClient.callBusinessGateway81(Gson().toJson(params), "com.lejane.handler.user.app.activate.update")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<StatusEntity>>))
    }

    /**
     * The activation (sales) panel of the user (HabitusPresenter). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun querySalesPanel(callBack: ApiCallback<ApiResponse<ActivationInfo>?>) {
        apiClient.callInsuranceGateway30("{}", "com.bradavik.handler.user.sales.panel.query")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<ActivationInfo>>))
    }

    /**
     * Checks the login state of a partner platform page (ResultPagePresenter). The handler name is a guess (the tree names none).
     */
    fun checkPlatformLogin(url: String, callBack: ApiCallback<ApiResponse<JsonElement>>) {
        val json = Gson().toJson(mapOf("url" to url))
        apiClient.callInsuranceGateway68(json, "com.bradavik.handler.user.platform.login.check")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Confirms the login on a partner platform page; force is 1 or 0 (ResultPagePresenter). The handler name is a guess (the tree names none).
     */
    fun confirmPlatformLogin(url: String, force: Int, callBack: ApiCallback<ApiResponse<JsonElement>>) {
        val json = Gson().toJson(mapOf("url" to url, "force" to force))
        apiClient.callInsuranceGateway80(json, "com.bradavik.handler.user.platform.login.confirm")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Signs the user up with the chosen agent, with name and sex (TiaoyangPresenter.submitApply). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun createSignUpAgent(name: String, sex: String, agentUid: Long, callBack: ApiCallback<ApiResponse<Any?>>) {
        val json = Gson().toJson(mapOf("name" to name, "sex" to sex, "agentUid" to agentUid))
        apiClient.callBusinessGateway107(json, "com.lejane.handler.user.agent.sign.up.create")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<Any>>))
    }

    /**
     * Signs in to the meeting of the scanned address at the user's place (SignInPresenter2). The handler name is a guess (the tree names none).
     */
    fun queryMeetingSign(url: String, longitude: String, latitude: String, callBack: ApiCallback<ApiResponse<JsonElement>>) {
        val json = Gson().toJson(mapOf("url" to url, "longitude" to longitude, "latitude" to latitude))
        apiClient.callActivityGateway61(json, "com.lejane.act.handler.meeting.sign.in")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Confirms the red envelope award of the user (OpenRedEnvelopesView). The handler name is a guess (the tree names none).
     */
    fun confirmAward(callBack: ApiCallback<ApiResponse<Boolean>>) {
        apiClient.callBusinessGateway148("{}", "com.lejane.handler.user.award.confirm")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The agent of the user's area code and whether the area has one (SelectAgentTask), waited for
     * on the calling thread; an IOException reaches the caller. Same request as
     * InsuranceApi.queryAgentInfoByAdCode.
     */
    fun queryChooseAgentInfo(adCode: String) =
        InsuranceApi.apiService.chooseAgentInfoQuery(
            Gson().toJson(mapOf("adCode" to adCode)), "com.bradavik.handler.user.choose.agent.info.query"
        ).execute()

    /** 查询档案 waited for on the calling thread (UserInfoProgressHelper); an IOException reaches the caller. */
    fun queryArchive() =
        apiClient.callBusinessGateway116("", "com.lejane.handler.user.queryarchive").execute()

    /**
     * The user's scales and scale members (BFSDataSynchronizationService), waited for on the calling thread; null when the
     * request fails. The handler name is a guess (the tree names none).
     */
    fun queryScalesInfo(): retrofit2.Response<ApiResponse<ScaleAndUsersInfo>>? = try {
        apiClient.callBusinessGateway31("{}", "com.lejane.handler.scales.info.query").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * Deletes measured records by server id; status 1 when done (BFSDataSynchronizationService), waited for on the calling thread; null when the
     * request fails. The handler name is a guess (the tree names none).
     */
    fun deleteScalesRecords(serverRecordIds: List<Long>): retrofit2.Response<ApiResponse<ResultStatus>>? = try {
        apiClient.callBusinessGateway36(Gson().toJson(mapOf("serverRecordIds" to serverRecordIds)), "com.lejane.handler.scales.records.delete").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * Deletes scales by server id; status 1 when done (BFSDataSynchronizationService), waited for on the calling thread; null when the
     * request fails. The handler name is a guess (the tree names none).
     */
    fun deleteScales(serverScaleIds: List<Long>): retrofit2.Response<ApiResponse<ResultStatus>>? = try {
        apiClient.callBusinessGateway77(Gson().toJson(mapOf("serverScaleIds" to serverScaleIds)), "com.lejane.handler.scales.delete").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * Deletes scale members by server id; status 1 when done (BFSDataSynchronizationService), waited for on the calling thread; null when the
     * request fails. The handler name is a guess (the tree names none).
     */
    fun deleteScalesUsersByIds(serverUserIds: List<Long>): retrofit2.Response<ApiResponse<ResultStatus>>? = try {
        apiClient.callBusinessGateway128(Gson().toJson(mapOf("serverUserIds" to serverUserIds)), "com.lejane.handler.scales.users.delete.by.ids").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * One page (30) of the measured records after the server record endFlagId, null for the first (BFSDataSynchronizationService), waited for on the calling thread; null when the
     * request fails. The handler name is a guess (the tree names none).
     */
    fun queryScalesRecords(endFlagId: String?, operate: String, startFlagId: String?): retrofit2.Response<ApiResponse<Records>>? = try {
        apiClient.callBusinessGateway184(Gson().toJson(hashMapOf<String, Any>("operate" to operate, "pageSize" to 30).apply { endFlagId?.let { put("endFlagId", it) }; startFlagId?.let { put("startFlagId", it) } }), "com.lejane.handler.scales.records.query").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * Saves new scales; the reply gives their server ids (BFSDataSynchronizationService), waited for on the calling thread; null when the
     * request fails. The handler name is a guess (the tree names none).
     */
    fun saveScales(scales: List<ScalesRequest>): retrofit2.Response<ApiResponse<ScalesListResponseEntity>>? = try {
        apiClient.callBusinessGateway64(Gson().toJson(mapOf("scalesList" to scales)), "com.lejane.handler.scales.save").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * Updates scales; status 1 when done (BFSDataSynchronizationService), waited for on the calling thread; null when the
     * request fails. The handler name is a guess (the tree names none).
     */
    fun updateScales(scales: List<ScalesUpdateRequest>): retrofit2.Response<ApiResponse<ResultStatus>>? = try {
        apiClient.callBusinessGateway160(Gson().toJson(mapOf("scalesList" to scales)), "com.lejane.handler.scales.update").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * Saves measured records; the reply gives their server ids (BFSDataSynchronizationService), waited for on the calling thread; null when the
     * request fails. The handler name is a guess (the tree names none).
     */
    fun saveScalesRecords(records: List<ScalesRecordsRequest>): retrofit2.Response<ApiResponse<RecordsList>>? = try {
        apiClient.callBusinessGateway126(Gson().toJson(mapOf("recordsList" to records)), "com.lejane.handler.scales.records.save").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * Saves scale members; the reply gives their server ids (BFSDataSynchronizationService), waited for on the calling thread; null when the
     * request fails. The handler name is a guess (the tree names none).
     */
    fun saveScalesUsers(users: List<SaveScalesUserRequest>): retrofit2.Response<ApiResponse<ScalesUsersList>>? = try {
        apiClient.callBusinessGateway21(Gson().toJson(mapOf("scalesUsersList" to users)), "com.lejane.handler.scales.users.save").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * Deletes scale members; status 1 when done (BFSDataSynchronizationService), waited for on the calling thread; null when the
     * request fails. The handler name is a guess (the tree names none).
     */
    fun deleteScalesUsers(users: List<ScalesUserUpdateRequest>): retrofit2.Response<ApiResponse<ResultStatus>>? = try {
        apiClient.callBusinessGateway36(Gson().toJson(mapOf("scalesUsersList" to users)), "com.lejane.handler.scales.users.delete").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * One page of the sign-in records matching the keywords; totalCount is the count already
     * loaded (SignListPresenter). The handler name is a guess (the tree names none).
     */
    fun searchByKeywords(keyWords: String, pageIndex: Int, pageSize: Int, totalCount: Int, callBack: ApiCallback<ApiResponse<PageResult>>) {
        val json = Gson().toJson(
            mapOf("keyWords" to keyWords, "pageIndex" to pageIndex, "pageSize" to pageSize, "totalCount" to totalCount)
        )
        apiClient.callBusinessGateway102(json, "com.lejane.handler.sign.list.search")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Checks the phone against the white list of the sales code, with the sms code
     * (BindPhonePresenter.bindPhone). The handler name is a guess (the tree names none).
     */
    fun queryWhitelist(phone: String, saleCode: String, type: Int, code: String, callBack: ApiCallback<ApiResponse<QueryEntity>>) {
        val json = Gson().toJson(mapOf("phone" to phone, "saleCode" to saleCode, "type" to type, "code" to code))
        apiClient.callBusinessGateway185(json, "com.lejane.handler.user.whitelist.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Reports a knowledge card share: the card, the share and the two share counters the caller
     * passes (KnowledgeCardSharePresenter.shareKnowledgeCard). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun shareNotice(cardId: String, shareId: String, channel: Int, count: Int, callBack: ApiCallback<ApiResponse<Any?>?>) {
        val json = Gson().toJson(mapOf("cardId" to cardId, "shareId" to shareId, "channel" to channel, "count" to count))
        apiClient.callBusinessGateway99(json, "com.lejane.handler.health.card.share.notice")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<Any>>))
    }

    /**
     * The share link of a health card sent to a friend with a greeting
     * (KnowledgeCardSharePresenter.sendCardToFriend). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun shareHealthCard(cardId: String, name: String, greetings: String, callBack: ApiCallback<ApiResponse<HealthCardShareEntity>?>) {
        val json = Gson().toJson(mapOf("cardId" to cardId, "name" to name, "greetings" to greetings))
        apiClient.callBusinessGateway18(json, "com.lejane.handler.health.card.share")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<HealthCardShareEntity>>))
    }

    /**
     * The day's weather of the user's place (DailyWeatherViewTask), waited for on the calling
     * thread; an IOException reaches the caller. Each part of the place is sent when known.
     * The handler name is a guess (the tree names none).
     */
    fun queryWeather(province: String?, city: String?, district: String?, cityCode: String?): retrofit2.Response<ApiResponse<WeatherData>> {
        val params = hashMapOf<String, Any>()
        province?.let { params["province"] = it }
        city?.let { params["city"] = it }
        district?.let { params["district"] = it }
        cityCode?.let { params["cityCode"] = it }
        return apiClient.callBusinessGateway165(Gson().toJson(params), "com.lejane.handler.weather.daily.query").execute()
    }

    /**
     * The agents the user signed up with (TiaoyangPresenter.loadList). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun queryAgentSignUp(callBack: ApiCallback<ApiResponse<InvitedActiveAgentResponseEntity?>?>) {
        apiClient.callInsuranceGateway22("{}", "com.bradavik.handler.user.agent.sign.up.query")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<InvitedActiveAgentResponseEntity>>))
    }

    /**
     * The agents recommended for the area code; type 0 is the first load (TiaoyangPresenter). The handler name is a guess (the tree names none).
     */
    @Suppress("UNCHECKED_CAST")
    fun queryRecommendAgent(type: Int, adCode: String, callBack: ApiCallback<ApiResponse<RecommendInviteActiveAgentResponseEntity?>?>) {
        val json = Gson().toJson(mapOf("type" to type, "adCode" to adCode))
        apiClient.callInsuranceGateway78(json, "com.bradavik.handler.user.agent.recommend.query")
            .enqueue(ForwardingCallback(callBack as ApiCallback<ApiResponse<RecommendInviteActiveAgentResponseEntity>>))
    }

    /**
     * 更新档案 with the personalised recommendation switch only, 1 on and 0 off (DislikePresenter);
     * the reply is the updated archive with its personalizedRecStatus.
     */
    fun updateArchivePersonalized(status: Int, callBack: ApiCallback<ApiResponse<CardInfo2>>) {
        val json = Gson().toJson(mapOf("personalizedRecStatus" to status))
        apiClient.callBusinessGateway152(json, "com.lejane.handler.user.updatearchive")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The scan activities of a scan type (1, 2 or 3 by the tool's jump type) with the server time
     * (SignInPresenter2). The handler name is a guess (the tree names none).
     */
    fun queryScanListCombine(scanType: Int, callBack: ApiCallback<ApiResponse<ScanActivitiesResponseEntity>>) {
        val json = Gson().toJson(mapOf("scanType" to scanType))
        apiClient.callActivityGateway94(json, "com.lejane.act.handler.scan.list.combine.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Reports a download-app event: the download's or the install's callback address
     * (DownloadAppService, MInstallReceiver) is handed to AppDownloadReportService, which queues
     * it and reports it (an http address only) until it arrives; the data id is not sent.
     */
    fun reportEvent(callback: String, dataId: Long) {
        AppDownloadReportService.enqueueUrl(MainApplication.application, callback)
    }

    /** The download url checkAccountCancelCode resolved. */
    interface UrlCallback {
        fun onSuccess(url: String?)
    }

    /**
     * Resolves an app's link to its download url (DownloadAppService) through queryDownloadUrl;
     * only a url that arrives is reported.
     */
    fun checkAccountCancelCode(appUrl: String?, callback: UrlCallback) {
        queryDownloadUrl(appUrl, object : ApiCallback<ApiResponse<DownloadUrlEntity>?>() {
            override fun onSuccess(data: ApiResponse<DownloadUrlEntity>?) {
                val url = data?.result?.url
                if (data != null && data.isSuccess && !url.isNullOrEmpty()) callback.onSuccess(url)
            }
        })
    }

    /**
     * Asks the app's link [appUrl] for its download url (DownloadAppService, when the link is not an
     * .apk itself), posting the device fields GatewayApi3.reportDeviceInfo names; the ones this
     * app does not know are sent empty.
     */
    fun queryDownloadUrl(appUrl: String?, callBack: ApiCallback<ApiResponse<DownloadUrlEntity>?>) {
        val context = MainApplication.application
        val screen = DeviceInfo2.getScreenSize()
        @Suppress("UNCHECKED_CAST")
        apiClient.reportDeviceInfo(
            DeviceInfo2.getSdkVersion(), DeviceIdHelper.getImei(context) ?: "", "", "",
            DeviceInfo2.getIpAddress(context) ?: "", "${screen[0]}*${screen[1]}", DeviceInfo2.getOsRelease() ?: "",
            DeviceInfo2.getBrand() ?: "", DeviceInfo2.getModel() ?: "", "", DeviceInfo2.getMacAddress(context) ?: "", "",
            DeviceInfo2.getDensityDpi(), DeviceInfo2.getUserAgent(), DeviceInfo2.getAndroidId(context) ?: "", "", "",
            DeviceInfo2.getLanguage2() ?: "", DeviceInfo2.getBssid(context) ?: "", appUrl ?: "", ""
        ).enqueue(callBack as retrofit2.Callback<ApiResponse<DownloadUrlEntity>>)
    }

    /**
     * Reports the device (TimeReceiver.reportDeviceInfo, once a day), waited for on the calling
     * thread; null when the request fails. The fields are those of UserApi.thirdPartyLogin's
     * device info, each sent when known. The handler name is a guess (the tree names none).
     */
    fun saveDeviceInfo(
        imei: String?, serialNo: String?, macAddress: String?, deviceInfo: String?, phoneModel: String?,
        versionNo: String?, resolution: String?, romVersion: String?
    ): retrofit2.Response<ApiResponse<Any>>? {
        val fields = mapOf(
            "imei" to imei, "serialNo" to serialNo, "macAddress" to macAddress, "deviceInfo" to deviceInfo,
            "phoneModel" to phoneModel, "versionNo" to versionNo, "resolution" to resolution, "romVersion" to romVersion
        )
        val params = hashMapOf<String, Any>("type" to "1")
        fields.forEach { (key, value) -> if (value != null) params[key] = value }
        return try {
            // The handler name is a guess (the tree names none).
            apiClient.callBusinessGateway54(Gson().toJson(params), "com.lejane.handler.user.device.info.save").execute()
        } catch (e: java.io.IOException) {
            null
        }
    }

    /**
     * The measure words of a voice reply type such as "selftest" (TalkResponseHandler), waited for on
     * the calling thread; null when the request fails. The handler name is a guess (the tree names none).
     */
    fun queryMeasureWords(type: String): retrofit2.Response<ApiResponse<MeasureWordQueryEntity>>? = try {
        apiClient.callBusinessGateway48(Gson().toJson(mapOf("type" to type)), "com.lejane.handler.measure.words.query").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * The diseases matching the spoken symptoms, at most limit of them (TalkResponseHandler), waited
     * for on the calling thread; null when the request fails.
     * The handler name is a guess (the tree names none).
     */
    fun searchWords(symptoms: List<String>, limit: Int): retrofit2.Response<ApiResponse<AskSearchEntity>>? = try {
        val json = Gson().toJson(mapOf("symptoms" to symptoms, "limit" to limit))
        apiClient.callBusinessGateway24(json, "com.lejane.handler.symptom.words.search").execute()
    } catch (e: java.io.IOException) {
        null
    }

    /**
     * The home screen's operate items of a scene type (HomePresenter.loadOperateItems).
     * The handler name is a guess (the tree names none).
     */
    fun queryOperateInit(type: Int, callBack: ApiCallback<ApiResponse<List<OperateEntity>>>) {
        val json = Gson().toJson(mapOf("type" to type))
        apiClient.callBusinessGateway150(json, "com.lejane.handler.operate.init.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The home screen's pop panel, with the panel time of the last answer (HomePresenter.loadPopup).
     * The handler name is a guess (the tree names only its v2, which queries one panel by id).
     */
    fun queryPopPanel(timeStamp: Long, callBack: ApiCallback<ApiResponse<PanelInfoResult>>) {
        val json = Gson().toJson(mapOf("timeStamp" to timeStamp))
        apiClient.callActivityGateway63(json, "com.lejane.act.handler.agent.pop.panel.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The user's courses with their active and static data (HomePresenter.loadCourse).
     * The handler name is a guess (the tree names none).
     */
    fun queryCoursesList(callBack: ApiCallback<ApiResponse<CourseItem>>) {
        apiClient.callBusinessGateway145("{}", "com.lejane.handler.health.course.list")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The cloud sign-up activation switch and states of the user (HomePresenter.loadAssistant).
     * The handler name is a guess (the tree names none).
     */
    fun queryLoginData(callBack: ApiCallback<ApiResponse<LoginDataEntity>>) {
        apiClient.callBusinessGateway131("{}", "com.lejane.handler.user.login.data")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The hou activity's answer to a keyword the user said (HomePresenter.loadDetail): a page to open
     * with the award, or a panel.
     * The handler name is a guess (the tree names none).
     */
    fun queryAnswersByTag(content: String?, activityId: Long?, callBack: ApiCallback<ApiResponse<LotteryResultEntity>>) {
        val json = Gson().toJson(mapOf("content" to content, "activityId" to activityId))
        apiClient.callActivityGateway52(json, "com.lejane.act.handler.hou.keyword.answer")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The answer of a site activity to a keyword the user said (HomePresenter.loadHouAnswer): a page
     * to open and the award it gives. The handler name is a guess (the tree names none).
     */
    fun queryHouAnswer(content: String?, activityId: Long, callBack: ApiCallback<ApiResponse<com.home.HouAnswer>>) {
        val json = Gson().toJson(mapOf("content" to content, "activityId" to activityId))
        apiClient.callActivityGateway186(json, "com.lejane.act.handler.hou.site.answer")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The hou activities running for the user with their keywords (HomePresenter.loadHouActions).
     * The handler name is a guess (the tree names none).
     */
    fun queryHouActions(callBack: ApiCallback<ApiResponse<com.home.HouActionResult>>) {
        apiClient.callActivityGateway187("{}", "com.lejane.act.handler.hou.activity.list.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The home screen's switch value (HomePresenter.loadSwitchStatus). The handler name is a guess
     * (the tree names none).
     */
    fun queryHotCheck(callBack: ApiCallback<ApiResponse<com.home.SwitchResult>>) {
        apiClient.callBusinessGateway188("{}", "com.lejane.handler.hot.check.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The account's kind (HomePresenter.loadUserInfo: type 1 plays replies aloud). The handler name
     * is a guess (the tree names none).
     */
    fun queryAccountInfo(callBack: ApiCallback<ApiResponse<com.home.UserDataResponse>>) {
        apiClient.callUcGateway189("{}", "com.lejane.handler.user.account.info.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The user's membership with its services (HomePresenter.loadVipInfo). The handler name is a
     * guess (the tree names none).
     */
    fun queryAccountStatus(callBack: ApiCallback<ApiResponse<com.home.VipInfo>>) {
        apiClient.callUcGateway190("{}", "com.lejane.handler.user.vip.info.query")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * Sends the user's heart-rate self-test result for recommendations; the home feed starts the
     * award service on success (HealthFeedsManager.uploadHeartRate).
     * The handler name is a guess (the tree names none).
     */
    fun recommendHeartRate(
        heartRate: Double,
        bloodOxygen: Double,
        bloodSugar: Double,
        callBack: ApiCallback<ApiResponse<Any>>
    ) {
        val json = Gson().toJson(
            mapOf("heartRate" to heartRate, "bloodOxygen" to bloodOxygen, "bloodSugar" to bloodSugar)
        )
        apiClient.callBusinessGateway05(json, "com.lejane.handler.health.heart.rate.recommend")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * One page of the health news of a channel (HealthNewsPresenter): "DOWN" gives the items
     * newer than infoId (the newest held; none for the first page), "UP" the items older than it.
     * The handler name is a guess (the tree names none).
     */
    fun queryArticleList(channelId: Int, direction: String, infoId: Long?, pageSize: Int, callBack: ApiCallback<ApiResponse<List<InfoItem>>>) {
        val params = hashMapOf<String, Any>("channelId" to channelId, "direction" to direction, "pageSize" to pageSize)
        infoId?.let { params["infoId"] = it }
        apiClient.callBusinessGateway136(Gson().toJson(params), "com.lejane.handler.health.info.channel.list")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The same page of the health news of a tag (HealthNewsPresenter with a tag). The handler name
     * is a guess (the tree names none).
     */
    fun queryInfoListByTag(tagId: Int, direction: String, infoId: Long?, pageSize: Int, callBack: ApiCallback<ApiResponse<List<InfoItem>>>) {
        val params = hashMapOf<String, Any>("tagId" to tagId, "direction" to direction, "pageSize" to pageSize)
        infoId?.let { params["infoId"] = it }
        apiClient.callBusinessGateway136(Gson().toJson(params), "com.lejane.handler.health.info.tag.list")
            .enqueue(ForwardingCallback(callBack))
    }

    /**
     * The server's environment text for the environment screen (EnvironmentPresenter). The
     * handler name is a guess (the tree names none).
     */
    fun queryGitState(callBack: ApiCallback<ApiResponse<String>>) {
        apiClient.callBusinessGateway142("{}", "com.lejane.handler.common.git.state")
            .enqueue(ForwardingCallback(callBack))
    }
}

/** The same facade under the name part of the main module uses. */
typealias HealthApiClient = FeedbackApi
