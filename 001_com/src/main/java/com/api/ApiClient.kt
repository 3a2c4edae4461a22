package com.api

import com.ralnevex.common.base.init.BrAppInitHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.v2.function.gsask2.entity.GsAskResponseEntity
import com.google.gson.Gson
import java.io.IOException
import java.util.HashMap

/**
 * Each method serializes its arguments with Gson into a JSON string and passes it, together with a
 * handler name, to the matching apiService method. The asynchronous methods report back through
 * ApiCallback.
 */
object ApiClient {

    @JvmField
    val apiClient = InsuranceApplication.apiService

    /**
     * This pattern filters on isSuccess: only a successful response reaches callback.onResponse,
     * with the Response passed first.
     */
    fun queryAsk(content:String,inputType:Int,pageIndex:Int,callback: ApiCallback<ApiResponse<GsAskResponseEntity>>) {
        val params= HashMap<String, Any?>(5)
        params["content"] = content
        params["inputType"] = inputType
        params["pageIndex"] = pageIndex
        // pageSize, versionType and bubbleType are fixed here, and callers cannot change them.
        // Paging is controlled only through pageIndex.
        params["pageSize"] = 10
        params["clientId"] = BrAppInitHelper.getClientId()
        params["versionType"] = 3
        params["bubbleType"] = 2
        // A new Gson instance is built on every call. The resulting string is the whole request
        // body sent with the handler name.
        apiClient.queryAsk(Gson().toJson(params), "com.bradavik.handler.user.ask.query").enqueue(
                object : Callback<ApiResponse<GsAskResponseEntity>> {

                    override fun onFailure(call: Call<ApiResponse<GsAskResponseEntity>>?, t: Throwable?) {
                        callback.onFailure(t)
                    }

                    override fun onResponse(call: Call<ApiResponse<GsAskResponseEntity>>?, response: Response<ApiResponse<GsAskResponseEntity>>?) {
                        // A null response and one where isSuccess is false both end in
                        // onFailure(null). ApiCallback.onFailure must therefore accept a null
                        // throwable as well as a transport error passed in from onFailure above.
                        response?.let {
                            if (it.isSuccess) {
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
     * codeList is always sent, and an empty list serializes as []. jobNumber is left out when
     * null.
     */
    fun checkAgentAuthentication(jobNumber:String?,codeList:ArrayList<String>,callback: ApiCallback<ApiResponse<AuthenticateCheckEntity>>){
        val params=HashMap<String, Any?>(2)
        jobNumber?.let {
            params["jobNumber"]=jobNumber
        }
        // This goes in unconditionally, unlike jobNumber, so the server always receives the key.
        params["codeList"]=codeList
        apiClient.checkAgentAuthentication(Gson().toJson(params),"com.bradavik.handler.user.agent.info.authenticate.check").also {
            it.enqueue(object : Callback<ApiResponse<AuthenticateCheckEntity>> {

                override fun onFailure(call: Call<ApiResponse<AuthenticateCheckEntity>>?, t: Throwable?) {
                    callback.onFailure(t)
                }

                override fun onResponse(call: Call<ApiResponse<AuthenticateCheckEntity>>?, response: Response<ApiResponse<AuthenticateCheckEntity>>?) {
                    response?.let {
                        if (it.isSuccess) {
                            callback.onResponse(response, it.body())
                        } else {
                            callback.onFailure(null)
                        }
                    } ?: callback.onFailure(null)
                }
            })
        }



    }
    /**
     * The id is always sent. The result is delivered without an isSuccess check; see onResponse
     * below.
     */
    fun deletePhoneVisit(id: Long, callBack:ApiCallback<ApiResponse<OrderCancelResult>>) {
        val params = HashMap<String,Any?>(1).apply {
            this["id"] = id
        }
        apiClient.deletePhoneVisit(Gson().toJson(params),"com.bradavik.handler.user.agent.phone.visit.delete") .enqueue(object : Callback<ApiResponse<OrderCancelResult>> {
            override fun onFailure(call: Call<ApiResponse<OrderCancelResult>>?, t: Throwable?) {
                callBack.onFailure(t)
            }

            override fun onResponse(call: Call<ApiResponse<OrderCancelResult>>?, response: Response<ApiResponse<OrderCancelResult>>?) {
                // No isSuccess check here, unlike queryAsk. Any non-null response reaches
                // onResponse, so the caller has to handle an unsuccessful response and a null body
                // itself. onFailure(null) is reached only when the response itself is null.
                if (response != null) {
                    callBack.onResponse(call,response.body())
                } else {
                    callBack.onFailure(null)
                }
            }

        })
    }

    /**
     * This is a synchronous call. Its result is returned directly rather than through a callback.
     * Null means an IOException was caught and printed. Any other exception propagates to the
     * caller.
     */
    fun getHomeworkPopPanel(): ApiCall<ApiResponse<HomeworkPopEntity>>?{
        try {
            // The body here is an empty string rather than serialized JSON.
            val response = apiClient.getHomeworkPopPanel("", "com.bradavik.handler.agent.homework.pop.panel").execute()
            return response
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The request id is sent under the key "id", taken from actId.
     */
    fun listScanData(sortValue:Long,operate:String,pageSize:Int,actId:Long,scanUid:Long,
                     searchParam:String?,scanType:Int,type:Int,containStatistics:Boolean,
                     callback: ApiCallback<ApiResponse<ItemType>>){
        val params = HashMap<String,Any?>(9).apply {
            // -1 marks "not set" for sortValue, scanUid and scanType, and those keys are then left
            // out. Every other argument is always sent, including a 0 for any of these three.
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

            override fun onResponse(call: Call<ApiResponse<ItemType>>?, response: Response<ApiResponse<ItemType>>?) {
                // Like deletePhoneVisit, this skips the isSuccess test. Every non-null response is
                // delivered to onResponse with whatever body it carries.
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
        val params = HashMap<String, Any?>(11).apply {
            // Each optional value has its own lower bound. For example, custId = 0 is dropped but
            // actId = 0 and dataId = 0 are kept, because those two only drop negatives. talkTime =
            // 0 is kept, while conclusionType = 0 is dropped. Empty strings are dropped for phone
            // and phoneParam.
            if (null!=custId&&custId>0L)this["custId"] = custId
            if (null!=actId&&actId>-1)this["actId"] = actId
            if (null!=phone&&phone.isNotEmpty())this["phone"] = phone
            if (null!=talkTime&&talkTime>=0)this["talkTime"] = talkTime
            if (null!=conclusionType&&conclusionType>0)this["conclusionType"] = conclusionType
            if (null!=dataId&&dataId>-1)this["dataId"] = dataId
            if (null!=phoneParam&&phoneParam.isNotEmpty())this["phoneParam"] = phoneParam
            this["type"] = type
            // call is always present in the JSON, and a null argument is sent as false.
            this["call"] = call?:false
            this["localId"] = localId
            if (null!=localCreateTime&&localCreateTime>0)this["localCreateTime"] = localCreateTime

        }
        apiClient.addUntreatedPhoneVisit(Gson().toJson(params),"com.bradavik.handler.user.agent.phone.visit.untreated.add").enqueue(object : Callback<ApiResponse<CustomerVisitUntreatedAddResult>>{
            override fun onFailure(call: Call<ApiResponse<CustomerVisitUntreatedAddResult>>?, t: Throwable?) {
                callBack.onFailure(t)
            }

            override fun onResponse(call: Call<ApiResponse<CustomerVisitUntreatedAddResult>>?, response: Response<ApiResponse<CustomerVisitUntreatedAddResult>>?) {
                // Every non-null response is handed over without an isSuccess test. The caller
                // must check the outcome from the body.
                if (response != null) {
                    callBack.onResponse(call,response.body())
                } else {
                    callBack.onFailure(null)
                }
            }
        })
    }

    /**
     * A null phone sends "{}" without a phone key. An empty phone string is still sent.
     */
    fun authenticateActivate(phone:String?,callBack:ApiCallback<ApiResponse<AuthenticateActivateEntity>>){
        val params= HashMap<String, Any?>(1).apply {
            if (phone!=null){
                this["phone"]= phone
            }
        }
        apiClient.authenticateActivate(Gson().toJson(params),"com.bradavik.handler.user.activate.authenticate.v2").enqueue(object : Callback<ApiResponse<AuthenticateActivateEntity>>{
            override fun onFailure(call: Call<ApiResponse<AuthenticateActivateEntity>>?, t: Throwable?) {
                callBack.onFailure(t)
            }

            override fun onResponse(call: Call<ApiResponse<AuthenticateActivateEntity>>?, response: Response<ApiResponse<AuthenticateActivateEntity>>?) {
                // Unlike most calls in this object, this one skips the isSuccess filter. It also
                // passes the Response, not the Call, as the first argument.
                if(response!=null) {
                    callBack.onResponse(response,response.body())
                }else{
                    callBack.onFailure(null)
                }
            }
        })
    }

    /**
     * There are no parameters, and the body is an empty string rather than "{}".
     */
    fun reportAgentActive(callBack:ApiCallback<ApiResponse<ReportEntity>>){
        apiClient.reportAgentActive("","com.bradavik.handler.user.agent.active.report").enqueue(object : Callback<ApiResponse<ReportEntity>> {
            override fun onFailure(call: Call<ApiResponse<ReportEntity>>?, t: Throwable?) {
                callBack.onFailure(t)
            }

            override fun onResponse(call: Call<ApiResponse<ReportEntity>>?, response: Response<ApiResponse<ReportEntity>>?) {
                response?.takeIf { it.isSuccess }?.let{
                    callBack.onResponse(call,response.body())
                } ?: callBack.onFailure(null)
            }
        })
    }
    /**
     * A null date sends "{}". Only responses passing isSuccess reach onResponse.
     */
    fun reportActiveAward(date:String?,callBack:ApiCallback<ApiResponse<ActiveAwardReportEntity>>){
        val params= HashMap<String, Any?>(1).apply {
            date?.let{
                this["date"]= it
            }
        }
        apiClient.reportActiveAward(Gson().toJson(params),"com.bradavik.handler.user.agent.active.award.report.v2").enqueue(object :Callback<ApiResponse<ActiveAwardReportEntity>>{
            override fun onFailure(call: Call<ApiResponse<ActiveAwardReportEntity>>?, error: Throwable?) {
                callBack.onFailure(error)
            }

            override fun onResponse(call: Call<ApiResponse<ActiveAwardReportEntity>>?, response: Response<ApiResponse<ActiveAwardReportEntity>>?) {
                response?.takeIf { it.isSuccess }?.let {

                    callBack.onResponse(call,response.body())
                } ?: callBack.onFailure(null)
            }

        })
    }


    /**
     * The caller chooses the handler name, so this one parameter set serves every handler that
     * returns ScanListEntity.
     */
    fun queryByMethod(method : String,lastMeetingId: Long? , pageSize: Int , popPanelFlag: Boolean ,topicId:Long?,type:Int?,callback: ApiCallback<ApiResponse<ScanListEntity>>) {
        val params= HashMap<String,Any?>(5).apply {
            // This is written even when null. Gson's default setting leaves null map values out,
            // so a null lastMeetingId is simply absent from the JSON, the same as topicId and type
            // below.
            this["lastMeetingId"] = lastMeetingId
            this["pageSize"] = pageSize
            this["popPanelFlag"] = popPanelFlag
            topicId?.let {
                this["topicId"] = topicId
            }
            type?.let {
                this["type"] = type
            }
        }
        apiClient.queryByMethod(Gson().toJson(params),method).enqueue(
                object : Callback<ApiResponse<ScanListEntity>>{
                    override fun onFailure(call: Call<ApiResponse<ScanListEntity>>?, t: Throwable?) {
                        callback.onFailure(t)
                    }

                    override fun onResponse(call: Call<ApiResponse<ScanListEntity>>?, response: Response<ApiResponse<ScanListEntity>>?) {
                        // This filters the same way as queryAsk: null or unsuccessful responses
                        // turn into onFailure(null).
                        response?.let {
                            if (it.isSuccess) {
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
     * Every optional field is sent only when non-null, and string fields also only when non-empty.
     * cqId is always present, so with an empty premiumInfo the body is just {"cqId":...}.
     */
    fun savePolicyQuantify(cqId:Long,premiumInfo: DocumentPremiumInfoEntity,callBack:ApiCallback<ApiResponse<PremiumSaveResultEntity>>){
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
             // premiumYear and payType skip the emptiness test applied to the other fields. They
             // are sent whenever they are non-null.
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

            override fun onResponse(call: Call<ApiResponse<PremiumSaveResultEntity>>?, response: Response<ApiResponse<PremiumSaveResultEntity>>?) {
                response?.takeIf { it.isSuccess }?.let{
                    callBack.onResponse(call,response.body())
                }?: callBack.onFailure(null)
            }

        })
    }
    /**
     * A null touchId sends "{}", with no touchId key.
     */
    fun queryTouch(touchId: Long?,callBack:ApiCallback<ApiResponse<TouchOrdersEntity>>){
        val params= HashMap<String,Any?>(1).apply {
            touchId?.let{
                this["touchId"]=touchId
            }
        }
        apiClient.queryTouch(Gson().toJson(params), "com.bradavik.handler.user.agent.touch.query.v2").enqueue(object :Callback<ApiResponse<TouchOrdersEntity>>{
            override fun onFailure(call: Call<ApiResponse<TouchOrdersEntity>>?, t: Throwable?) {
                callBack.onFailure(t)
            }

            override fun onResponse(call: Call<ApiResponse<TouchOrdersEntity>>?, response: Response<ApiResponse<TouchOrdersEntity>>?) {
                response?.takeIf { it.isSuccess }?.let{
                    callBack.onResponse(call,response.body())
                }?: callBack.onFailure(null)
            }

        })
    }

    /**
     * This is synchronous. Null is returned only after an IOException.
     */
    fun getPlanPanelInfo(): ApiCall<ApiResponse<PlanPanelInfoEntity>>?{
        val params= HashMap<String,Any?>(1)
        try {
            // An empty HashMap serializes to "{}". That differs from the empty string that
            // getHomeworkPopPanel and reportAgentActive send as their body.
            return apiClient.getPlanPanelInfo(Gson().toJson(params),"com.ai.handler.plan.panel.info").execute()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * custId and custUid are sent only when positive. method, awardRecordId and source are always
     * sent. location and exchangeGiftData are serialized by Gson as nested JSON objects.
     */
    fun sendTouch(custId:Long?,custUid:Long?,method: Int,giftName: String?,bee:Int?,awardRecordId:Long,
                  source:Int,location: LocationInfo?,faceData: String?,actId:Long?,exchangeGiftData:ExchangeGiftDataEntity?
                  ,giftId: Int?,giftType:Int?,callBack:ApiCallback<ApiResponse<TouchOrderEntity>>){
        val params= HashMap<String,Any?>(13).apply {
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
            // Only null is filtered here, so an empty faceData string is still sent. giftName
            // behaves the same way.
            if (null!=faceData){
                this["faceData"]=faceData
            }
            actId?.let{
                this["actId"]=actId
            }
            exchangeGiftData?.let {
                this["exchangeGiftData"]=it
            }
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

            override fun onResponse(call: Call<ApiResponse<TouchOrderEntity>>?, response: Response<ApiResponse<TouchOrderEntity>>?) {
                response?.takeIf { it.isSuccess }?.let{
                    callBack.onResponse(call,response.body())
                }?: callBack.onFailure(null)
            }

        })
    }

    /**
     * The callback may be null. The request is sent regardless, and success and failure are then
     * silently ignored.
     */
    fun approveMeetingPics(approveContents: MutableList<SmallMeetingApproveContentEntity>, callback: ApiCallback<ApiResponse<SmallMeetingApproveResponseResultEntity>>?){
        val params= HashMap<String,Any?>(1).apply {
            this["approveContents"]=approveContents
        }
        apiClient.approveMeetingPics(Gson().toJson(params),"com.lejane.act.handler.ai.meeting.pic.approve").enqueue(
                object:Callback<ApiResponse<SmallMeetingApproveResponseResultEntity>>{
                    override fun onFailure(call: Call<ApiResponse<SmallMeetingApproveResponseResultEntity>>?, t: Throwable?) {
                        callback?.onFailure(t)
                    }

                    override fun onResponse(call: Call<ApiResponse<SmallMeetingApproveResponseResultEntity>>?, response: Response<ApiResponse<SmallMeetingApproveResponseResultEntity>>?) {
                        response?.takeIf { it.isSuccess }?.let{
                            callback?.onResponse(call,response.body())
                        }?: callback?.onFailure(null)
                    }

                }
        )
    }
    /**
     * customerId is always sent. Failure and an unsuccessful response both end in onFailure, the
     * latter with a null throwable.
     */
    fun queryCustomerDocument(customerId:Long,callBack:ApiCallback<ApiResponse<CustomerRecordResultEntity>>){
        val params= HashMap<String,Any?>(1).apply {
            this["customerId"]=customerId
        }
        apiClient.queryCustomerDocument(Gson().toJson(params),"com.bradavik.handler.user.customer.document.info.query").enqueue(object:Callback<ApiResponse<CustomerRecordResultEntity>>{
            override fun onFailure(call: Call<ApiResponse<CustomerRecordResultEntity>>?, error: Throwable?) {
                callBack.onFailure(error)
            }

            override fun onResponse(call: Call<ApiResponse<CustomerRecordResultEntity>>?, response: Response<ApiResponse<CustomerRecordResultEntity>>?) {
                response?.takeIf { it.isSuccess }?.let {
                    callBack.onResponse(call, response.body())
                } ?: callBack.onFailure(null)
            }


        })
    }

    /**
     * pageSize is fixed at 16. sourceId and lastDiscussId are sent only when positive, so passing
     * null or 0 for lastDiscussId requests the first page.
     */
    fun listCardDiscuss(id:Long,sourceId:Long?,lastDiscussId:Long?,sourceType:Int,callBack:ApiCallback<ApiResponse<DiscussResponseDataEntity>>){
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
                response?.takeIf { it.isSuccess }?.let {
                    callBack.onResponse(call, response.body())
                } ?: callBack.onFailure(null)
            }


        })
    }
    /**
     * This is synchronous, with type fixed at 1. Null means an IOException was caught and printed.
     */
    fun getPlanAwards(): ApiCall<ApiResponse<UserAwardDataResultEntity>>?{
        try {
            val params= HashMap<String,Any?>(1).apply {
                this["type"]=1
            }
            return apiClient.getPlanAwards(Gson().toJson(params),"com.lejane.act.handler.user.plan.award.query.new").execute()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }
    /**
     * Only pageSize is sent, and it is passed through unchanged.
     */
    fun queryCardTips(pageSize:Int, callBack: ApiCallback<ApiResponse<CardTipsEntity>>){

        val params= HashMap<String,Any?>(1).apply {
            this["pageSize"]=pageSize
        }
        apiClient.queryCardTips(Gson().toJson(params),"com.ai.handler.card.tips.query").enqueue(object:Callback<ApiResponse<CardTipsEntity>>{
            override fun onFailure(call: Call<ApiResponse<CardTipsEntity>>?, error: Throwable?) {
                callBack.onFailure(error)
            }

            override fun onResponse(call: Call<ApiResponse<CardTipsEntity>>?, response: Response<ApiResponse<CardTipsEntity>>?) {
                response?.takeIf { it.isSuccess }?.let {
                    callBack.onResponse(call, response.body())
                } ?: callBack.onFailure(null)
            }


        })
    }
    /**
     * Both ids are always sent, including zero values.
     */
    fun queryCustomerAccount(cusId:Long,uid:Long,callBack: ApiCallback<ApiResponse<AccountCoin>>){
        val params= HashMap<String,Any?>(2).apply {
            this["cusId"]=cusId
            this["uid"]=uid
        }
        apiClient.queryCustomerAccount(Gson().toJson(params),"com.bradavik.handler.customer.account.info").enqueue(object:Callback<ApiResponse<AccountCoin>>{
            override fun onFailure(call: Call<ApiResponse<AccountCoin>>?, error: Throwable?) {
                callBack.onFailure(error)
            }

            override fun onResponse(call: Call<ApiResponse<AccountCoin>>?, response: Response<ApiResponse<AccountCoin>>?) {
                response?.takeIf { it.isSuccess }?.let {
                    callBack.onResponse(call, response.body())
                } ?: callBack.onFailure(null)
            }


        })
    }
    fun queryReconfig( list : MutableList<String>? , callBack: ApiCallback<ApiResponse<TeamResultEntity>>){
        val params : String?
        if (list !=null && list.isNotEmpty()){
             // Only a non-empty list produces a JSON body, {"codeList":[...]}. A null or empty
             // list sends an empty string, not "{}".
             params = HashMap<String,Any?>(1).apply{this["codeList"]=list}.let { Gson().toJson(it) }
        }else{
            params=""
        }

        apiClient.queryReconfig(params,"com.bradavik.handler.user.agent.reconfig.v3").enqueue(object : Callback<ApiResponse<TeamResultEntity>> {
            override fun onFailure(call: Call<ApiResponse<TeamResultEntity>>?, error: Throwable?) {
                callBack.onFailure(error)
            }

            override fun onResponse(call: Call<ApiResponse<TeamResultEntity>>?, response: Response<ApiResponse<TeamResultEntity>>?) {
                response?.takeIf { it.isSuccess }?.let {
                    callBack.onResponse(call, response.body())
                } ?: callBack.onFailure(null)
            }

        })
    }

    /**
     * This uses the same handler as queryTouch but runs synchronously and without a touchId. It
     * returns null only after a caught IOException.
     */
    fun getTouchQuery(): ApiCall<ApiResponse<TouchOrdersEntity>>? {
        val params = HashMap<String, Any?>(1)
        try {
            val response = apiClient.queryTouch(Gson().toJson(params), "com.bradavik.handler.user.agent.touch.query.v2").execute()
            return response
        } catch (e: java.io.IOException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * The callback is nullable. With a null callback the request is still sent, but its result is
     * dropped.
     */
    fun cancelInvite(keyId: String?, callback: ApiCallback<ApiResponse<CancelCount>>?) {
        val params = HashMap<String, Any?>(1).apply {
            // Both null and empty keyId leave inviteId out, so the request goes out as "{}". The
            // argument name keyId is sent under the key inviteId.
            if (!keyId.isNullOrEmpty())
                this["inviteId"] = keyId
        }

        apiClient.cancelInvite(Gson().toJson(params), "com.bradavik.handler.user.rights.invite.cancel").enqueue(
                object : Callback<ApiResponse<CancelCount>> {

                    override fun onFailure(call: Call<ApiResponse<CancelCount>>?, t: Throwable?) {
                        callback?.onFailure(t)
                    }

                    override fun onResponse(call: Call<ApiResponse<CancelCount>>?, response: Response<ApiResponse<CancelCount>>?) {
                        response?.let {
                            if (it.isSuccess) {
                                callback?.onResponse(response, it.body())
                            } else {
                                callback?.onFailure(null)
                            }
                        } ?: callback?.onFailure(null)
                    }
                }
        )
    }
    /**
     * meetingStatus = -1, meetingTime = -1 and custId = 0 each mean "no filter" and drop their
     * key. pageIndex, pageSize, beginTime and endTime are always sent, whatever their values.
     */
    fun queryMeetingRecords(meetingStatus: Int, meetingTime: Long, pageIndex: Int, pageSize: Int, custId: Long, beginTime: Long, endTime: Long, callback: ApiCallback<ApiResponse<MeetingResult>>?) {
        val params = HashMap<String, Any?>(4).apply {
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
                // The callback may be null. In that case success and failure are both discarded,
                // but the request still goes out.
                response?.let {
                    if (it.isSuccess) {
                        callback?.onResponse(response, it.body())
                    } else {
                        callback?.onFailure(null)
                    }
                } ?: callback?.onFailure(null)
            }
        })
    }
    /**
     * sortValue and updateSortValue are sent only when positive. Null, 0 or a negative value
     * leaves the key out, while operate and type are always sent.
     */
    fun queryScanList(sortValue: Long?, updateSortValue: Long?, type: Int, operate: String, callback: ApiCallback<ApiResponse<ScanActivitiesResponseEntity2>>) {
        val params = HashMap<String, Any?>(4).apply {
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

                    override fun onResponse(call: Call<ApiResponse<ScanActivitiesResponseEntity2>>?, response: Response<ApiResponse<ScanActivitiesResponseEntity2>>?) {
                        response?.let {
                            if (it.isSuccess) {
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
     * Each method puts its arguments into a map, turns it into a JSON string with Gson and passes it
     * with a dotted handler name. Most calls are asynchronous via enqueue() and a dedicated callback;
     * the methods that call execute() instead return the result directly.
     */
    @JvmField
    val apiService: ApiService = InsuranceApplication.apiService
    
    /**
     * 关注文章计数
     */
    fun countInterestedArticle(articleId: Long?, callBack: ApiCallback<ApiResponse<PersonDetail>>) {
        // A null id returns without a request, and callBack is never called.
        if (articleId == null) return
        // The HashMap capacity is only a sizing hint; adding more keys just makes the map grow.
        val map = HashMap<String, Any>(1)
        map["articleId"] = articleId
        // For articleId 123 this gives {"articleId":123}.
        val params = Gson().toJson(map)
        apiService.countInterestedArticle(params, "com.bradavik.handler.user.interested.count.article")
            .enqueue(InterestedCountCallback(callBack))
    }
    
    /**
     * 批量添加本地电话拜访记录
     */
    fun addPhoneVisitBatch(batchRecords: ArrayList<AddUntreatedRequestEntity>, callback: ApiCallback<ApiResponse<AddUntreatedResponseEntity>>?) {
        val map = HashMap<String, Any>(1)
        // An empty list is still sent, as {"batchRecords":[]}.
        map["batchRecords"] = batchRecords
        val params = Gson().toJson(map)
        apiService.addPhoneVisitBatch(params, "com.bradavik.handler.user.agent.phone.visit.local.batch.add")
            .enqueue(PhoneVisitBatchCallback(callback))
    }
    
    /**
     * 查询督导提示（含星标消息）
     */
    fun getSuperviseTips(callBack: ApiCallback<ApiResponse<SuperviseTipsResult>>) {
        val map = HashMap<String, Any>(1)
        // Always true here, so the body is always {"queryStarMsg":true}.
        map["queryStarMsg"] = true
        val params = Gson().toJson(map)
        
        apiService.getSuperviseTips(params, "com.ai.handler.supervise.tips")
            .enqueue(SuperviseTipsCallback(callBack))
    }
    
    /**
     * 复议反馈
     */
    fun submitAppealFeedback(id: Long) {
        val map = HashMap<String, Any>(1)
        map["id"] = id
        
        val params = Gson().toJson(map)
        // This call takes no callback, so the caller never sees the result.
        apiService.submitAppealFeedback(params, "com.bradavik.handler.user.agent.appeal.result.feedback")
            .enqueue(AppealFeedbackCallback())
    }
    
    /**
     * 批量获取气泡信息
     */
    fun getPlanBubbleInfo(bubbleTypes: List<Int>, callBack: ApiCallback<ApiResponse<BubbleDataListEntity>>) {
        val map = HashMap<String, Any>(1)
        map["bubbleTypes"] = bubbleTypes
        val params = Gson().toJson(map)
        apiService.getPlanBubbleInfo(params, "com.ai.handler.plan.bubble.info.v2")
            .enqueue(PlanBubbleCallback(callBack))
    }
    
    /**
     * 批量查询客户信息
     */
    fun getBatchCustomerInfo(batchCustomers: ArrayList<CustInfoRequestEntity>, callback: ApiCallback<ApiResponse<CustomerInfoResultEntity>>?) {
        val map = HashMap<String, Any>(1)
        map["custInfoRequest"] = batchCustomers
        val params = Gson().toJson(map)
        apiService.getBatchCustomerInfo(params, "com.bradavik.handler.user.agent.phone.visit.local.cust.info")
            .enqueue(BatchCustomerInfoCallback(callback))
    }
    
    /**
     * 获取月度任务提醒
     */
    fun getMonthlyTaskNotices(callBack: ApiCallback<ApiResponse<TaskMonthResult>>) {
        // Here the body is an empty string rather than serialized JSON, unlike the calls that send
        // "{}".
        val params = ""
        apiService.getMonthlyTaskNotices(params, "com.bradavik.handler.user.agent.tasknotice.query.month")
            .enqueue(MonthlyTaskCallback(callBack))
    }
    
    /**
     * 查询权益记录列表
     */
    fun queryRightsRecords(recordType: Int, queryType: Int, timestamp: Long?, inviteId: String?, pageSize: Int, operate: String, queryParam: String, callBack: ApiCallback<ApiResponse<RecordListResponseEntity>>) {
        val map = HashMap<String, Any>(6)
        map["oneLevelType"] = recordType
        map["twoLevelType"] = queryType
        // The map's values are non-null Any, so optional values are added only when present
        // instead of being stored as null.
        timestamp?.let { map["sortValue"] = it }
        map["pageSize"] = pageSize
        inviteId?.let { map["inviteId"] = it }
        map["operate"] = operate
        map["sourceType"] = 1
        map["queryParam"] = queryParam
        // Gson writes a HashMap in its iteration order, so field order in the JSON need not match
        // the order of the puts.
        val params = Gson().toJson(map)
        apiService.queryRightsRecords(params, "com.bradavik.handler.user.rights.record.query")
            .enqueue(RightsRecordsCallback(callBack))
    }
    
    /**
     * 获取UGC链接列表
     */
    fun getUgcLinks(callBack: ApiCallback<ApiResponse<UgcLinkResultEntity>>) {
        val params = ""
        apiService.getUgcLinks(params, "com.ai.handler.ugc.link.query.v2")
            .enqueue(UgcLinksCallback(callBack))
    }
    
    /**
     * 获取大会签到范围
     */
    fun getMeetingScope(meetingId: Long?, callback: ApiCallback<ApiResponse<DataEntity>>?) {
        // meetingId is sent only when it is positive. For null, zero or negative ids no map is
        // built and no meetingId is sent.
        val params = if (meetingId != null && meetingId > 0) {
            val map = HashMap<String, Any>(1)
            map["meetingId"] = meetingId
            Gson().toJson(map)
        } else ""
        apiService.getMeetingScope(params, "com.lejane.act.handler.ai.meeting.scope")
            .enqueue(MeetingScopeCallback(callback))
    }
    
    /**
     * 规划话术回答列表查询
     */
    fun getPlanTalkAnswers(planId: Long, pageIndex: Int, callback: ApiCallback<ApiResponse<TalkInfoResult>>) {
        val map = HashMap<String, Any>(2)
        map["planId"] = planId
        map["pageIndex"] = pageIndex
        val params = Gson().toJson(map)
        // This uses the same service method as getPlanTalkList; only the handler name differs
        // ("...talk.answer.list" vs "...talk.list").
        apiService.getPlanTalkList(params, "com.ai.handler.plan.talk.answer.list")
            .enqueue(PlanTalkAnswersCallback(callback))
    }
    
    /**
     * 获取用户贴士数据
     */
    fun fetchUserTipData(firstEnter: Int, source: Int): ApiCall<ApiResponse<StarMeetingTipEntity>>? {
        val map = HashMap<String, Any>(2)
        map["firstEnter"] = firstEnter
        map["source"] = source
        val params = Gson().toJson(map)
        // Runs the call with execute(), not enqueue(). An IOException is printed and turned into
        // null, so callers must handle null. Other exception types are not caught here.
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
        // An empty map serializes to "{}".
        val params = Gson().toJson(HashMap<String, Any>(0))
        apiService.getShareBannerConfig(params, "com.bradavik.handler.user.visit.share.banner.config.query")
            .enqueue(ShareBannerCallback(callBack))
    }
    
    /**
     * 规划话术更多内容查询
     */
    fun getMorePlanTalks(planId: Long, planRecordId: Long, talkId: Long, pageIndex: Int, type: Int, callback: ApiCallback<ApiResponse<ContentData>>) {
        val map = HashMap<String, Any>(5)
        map["talkId"] = talkId
        map["planId"] = planId
        // planRecordId is sent under the key planItemId.
        map["planItemId"] = planRecordId
        map["pageIndex"] = pageIndex
        map["type"] = type
        val params = Gson().toJson(map)
        apiService.getMorePlanTalks(params, "com.ai.handler.plan.talk.more")
            .enqueue(MorePlanTalksCallback(callback))
    }
    
    /**
     * 练习卡片查询
     */
    fun queryPracticeCards(batchNum: String?, cardType: Int?, pageIndex: Int?, planRecordIds: List<Long>?, callBack: ApiCallback<ApiResponse<StatusEntity>>) {
        // Every argument is optional. If all are null the body is "{}".
        val map = HashMap<String, Any>(4)
        if (batchNum != null) {
            map["batchNum"] = batchNum
        }
        if (planRecordIds != null) {
            // planRecordIds goes out as planItemIds and cardType as planItemType.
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
            .enqueue(PracticeCardsCallback(callBack))
    }
    
    /**
     * 规划话术列表查询
     */
    fun getPlanTalkList(planId: Long, planItemId: Long, planItemType: Int, pageIndex: Int, callback: ApiCallback<ApiResponse<TalkInfoResult>>) {
        val map = HashMap<String, Any>(4)
        map["planId"] = planId
        map["planItemId"] = planItemId
        map["planItemType"] = planItemType
        map["pageIndex"] = pageIndex
        val params = Gson().toJson(map)
        apiService.getPlanTalkList(params, "com.ai.handler.plan.talk.list")
            .enqueue(PlanTalkListCallback(callback))
    }
    
    /**
     * 获取赚钱客户列表
     */
    fun getMakeMoneyCustomers(pageIndex: Int, customerType: Int, callBack: ApiCallback<ApiResponse<ClueCustomerListEntity>>) {
        val map = HashMap<String, Any>(2)
        // customerType is sent under the key "type".
        map["type"] = customerType
        map["pageIndex"] = pageIndex
        val params = Gson().toJson(map)
        apiService.getMakeMoneyCustomers(params, "com.bradavik.handler.user.make.money.customer.list.query")
            .enqueue(MakeMoneyCustomersCallback(callBack))
    }
    
    /**
     * 获取名片代理人位置
     */
    fun getAgentLocation(customerId: Long, callBack: ApiCallback<ApiResponse<CardLocationResponseEntity>>) {
        val map = HashMap<String, Any>(1)
        // customerId is sent under the key "id".
        map["id"] = customerId
        val params = Gson().toJson(map)
        apiService.getAgentLocation(params, "com.ai.handler.card.agent.location")
            .enqueue(AgentLocationCallback(callBack))
    }
    
    /**
     * 查询反馈问题答案
     */
    fun getFeedbackAnswers(callback: ApiCallback<ApiResponse<FeedbackAnswerEntity>>) {
        val params = Gson().toJson(emptyMap<String, Any>())
        apiService.getFeedbackAnswers(params, "com.bradavik.handler.user.ask.feedback.answer.query")
            .enqueue(FeedbackAnswersCallback(callback))
    }
    
    /**
     * 发送触达验证码
     */
    fun sendTouchCode(phone: String, touchId: Long?, callBack: ApiCallback<ApiResponse<AuthCodeInfo>>) {
        val map = HashMap<String, Any>(2)
        map["phone"] = phone
        // touchId is left out of the body when null.
        touchId?.let { map["touchId"] = it }
        val params = Gson().toJson(map)
        apiService.sendTouchCode(params, "com.bradavik.handler.user.touch.code.send")
            .enqueue(TouchCodeCallback(callBack))
    }
    
    /**
     * 获取联系人批次号
     */
    fun getContactsBatch(callBack: ApiCallback<ApiResponse<BatchNumEntity>>) {
        val map = HashMap<String, Any>(1)
        
        // Nothing is added, so the body is "{}".
        val params = Gson().toJson(map)
        apiService.getContactsBatch(params, "com.bradavik.handler.user.contact.get.batch")
            .enqueue(ContactsBatchCallback(callBack))
    }
    
    /**
     * 问题列表查询
     */
    fun getQuestionList(pageIndex: Int, pageSize: Int, callBack: ApiCallback<ApiResponse<LearnListData>>) {
        val map = HashMap<String, Any>(2)
        map["pageIndex"] = pageIndex
        map["pageSize"] = pageSize
        val params = Gson().toJson(map)
        apiService.getQuestionList(params, "com.bradavik.handler.chinalife.question.list.query")
            .enqueue(QuestionListCallback(callBack))
    }
    
    /**
     * 查询资源客户列表
     */
    fun searchResourceCustomers(keyword: String?, pageIndex: Int, callBack: ApiCallback<ApiResponse<ResourceCustomerResult>>) {
        val map = HashMap<String, Any>(3)
        // Null and empty keywords are both left out, so no searchParam is sent.
        if (keyword != null && keyword.length > 0) {
            map["searchParam"] = keyword
        }
        map["pageIndex"] = pageIndex
        // The page size is fixed at 20 whatever pageIndex is.
        map["pageSize"] = 20
        val params = Gson().toJson(map)
        
        apiService.searchResourceCustomers(params, "com.bradavik.handler.user.resource.customer.list.query")
            .enqueue(ResourceCustomersCallback(callBack))
    }
    
    /**
     * 保存版本信息
     */
    fun saveVersion(type: Int, callBack: ApiCallback<ApiResponse<Any>>) {
        val map = HashMap<String, Any>(1)
        map["type"] = type

        val params = Gson().toJson(map)

        apiService.saveVersion(params, "com.bradavik.handler.user.version.save")
            .enqueue(SaveVersionCallback(callBack))
    }
    
    /**
     * 更新代理人信息
     */
    fun updateAgentInfo(uid: Long, avatar: String?, name: String?, sex: String?, mobile: String?, workYear: String?, position: String?, wechat: String?, idCardFront: String?, idCardBack: String?, vcardList: List<CareerTag>?, callBack: ApiCallback<SignListResult>) {
        // Only uid is always sent. Each null argument is left out, not sent as null.
        val map = HashMap<String, Any>(11)
        map["uid"] = uid
        // Several keys differ from the parameter names: avatar→head, mobile→phone, position→title,
        // wechat→resume, idCardFront→image, idCardBack→qrCode, vcardList→careerTags.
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
            .enqueue(UpdateAgentInfoCallback(callBack))
    }
    
    /**
     * 查询明星大会数据（同步调用）
     */
    fun queryStarConferenceData(codes: List<String>?): ApiCall<ApiResponse<StarConferenceResultEntity>>? {
        return try {
            // 构建请求参数
            val map = HashMap<String, Any>(1)
            // Null and empty lists are both left out, giving the body "{}".
            if (codes != null && codes.isNotEmpty()) {
                map["codeList"] = codes
            }
            val params = Gson().toJson(map)
            // Blocks in execute(); only IOException becomes null.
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
    fun getAgentReply(touchId: Long): ApiCall<ApiResponse<CsTouchAgentReplyEntity>>? {
        val map: MutableMap<String, Any> = HashMap(1)
        map["touchId"] = touchId

        // 转换为JSON字符串
        val params = Gson().toJson(map)

        return try {
            // Synchronous like queryStarConferenceData: an IOException gives null, other
            // exceptions propagate.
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
        map["pageSize"] = pageSize
        map["pageIndex"] = pageIndex
        val params = Gson().toJson(map)
        apiService.getCloudShareInfo(params, "com.bradavik.handler.user.cloud.share.info")
            .enqueue(CloudShareInfoCallback(callback))
    }
    
    /**
     * 开始云访谈
     */
    fun startCloudInterview(actId: Long, surveyType: Int, surveyVersion: Int, callback: ApiCallback<ApiResponse<InterviewStartEntity>>) {
        val map = HashMap<String, Any>(3)
        map["actId"] = actId
        // surveyType is sent as interviewType and surveyVersion as dialogVersionNum.
        map["interviewType"] = surveyType
        map["dialogVersionNum"] = surveyVersion
        val params = Gson().toJson(map)
        apiService.startCloudInterview(params, "com.lejane.act.handler.user.cloud.interview.start")
            .enqueue(StartCloudInterviewCallback(callback))
    }
    
    /**
     * 保存卡片分享回复
     */
    fun saveCardShareReply(tipShareId: Long, content: String, callBack: ApiCallback<ApiResponse<CardMsgTransmitReplyResult>>) {
        val map = HashMap<String, Any>(2)
        // tipShareId is sent under the key "id".
        map["id"] = tipShareId
        map["content"] = content
        val params = Gson().toJson(map)
        
        apiService.saveCardShareReply(params, "com.ai.handler.card.share.reply.save")
            .enqueue(SaveCardShareReplyCallback(callBack))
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
        // Ids are sent only when positive, strings only when non-null and non-empty, and lists
        // only when non-empty.
        val map = HashMap<String, Any>(17)
        if (meetingId != null && meetingId > 0) map["meetingId"] = meetingId
        if (!longitude.isNullOrEmpty()) map["longitude"] = longitude
        if (!latitude.isNullOrEmpty()) map["latitude"] = latitude
        // Keys do not match parameter names: roadName→poiStreetName, poiName→poiNumberName,
        // poiDetailName→poiName, address→content.
        if (!provinceName.isNullOrEmpty()) map["poiProvinceName"] = provinceName
        if (!cityName.isNullOrEmpty()) map["poiCityName"] = cityName
        if (!countyName.isNullOrEmpty()) map["poiCountyName"] = countyName
        if (!roadName.isNullOrEmpty()) map["poiStreetName"] = roadName
        if (!poiName.isNullOrEmpty()) map["poiNumberName"] = poiName
        if (!poiDetailName.isNullOrEmpty()) map["poiName"] = poiDetailName
        if (!address.isNullOrEmpty()) map["content"] = address
        if (configId > 0) map["meetingConfigId"] = configId
        // topicId goes out as meetingItemId and orgIds as topicIds.
        if (topicId != null && topicId > 0) map["meetingItemId"] = topicId
        if (orgIds != null && orgIds.isNotEmpty()) map["topicIds"] = orgIds
        if (userImage != null && userImage.isNotEmpty()) map["pics"] = userImage
        // meetingScope is the only field sent on every call, including zero.
        map["meetingScope"] = totalPermissionType
        // configDetail is a list of string lists. An empty outer list is left out, but inner lists
        // are sent as they are, even when empty.
        if (!configDetail.isNullOrEmpty()) map["locations"] = configDetail
        if (scopeAgentIds != null && scopeAgentIds.isNotEmpty()) map["scopeAgentUids"] = scopeAgentIds
        
        val params = Gson().toJson(map)
        
        apiService.generateMeetingSignCode(params, "com.lejane.act.handler.ai.meeting.generate.sign.code")
            .enqueue(MeetingSignCodeCallback(callback))
    }
}
