/*
 * Declares a Retrofit service. Calling any method only builds an unexecuted Call, and the request
 * goes out when the caller runs execute or enqueue, each Call at most once. All but one method
 * post a form body of two strings to one of four relative gateway paths under the base URL:
 * insurance, recommend, activity or business. So two methods with the same path and return type
 * build identical requests for identical arguments. The declared return type alone decides what
 * the converter builds from the reply: usually an ApiResponse around a payload class, sometimes a
 * bare BaseResponse, and for the single GET the raw body. The interface holds no state, so nothing
 * is shared between methods or calls.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement
import com.ralnevex.insurance.function.certification.entity.AppealRecordEntity
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskResponseEntity
import com.ralnevex.insurance.customer.CustomerVisitDetailsResult as ContentEntity2
import com.ralnevex.insurance.customer.PlanInfoEntity as ConfigEntity
import com.ralnevex.insurance.customer.TouchAgentWarning as ProfileEntity
import com.ralnevex.insurance.customer.VCardInfoEntity as ValueEntity
import retrofit2.http.POST
import retrofit2.http.GET
import retrofit2.http.Url
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import okhttp3.ResponseBody

// Gateway endpoints: each call sends the payload as biz_data and selects the operation by method.
interface GatewayApi {

    /**
     * ProfileEntity is an import alias, so the payload actually parsed is TouchAgentWarning.
     * Searching for a class named ProfileEntity finds nothing, and any change to
     * TouchAgentWarning's fields changes what this call reads.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getProfileEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ProfileEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getInsuranceConfigEntity(
        @Field("biz_data") bizData: String,
        @Field("method") method: String
    ): Call<ApiResponse<InsuranceConfigEntity>>

    /**
     * The path has no leading slash, so it is appended to the base URL's path: with a base path of
     * /api/ this posts to /api/insurance/gateway.do. Retrofit rejects a base URL whose path lacks
     * a trailing slash. A leading slash here would drop /api/ and post to /insurance/gateway.do
     * instead.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity1(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity1>>

    /**
     * This sends the same two-field form as the insurance calls, but to recommend/gateway.do. A
     * method string is passed on unchanged whichever path is used, so picking the interface method
     * also picks which gateway interprets that string.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getBubbleDataListEntity(
        @Field("biz_data") bizData: String,
        @Field("method") method: String
    ): Call<ApiResponse<BubbleDataListEntity>>

    /**
     * The returned Call has not run yet. execute() blocks the calling thread, and on Android's
     * main thread it fails with NetworkOnMainThreadException. enqueue() runs on OkHttp's
     * dispatcher threads, and on Android Retrofit delivers the callback on the main thread by
     * default.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getCustomerInfoResultEntity(
        @Field("biz_data") bizData: String, @Field("method") method: String
    ): Call<ApiResponse<CustomerInfoResultEntity>>

    /**
     * A non-2xx status does not throw. The Response reports isSuccessful() as false, body() is
     * null and the reply sits in errorBody(), so ModelA is only ever built from 2xx replies.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getModelA(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ModelA>>

    /**
     * If a 2xx body cannot be mapped onto ApiResponse<ItemEntity>, the converter's exception comes
     * out of execute(), or reaches onFailure() for enqueue(). In that case the caller does not get
     * a Response with a null body.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getItemEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ItemEntity>>

    /**
     * ContentEntity2 is an import alias for CustomerVisitDetailsResult, so that is the class this
     * call fills, and changes to its fields change what this call reads.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getContentEntity2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ContentEntity2>>

    /**
     * activity/gateway.do is a third gateway path: with a base path of /api/ it resolves to
     * /api/activity/gateway.do. The reply is still wrapped in ApiResponse, with ActivityShareInfo
     * as the payload.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getActivityShareInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ActivityShareInfo>>

    /**
     * There is no ApiResponse wrapper here: the reply's top-level JSON is mapped straight onto
     * BaseResponse, so only fields that BaseResponse itself declares are read. Every bare
     * BaseResponse call posts to either activity/gateway.do or insurance/gateway.do, never to
     * recommend or business.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getBaseResponse(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseResponse>

    /**
     * This matches getBaseResponse in fields and return type and differs only in the insurance
     * path. Swapping one for the other sends the same method string to a different gateway.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getBaseResponse2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseResponse>

    /**
     * Fields are added in parameter order, so the body reads biz_data=...&method=..., and each
     * value is percent-encoded: a biz_data of {"id":1} is sent as %7B%22id%22%3A1%7D. An empty
     * string still produces the key, as biz_data= with nothing after it.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getTouchDetailResultEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TouchDetailResultEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getCustomerManageRecordListResponse(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerManageRecordListResponse>>

    /**
     * With Any as the payload there is no class to target. When Gson does the conversion, JSON
     * objects come back as maps, arrays as lists and every number as Double. A value sent as 7
     * therefore reads as 7.0 and must be converted before use as an Int.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getAny1(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getListingEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ListingEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity2>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getAnswerPage(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AnswerPage>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getCustomerMakeMoney(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerMakeMoney>>

    /**
     * ValueEntity is an import alias for VCardInfoEntity, so the reply is parsed into that class,
     * and any change to VCardInfoEntity's fields changes what this call reads.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getValueEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ValueEntity>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getShareBannerPageData(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ShareBannerPageData>>

    /**
     * As a type argument, Kotlin's Boolean is the boxed java.lang.Boolean, so the converter
     * targets the boxed type. getBoolean2 has the same path, fields and return type, so for the
     * same arguments the two send identical requests.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getBoolean(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Boolean>>

    /**
     * cancel() on the returned Call aborts it, and an enqueued call then reaches onFailure with an
     * IOException. A cancelled or finished Call cannot be run again, but clone() gives a fresh
     * copy.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getTaskInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TaskInfo>>

    /**
     * request() on the returned Call builds the OkHttp request without sending it. That lets you
     * check the resolved activity path and the encoded form body before anything goes out.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getMeetingEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<MeetingEntity>>

    /**
     * Seven calls in this interface parse into JsonElement. Six of them, this one included,
     * use this insurance path. getAskAnswerElement3 is the exception and uses
     * recommend/gateway.do.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAskAnswerElement(
        @Field("biz_data") bizData: String,
        @Field("method") method: String
    ): Call<ApiResponse<JsonElement>>

    /**
     * method is encoded the same way as biz_data. Characters such as & or = inside either value
     * are escaped, so they cannot split the body into extra form fields.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getCheckContactPhoneResultEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CheckContactPhoneResultEntity>>

    /**
     * business/gateway.do is the fourth path: with a base path of /api/ it resolves to
     * /api/business/gateway.do.
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun getActivityResultFlagEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ActivityResultFlagEntity>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getAccountEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AccountEntity>>

    /**
     * Calls whose payload is Any exist on all four paths: getAny1 on recommend, this one on
     * insurance, getAny7 on activity and getAny26 on business. The payload type therefore says
     * nothing about which gateway a call reaches.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAny2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getFeatureConfigResult(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<FeatureConfigResult>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAddMeetingResultEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AddMeetingResultEntity>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getAny3(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * ConfigEntity is an import alias for PlanInfoEntity, and this call goes to
     * recommend/gateway.do, so the reply from the recommend gateway is parsed into PlanInfoEntity.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getConfigEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ConfigEntity>>

    /**
     * getUgcSaveResultEntity2 repeats this path, field set and return type, so both build the same
     * request for the same arguments. Only the method string the caller passes tells them apart on
     * the wire.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getUgcSaveResultEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<UgcSaveResultEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getTaskMonthResult(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TaskMonthResult>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getCustomerVisitUntreatedAddResult(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerVisitUntreatedAddResult>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity3(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity3>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getDiscussSaveResponseEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<DiscussSaveResponseEntity>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getUgcLinkResultEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<UgcLinkResultEntity>>

    /**
     * getAuthCodeInfo2 has the same insurance path and AuthCodeInfo payload, so either method
     * produces the same request when given the same biz_data and method values.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAuthCodeInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AuthCodeInfo>>

    /**
     * Void has no public constructor, so the payload can carry nothing usable; only the
     * ApiResponse around it has anything to read. getVoid2 and getVoid4 share this insurance path
     * and type.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getVoid1(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Void>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getContactConfigEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ContactConfigEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getCustomerDetailsEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerDetailsEntity>>

    /**
     * getSuperviseQueryResponse and getSuperviseTipsResult share recommend/gateway.do but parse
     * into different classes. The method string passed has to produce a reply shaped for the
     * chosen return type, or conversion fails or leaves the payload's fields unset.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getSuperviseQueryResponse(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<SuperviseQueryResponse>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getSuperviseTipsResult(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<SuperviseTipsResult>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAny4(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getMeetingSignListResponse(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<MeetingSignListResponse>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAny5(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getCardLikeUserResult(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CardLikeUserResult>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity4(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity4>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getPlanStarEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PlanStarEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAny6(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * getBaseResponse, getBaseResponse3 and getBaseResponse4 are the bare BaseResponse calls on
     * activity/gateway.do, so they build identical requests for equal arguments.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getBaseResponse3(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseResponse>

    /**
     * The numeric suffixes on these names never reach the request. getAny24 posts to
     * insurance/gateway.do like getAny2, and for equal arguments the two requests match.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAny24(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity5(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity5>>

    /**
     * getPanelInfo22 declares the same activity path, fields and PanelInfo2 payload, so it is
     * interchangeable with this method for any given arguments.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getPanelInfo2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PanelInfo2>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getInsuranceNewBanner(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<InsuranceNewBanner>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getUgcSaveResultEntity2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<UgcSaveResultEntity>>

    /**
     * getTotalCustomerListResultEntity shares this insurance path but targets a different class.
     * Picking the one whose type does not fit the reply for a given method string breaks
     * conversion or leaves fields empty.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getCustomerListResultEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerListResultEntity>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getShareCardConfig(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ShareCardConfig>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getTotalCustomerListResultEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TotalCustomerListResultEntity>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getSignTheBillEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<SignTheBillEntity>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity6(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity6>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getVoid2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Void>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getPotentials(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Potentials>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getApiEntity7(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity7>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getCardMsgResultData(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CardMsgResultData>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAccountCoin(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AccountCoin>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getPremiumDetailResultEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PremiumDetailResultEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getCustomerManageUpdateEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerManageUpdateEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getBatchNumEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<BatchNumEntity>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getUserAwardDataResultEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<UserAwardDataResultEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getHolidayPanelEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<HolidayPanelEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity8(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity8>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getBaseResponse4(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseResponse>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getAny7(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity14(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity14>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getPremiumSaveResultEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PremiumSaveResultEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getWenwenContent(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<WenwenContent>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getAny8(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getAny9(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getAny10(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getDocumentConfigEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<DocumentConfigEntity>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getDataEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<DataEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getCardActionData(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CardActionData>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getAny11(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * Retrofit hands the converter the full generic return type, so the element type QuestionName
     * is known and each array item is built as a QuestionName, not as an untyped map. An empty
     * JSON array gives an empty list.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getQuestionNameList(
        @Field("biz_data") bizData: String,
        @Field("method") method: String
    ): Call<ApiResponse<List<QuestionName>>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getCustomerInterestResponse(
        @Field("biz_data") bizData: String, @Field("method") method: String
    ): Call<ApiResponse<CustomerInterestResponse>>

    @GET
    fun getResponseBody(@Url url: String): Call<ResponseBody>

    /**
     * getActivityInfoResult2 returns the same ActivityInfoResult type but posts to
     * activity/gateway.do rather than insurance/gateway.do. The two are not interchangeable, even
     * though their replies parse into the same class.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getActivityInfoResult(
        @Field("biz_data") bizData: String, @Field("method") method: String
    ): Call<ApiResponse<ActivityInfoResult>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getTouchOrderEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TouchOrderEntity>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getUserInterviewAgentInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<UserInterviewAgentInfo>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getOrderCancelResult(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<OrderCancelResult>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getReportEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ReportEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getCustomerVisitRecordAddResult(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerVisitRecordAddResult>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getUgcProcessResponseData(
        @Field("biz_data") bizData: String,
        @Field("method") method: String
    ): Call<ApiResponse<UgcProcessResponseData>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getCloudActivateCountEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CloudActivateCountEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getManagementToolResult(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ManagementToolResult>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity15(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity15>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getCancelCount(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CancelCount>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getPanelInfo22(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PanelInfo2>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getCardLocationResponseEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CardLocationResponseEntity>>

    /**
     * getPracticeCardEntity2 declares the same recommend path and payload type, so for equal
     * arguments both methods send the same request.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getPracticeCardEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PracticeCardEntity>>

    /**
     * This parses into PremiumSaveResultEntity2, which is a different type from the one
     * getPremiumSaveResultEntity uses; both post to insurance/gateway.do.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getPremiumSaveResultEntity2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PremiumSaveResultEntity2>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getTaskMessageResult(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TaskMessageResult>>

    /**
     * AppealRecordEntity comes by import from the certification entity package. getAppealInfo and
     * getAppealResultEntity post to the same insurance path but parse into other types, so the
     * method string sent must yield a reply that fits the method chosen.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAppealRecordEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AppealRecordEntity>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getAny12(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getAny13(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getAny14(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getAny15(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity9(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity9>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getTalkEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TalkEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getMeetingResult(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<MeetingResult>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getUserToolTipEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<UserToolTipEntity>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getAny16(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getAny17(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getVisitArticleShareInfoEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<VisitArticleShareInfoEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAgentCloudActivateRightsResultEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AgentCloudActivateRightsResultEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getContactCheckResultEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ContactCheckResultEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getGoalInfoResult(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<GoalInfoResult>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAppealInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AppealInfo>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getPracticeCardEntity2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<PracticeCardEntity>>

    /**
     * getRequestStatus2 repeats this insurance path and RequestStatus payload, so the two build
     * identical requests for identical arguments.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getRequestStatus(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<RequestStatus>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getClueResultResponseEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ClueResultResponseEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getContactUploadMsgEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ContactUploadMsgEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAddUntreatedResponseEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AddUntreatedResponseEntity>>

    /**
     * This is one of seven calls on business/gateway.do. The others are
     * getActivityResultFlagEntity, getApiEntity12, getApiEntity21, getApiEntity21V2,
     * getApiEntity22 and getAny26.
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun getStoreQrInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<StoreQrInfo>>

    /**
     * GsAskResponseEntity is imported from the v2 gsask2 entity package, yet this call posts to
     * the same insurance gateway as its neighbours. The package a payload comes from does not
     * change the request.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getGsAskResponseEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<GsAskResponseEntity>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getSmallMeetingApproveResponseResultEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<SmallMeetingApproveResponseResultEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAny18(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * The payload is a list, so the ActiveAwardHistoryDateEntity element type reaches the
     * converter through the generic return type, as with getQuestionNameList.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getActiveAwardHistoryDateEntityList(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<List<ActiveAwardHistoryDateEntity>>>

    /**
     * JsonElement applies no schema at parse time. The caller must check whether it holds an
     * object, array, primitive or null before reading members, so a shape change on the server
     * shows up at that read, not during conversion.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAskAnswerElement2(
        @Field("biz_data") bizData: String,
        @Field("method") method: String
    ): Call<ApiResponse<JsonElement>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getResultInfo(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ResultInfo>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getGiftListEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<GiftListEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getBoolean2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Boolean>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getRequestStatus2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<RequestStatus>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getBaseResponse5(
        @Field("biz_data") bizData: String,
        @Field("method") method: String
    ): Call<BaseResponse>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity10(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity10>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAppealResultEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AppealResultEntity>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getScanActivitiesResponseEntity2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ScanActivitiesResponseEntity2>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAuthCodeInfo2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<AuthCodeInfo>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getTeamResultEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TeamResultEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getDocumentSaveResult(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<DocumentSaveResult>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getCustomerRecordResultEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerRecordResultEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAny19(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getResourceCustomerResult(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ResourceCustomerResult>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAny20(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getShareInfo3(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ShareInfo3>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getVisitArticleListResponse(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<VisitArticleListResponse>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getActivityConfig(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ActivityConfig>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getApiEntity11(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity11>>

    /**
     * This is the only JsonElement call routed to recommend/gateway.do. getAskAnswerElement,
     * 2, 4, 5, 6 and 7 all go to insurance/gateway.do, so picking between them also picks the
     * gateway path.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getAskAnswerElement3(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<JsonElement>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getShareBannerResponse(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ShareBannerResponse>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getMeetingDetailsResponseEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<MeetingDetailsResponseEntity>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getVisitResult(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<VisitResult>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getTagSave(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<TagSave>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getHomeworkPopEntity(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<HomeworkPopEntity>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getAny21(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getCustomerVisitInfoCountResult(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<CustomerVisitInfoCountResult>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAny22(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("business/gateway.do")
    fun getApiEntity12(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity12>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity16(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity16>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity13(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity13>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity17(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity17>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getAny23(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity18(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity18>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity19(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity19>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity20(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity20>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAny25(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    /**
     * getApiEntity21V2 posts to the same business path with the same ApiEntity21 payload. Despite
     * the V2 suffix, it sends an identical request for identical arguments.
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun getApiEntity21(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity21>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getActivityInfoResult2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ActivityInfoResult>>

    @FormUrlEncoded
    @POST("business/gateway.do")
    fun getApiEntity22(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity22>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity23(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity23>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getApiEntity24(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity24>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity25(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity25>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity26(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity26>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity27(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity27>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity28(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity28>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity29(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity29>>

    /**
     * Like the other Any calls, this returns an untyped payload, here from business/gateway.do.
     * Callers have to inspect the result at runtime rather than through a typed class.
     */
    @FormUrlEncoded
    @POST("business/gateway.do")
    fun getAny26(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getApiEntity30(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity30>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getApiEntity31(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity31>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity32(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity32>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity33(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity33>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity34(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity34>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity35(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity35>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getApiEntity36(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity36>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getAny27(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity37(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity37>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getAny28(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity38(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity38>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity39(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity39>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getApiEntity40(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity40>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity41(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity41>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity42(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity42>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity43(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity43>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity44(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity44>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity45(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity45>>

    /**
     * getVoid3 is the only Void call routed to recommend/gateway.do; getVoid1, getVoid2 and
     * getVoid4 all post to insurance/gateway.do.
     */
    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getVoid3(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Void>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity46(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity46>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity47(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity47>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getApiEntity48(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity48>>

    /**
     * This shares the insurance path and JsonElement payload with getAskAnswerElement,
     * getAskAnswerElement2, 5, 6 and 7, so those six methods are interchangeable for equal
     * arguments.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAskAnswerElement4(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<JsonElement>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity49(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity49>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getApiEntity50(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity50>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity51(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity51>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity52(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity52>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity53(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity53>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity54(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity54>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAskAnswerElement5(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<JsonElement>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity55(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity55>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity56(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity56>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity57(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity57>>

    /**
     * Unlike the bare BaseResponse calls, this one nests BaseResponse as the payload inside
     * ApiResponse. The reply's top level maps onto ApiResponse, and BaseResponse fills only the
     * part that ApiResponse types with its parameter.
     */
    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getBaseResponse6(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<BaseResponse>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getApiEntity58(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity58>>

    @FormUrlEncoded
    @POST("business/gateway.do")
    fun getApiEntity21V2(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity21>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getAny29(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getApiEntity59(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity59>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity60(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity60>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity61(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity61>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getVoid4(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Void>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity62(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity62>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity63(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity63>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity64(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity64>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getApiEntity65(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity65>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getAny30(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getApiEntity66(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity66>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity67(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity67>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity68(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity68>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity69(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity69>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity70(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity70>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity71(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity71>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity72(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity72>>

    /**
     * getBaseResponse2, getBaseResponse5, getBaseResponse7 and getBaseResponse8 all post to
     * insurance/gateway.do and return a bare BaseResponse, so for equal arguments they produce
     * identical requests.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getBaseResponse7(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseResponse>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity73(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity73>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity74(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity74>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getApiEntity75(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity75>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity76(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity76>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAskAnswerElement6(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<JsonElement>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity77(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity77>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity78(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity78>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity79(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity79>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getAny31(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity80(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity80>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity81(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity81>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAny32(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAskAnswerElement7(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<JsonElement>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity82(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity82>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getApiEntity83(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity83>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity84(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity84>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity85(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity85>>

    /**
     * The service proxy keeps no per-request state, so one instance can serve every caller. Only
     * each returned Call object is single-use.
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getBaseResponse8(@Field("biz_data") bizData: String, @Field("method") method: String): Call<BaseResponse>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getAny33(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAny34(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>

    @FormUrlEncoded
    @POST("activity/gateway.do")
    fun getApiEntity86(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity86>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity87(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity87>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity88(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity88>>

    @FormUrlEncoded
    @POST("recommend/gateway.do")
    fun getApiEntity89(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity89>>

    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getApiEntity90(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<ApiEntity90>>

    /**
     * Each invocation returns a new Call, so calling this twice sends two requests. Running the
     * same Call object twice throws IllegalStateException; a retry goes through clone().
     */
    @FormUrlEncoded
    @POST("insurance/gateway.do")
    fun getAny35(@Field("biz_data") bizData: String, @Field("method") method: String): Call<ApiResponse<Any>>
}
