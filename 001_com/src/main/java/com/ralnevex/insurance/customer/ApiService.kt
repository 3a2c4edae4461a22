/*
 * Declares the form-posted gateway calls that Retrofit turns into an implementation. Each method
 * builds an unstarted Call whose POST body holds two url-encoded fields: biz_data, a JSON string
 * the caller has already serialized, and method, the handler name. The reply is parsed into the
 * Call's type argument. The paths have no leading slash, so Retrofit resolves them against the
 * base URL's own path, which must end in a slash. Callers enqueue the Call with an ApiCallback,
 * whose onResponse passes any HTTP-successful, non-null body to onSuccess. A Call runs once, so a
 * retry needs clone().
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url
import com.ralnevex.insurance.function.certification.entity.AppealRecordEntity
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskResponseEntity
import com.ralnevex.insurance.customer.CustomerVisitDetailsResult as ContentEntity2
import com.ralnevex.insurance.customer.VisitTopResponseEntity as VisitResult
import com.ralnevex.insurance.customer.VCardInfoEntity as ValueEntity
import com.ralnevex.insurance.customer.TalkInfo as ContentData

/**
 * The gateway endpoints that the API facades (InsuranceApi, ApiClient) call. Each endpoint posts
 * the JSON payload as biz_data and the handler name as method; the handler's prefix picks the
 * gateway: com.bradavik.handler -> insurance, com.ai.handler -> recommend, com.lejane.act -> activity,
 * com.lejane.handler -> business.
 */
interface ApiService {

