package com.ralnevex.insurance.customer

import retrofit2.Call as ApiCall
import retrofit2.http.Field as FormField
import retrofit2.http.FormUrlEncoded as MethodMarker
import retrofit2.http.POST as Endpoint

/**
 * Every call posts the form fields biz_data and method. Functions on the same path differ only in
 * those values and in the declared response type.
 */
interface GatewayApi2 {

	/**
	 * fetchUserProfile, fetchAccountInfo and fetchUserSettings share both the endpoint and the
	 * AskAnswerElement response type.
	 */
	@MethodMarker
	@Endpoint("uc/gateway.do")
	fun fetchUserProfile(
		@FormField("biz_data") bizData: String,
		@FormField("method") method: String,
	): ApiCall<ApiResponse<AskAnswerElement>>

	@MethodMarker
	@Endpoint("business/gateway.do")
	fun postBusinessRequest(
		@FormField("biz_data") bizData: String,
		@FormField("method") method: String,
	): ApiCall<ApiResponse<Any?>>

	@MethodMarker
	@Endpoint("uc/gateway.do")
	fun fetchDeviceList(
		@FormField("biz_data") bizData: String,
		@FormField("method") method: String,
	): ApiCall<ApiResponse<AuthCodeInfo>>

	@MethodMarker
	@Endpoint("uc/gateway.do")
	fun fetchAccountInfo(
		@FormField("biz_data") bizData: String,
		@FormField("method") method: String,
	): ApiCall<ApiResponse<AskAnswerElement>>

	@MethodMarker
	@Endpoint("insurance/gateway.do")
	fun fetchInsurance(
		@FormField("biz_data") bizData: String,
		@FormField("method") method: String,
	): ApiCall<ApiResponse<ResultInfo>>

	@MethodMarker
	@Endpoint("business/gateway.do")
	fun fetchBusinessData(
		@FormField("biz_data") bizData: String,
		@FormField("method") method: String,
	): ApiCall<ApiResponse<PopPayload>>

	@MethodMarker
	@Endpoint("uc/gateway.do")
	fun fetchUserSettings(
		@FormField("biz_data") bizData: String,
		@FormField("method") method: String,
	): ApiCall<ApiResponse<AskAnswerElement>>

	@MethodMarker
	@Endpoint("business/gateway.do")
	fun fetchBusinessRecords(
		@FormField("biz_data") bizData: String,
		@FormField("method") method: String,
	): ApiCall<ApiResponse<EntityType4>>
}
