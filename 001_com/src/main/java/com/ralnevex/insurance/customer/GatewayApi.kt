package com.ralnevex.insurance.customer

import com.ralnevex.insurance.function.certification.entity.AppealRecordEntity
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskResponseEntity
import com.ralnevex.insurance.customer.CustomerVisitDetailsResult as ContentEntity2
import com.ralnevex.insurance.customer.PlanInfoEntity as ConfigEntity
import com.ralnevex.insurance.customer.TouchAgentWarning as ProfileEntity
import com.ralnevex.insurance.customer.VCardInfoEntity as ValueEntity
import retrofit2.http.POST as ua0b2u4e7ua411
import retrofit2.http.GET as ua0eaua27bua1a9ua459
import retrofit2.http.Url as ua0eaua40du4e6
import retrofit2.Call as ua27aud5ua459
import retrofit2.http.Field as ua40eua0a6ua410
import retrofit2.http.FormUrlEncoded as ud6ua66aua1a9ua0b2
import okhttp3.ResponseBody

// Gateway endpoints: each call sends the payload as biz_data and selects the operation by method.
interface GatewayApi {

    /**
     * Every gateway call in this interface has this shape. The two String arguments go out under
     * the keys biz_data and method, and both are non-null Kotlin Strings. The caller must
     * therefore turn the payload into a string before calling, because no object can be passed,
     * and passing null from Kotlin does not compile.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getProfileEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ProfileEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getInsuranceConfigEntity(
        @ua40eua0a6ua410("biz_data") bizData: String,
        @ua40eua0a6ua410("method") method: String
    ): ua27aud5ua459<ApiResponse<InsuranceConfigEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity1(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity1>>

    /**
     * First call on recommend/gateway.do. It has the same two parameters as the insurance calls,
     * but its method value is sent only to this path.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getBubbleDataListEntity(
        @ua40eua0a6ua410("biz_data") bizData: String,
        @ua40eua0a6ua410("method") method: String
    ): ua27aud5ua459<ApiResponse<BubbleDataListEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getCustomerInfoResultEntity(
        @ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String
    ): ua27aud5ua459<ApiResponse<CustomerInfoResultEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getModelA(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ModelA>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getItemEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ItemEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getContentEntity2(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ContentEntity2>>

    /**
     * First call on activity/gateway.do. The method value here is sent only to the activity path.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getActivityShareInfo(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ActivityShareInfo>>

    /**
     * Returns BaseResponse itself, not ApiResponse<BaseResponse>, so the body is parsed straight
     * into BaseResponse and there is no typed data part to read. getBaseResponse2, 3, 4, 5, 7 and
     * 8 have the same shape. They are split between activity/gateway.do and insurance/gateway.do,
     * and only getBaseResponse6 wraps the type.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getBaseResponse(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<BaseResponse>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getBaseResponse2(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<BaseResponse>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getTouchDetailResultEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<TouchDetailResultEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getCustomerManageRecordListResponse(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<CustomerManageRecordListResponse>>

    /**
     * The data part is typed Any, so whatever runtime type the body is turned into reaches the
     * caller unchecked, and reading any field needs a cast or a runtime type check. This holds for
     * every getAnyN call, and these calls are spread across all four gateway paths.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getAny1(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getListingEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ListingEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity2(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity2>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getAnswerPage(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<AnswerPage>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getCustomerMakeMoney(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<CustomerMakeMoney>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getValueEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ValueEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getShareBannerPageData(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ShareBannerPageData>>

    /**
     * getBoolean2 has the same path and ApiResponse<Boolean> type, so the two differ only by the
     * method string the caller supplies.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getBoolean(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Boolean>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getTaskInfo(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<TaskInfo>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getMeetingEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<MeetingEntity>>

    /**
     * Seven calls in this interface parse into AskAnswerElement. Six of them, this one included,
     * use this insurance path. getAskAnswerElement3 is the exception and uses
     * recommend/gateway.do.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAskAnswerElement(
        @ua40eua0a6ua410("biz_data") bizData: String,
        @ua40eua0a6ua410("method") method: String
    ): ua27aud5ua459<ApiResponse<AskAnswerElement>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getCheckContactPhoneResultEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<CheckContactPhoneResultEntity>>

    /**
     * This is one of seven calls on business/gateway.do. The others are getStoreQrInfo,
     * getApiEntity12, getApiEntity21, getApiEntity22, getAny26 and getApiEntity21V2, and every
     * other call goes to the insurance, recommend or activity path.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("business/gateway.do")
    fun getActivityResultFlagEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ActivityResultFlagEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getAccountEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<AccountEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAny2(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getFeatureConfigResult(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<FeatureConfigResult>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAddMeetingResultEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<AddMeetingResultEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getAny3(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getConfigEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ConfigEntity>>

    /**
     * getUgcSaveResultEntity2 has an identical signature on the same recommend path. Both parse
     * into UgcSaveResultEntity.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getUgcSaveResultEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<UgcSaveResultEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getTaskMonthResult(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<TaskMonthResult>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getCustomerVisitUntreatedAddResult(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<CustomerVisitUntreatedAddResult>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity3(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity3>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getDiscussSaveResponseEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<DiscussSaveResponseEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getUgcLinkResultEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<UgcLinkResultEntity>>

    /**
     * getAuthCodeInfo2 has the same insurance path and AuthCodeInfo type.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAuthCodeInfo(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<AuthCodeInfo>>

    /**
     * ApiResponse<Void> has a data part that can only be null, since Void has no instances, so
     * callers can use only the envelope around it. getVoid2, getVoid3 and getVoid4 have the same
     * shape. getVoid3 is the one sent to recommend/gateway.do, and the others go to
     * insurance/gateway.do.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getVoid1(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Void>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getContactConfigEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ContactConfigEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getCustomerDetailsEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<CustomerDetailsEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getSuperviseQueryResponse(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<SuperviseQueryResponse>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getSuperviseTipsResult(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<SuperviseTipsResult>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAny4(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getMeetingSignListResponse(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<MeetingSignListResponse>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAny5(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getCardLikeUserResult(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<CardLikeUserResult>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity4(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity4>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getPlanStarEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<PlanStarEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAny6(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getBaseResponse3(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<BaseResponse>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAny24(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity5(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity5>>

    /**
     * getPanelInfo22 has an identical signature on the same activity gateway. Keep the method
     * value each caller passes paired with the right one of the two.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getPanelInfo2(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<PanelInfo2>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getInsuranceNewBanner(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<InsuranceNewBanner>>

    /**
     * Same path and return type as getUgcSaveResultEntity. Only the method value tells them apart.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getUgcSaveResultEntity2(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<UgcSaveResultEntity>>

    /**
     * getTotalCustomerListResultEntity parses into a distinct TotalCustomerListResultEntity, even
     * though the name is close.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getCustomerListResultEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<CustomerListResultEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getShareCardConfig(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ShareCardConfig>>

    /**
     * TotalCustomerListResultEntity is a separate type from the CustomerListResultEntity returned
     * by getCustomerListResultEntity. The two list calls parse different shapes.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getTotalCustomerListResultEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<TotalCustomerListResultEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getSignTheBillEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<SignTheBillEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity6(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity6>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getVoid2(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Void>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getPotentials(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Potentials>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getApiEntity7(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity7>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getCardMsgResultData(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<CardMsgResultData>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAccountCoin(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<AccountCoin>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getPremiumDetailResultEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<PremiumDetailResultEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getCustomerManageUpdateEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<CustomerManageUpdateEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getBatchNumEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<BatchNumEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getUserAwardDataResultEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<UserAwardDataResultEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getHolidayPanelEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<HolidayPanelEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity8(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity8>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getBaseResponse4(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<BaseResponse>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getAny7(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity14(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity14>>

    /**
     * getPremiumSaveResultEntity2 returns PremiumSaveResultEntity2, a distinct type, so a change
     * to this entity does not carry over to that call.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getPremiumSaveResultEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<PremiumSaveResultEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getWenwenContent(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<WenwenContent>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getAny8(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getAny9(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getAny10(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getDocumentConfigEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<DocumentConfigEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getDataEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<DataEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getCardActionData(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<CardActionData>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getAny11(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    /**
     * One of two calls whose data is a bare List rather than a single entity. The other is
     * getActiveAwardHistoryDateEntityList. The element type comes only from the declared generic,
     * so this signature is the only place that fixes it.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getQuestionNameList(
        @ua40eua0a6ua410("biz_data") bizData: String,
        @ua40eua0a6ua410("method") method: String
    ): ua27aud5ua459<ApiResponse<List<QuestionName>>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getCustomerInterestResponse(
        @ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String
    ): ua27aud5ua459<ApiResponse<CustomerInterestResponse>>

    /**
     * This is the only call that takes neither biz_data nor method, and it carries its own pair of
     * annotations instead of the gateway pair. The target comes whole from the url argument rather
     * than from one of the gateway paths. The result is an okhttp3 ResponseBody that is left
     * unparsed, so the caller owns it and must close it after reading, or the underlying
     * connection is not released.
     */
    @ua0eaua27bua1a9ua459
    fun getResponseBody(@ua0eaua40du4e6 url: String): ua27aud5ua459<ResponseBody>

