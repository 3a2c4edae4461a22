/*
 * Declares Retrofit calls that each post two form fields, biz_data and method, to one of three
 * gateway paths: uc, business or insurance. The endpoint path and the response type are fixed per
 * method. The specific operation is selected by the method field value. Callers get an unexecuted
 * Call and choose whether to run it synchronously or enqueue it.
 */
package com.ralnevex.insurance.customer

import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface GatewayApi2 {

	/**
	 * fetchUserProfile, fetchAccountInfo and fetchUserSettings share both the endpoint and the
	 * JsonElement response type.
	 */
	@FormUrlEncoded
	@POST("uc/gateway.do")
	fun fetchUserProfile(
		@Field("biz_data") bizData: String,
		@Field("method") method: String,
	): Call<ApiResponse<JsonElement>>

	/**
	 * The business/gateway.do calls differ only in how ApiResponse data is typed: Any? here, then
	 * PopPayload and EntityType4 below.
	 */
	@FormUrlEncoded
	@POST("business/gateway.do")
	fun postBusinessRequest(
		@Field("biz_data") bizData: String,
		@Field("method") method: String,
	): Call<ApiResponse<Any?>>

	/**
	 * Shares the uc endpoint with the JsonElement calls but parses its data into AuthCodeInfo.
	 */
	@FormUrlEncoded
	@POST("uc/gateway.do")
	fun fetchDeviceList(
		@Field("biz_data") bizData: String,
		@Field("method") method: String,
	): Call<ApiResponse<AuthCodeInfo>>

	@FormUrlEncoded
	@POST("uc/gateway.do")
	fun fetchAccountInfo(
		@Field("biz_data") bizData: String,
		@Field("method") method: String,
	): Call<ApiResponse<JsonElement>>

	@FormUrlEncoded
	@POST("insurance/gateway.do")
	fun fetchInsurance(
		@Field("biz_data") bizData: String,
		@Field("method") method: String,
	): Call<ApiResponse<ResultInfo>>

	@FormUrlEncoded
	@POST("business/gateway.do")
	fun fetchBusinessData(
		@Field("biz_data") bizData: String,
		@Field("method") method: String,
	): Call<ApiResponse<PopPayload>>

	@FormUrlEncoded
	@POST("uc/gateway.do")
	fun fetchUserSettings(
		@Field("biz_data") bizData: String,
		@Field("method") method: String,
	): Call<ApiResponse<JsonElement>>

	@FormUrlEncoded
	@POST("business/gateway.do")
	fun fetchBusinessRecords(
		@Field("biz_data") bizData: String,
		@Field("method") method: String,
	): Call<ApiResponse<EntityType4>>
}
