package com.network

import com.ralnevex.insurance.customer.ActiveAwardHistoryDateEntity
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ApiService
import com.ralnevex.insurance.customer.BaseResponse
import com.ralnevex.insurance.customer.CustomerMakeMoney
import com.ralnevex.insurance.customer.CustomerManageRecordListResponse
import com.ralnevex.insurance.customer.CustomerManageUpdateEntity
import com.ralnevex.insurance.customer.DeviceInfo
import com.ralnevex.insurance.customer.DislikeOptionsEntity
import com.ralnevex.insurance.customer.EnumerationAddResult
import com.ralnevex.insurance.customer.GsAskSuperviseMessagesResponseEntity
import com.ralnevex.insurance.customer.InsuranceConfigEntity
import com.ralnevex.insurance.customer.InsuranceData
import com.ralnevex.insurance.customer.MethodRegistry
import com.ralnevex.insurance.customer.ResponseCallback
import com.ralnevex.insurance.customer.ShareCardConfig
import com.ralnevex.insurance.customer.SmallMeetingPropResultEntity
import com.ralnevex.insurance.customer.UploadImageResultEntity
import com.ralnevex.insurance.customer.UserToolTipEntity
import com.ralnevex.insurance.customer.VisitArticleShareInfoEntity

// Another name of InsuranceApi, the one object that holds every endpoint of this API.
// Insurance API client. It builds the request maps for config, agent, article, visit,
// customer and scan calls and hands each one to the service.
typealias ApiClient = com.ralnevex.insurance.customer.InsuranceApi