    /**
     * Reads ClueResultResponseEntity, the same payload type queryAchievement uses, so a change to
     * that entity affects both calls.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun achievementQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ClueResultResponseEntity>>

    /**
     * Posts to the activity gateway, and the payload is typed Any, so no payload shape is fixed
     * here.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun actShareAdd(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * The activity gateway's reply is parsed into ApiResponse with an ActivityShareInfo payload.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun actShareQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ActivityShareInfo>>

    /**
     * The BaseEntity3 payload is a star projection, so callers get the wrapper but no typed
     * payload from it.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun addActShare(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<*>>

    /**
     * The body is parsed straight into BaseResponse with no generic wrapper, so onSuccess receives
     * that whole object.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun addAgentVisit(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseResponse>

    /**
     * The insurance gateway's reply carries a CustomerRemindEntity inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun addCustomerRemind(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerRemindEntity>>

    /**
     * Uses the BaseEntity3 wrapper rather than ApiResponse, and its payload is CustomerMarkInfo.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun addMarkContent(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<CustomerMarkInfo>>

    /**
     * The payload AddUntreatedResponseEntity is read out of the insurance gateway's ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun addPhoneVisitBatch(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AddUntreatedResponseEntity>>

    /**
     * Posts to the recommend gateway, and its payload is typed Any, so its shape is not checked
     * here.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun addUgcLabel(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * The insurance reply's payload is parsed as CustomerVisitUntreatedAddResult.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun addUntreatedPhoneVisit(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerVisitUntreatedAddResult>>

    /**
     * The ApiResponse payload is a star projection, so no typed value can be read from it.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun agentAgreementAgree(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<*>>

    /**
     * The payload stays a Gson JsonElement tree, so the caller reads its fields by hand.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun agentAppeal(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<JsonElement>>

    /**
     * BaseEntity3 wraps an AgentCloudActivateRightsResultEntity read from the insurance gateway.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun agentCloudRights(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<AgentCloudActivateRightsResultEntity>>

    /**
     * Has the same open payload typing as agentAgreementAgree: ApiResponse with a star projection.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun agentInfoAuthenticate(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<*>>

    /**
     * Posts to the activity gateway, and the payload is untyped Any.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun agentLikeSave(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * BaseEntity3 wraps a CustomerVisitInfoCountResult from the insurance gateway.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun agentPhoneVisitInfoQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<CustomerVisitInfoCountResult>>

    /**
     * Uses the same activity path, the same two fields and the same ApiResponse<PanelInfo2> as
     * queryAgentPopPanel, so the two requests differ only in the values passed.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun agentPopReport(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PanelInfo2>>

    /**
     * The insurance reply is parsed into ApiResponse with a ResultInfo payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun agentTotalInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ResultInfo>>

    /**
     * Reads a TouchDetailResultEntity payload out of the insurance gateway's reply.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun agentTouchDetailQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TouchDetailResultEntity>>

    /**
     * The payload of this insurance call is parsed as ReplyResult.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun agentTouchReplyV2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ReplyResult>>

    /**
     * Posts to the activity gateway, with MeetingSignListResponse as the ApiResponse payload.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun aiMeetingSignListQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<MeetingSignListResponse>>

    /**
     * The BaseEntity3 wrapper carries an UnpublishedMeetingResult from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun aiMeetingUnpublishedQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<UnpublishedMeetingResult>>

    /**
     * Posts to the insurance gateway, with BaseEntity3 wrapping a CustomerInterestResponse
     * payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun analyseCustomer(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<CustomerInterestResponse>>

    /**
     * SmallMeetingApproveResponseResultEntity is the ApiResponse payload returned by the activity
     * gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun approveMeetingPics(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<SmallMeetingApproveResponseResultEntity>>

    /**
     * BaseEntity3 wraps a ModelD payload from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun askCloudInterviewGuess(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<ModelD>>

    /**
     * GsAskSkillListResponse is read from the insurance gateway's ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun askConfigQuestionPageQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<GsAskSkillListResponse>>

    /**
     * The BaseEntity3 wrapper carries a GsAskFeedbackCancelIdsEntity payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun askFeedbackCancelQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<GsAskFeedbackCancelIdsEntity>>

    /**
     * AuthenticateActivateEntity arrives inside ApiResponse from the insurance gateway.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun authenticateActivate(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AuthenticateActivateEntity>>

    /**
     * The insurance reply's payload is parsed as InsuranceNewBanner.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun bannerQueryV2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<InsuranceNewBanner>>

    /**
     * Like agentAppeal, the payload is left as a raw JsonElement for the caller to read.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun bindAgentInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<JsonElement>>

    /**
     * AppealCancelEntity is returned inside the BaseEntity3 wrapper rather than ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun cancelAppeal(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<AppealCancelEntity>>

    /**
     * The payload is parsed as CancelCount inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun cancelInvite(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CancelCount>>

    /**
     * Posts to the recommend gateway with an Any payload, so its shape is not checked here.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun cardBrowseSave(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * ShareCardConfig is read as the recommend gateway's payload.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun cardConfig(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ShareCardConfig>>

    /**
     * CardDataDetailResult arrives inside ApiResponse from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun cardDetailQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CardDataDetailResult>>

    /**
     * The recommend gateway's payload is parsed as AnswerPage.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun cardFlyMsgQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AnswerPage>>

    /**
     * BaseEntity3 wraps a CardLikeUserResult from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun cardLikeQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<CardLikeUserResult>>

    /**
     * The recommend reply is parsed into BaseEntity3 with a CardListResult payload.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun cardList(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<CardListResult>>

    /**
     * CardMsgResultData is the ApiResponse payload from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun cardMsgQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CardMsgResultData>>

    /**
     * Posts to the recommend gateway, with AccountEntity as the payload type.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun cardReplyList(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AccountEntity>>

    /**
     * The insurance reply's payload is parsed as AuthenticateCheckEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun checkAgentAuthentication(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AuthenticateCheckEntity>>

    /**
     * BaseEntity3 carries an Any payload, so only the wrapper's own typed fields are read.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun checkCustomerInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<Any>>

    /**
     * The payload is a raw JsonElement, as with agentAppeal and bindAgentInfo.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun checkTouchCode(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<JsonElement>>

    /**
     * BaseEntity3 wraps a TouchAgentWarning payload from the insurance gateway.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun checkTouchSendV2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<TouchAgentWarning>>

    /**
     * BaseEntity3 wraps a MyAgentInfoResponseEntity payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun chooseAgentInfoQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<MyAgentInfoResponseEntity>>

    /**
     * Typed BaseEntity3<Any>, the same response typing as checkCustomerInfo.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun chooseTools(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<Any>>

    /**
     * The insurance gateway's payload is parsed as CardActionData.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun cloudInfoQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CardActionData>>

    /**
     * Posts to the business gateway, and its payload is DislikeOptionsEntity.
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun commonConfig(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<DislikeOptionsEntity>>

    /**
     * ContactConfigEntity is read as the insurance gateway's payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun contactConfigQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ContactConfigEntity>>

    /**
     * The payload is typed Any, so its shape is not checked here.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun contactDelete(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * BaseEntity3 wraps a CheckContactPhoneResultEntity payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun contactPhoneQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<CheckContactPhoneResultEntity>>

    /**
     * The insurance reply's payload is parsed as PersonDetail.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun countInterestedArticle(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PersonDetail>>

    /**
     * DocumentSaveResult is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun customerDocumentSave(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<DocumentSaveResult>>

    /**
     * The payload is parsed as FeatureConfigResult inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun customerFeatureQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<FeatureConfigResult>>

    /**
     * BaseEntity3 wraps a CustomerDetailsEntity payload from the insurance gateway.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun customerInfoQueryV3(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<CustomerDetailsEntity>>

    /**
     * TotalCustomerListResultEntity arrives inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun customerListQueryV2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TotalCustomerListResultEntity>>

    /**
     * Reads CustomerListResultEntity, the payload queryCustomers also reads, but here wrapped in
     * BaseEntity3 instead of ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun customerPhoneSearch(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<CustomerListResultEntity>>

    /**
     * Reads PremiumSaveResultEntity2, a different type from the PremiumSaveResultEntity that
     * savePolicyQuantify reads.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun customerPremiumSave(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PremiumSaveResultEntity2>>

    /**
     * The payload is parsed as RecordListEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun customerRecordQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<RecordListEntity>>

    /**
     * The insurance reply's payload is parsed as TaskInfo.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun customerSummaryPanelQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TaskInfo>>

    /**
     * CsTouchOrderEntity arrives inside ApiResponse, while requestTouchQuery reads the same entity
     * through BaseEntity3.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun customerTouchQueryV2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CsTouchOrderEntity>>

    /**
     * The payload is parsed as TotalCustomerUpdateResultEntity inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun customerUpdateListQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TotalCustomerUpdateResultEntity>>

    /**
     * Reads PremiumDelResult through BaseEntity3, while premiumDocumentDelete reads it through
     * ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun deleteCustomerDocumentRelation(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<PremiumDelResult>>

    /**
     * The insurance reply's payload is parsed as OrderCancelResult.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun deletePhoneVisit(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<OrderCancelResult>>

    /**
     * BaseEntity3 carries an Any payload from the insurance gateway.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun deleteRemarkTags(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<Any>>

    /**
     * Posts to the activity gateway, typed BaseEntity3<Any>.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun deleteScan(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<Any>>

    /**
     * Posts to the activity gateway, also typed BaseEntity3<Any>.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun deleteSignApply(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<Any>>

    /**
     * The Call's type argument is nullable, so Kotlin callers must allow a null body, yet the Java
     * type Retrofit reads is the same as without the question mark.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun deleteUgc(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>?>

    /**
     * The insurance reply's payload is parsed as Potentials.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun documentCategoryQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Potentials>>

    /**
     * PremiumDetailResultEntity is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun documentPremiumQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PremiumDetailResultEntity>>

    /**
     * Posts to the activity gateway, with TouchAgentAddEntity as the payload.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun faceProPreQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TouchAgentAddEntity>>

    /**
     * CardShareInfoEntity is read from the recommend gateway's ApiResponse.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun fetchCardShareInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CardShareInfoEntity>>

    /**
     * Posts to the business gateway, with StarMeetingTipEntity as the payload.
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun fetchUserTipData(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<StarMeetingTipEntity>>

    /**
     * Posts to the activity gateway with an Any payload.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun generateMeetingSignCode(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * CardLocationResponseEntity is read from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getAgentLocation(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CardLocationResponseEntity>>

    /**
     * The insurance payload is parsed as CsTouchAgentReplyEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAgentReply(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CsTouchAgentReplyEntity>>

    /**
     * CustomerInfoResultEntity arrives inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getBatchCustomerInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerInfoResultEntity>>

    /**
     * The payload is parsed as CloudShareListEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getCloudShareInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CloudShareListEntity>>

    /**
     * BatchNumEntity is returned as the insurance gateway's payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getContactsBatch(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<BatchNumEntity>>

    /**
     * The payload is parsed as FeedbackAnswerEntity inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getFeedbackAnswers(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<FeedbackAnswerEntity>>

    /**
     * HomeworkPopEntity is read as the insurance gateway's payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getHomeworkPopPanel(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<HomeworkPopEntity>>

    /**
     * The payload is parsed as ClueCustomerListEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getMakeMoneyCustomers(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ClueCustomerListEntity>>

    /**
     * Posts to the activity gateway, and the payload is parsed as DataEntity.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getMeetingScope(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<DataEntity>>

    /**
     * TaskMonthResult is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getMonthlyTaskNotices(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TaskMonthResult>>

    /**
     * ContentData is the import alias for TalkInfo, so the payload is parsed as TalkInfo.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getMorePlanTalks(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ContentData>>

    /**
     * UserAwardDataResultEntity is read from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getPlanAwards(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<UserAwardDataResultEntity>>

    /**
     * BubbleDataListEntity arrives from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getPlanBubbleInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<BubbleDataListEntity>>

    /**
     * PlanPanelInfoEntity is parsed from the recommend gateway's ApiResponse.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getPlanPanelInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PlanPanelInfoEntity>>

    /**
     * TalkInfoResult is read from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getPlanTalkList(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TalkInfoResult>>

    /**
     * The insurance payload is parsed as LearnListData.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getQuestionList(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<LearnListData>>

    /**
     * DetailEntity is returned as the payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getShareBannerConfig(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<DetailEntity>>

    /**
     * SuperviseTipsResult arrives from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getSuperviseTips(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<SuperviseTipsResult>>

    /**
     * UgcLinkResultEntity is read from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getUgcLinks(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<UgcLinkResultEntity>>

    /**
     * GiftListResult is parsed from the activity gateway's ApiResponse.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun giftAllList(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<GiftListResult>>

    /**
     * GiftExchangeListEntity is returned from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun giftExchangeList(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<GiftExchangeListEntity>>

    /**
     * Reads GiftExchangeEntity, a different payload type from the one giftExchangeList reads.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun giftExchangeListQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<GiftExchangeEntity>>

    /**
     * The payload is parsed as GoalInfoResult.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun goalInfoQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<GoalInfoResult>>

    /**
     * HolidayPanelEntity is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun holidayPanel(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<HolidayPanelEntity>>

    /**
     * The payload is typed Void, whose only value is null, so the outcome shows only in the
     * ApiResponse's own fields.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun homeworkPrizeReceive(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Void>>

    /**
     * BaseEntity3 wraps an AIInsuranceEntranceEntity payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun iconQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<AIInsuranceEntranceEntity>>

    /**
     * The payload is parsed as ContactUploadMsgEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun importContactsReport(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ContactUploadMsgEntity>>

    /**
     * InsuranceConfigEntity is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun insuranceConfig(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<InsuranceConfigEntity>>

    /**
     * The insurance payload is parsed as EnumerationAddResult.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun invokeMethod(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<EnumerationAddResult>>

    /**
     * UserInterviewAgentInfo is read from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun jobNumberQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<UserInterviewAgentInfo>>

    /**
     * BaseEntity3 wraps a CoinGiftResult from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun listAllGifts(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<CoinGiftResult>>

    /**
     * DiscussResponseDataEntity arrives from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun listCardDiscuss(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<DiscussResponseDataEntity>>

    /**
     * Posts to the activity gateway, and the payload is parsed as ItemType.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun listScanData(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ItemType>>

    /**
     * The type argument is nullable, as with deleteUgc, so callers must allow a null body.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun lookCustomer(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>?>

    /**
     * BannerListResult is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun mainBannerQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<BannerListResult>>

    /**
     * The payload is parsed as TalkItem.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun makeMoneyTalkChange(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TalkItem>>

    /**
     * ManagementToolResult is returned as the payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun managementToolQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ManagementToolResult>>

    /**
     * Posts to the recommend gateway with an Any payload.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun markCardMsgRead(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * BaseEntity3 wraps a SmallMeetingConfigResult from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun meetingConfigList(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<SmallMeetingConfigResult>>

    /**
     * MeetingConfigEntity is read from the insurance gateway.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun meetingConfigQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<MeetingConfigEntity>>

    /**
     * Uses the activity gateway with ApiResponse<Any>, while requestMeetingDelete posts to
     * insurance and reads BaseEntity3<Any> instead.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun meetingDelete(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * Posts to the activity gateway with an Any payload.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun meetingScopeModify(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * BaseEntity3 wraps an AddMeetingResultEntity from the insurance gateway.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun meetingSubmit(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<AddMeetingResultEntity>>

    /**
     * Posts to the activity gateway with an Any payload.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun modifyScan(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * The payload is typed Any?, so its Kotlin type admits a null payload.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun noticeSignApply(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any?>>

    /**
     * ContentEntity2 is the import alias for CustomerVisitDetailsResult, which is the real payload
     * type.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun phoneVisitCompleteInfoQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ContentEntity2>>

    /**
     * Posts to the recommend gateway with an Any payload.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun planBubbleClick(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * TalkTypeResultEntity is read from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun planTalkTypeList(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TalkTypeResultEntity>>

    /**
     * PremiumDelResult arrives inside ApiResponse here, but inside BaseEntity3 in
     * deleteCustomerDocumentRelation.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun premiumDocumentDelete(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PremiumDelResult>>

    /**
     * Posts to the recommend gateway with an Any payload.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun processSuperviseMsgs(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * BaseEntity3 wraps a QuasiIncreaseDetail payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun quasiIncreaseDetail(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<QuasiIncreaseDetail>>

    /**
     * Has the same gateway and response type as achievementQuery.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryAchievement(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ClueResultResponseEntity>>

    /**
     * The payload is a JSON array, parsed into a List of ActiveAwardHistoryDateEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryActiveAwardHistoryDate(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<List<ActiveAwardHistoryDateEntity>>>

    /**
     * BaseEntity3 wraps a CloudInterviewData from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun queryAgentCloudInterviewInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<CloudInterviewData>>

    /**
     * ValueEntity is the import alias for VCardInfoEntity, which is the real payload type.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryAgentInfoV2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ValueEntity>>

    /**
     * Mirrors agentPopReport in path, fields and response type.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun queryAgentPopPanel(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PanelInfo2>>

    /**
     * Reads TaskMessageResult, the same payload type requestTaskNotices reads.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryAgentTaskNotices(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TaskMessageResult>>

    /**
     * BaseEntity3 wraps an AIUserInfo payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryAgentTotalInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<AIUserInfo>>

    /**
     * Posts to the business gateway, with BaseEntity3 wrapping a StoreQrInfo payload.
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun queryAppActivation(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<StoreQrInfo>>

    /**
     * BaseEntity3 wraps an AppealResultEntity payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryAppealResult(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<AppealResultEntity>>

    /**
     * Posts to the business gateway, and its nullable type argument wraps ApiResponse<CardInfo2>.
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun queryArchive(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CardInfo2>?>

    /**
     * GsAskResponseEntity comes from the v2 gsask2 entity package imported above, not from this
     * package.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryAsk(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<GsAskResponseEntity>>

    /**
     * BaseEntity3 wraps an AskFeedbackCountEntity payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryAskFeedbackCount(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<AskFeedbackCountEntity>>

    /**
     * Reads ActivityInfoResult through BaseEntity3 from insurance, while scanSignApplyActListQuery
     * reads it through ApiResponse from activity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryBannerType(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<ActivityInfoResult>>

    /**
     * The payload is parsed as BannerList.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryBanners(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<BannerList>>

    /**
     * ScanListEntity is read from the insurance gateway.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryByMethod(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ScanListEntity>>

    /**
     * CardTipsEntity arrives from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun queryCardTips(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CardTipsEntity>>

    /**
     * BaseEntity3 wraps a CardUnReadMsg payload.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun queryCardUnreadMsg(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<CardUnReadMsg>>

    /**
     * BaseEntity3 wraps an InterviewInfoData from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun queryCloudInterviewInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<InterviewInfoData>>

    /**
     * The payload is parsed as ContactCheckResultEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryContactDetailPre(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ContactCheckResultEntity>>

    /**
     * AccountCoin is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryCustomerAccount(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AccountCoin>>

    /**
     * The payload is parsed as CustomerRecordResultEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryCustomerDocument(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerRecordResultEntity>>

    /**
     * CustomerListResultEntity arrives inside ApiResponse, the same payload customerPhoneSearch
     * reads.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryCustomers(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerListResultEntity>>

    /**
     * MeetingDetailsResponseEntity is read from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun queryDetail(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<MeetingDetailsResponseEntity>>

    /**
     * The payload is parsed as MakeMoneyDialog.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryDialogs(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<MakeMoneyDialog>>

    /**
     * MetaEntity arrives from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun queryExtCards(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<MetaEntity>>

    /**
     * The payload is a JSON array, parsed into a List of QuestionName.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryGussedQuestions(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<List<QuestionName>>>

    /**
     * The payload is parsed as ListingEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryLocalCustDetail(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ListingEntity>>

    /**
     * CustomerMakeMoney is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryMakeMoneyCustomers(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerMakeMoney>>

    /**
     * The payload is parsed as CustomerManageRecordListResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryManageRecords(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerManageRecordListResponse>>

    /**
     * BaseEntity3 wraps a MeetingEntity payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryMeetingDetail(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<MeetingEntity>>

    /**
     * MeetingResult is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryMeetingRecords(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<MeetingResult>>

    /**
     * BaseEntity3 wraps an ActivityResultFlagEntity from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun queryNewActivity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<ActivityResultFlagEntity>>

    /**
     * BaseEntity3 wraps a StarConferenceOpeningResponseEntity from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun queryOpeningList(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<StarConferenceOpeningResponseEntity>>

    /**
     * BaseEntity3 wraps a PlanInfoEntity from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun queryPlanInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<PlanInfoEntity>>

    /**
     * Reads QueryPlanCardResult through ApiResponse, while superviseTypeCardQuery reads it through
     * BaseEntity3.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun queryPracticeCards(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<QueryPlanCardResult>>

    /**
     * SmallMeetingPropResultEntity is read from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun queryPublishItems(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<SmallMeetingPropResultEntity>>

    /**
     * The nullable type argument wraps ApiResponse<WenwenContent>, so callers must allow a null
     * body.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryQuestions(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<WenwenContent>?>

    /**
     * The payload is parsed as HotRecommendResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryRandomArticles(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<HotRecommendResponse>>

    /**
     * ListModel is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryRecommendArticleSubList(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ListModel>>

    /**
     * The payload is parsed as TeamResultEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryReconfig(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TeamResultEntity>>

    /**
     * AppealInfo is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryResourceBack(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AppealInfo>>

    /**
     * The payload is parsed as RecordListResponseEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryRightsRecords(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<RecordListResponseEntity>>

    /**
     * ScanInfoEntity is read from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun queryScanInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ScanInfoEntity>>

    /**
     * ScanActivitiesResponseEntity2 arrives from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun queryScanList(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ScanActivitiesResponseEntity2>>

    /**
     * UploadImageResultEntity is read from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun queryScanUploads(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<UploadImageResultEntity>>

    /**
     * BaseEntity3 wraps a ShareBannerListResponse payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryShareBannerList(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<ShareBannerListResponse>>

    /**
     * The payload is parsed as ShareBannerResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryShareBannerTypes(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ShareBannerResponse>>

    /**
     * StarConferenceResultEntity is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryStarConferenceData(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<StarConferenceResultEntity>>

    /**
     * BaseEntity3 wraps a SuperviseCardResponse from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun querySuperviseManageCard(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<SuperviseCardResponse>>

    /**
     * GsAskSuperviseMessagesResponseEntity arrives from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun querySuperviseMsg(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<GsAskSuperviseMessagesResponseEntity>>

    /**
     * The payload is parsed as UserToolTipEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryToolTip(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<UserToolTipEntity>>

    /**
     * Reads TouchOrdersEntity, a different type from the TouchOrderEntity that sendTouch reads.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryTouch(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TouchOrdersEntity>>

    /**
     * UgcProcessResponseData arrives from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun queryUgcProcess(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<UgcProcessResponseData>>

    /**
     * The payload is parsed as VisitArticleListResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryVisitList(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<VisitArticleListResponse>>

    /**
     * VisitResult is the import alias for VisitTopResponseEntity, which is the real payload type.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun queryVisitTop(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<VisitResult>>

    /**
     * The payload is parsed as ShareArticle2.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun randomCardQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ShareArticle2>>

    /**
     * The body is parsed straight into BaseResponse, as with addAgentVisit.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun rankLike(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseResponse>

    /**
     * The insurance reply's payload is typed Any.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun recommendArticleOutsideShare(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * PracticeCardSearchEntity arrives from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun recommendCardQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PracticeCardSearchEntity>>

    /**
     * The payload is typed Any, so its shape is not checked here.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun remarkTagsUpdate(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * The payload is parsed as ActiveAwardReportEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun reportActiveAward(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ActiveAwardReportEntity>>

    /**
     * ReportEntity is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun reportAgentActive(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ReportEntity>>

    /**
     * AppealRecordEntity comes from the certification entity package imported above.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestAppeals(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AppealRecordEntity>>

    /**
     * The payload is parsed as AskLikeResultEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestAskLike(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AskLikeResultEntity>>

    /**
     * BaseEntity3 wraps an AskShareInfo payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestAskShare(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<AskShareInfo>>

    /**
     * BaseEntity3 wraps a BannerInfoEntity2 payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestAssistantBanners(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<BannerInfoEntity2>>

    /**
     * Reads SignListResult inside ApiResponse, whereas scanDataCreate and updateAgentInfo parse
     * SignListResult as the whole body.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun requestButtonClick(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<SignListResult>>

    /**
     * BaseEntity3 wraps a PracticeCardEntity payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestCardQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<PracticeCardEntity>>

    /**
     * BaseEntity3 wraps a ContactUploadResultEntity payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestContactImport(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<ContactUploadResultEntity>>

    /**
     * The payload is parsed as Customer.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestContactSave(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Customer>>

    /**
     * ActiveCustomerHistory is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestCustomerHistory(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ActiveCustomerHistory>>

    /**
     * The payload is parsed as DocumentConfigEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestDocumentConfig(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<DocumentConfigEntity>>

    /**
     * Reads UgcSaveResultEntity through ApiResponse, while requestUgcSave reads it through
     * BaseEntity3.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun requestLocationUpdate(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<UgcSaveResultEntity>>

    /**
     * BaseEntity3 wraps a CustomerReferralResponseEntity payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestMakeMoneyInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<CustomerReferralResponseEntity>>

    /**
     * BaseEntity3 carries an Any payload from the insurance gateway.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestMakeMoneyRemind(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<Any>>

    /**
     * Posts to insurance with BaseEntity3<Any>, unlike meetingDelete, which uses the activity
     * gateway and ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestMeetingDelete(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<Any>>

    /**
     * Posts to the activity gateway, typed BaseEntity3<Any>.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun requestMeetingPublish(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<Any>>

    /**
     * BaseEntity3 wraps a CustomerVisitRecordAddResult payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestPhoneVisitComplete(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<CustomerVisitRecordAddResult>>

    /**
     * BaseEntity3 wraps a PhoneVisitRecordsListResult payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestPhoneVisitList(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<PhoneVisitRecordsListResult>>

    /**
     * BaseEntity3 wraps a PlanStarEntity from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun requestPlanItems(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<PlanStarEntity>>

    /**
     * The payload is parsed as AskQuestionResult.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestQuestionQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AskQuestionResult>>

    /**
     * BaseEntity3 has a Void payload, so only the wrapper's own fields carry the outcome.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestReloginFeedback(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<Void>>

    /**
     * BaseEntity3 wraps a TagSave payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestRemarkTags(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<TagSave>>

    /**
     * BaseEntity3 wraps a CloudActivateCountEntity payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestRightsStatics(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<CloudActivateCountEntity>>

    /**
     * Posts to the activity gateway, typed BaseEntity3<Any>.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun requestScanPicDelete(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<Any>>

    /**
     * The payload is parsed as ShareRecordResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestShareQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ShareRecordResponse>>

    /**
     * The insurance reply's payload is typed Any.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestSharingNotice(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * Reads TaskMessageResult, as queryAgentTaskNotices does.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestTaskNotices(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TaskMessageResult>>

    /**
     * BaseEntity3 wraps an AddTouchDetailResultEntity payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestTouchDetail(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<AddTouchDetailResultEntity>>

    /**
     * Reads CsTouchOrderEntity through BaseEntity3, not ApiResponse as customerTouchQueryV2 does.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun requestTouchQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<CsTouchOrderEntity>>

    /**
     * Reads UgcSaveResultEntity through BaseEntity3, not ApiResponse as requestLocationUpdate
     * does.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun requestUgcSave(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<UgcSaveResultEntity>>

    /**
     * Posts to the business gateway, and the payload is parsed as ArchiveUpdateResult.
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun requestUpdateArchive(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ArchiveUpdateResult>>

    /**
     * Posts to the activity gateway, and its nullable type argument wraps
     * ApiResponse<ActivityConfig>.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun requireScanData(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ActivityConfig>?>

    /**
     * BaseEntity3 wraps an InviteShareResult payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun rightsInviteShare(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<InviteShareResult>>

    /**
     * The payload is parsed as ShareInfo3.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun rightsInviteSingle(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ShareInfo3>>

    /**
     * RequestStatus is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun rightsWantSave(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<RequestStatus>>

    /**
     * Posts to the recommend gateway with an Any payload.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun saveCardShare(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * CardMsgTransmitReplyResult arrives from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun saveCardShareReply(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CardMsgTransmitReplyResult>>

    /**
     * BaseEntity3 wraps a DiscussSaveResponseEntity from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun saveDiscuss(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<DiscussSaveResponseEntity>>

    /**
     * Posts to the recommend gateway, typed BaseEntity3<Any>.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun saveLike(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<Any>>

    /**
     * Reads PremiumSaveResultEntity, which is not the PremiumSaveResultEntity2 type that
     * customerPremiumSave reads.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun savePolicyQuantify(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PremiumSaveResultEntity>>

    /**
     * The insurance reply's payload is typed Any.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun saveVersion(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * The payload is parsed as VisitArticleShareInfoEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun saveVisitShare(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<VisitArticleShareInfoEntity>>

    /**
     * ManagerItem is read from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun scanAgentInfoListQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ManagerItem>>

    /**
     * SignListResult is parsed as the whole body, with no wrapper, so ApiCallback hands onSuccess
     * that object directly.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun scanDataCreate(@Field("biz_data") bizData: String, @Field("method") method: String): Call<SignListResult>

    /**
     * BaseEntity3 wraps a SignTheBillEntity from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun scanDataInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<SignTheBillEntity>>

    /**
     * Reads ActivityInfoResult through ApiResponse from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun scanSignApplyActListQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ActivityInfoResult>>

    /**
     * Posts to the activity gateway with an Any payload.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun scanUserRemove(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * The payload is parsed as ResourceCustomerResult.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun searchResourceCustomers(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ResourceCustomerResult>>

    /**
     * Reads SuperviseQueryResponse through BaseEntity3, while superviseCodeQuery reads it through
     * ApiResponse.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun searchSuperviseCode(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<SuperviseQueryResponse>>

    /**
     * Reads AuthCodeInfo through BaseEntity3, while sendTouchCode reads it through ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun sendBindCode(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<AuthCodeInfo>>

    /**
     * The nullable type argument wraps ApiResponse<SmsSendInfo> from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun sendPlanSms(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<SmsSendInfo>?>

    /**
     * The payload is parsed as TouchOrderEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun sendTouch(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TouchOrderEntity>>

    /**
     * AuthCodeInfo is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun sendTouchCode(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AuthCodeInfo>>

    /**
     * The type argument is nullable and the payload is typed Boolean.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun setPersonalLike(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Boolean>?>

    /**
     * BaseEntity3 wraps a ShareCustomerResult payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun shareCustomerQueryV2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<ShareCustomerResult>>

    /**
     * Both the type argument and the payload are nullable, so Kotlin callers get no non-null
     * promise for either the body or its payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun shareNotice(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any?>?>

    /**
     * The nullable type argument wraps ApiResponse<Any>.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun sharePopPanel(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>?>

    /**
     * InterviewStartEntity is read from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun startCloudInterview(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<InterviewStartEntity>>

    /**
     * The payload is parsed as ArticleListEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun studyListQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ArticleListEntity>>

    /**
     * The body is parsed straight into BaseResponse with no generic wrapper.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun studyTimeAdd(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseResponse>

    /**
     * LearnTopResponse is returned inside ApiResponse.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun studyTopQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<LearnTopResponse>>

    /**
     * The insurance reply's payload is typed Any.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun submitAppealFeedback(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * Reads SuperviseQueryResponse through ApiResponse from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun superviseCodeQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<SuperviseQueryResponse>>

    /**
     * ShareBannerPageData arrives from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun superviseDetailList(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ShareBannerPageData>>

    /**
     * Reads QueryPlanCardResult through BaseEntity3 from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun superviseTypeCardQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<QueryPlanCardResult>>

    /**
     * Posts to the recommend gateway with an Any payload.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun talkAnswerSave(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * Posts to the recommend gateway with an Any payload.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun talkLike(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * The payload is typed Boolean and is non-null in its Kotlin declaration.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun teamLike(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Boolean>>

    /**
     * BaseEntity3 wraps a ToolListEntity payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun toolQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<ToolListEntity>>

    /**
     * BaseEntity3 wraps a TotalRankResult payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun totalRankV2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<TotalRankResult>>

    /**
     * The body is parsed straight into BaseResponse with no generic wrapper.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun touchPanelReply(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseResponse>

    /**
     * Reads GiftListEntity, a different type from the GiftListResult that giftAllList reads.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun touchQueryGift(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<GiftListEntity>>

    /**
     * UgcResultData arrives from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun ugcDetailListQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<UgcResultData>>

    /**
     * UgcLabelQueryResult is read from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun ugcLabelQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<UgcLabelQueryResult>>

    /**
     * UgcQueryResult is read from the recommend gateway.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun ugcQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<UgcQueryResult>>

    /**
     * SignListResult is parsed as the whole body from the insurance gateway, as scanDataCreate
     * does from activity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun updateAgentInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<SignListResult>

    /**
     * The payload is parsed as CustomerManageUpdateEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun updateCustomerManage(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerManageUpdateEntity>>

    /**
     * The ApiResponse payload is a star projection, so no typed value can be read from it.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun updateInterviewArchive(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<*>>

    /**
     * Posts to the activity gateway with an Any payload.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun updateInterviewDialog(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * The body is parsed straight into BaseResponse from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun updateScanData(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseResponse>

    /**
     * BaseEntity3 wraps a FeedbackUploadData payload.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun uploadFeedbackQuestion(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<FeedbackUploadData>>

    /**
     * BatchUploadImageResultEntity is read from the activity gateway.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun uploadScanPics(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<BatchUploadImageResultEntity>>

    /**
     * Posts to the activity gateway, typed BaseEntity3<Any>.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun viewNewActivity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<Any>>

    /**
     * Posts to the insurance gateway, typed BaseEntity3<Any>.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun viewOutsideArticle(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseEntity3<Any>>

    /**
     * The payload is parsed as VocationListEntity.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun vocationListQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<VocationListEntity>>

    /**
     * ItemEntity is returned inside ApiResponse from the insurance gateway.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun worthInfoQuery(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ItemEntity>>

    /** Fetches the given url as it is, for callers that read the raw body. */
    @GET
    fun getRaw(@Url url: String): Call<ResponseBody>
}
