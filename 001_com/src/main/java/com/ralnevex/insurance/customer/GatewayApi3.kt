/*
 * Declares a Retrofit service interface whose methods each describe one HTTP request, with
 * Retrofit building the implementation at runtime. Most methods POST a form-encoded body of two
 * fields, biz_data and method, to a gateway.do path under business, uc, insurance, activity,
 * recommend or partner, so the method field selects the operation on the server. The declared
 * return type tells the converter how to parse the reply. Methods taking an @Url argument get
 * their address at call time instead of from a fixed path. Each method returns an unexecuted Call
 * that the caller runs once with execute or enqueue.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement
import com.ralnevex.main.function.aicards.step.entity.StepCountWeeklyEntityList
import com.ralnevex.main.function.aicards.step.entity.StepTrailEntityList
import com.ralnevex.main.function.health.huofar.entity.HabitusFoodsEntity
import com.ralnevex.main.function.health.huofar.entity.NutritionDetailEntity
import com.ralnevex.main.function.health.huofar.entity.TodayCateringCustomResponseEntity
import com.ralnevex.main.function.health.huofar.entity.TodayCateringHabitusEntity
import com.ralnevex.main.function.health.huofar.entity.TodayCateringResponseEntity
import com.ralnevex.main.function.health.huofar.entity.TodayCateringSettingUpdateEntity
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface GatewayApi3 {

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway01(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<CustomerPhone>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway02(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<WeChatOverMoney>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway03(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<AwardEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway04(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<List<ExpertRadioEntity>>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway05(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway06(@Field("biz_data") bizData: String,@Field("method") method: String): Call<BaseResponse>

    /**
     * 获取健康饮食爱好
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun getHabitusFoods(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HabitusFoodsEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway08(@Field("biz_data") bizData: String,@Field("method") method: String): Call<BaseResponse>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway09(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<JsonElement>>

    /**
     * 上报设备信息
     */
    @Headers("Connection: keep-alive")
    @FormUrlEncoded
    @POST
    fun reportDeviceInfo(@Field("apilevel")apilevel: Int,@Field("bdi_imei")bdi_imei:String,
        @Field("bdi_bear") bdi_bear:String,@Field("bdi_loc") bdi_loc:String,
        @Field("bdi_uip") bdi_uip:String,@Field("resolution") resolution:String,
        @Field("os_version") os_version:String,@Field("brand") brand:String,
        @Field("model") model:String,@Field("type") type:String,
        @Field("bdi_mac") bdi_mac:String,@Field("bdi_imsi") bdi_imsi:String,
        @Field("dpi") dpi:Int,@Field("ua") ua:String,
        @Field("os_id") os_id:String,@Field("bdi_cid") bdi_cid:String,
        @Field("mno") mno:String,@Field("info_la") info_la:String,
        @Field("bssid") bssid:String,@Url s:String,
        @Field("svr") svr:String): Call<ApiResponse<DownloadUrlEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway11(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<CalorieStat>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway12(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ScanLotteryEntity>>

    /**
     * 获取健康饮食爱好
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun getTodayCateringHabitus(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<TodayCateringHabitusEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway14(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HealthEvaluateAnswerResponse>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    @Headers("Content-User:2-1")
    fun callUcGateway15(@Field("biz_data") bizData: String,@Field("method") method: String): Call<BaseResponse>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway16(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<AccountInfoEntity>>

    /**
     * 检测app是否需要更新
     */
    @Headers("Connection: keep-alive")
    @FormUrlEncoded
    @POST
    fun checkAppVersion(@Url url:String,@Field("appkey")appkey:String,@Field("platform")platform:String,
        @Field("version")version:String,@Field("dev")dev:String,
        @Field("versionCode")versionCode:String,@Field("is64Bit")is64Bit:String): Call<ApiResult<UpdateInfo>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway18(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HealthCardShareEntity>>

    /**
     * 获取健康饮食设置与更新
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun getTodayCateringSettingUpdate(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<TodayCateringSettingUpdateEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway20(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HealthEvaluateRecordsResponse>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway21(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ScalesUsersList>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway22(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<InvitedActiveAgentEntity>>

    /**
     * 步数每周统计
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun getStepCountWeekly(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<StepCountWeeklyEntityList>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway24(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<AskSearchEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway25(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<String>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway26(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<NewCustomersChoosePanelResponseEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway27(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway28(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HealthCollectContract>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway29(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<MethodResultEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway30(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ActivationInfo>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway31(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ScaleAndUsersInfo>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway32(@Field("biz_data") bizData: String,@Field("method") method: String): Call<BaseResponse>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway33(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Boolean>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway34(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HealthCardRecordHistoryEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway35(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway36(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ResultStatus>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway37(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<BehaviorResultEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway38(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<InsuranceHomeworkPanelResponse>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway39(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<JsonElement>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway40(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HabitusProfile>>

    /**
     * 获取健康自制套餐
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun getTodayCateringCustom(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<TodayCateringCustomResponseEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway42(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<JsonElement>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway43(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<PhoneDoctorEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway44(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HealthEvaluateRecordsListResponseEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway45(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Boolean>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway46(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway47(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<PredictRecommendEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway48(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<MeasureWordQueryEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway49(@Field("biz_data") bizData: String,@Field("method") method: String): Call<BaseResponse>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway50(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<SuggestCardQuestionEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway51(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<VideoShareData>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway52(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<LotteryResultEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway53(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway54(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway55(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HealthRecommendEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway56(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<LotterySceneEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway57(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<VoiceCollectEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway58(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ConferenceSignInResponse>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway59(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway60(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<List<ExpertRadioEntity>>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway61(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<JsonElement>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway62(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<VoteResult>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway63(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<PanelInfoResult>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway64(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ScalesListResponseEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway65(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<AuthCodeInfo>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway66(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway67(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HealthCardLikeEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway68(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<JsonElement>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway69(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<CollectResponseResultEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway70(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<List<WeChatMoneyHistory>>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway71(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Boolean>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway72(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ActivationQueryEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway73(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<List<DynamicAnswerEntity>>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway74(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<CardLikeResultEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway75(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<TouchRecordsResponse>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    @Headers("Content-User:2-1")
    fun callBusinessGateway76(@Field("biz_data") bizData: String,@Field("method") method: String): Call<BaseResponse>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway77(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ResultStatus>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway78(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<RecommendInviteActiveAgentResponse>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway79(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<BodyInfo>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway80(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<JsonElement>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway81(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<StatusEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway82(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<WeChatMoney>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway83(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<AppConfig>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway84(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<AgentStatusQueryResponseEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway85(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway86(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HealthCardEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway87(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<CustomerDetail>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway88(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<StoreQrInfo>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway89(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<List<ExpertDescEntity>>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway90(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<AccountRemoveConfig>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway91(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<CustomerVisitRecordsUntreatedListResult>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway92(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway93(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Boolean>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway94(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ScanActivitiesResponseEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway95(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<EvaluateListResponseEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway96(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ScanToolQueryResponseEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway97(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway98(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<CardShareEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway99(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway100(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<AccountAuthEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway101(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<CalorieStat>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway102(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<PageResult>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway103(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<WeChatBind>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway104(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<PopPayload>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    @Headers("Content-User:2-1")
    fun callActivityGateway105(@Field("biz_data") bizData: String,@Field("method") method: String): Call<BaseResponse>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway106(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HotEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway107(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway108(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HealthCoinHistory>>

    /**
     * 获取营养详情
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun getNutritionDetail(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<NutritionDetailEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway110(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<UserConfigDataEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway111(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HealthEvaluateLatestRecordResponseEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway112(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway113(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<DailyHealthInfo>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway114(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<MethodSummaryList>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway115(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<TodayCateringSettingUpdateEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway116(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<CardInfo2>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway117(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<WithdrawInfoList>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway118(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Boolean>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway119(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HouActivitiesResponse>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway120(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ResponseBody>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway121(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HealthCheck>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway122(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<CourseShare>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway123(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<SkinListResponseEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway124(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun callRecommendGateway125(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<AgentPanelResult>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway126(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<RecordsList>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway127(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway128(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ResultStatus>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway129(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Boolean>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway130(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ScanKeywordInfo>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway131(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<LoginDataEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway132(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ScanPreQueryResponseEntity>>

    /**
     * 获取今日配餐
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun getTodayCateringResponse(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<TodayCateringResponseEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway134(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<CollectRecordResponseEntity>>

    /**
     * 收藏列表 (the favourite health news, CollectListPresenter reads ResponseType1)
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun queryFavoriteInfos(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ResponseType1>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway135(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<TodayCateringSettingUpdateEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway136(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<List<InfoItem>>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway137(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<WeChatBind>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway138(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<CustomerActiveResult>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway139(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<CustomerTimeRange>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway140(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Boolean>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST
    fun callDefaultGateway141(@Url url:String,@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<OcrResultEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway142(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<String>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway143(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<PageData3>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway144(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<AdEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway145(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<CourseItem>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway146(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<AgentRecordInfo>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway147(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ScanOperateEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway148(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Boolean>>

    /**
     * 更换经纪人接口
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway149(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ChangeAgentListResponse>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway150(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<List<OperateEntity>>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway151(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<HealthEvaluateExchangeResponseEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway152(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<CardInfo2>>

    /**
     * 获取指定地址的原始响应
     */
    @GET
    fun fetchResponseBody(@Url baseUrl: String): Call<ResponseBody>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway154(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<LikeStatusBean>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway155(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<IncreaseUserResult>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway156(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<AccountStatusEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway157(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Boolean>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway158(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<SuitAvoidFoods>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway159(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<NutritionSummary>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway160(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ResultStatus>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway161(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ManagerHistory>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("partner/gateway.do")
    @Headers("Content-User:2-1")
    fun callPartnerGateway162(@Field("biz_data") bizData: String,@Field("method") method: String): Call<BaseResponse>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway163(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<WxConfigEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway164(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ChangeAgentCityListResponse>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway165(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<WeatherData>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    @Headers("Content-User:2-1")
    fun callInsuranceGateway166(@Field("biz_data") bizData: String,@Field("method") method: String): Call<BaseResponse>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway167(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<List<HealthBanner>>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway168(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<RecommendPerson>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway169(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ArrayList<DoctorRadioAnswerEntity>>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway170(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<ScanResultEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway171(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<MarqueeEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway172(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<SkinExchangeResponseEntity>>

    /**
     * 获取步数轨迹图
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun getStepTrail(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<StepTrailEntityList>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway174(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<FavoriteInfo>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway175(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<InsuranceHomeworkScoringResponse>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway176(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun callInsuranceGateway177(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<JsonElement>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway178(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ResponseBody>

    /**
     * 上报设备信息
     */
    @Headers("Connection: keep-alive")
    @FormUrlEncoded
    @POST
    fun reportDeviceInfoV2(@Field("apilevel")apilevel:Int, @Field("bdi_imei")bdi_imei:String,
                         @Field("bdi_bear")bdi_bear:String, @Field("bdi_loc")bdi_loc:String,
                         @Field("bdi_uip")bdi_uip:String, @Field("resolution")resolution:String,
                         @Field("os_version")os_version:String, @Field("brand")brand:String,
                         @Field("model")model:String, @Field("type")type:String,
                         @Field("bdi_mac")bdi_mac:String, @Field("bdi_imsi")bdi_imsi:String,
                         @Field("dpi")dpi:Int, @Field("ua")ua:String,
                         @Field("os_id")os_id:String, @Field("bdi_cid")bdi_cid:String,
                         @Field("mno")mno:String, @Field("info_la")info_la:String,
                         @Field("bssid")bssid:String, @Url s:String,
                         @Field("dataId")dataId:Long, @Field("svr")svr:String): Call<BaseResponse>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway180(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<List<ExpertEntity>>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway182(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<SalesContactEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway183(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<OcrResultEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway184(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<Records>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway185(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<QueryEntity>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway186(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<com.home.HouAnswer>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun callActivityGateway187(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<com.home.HouActionResult>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun callBusinessGateway188(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<com.home.SwitchResult>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway189(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<com.home.UserDataResponse>>

    /**
     * 通用接口网关
     */
    @FormUrlEncoded
    @POST("uc/gateway.do")
    fun callUcGateway190(@Field("biz_data") bizData: String,@Field("method") method: String): Call<ApiResponse<com.home.VipInfo>>
}
