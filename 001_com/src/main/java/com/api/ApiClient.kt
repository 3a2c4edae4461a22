package com.api

import com.ralnevex.insurance.customer.AccountCoin
import com.ralnevex.insurance.customer.ActiveAwardReportEntity
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AuthenticateCheckEntity
import com.ralnevex.insurance.customer.Callback
import com.ralnevex.insurance.customer.CancelCount
import com.ralnevex.insurance.customer.CustomerRecordResultEntity
import com.ralnevex.insurance.customer.CustomerVisitUntreatedAddResult
import com.ralnevex.insurance.customer.DiscussResponseDataEntity
import com.ralnevex.insurance.customer.DocumentPremiumInfoEntity
import com.ralnevex.insurance.customer.ExchangeGiftDataEntity
import com.ralnevex.insurance.customer.LocationInfo
import com.ralnevex.insurance.customer.MeetingResult
import com.ralnevex.insurance.customer.PremiumSaveResultEntity
import com.ralnevex.insurance.customer.ReportEntity
import com.ralnevex.insurance.customer.ScanActivitiesResponseEntity2
import com.ralnevex.insurance.customer.SmallMeetingApproveContentEntity
import com.ralnevex.insurance.customer.SmallMeetingApproveResponseResultEntity
import com.ralnevex.insurance.customer.TeamResultEntity
import com.ralnevex.insurance.customer.TouchOrderEntity
import com.ralnevex.insurance.customer.TouchOrdersEntity
import com.ralnevex.insurance.customer.UserAwardDataResultEntity

/**
 * Another name of InsuranceApi, the one object that holds every endpoint of this API.
 * Each method serializes its arguments with Gson into a JSON string and passes it, together with a
 * handler name, to the matching apiService method. The asynchronous methods report back through
 * ApiCallback.
 */
typealias ApiClient = com.ralnevex.insurance.customer.InsuranceApi