    /**
     * getActivityInfoResult2 parses into this same ActivityInfoResult type, but it is sent to the
     * activity gateway rather than this insurance one.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getActivityInfoResult(
        @ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String
    ): ua27aud5ua459<ApiResponse<ActivityInfoResult>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getTouchOrderEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<TouchOrderEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getUserInterviewAgentInfo(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<UserInterviewAgentInfo>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getOrderCancelResult(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<OrderCancelResult>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getReportEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ReportEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getCustomerVisitRecordAddResult(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<CustomerVisitRecordAddResult>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getUgcProcessResponseData(
        @ua40eua0a6ua410("biz_data") bizData: String,
        @ua40eua0a6ua410("method") method: String
    ): ua27aud5ua459<ApiResponse<UgcProcessResponseData>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getCloudActivateCountEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<CloudActivateCountEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getManagementToolResult(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ManagementToolResult>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity15(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity15>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getCancelCount(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<CancelCount>>

    /**
     * Same gateway path, parameters and return type as getPanelInfo2. Nothing in the declaration
     * tells the two apart, so the method string passed by the caller decides which operation runs.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getPanelInfo22(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<PanelInfo2>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getCardLocationResponseEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<CardLocationResponseEntity>>

    /**
     * getPracticeCardEntity2 shares this recommend path and PracticeCardEntity type.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getPracticeCardEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<PracticeCardEntity>>

    /**
     * PremiumSaveResultEntity2 is a separate type from the PremiumSaveResultEntity returned by
     * getPremiumSaveResultEntity. Despite the similar names, the two calls parse different shapes
     * and are not interchangeable.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getPremiumSaveResultEntity2(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<PremiumSaveResultEntity2>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getTaskMessageResult(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<TaskMessageResult>>

    /**
     * AppealRecordEntity comes from the certification entity package through an import.
     * getAppealResultEntity and getAppealInfo return separate types.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAppealRecordEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<AppealRecordEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getAny12(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getAny13(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getAny14(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getAny15(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity9(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity9>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getTalkEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<TalkEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getMeetingResult(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<MeetingResult>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getUserToolTipEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<UserToolTipEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getAny16(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getAny17(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getVisitArticleShareInfoEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<VisitArticleShareInfoEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAgentCloudActivateRightsResultEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<AgentCloudActivateRightsResultEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getContactCheckResultEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ContactCheckResultEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getGoalInfoResult(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<GoalInfoResult>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAppealInfo(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<AppealInfo>>

    /**
     * Identical in path and type to getPracticeCardEntity, so callers rely on the method string to
     * reach the intended operation.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getPracticeCardEntity2(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<PracticeCardEntity>>

    /**
     * getRequestStatus2 has an identical signature on the same insurance path.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getRequestStatus(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<RequestStatus>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getClueResultResponseEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ClueResultResponseEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getContactUploadMsgEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ContactUploadMsgEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAddUntreatedResponseEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<AddUntreatedResponseEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("business/gateway.do")
    fun getStoreQrInfo(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<StoreQrInfo>>

    /**
     * GsAskResponseEntity is imported from the gsask2 entity package. It and AppealRecordEntity
     * are the only data types here that do not resolve within this package or the Kotlin and Java
     * defaults, so moving either of them means updating the imports at the top of this file.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getGsAskResponseEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<GsAskResponseEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getSmallMeetingApproveResponseResultEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<SmallMeetingApproveResponseResultEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAny18(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    /**
     * Data is a List<ActiveAwardHistoryDateEntity> rather than a single wrapper entity, which
     * matches getQuestionNameList.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getActiveAwardHistoryDateEntityList(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<List<ActiveAwardHistoryDateEntity>>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAskAnswerElement2(
        @ua40eua0a6ua410("biz_data") bizData: String,
        @ua40eua0a6ua410("method") method: String
    ): ua27aud5ua459<ApiResponse<AskAnswerElement>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getResultInfo(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ResultInfo>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getGiftListEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<GiftListEntity>>

    /**
     * Same signature and gateway as getBoolean. Which check or update runs depends on the method
     * argument alone.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getBoolean2(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Boolean>>

    /**
     * Same path and RequestStatus type as getRequestStatus, so only the method value separates
     * them.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getRequestStatus2(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<RequestStatus>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getBaseResponse5(
        @ua40eua0a6ua410("biz_data") bizData: String,
        @ua40eua0a6ua410("method") method: String
    ): ua27aud5ua459<BaseResponse>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity10(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity10>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAppealResultEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<AppealResultEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getScanActivitiesResponseEntity2(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ScanActivitiesResponseEntity2>>

    /**
     * Same shape as getAuthCodeInfo, with the method argument as the only difference.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAuthCodeInfo2(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<AuthCodeInfo>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getTeamResultEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<TeamResultEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getDocumentSaveResult(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<DocumentSaveResult>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getCustomerRecordResultEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<CustomerRecordResultEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAny19(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getResourceCustomerResult(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ResourceCustomerResult>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAny20(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getShareInfo3(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ShareInfo3>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getVisitArticleListResponse(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<VisitArticleListResponse>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getActivityConfig(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ActivityConfig>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getApiEntity11(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity11>>

    /**
     * This is the only AskAnswerElement call routed to recommend/gateway.do. getAskAnswerElement,
     * 2, 4, 5, 6 and 7 all go to insurance/gateway.do, so picking between them also picks the
     * gateway path.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getAskAnswerElement3(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<AskAnswerElement>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getShareBannerResponse(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ShareBannerResponse>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getMeetingDetailsResponseEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<MeetingDetailsResponseEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getVisitResult(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<VisitResult>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getTagSave(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<TagSave>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getHomeworkPopEntity(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<HomeworkPopEntity>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getAny21(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getCustomerVisitInfoCountResult(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<CustomerVisitInfoCountResult>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAny22(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("business/gateway.do")
    fun getApiEntity12(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity12>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity16(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity16>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity13(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity13>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity17(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity17>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getAny23(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity18(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity18>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity19(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity19>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity20(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity20>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAny25(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("business/gateway.do")
    fun getApiEntity21(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity21>>

    /**
     * Returns the same ActivityInfoResult as getActivityInfoResult but goes to activity/gateway.do
     * instead of insurance/gateway.do. A method value that works with one of them reaches a
     * different gateway path when used with the other.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getActivityInfoResult2(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ActivityInfoResult>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("business/gateway.do")
    fun getApiEntity22(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity22>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity23(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity23>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getApiEntity24(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity24>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity25(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity25>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity26(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity26>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity27(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity27>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity28(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity28>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity29(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity29>>

    /**
     * This is the only Any-typed call on business/gateway.do, and its data needs the same runtime
     * type check as the other getAnyN results.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("business/gateway.do")
    fun getAny26(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getApiEntity30(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity30>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getApiEntity31(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity31>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity32(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity32>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity33(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity33>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity34(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity34>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity35(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity35>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getApiEntity36(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity36>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getAny27(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity37(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity37>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getAny28(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity38(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity38>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity39(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity39>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getApiEntity40(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity40>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity41(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity41>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity42(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity42>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity43(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity43>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity44(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity44>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity45(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity45>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getVoid3(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Void>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity46(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity46>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity47(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity47>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getApiEntity48(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity48>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAskAnswerElement4(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<AskAnswerElement>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity49(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity49>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getApiEntity50(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity50>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity51(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity51>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity52(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity52>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity53(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity53>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity54(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity54>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAskAnswerElement5(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<AskAnswerElement>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity55(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity55>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity56(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity56>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity57(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity57>>

    /**
     * Unlike getBaseResponse and its other numbered versions, which return BaseResponse directly,
     * this call nests BaseResponse inside ApiResponse. The body is read as an ApiResponse envelope
     * whose data holds a BaseResponse, so swapping this call for one of the unwrapped ones changes
     * how the body is parsed.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getBaseResponse6(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<BaseResponse>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getApiEntity58(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity58>>

    /**
     * Identical to getApiEntity21 in path, parameters and ApiResponse<ApiEntity21>. Both go to
     * business/gateway.do, so only the method argument separates what they do.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("business/gateway.do")
    fun getApiEntity21V2(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity21>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getAny29(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getApiEntity59(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity59>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity60(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity60>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity61(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity61>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getVoid4(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Void>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity62(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity62>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity63(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity63>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity64(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity64>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getApiEntity65(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity65>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getAny30(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getApiEntity66(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity66>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity67(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity67>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity68(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity68>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity69(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity69>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity70(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity70>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity71(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity71>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity72(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity72>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getBaseResponse7(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<BaseResponse>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity73(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity73>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity74(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity74>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getApiEntity75(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity75>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity76(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity76>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAskAnswerElement6(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<AskAnswerElement>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity77(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity77>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity78(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity78>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity79(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity79>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getAny31(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity80(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity80>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity81(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity81>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAny32(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAskAnswerElement7(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<AskAnswerElement>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity82(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity82>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getApiEntity83(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity83>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity84(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity84>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity85(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity85>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getBaseResponse8(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<BaseResponse>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getAny33(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAny34(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("activity/gateway.do")
    fun getApiEntity86(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity86>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity87(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity87>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity88(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity88>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("recommend/gateway.do")
    fun getApiEntity89(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity89>>

    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getApiEntity90(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<ApiEntity90>>

    /**
     * Like every getAnyN call, this one leaves the data part untyped. Nothing in the signature
     * records what the insurance gateway returns for it.
     */
    @ud6ua66aua1a9ua0b2
    @ua0b2u4e7ua411("insurance/gateway.do")
    fun getAny35(@ua40eua0a6ua410("biz_data") bizData: String, @ua40eua0a6ua410("method") method: String): ua27aud5ua459<ApiResponse<Any>>
}
