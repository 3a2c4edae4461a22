/*
 * Backs a screen for editing a customer's phone-visit record. After a call, saveVisitRecord
 * collects call details from a stored history log or from the device call log, retrying while no
 * usable entry is found. It then sends them with ApiClient.addUntreatedPhoneVisit, and on success
 * calls loadCustomerInfo with the returned id to show the profile. One isSaving flag blocks
 * overlapping save, upload, submit, delete and load requests; the paths that finish a request
 * clear it. uploadPath connects uploadImage to submitVisitRecord and to the cleanup in
 * updateLoadingState and release, which deletes the file unless submitVisitRecord succeeded.
 */
package com.ralnevex.insurance.function.customer.main.presenter

import android.Manifest
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.CallLog
import androidx.lifecycle.MutableLiveData
import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.common.helper.BrOssHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiClient
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.AiMeetingPlaceholder
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.AppEventBus
import com.ralnevex.insurance.customer.RecordDeleteEvent as CancelOrderRequest
import com.ralnevex.insurance.customer.CustomerVisitDetailsResult as ContentEntity2
import com.ralnevex.insurance.customer.CreateTime
import com.ralnevex.insurance.customer.CustomerVisitRecordAddRequestEntity
import com.ralnevex.insurance.customer.CustomerVisitRecordAddResult
import com.ralnevex.insurance.customer.CustomerVisitRecordsAddEvent
import com.ralnevex.insurance.customer.CustomerVisitRecordsCompleteEvent
import com.ralnevex.insurance.customer.CustomerVisitUntreatedAddResult
import com.ralnevex.insurance.customer.EventBusHolder
import com.ralnevex.insurance.customer.EventTracker
import com.ralnevex.insurance.customer.HabitusView
import com.ralnevex.insurance.customer.LoadingView
import com.ralnevex.insurance.customer.ToastUtil as Logger2
import com.ralnevex.insurance.customer.NetworkUtils as NetworkStateUtil
import com.ralnevex.insurance.customer.OrderCancelResult
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.PhoneRecord
import com.ralnevex.insurance.customer.StarConferenceOpeningResponseEntity
import com.util.DateFormatUtils as TimeFormatUtil
import com.ralnevex.insurance.customer.ToastUtil
import com.ralnevex.insurance.customer.getDisplayName

/**
 * Holds form state in LiveData and in the arguments of the last save, so refresh and the delayed
 * retry can replay them without the caller.
 */
class CustomerVisitRecordsEditPresenter(viewCustomer: HabitusView) :
    BasePresenter<Any?, HabitusView?>(viewCustomer) {
    /**
     * These fields are the arguments of the last saveVisitRecord call, possibly replaced by values
     * read from the history log. refresh and saveVisitRecordDelayed replay them.
     */
    private var status: Int? = null
    private var visitType: Int? = null
    private var editing = false
    private var readOnly = false
    private var phoneNumber: String? = null
    /**
     * -1 means no start time is known. The notify path also falls back to it when the history log
     * is empty.
     */
    private var startTime: Long = -1
    private var notify = false
    private var customerId: Long? = null
    /**
     * Shared in-flight guard. While it is true, saveVisitRecord, uploadImage, submitCallRecord,
     * submitVisitRecord and loadCustomerInfo return early (loadCustomerInfo still stores
     * customerId first).
     */
    private var isSaving = false
    private var recordId: Long? = null
    private var recordType = 1
    private var level: Int? = null
    private var localId: String = ""
    private var signed = false

    /**
     * Visit data from loadVisitRecord that arrived before it could be shown. loadCustomerInfo
     * renders it after the profile and then clears it.
     */
    private var visitRecord: StarConferenceOpeningResponseEntity? = null

    /**
     * Form values set through the setters below. hasPendingData reads them to decide whether the
     * form holds unsaved input.
     */
    val timeLiveData: MutableLiveData<Long?> = MutableLiveData<Long?>()
    val meetingIntentLiveData: MutableLiveData<String?> = MutableLiveData<String?>()
    val contactResultLiveData: MutableLiveData<String?> = MutableLiveData<String?>()
    val signResLiveData: MutableLiveData<String?> = MutableLiveData<String?>()
    val callTypeLiveData: MutableLiveData<Int?> = MutableLiveData<Int?>(null)
    /**
     * Set only when submitVisitRecord succeeds. release then keeps the uploaded file instead of
     * deleting it.
     */
    private var recordUploaded = false
    private var uploadPath: String? = null
    /**
     * Counts the delayed save attempts made while the call log entry is not usable. It is capped
     * at 5 and reset once a record is settled or refresh starts over.
     */
    private var retryCount = 0
    /**
     * Bound to the main looper, so a posted retry runs on the main thread. release removes every
     * pending retry.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Renders the list at once if the view's dialog is showing; otherwise it caches the result for
     * loadCustomerInfo to render later. Errors and null results are ignored.
     */
    fun loadVisitRecord() {
        ApiClient.queryOpeningList(object :
            ApiCallback<ApiResponse<StarConferenceOpeningResponseEntity>>() {
            override fun onSuccess(response: ApiResponse<StarConferenceOpeningResponseEntity>?) {
                val result = if (response == null) null else response.result
                if (result == null) return
                if ((getView() as? LoadingView)?.isDialogShowing() == true) {
                    this@CustomerVisitRecordsEditPresenter.visitRecord = null
                    getView()?.renderList(result)
                } else this@CustomerVisitRecordsEditPresenter.visitRecord = result
            }

            override fun onError(code: Int, msg: String?) {}
        })
    }

    /**
     * With a known customer, reloads the profile and shows the loading state. Otherwise it starts
     * the save over with a fresh retry budget, using the stored arguments.
     */
    override fun refresh() {
        val customerId = this.customerId
        if (customerId != null) {
            loadCustomerInfo(customerId, true)
        } else {
            this.retryCount = 0
            saveVisitRecord(
                this.recordId,
                this.phoneNumber,
                this.recordType,
                this.level,
                this.status,
                this.signed,
                this.localId,
                this.startTime,
                this.notify
            )
        }
    }

    /**
     * Runs from the handler after a failed call-log lookup. It clears isSaving first, because the
     * retrying call returned with the flag still set and saveVisitRecord would otherwise return at
     * once.
     */
    private fun saveVisitRecordDelayed(signed: Boolean) {
        isSaving = false
        saveVisitRecord(
            this.recordId,
            this.phoneNumber,
            this.recordType,
            this.level,
            this.status,
            signed,
            this.localId,
            this.startTime,
            this.notify
        )
    }

    fun saveVisitRecord(
        id: Long?,
        phoneNumber: String?,
        recordType: Int,
        level: Int?,
        status: Int?,
        hasSigned: Boolean,
        localId: String,
        time: Long,
        notify: Boolean
    ) {
        // Returns while a request or retry is in progress. Arguments passed during that time are
        // dropped rather than queued.
        if (isSaving) return

        // Stored so refresh and the retry can rebuild this call. On the non-notify path, the
        // history-log lookup below replaces most of them.
        this.recordId = id
        this.phoneNumber = phoneNumber
        this.recordType = recordType
        this.level = level
        this.status = status
        this.signed = hasSigned
        this.localId = localId
        this.startTime = time
        this.notify = notify

        isSaving = true
        getView()?.showLoading()
        var record: PhoneRecord?

        if (!notify) {
            // Non-notify path: the history entry matched by user and startTime supplies the record
            // fields. If no entry matches, they become null, recordType becomes 1 and signed
            // becomes false.
            val historyLog = AnswerDatabase.shareHistoryLogDao()
                .queryByStartTime(AccountSession.getCurrentUser().uid, this.startTime)
            this.recordId = historyLog?.recordId
            this.phoneNumber = historyLog?.phoneNumber
            this.recordType = historyLog?.recordType ?: 1
            this.level = historyLog?.level
            this.status = historyLog?.status
            this.signed = historyLog?.hasSigned ?: false
            // Call details saved by an earlier failed notify save are reused here instead of
            // querying the call log again.
            record = if (historyLog?.callLogMsg.isNullOrEmpty()) {
                null
            } else {
                PhoneRecord(
                    historyLog?.callDuration,
                    historyLog?.callType,
                    historyLog?.callLogMsg,
                    true
                )
            }
        } else {
            // Notify path: startTime comes from the latest history entry, and localId is its
            // decimal text; for example, 12345 gives "12345". With no entry, both come from -1.
            val shareHistoryLog = AnswerDatabase.shareHistoryLogDao()
                .queryLatest(AccountSession.getCurrentUser().uid)
            this.startTime = shareHistoryLog?.startTime ?: -1L
            this.localId = this.startTime.toString()
            record = queryCallLog(this.phoneNumber, this.startTime)
        }
        // No call details at all: the event is tracked with type "0", and the save continues
        // without call details.
        if (record == null) {
            EventTracker.trackEventMap(
                100425,
                mapOf(
                    "type" to "0",
                    "phoneNumber" to this.phoneNumber,
                    "startTime" to this.startTime
                )
            )
        } else {
            // The call log may not be written yet right after the call, so retry a few times
            if (!record.available && this.retryCount < 5) {
                // Up to 5 retries spaced 500 ms apart, so at most six lookups in total. isSaving
                // stays true in between.
                this.retryCount++
                handler.postDelayed({
                    saveVisitRecordDelayed(hasSigned)
                }, 500)
                return
            }
            // Retries are used up and the entry is still not usable. The details are dropped and
            // tracked with type "1", and the save goes on without them.
            if (!record.available) {
                record = null
                EventTracker.trackEventMap(
                    100425,
                    mapOf(
                        "type" to "1",
                        "phoneNumber" to this.phoneNumber,
                        "startTime" to this.startTime
                    )
                )
            }
        }
        this.retryCount = 0

        // When offline, skips the request and takes the same fallback as a failed request.
        if (NetworkStateUtil.isConnected(InsuranceApplication.application)) {
            // The start time is sent only on the non-notify path; a notify save sends null there.
            ApiClient.addUntreatedPhoneVisit(
                this.recordId, this.recordType, this.level, this.phoneNumber,
                record?.talkTime, record?.conclusionType, this.status, record?.phoneParam,
                this.signed, this.localId,
                if (!notify) this.startTime else null, object :
                    ApiCallback<ApiResponse<CustomerVisitUntreatedAddResult>>() {
                    override fun onSuccess(apiResponse: ApiResponse<CustomerVisitUntreatedAddResult>?) {
                        val result: CustomerVisitUntreatedAddResult? =
                            if (apiResponse == null) null else apiResponse.result
                        val recordId: Long? = result?.id
                        // Success needs both the success flag and a returned id; anything else
                        // goes to onError with code 200 so the server message is shown.
                        if (apiResponse?.isSuccess == true && recordId != null) {
                            // Cleared before loadCustomerInfo, which would otherwise return early
                            // because of the guard.
                            isSaving = false
                            // Pairs the new server id with the id argument passed to this call,
                            // not the recordId that the history-log lookup may have replaced.
                            EventBusHolder.getInstance()
                                .post(CustomerVisitRecordsAddEvent(recordId, id))
                            // Passes false so the profile loads without showing the loading state
                            // again.
                            loadCustomerInfo(recordId, false)
                            if (apiResponse.result?.callAdd == true) {
                                EventTracker.trackEventMap(100422, mapOf("type" to "1"))
                            }
                            // Updates the stored history entry after a successful save: by
                            // startTime for a non-notify save, or the latest entry for a notify
                            // save.
                            if (!notify) {
                                AnswerDatabase.shareHistoryLogDao()
                                    .updateStartTime(AccountSession.getCurrentUser().uid, startTime)
                            } else {
                                val shareHistoryLog = AnswerDatabase.shareHistoryLogDao()
                                    .queryLatest(AccountSession.getCurrentUser().uid)
                                if (shareHistoryLog != null) {
                                    AnswerDatabase.shareHistoryLogDao().update(shareHistoryLog)
                                }
                            }
                            AppEventBus.post(CreateTime(startTime))
                            return
                        }
                        // Code 200 marks a failure reported by the server, so onError shows its
                        // message instead of the default toast.
                        onError(200, apiResponse?.message)
                    }

                    override fun onError(code: Int, msg: String?) {
                        getView()?.showEmpty()
                        if (code == 200) {
                            ToastUtil.show(msg)
                        } else {
                            ToastUtil.showDefault()
                        }
                        isSaving = false
                        // On a failed notify save, the call details are written into the latest
                        // history entry. A later non-notify save then reads them back through
                        // callLogMsg instead of querying the call log again.
                        if (notify) {
                            val shareHistoryLog = AnswerDatabase.shareHistoryLogDao()
                                .queryLatest(AccountSession.getCurrentUser().uid)
                            if (shareHistoryLog != null) {
                                shareHistoryLog.callType = record?.conclusionType
                                shareHistoryLog.callDuration = record?.talkTime
                                shareHistoryLog.callLogMsg = record?.phoneParam
                                AnswerDatabase.shareHistoryLogDao().insert(shareHistoryLog)
                            }
                            AppEventBus.post(AiMeetingPlaceholder())
                        }
                    }
                })
        } else {
            // Offline path: clears the guard and mirrors onError's history write, without a toast.
            isSaving = false
            getView()?.showEmpty()
            if (notify) {
                val shareHistoryLog = AnswerDatabase.shareHistoryLogDao()
                    .queryLatest(AccountSession.getCurrentUser().uid)
                if (shareHistoryLog != null) {
                    shareHistoryLog.callType = record?.conclusionType
                    shareHistoryLog.callDuration = record?.talkTime
                    shareHistoryLog.callLogMsg = record?.phoneParam
                    AnswerDatabase.shareHistoryLogDao().insert(shareHistoryLog)
                }
                AppEventBus.post(AiMeetingPlaceholder())
            }
        }
    }

    /**
     * True when any form input is present. callType and visitType are ignored when readOnly is
     * set. For example, empty text with only uploadPath set still returns true.
     */
    fun hasPendingData(
        phoneNumber: String?, intentLevel: String?
    ): Boolean {
        return !(phoneNumber.isNullOrEmpty() &&
                intentLevel.isNullOrEmpty() &&
                (callTypeLiveData.getValue() == null || readOnly) &&
                (visitType == null || readOnly) &&
                uploadPath.isNullOrEmpty() &&
                contactResultLiveData.getValue() == null &&
                meetingIntentLiveData.getValue() == null &&
                timeLiveData.getValue() == null &&
                signResLiveData.getValue() == null)
    }

    // Looks up the latest outgoing call to the number and reports the result for tracking
    @SuppressLint("MissingPermission")
    fun queryCallLog(phoneNumber: String?, startTime: Long): PhoneRecord? {
        // Returns null for an empty number or a missing permission; those are the cases
        // saveVisitRecord treats as having no call details.
        if (phoneNumber.isNullOrEmpty()) {
            return null
        }
        val context = InsuranceApplication.application
        if (AndPermission.hasPermissions(context, Manifest.permission.READ_CALL_LOG)) {
            // The selection uses "=", so a row matches only when its stored number text equals
            // phoneNumber exactly. Only outgoing calls are included, and the highest _ID comes
            // first.
            val cursor = context.getContentResolver().query(
                CallLog.Calls.CONTENT_URI,
                arrayOf<String?>(
                    CallLog.Calls._ID,
                    CallLog.Calls.NUMBER,
                    CallLog.Calls.TYPE,
                    CallLog.Calls.DATE,
                    CallLog.Calls.DURATION
                ),
                CallLog.Calls.NUMBER + "=?" + " and " + CallLog.Calls.TYPE + "=?",
                arrayOf<String?>(phoneNumber, java.lang.String.valueOf(CallLog.Calls.OUTGOING_TYPE)),
                CallLog.Calls._ID + " DESC"
            )
            try {
                Logger2.log("callLog", "start query call log")
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        Logger2.log("callLog", "query call log: cursor.count=" + cursor.getCount())
                        // Only the newest matching row is read.
                        cursor.moveToFirst()
                        val duration = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DURATION))
                        val date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE))
                        val msg =
                            "call log: phone= " + cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER)) + " :::duration=" + duration + " :::dateStr=" + TimeFormatUtil.formatFullDateTime(date) + " :::dateMillis=" + date
                        Logger2.log("callLog", msg)
                        // A zero-length call is coded 2; any other duration is coded 1.
                        val intType = if (duration == 0L) 2 else 1
                        // The call counts only if it started at or after the tracked start time.
                        // For example, startTime 1000 and call date 900 give false, so
                        // saveVisitRecord retries in case the new entry is not written yet.
                        val isCorrect = startTime <= date
                        if (isCorrect) {
                            EventTracker.trackEventMap(
                                100426,
                                mapOf(
                                    "type" to "0",
                                    "phoneNumber" to phoneNumber,
                                    "startTime" to startTime,
                                    "msg" to "query call log is correct:$msg"
                                )
                            )
                        } else {
                            EventTracker.trackEventMap(
                                100426,
                                mapOf(
                                    "type" to "1",
                                    "phoneNumber" to phoneNumber,
                                    "startTime" to startTime,
                                    "msg" to "query call log is previous:$msg"
                                )
                            )
                        }
                        // The final argument is the flag saveVisitRecord checks to decide whether
                        // to retry.
                        return PhoneRecord(duration.toInt(), intType, msg, isCorrect)
                    } else {
                        EventTracker.trackEventMap(
                            100426,
                            mapOf(
                                "type" to "2",
                                "phoneNumber" to phoneNumber,
                                "startTime" to startTime,
                                "msg" to "query call log cursor.count = 0"
                            )
                        )
                    }
                } else {
                    EventTracker.trackEventMap(
                        100426,
                        mapOf(
                            "type" to "3",
                            "phoneNumber" to phoneNumber,
                            "startTime" to startTime,
                            "msg" to "query call log cursor is null"
                        )
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                EventTracker.trackEventMap(
                    100426,
                    mapOf(
                        "type" to "4",
                        "phoneNumber" to phoneNumber,
                        "startTime" to startTime,
                        "msg" to "query call log exception: " + e.message
                    )
                )
                Logger2.log("callLog", "query call log exception: " + e.message)
            } finally {
                if (cursor != null) {
                    cursor.close()
                }
            }
            // Reached when there is no row, a null cursor or an exception. This empty result is
            // not null, so saveVisitRecord retries instead of going on without details.
            return PhoneRecord(null, null, null, false)
        } else {
            EventTracker.trackEventMap(
                100426,
                mapOf(
                    "type" to "5",
                    "phoneNumber" to phoneNumber,
                    "startTime" to startTime,
                    "msg" to "query call log MissingPermission"
                )
            )
        }
        return null
    }

    /**
     * Shares the isSaving guard with the save and submit methods, and shows a dialog the user
     * cannot cancel.
     */
    fun uploadImage(uri: Uri) {
        if (isSaving) return
        isSaving = true
        getView()?.showProgressDialog(
            message = getContext().getResources().getString(R.string.br_m_insurance_commit_hint),
            cancelable = false
        )
        // The key has no separator between the millis and the display name. For example,
        // customerId 42, time 1000 and name "a.jpg" end in "/42/1000a.jpg".
        val endpoint : String =
            "lejian/insurance/phoneVisit/android/$customerId/" + System.currentTimeMillis() + getDisplayName(
                uri, getContext()
            )
        BrOssHelper.uploadFromUri(endpoint, uri) { success, msg ->
            if (success) {
                isSaving = false
                // The key is stored only on success, so submitVisitRecord and the cleanup methods
                // act on the latest successful upload.
                uploadPath = endpoint
                updateLoadingState(true)
                if (getView() is LoadingView) {
                    (getView() as LoadingView).dismissLoading()
                }
            } else {
                isSaving = false
                if (getView() is LoadingView) {
                    (getView() as LoadingView).dismissLoading()
                }
                // A null message from the upload falls back to the app's upload-failure string.
                var m = msg
                if (m == null) {
                    m = getContext().getString(R.string.br_m_insurance_customer_visit_records_edit_upload_fail)
                }
                ToastUtil.show(m)
                // Here uploadPath still holds the earlier successful upload, if any, so a failed
                // upload also deletes and forgets that earlier file.
                updateLoadingState(false)
            }
        }
    }

    /**
     * On failure, deletes the stored upload and clears the path; the view's refreshing state gets
     * the success flag either way.
     */
    fun updateLoadingState(success: Boolean) {
        if (!success && uploadPath != null) {
            deleteUploadedFile(uploadPath)
            uploadPath = null
        }
        getView()?.setRefreshing(success)
    }

    /**
     * Removes every pending retry, then deletes an uploaded file that was never submitted.
     */
    fun release() {
        handler.removeCallbacksAndMessages(null)
        if (!recordUploaded && uploadPath != null) {
            deleteUploadedFile(uploadPath)
        }
    }

    /**
     * Deletes the visit for customerId. Nothing happens without a customer id; when offline, only
     * the default toast is shown.
     */
    fun submitCallRecord() {
        if (NetworkStateUtil.isConnected(InsuranceApplication.application)) {
            if (isSaving) return
            val userId = customerId
            if (userId != null) {
                getView()?.showProgressDialog()

                ApiClient.deletePhoneVisit(userId, object : ApiCallback<ApiResponse<OrderCancelResult>>() {
                        override fun onSuccess(response: ApiResponse<OrderCancelResult>?) {
                            isSaving = false
                            val result: OrderCancelResult? = if (response == null) null else response.result
                            // Both the response and its result must report success. Otherwise
                            // onError shows the server message.
                            if (response?.isSuccess == true && result?.isSuccess() == true) {
                                if (getView() is LoadingView) (getView() as LoadingView).dismissLoading()
                                // CancelOrderRequest and the completion event carry the customer
                                // id, and then the view is told about the deletion.
                                EventBusHolder.getInstance().post(CancelOrderRequest(userId))
                                EventBusHolder.getInstance()
                                    .post(CustomerVisitRecordsCompleteEvent(userId))
                                getView()?.onRecordDeleted()
                                return
                            }
                            onError(200, response?.message)
                        }

                        override fun onError(code: Int, msg: String?) {
                            if (getView() is LoadingView) {
                                (getView() as LoadingView).dismissLoading()
                            }
                            if (code == 200) {
                                ToastUtil.show(msg)
                            } else {
                                ToastUtil.showDefault()
                            }
                            isSaving = false
                        }
                    })
                // Set after the request starts, so calls made before a callback clears it return
                // early.
                isSaving = true
            }
        } else {
            ToastUtil.showDefault()
        }
    }

    /**
     * Checks the network before the guard, so an offline tap shows a toast even while a request is
     * running.
     */
    fun submitVisitRecord(
        uri: String?, productVisited: String?, time: Long?, remarks: String?, status: Int?,
        companyRecording: Int, level: Int?, intentionPremium: Int?, income: Long?, visitType: Int?,
        delayReason: String?, delayRelate: String?, coOperatorCode: String?, coAgentCode: String?
    ) {
        if (!NetworkStateUtil.isConnected(InsuranceApplication.application)) {
            ToastUtil.showDefault()
            return
        }
        if (isSaving) return
        val userId = customerId
        if (userId != null) {
            getView()?.showProgressDialog(
                message = "",
                cancelable = false,
                canceledOnTouchOutside = false
            )
            val path = uploadPath
            // Sends a one-element list holding the uploaded key, or null when nothing was
            // uploaded.
            val files = if (path != null) arrayOf(path).toList() else null
            // uri and productVisited are trimmed; remarks and the other text fields are sent as
            // given.
            val body = CustomerVisitRecordAddRequestEntity(
                userId,
                status,
                companyRecording,
                files,
                if (uri == null) null else uri.trim(),
                time,
                if (productVisited == null) null else productVisited.trim(),
                remarks,
                level,
                intentionPremium,
                income,
                visitType,
                delayReason,
                delayRelate,
                coOperatorCode,
                coAgentCode
            )

            ApiClient.addPhoneVisitCompleteInfo(body,
                    object : ApiCallback<ApiResponse<CustomerVisitRecordAddResult>>() {
                        override fun onSuccess(response: ApiResponse<CustomerVisitRecordAddResult>?) {
                            if (getView() is LoadingView) {
                                (getView() as LoadingView).dismissLoading()
                            }
                            if (response?.isSuccess == true) {
                                val result = response.result
                                if (result != null && result.isSuccess()) {
                                    // Marks the upload as used, so release no longer deletes it.
                                    recordUploaded = true
                                    EventBusHolder.getInstance()
                                        .post(CustomerVisitRecordsCompleteEvent(userId))
                                    getView()?.hideEmpty()
                                    isSaving = false
                                    return
                                }
                            }
                            onError(200, response?.message)
                        }

                        override fun onError(code: Int, msg: String?) {
                            if (getView() is LoadingView) {
                                (getView() as LoadingView).dismissLoading()
                            }
                            // Only failures reported by the server are shown. Other error codes
                            // just close the dialog.
                            if (code == 200) {
                                ToastUtil.show(msg)
                            }
                            isSaving = false
                        }
                    })
            isSaving = true
        }
    }

    /**
     * Also deletes any stored upload through updateLoadingState; unlike release, it does not check
     * recordUploaded.
     */
    fun dismissCommit() {
        updateLoadingState(false)
    }

    fun setTimeValue(time: Long?) {
        timeLiveData.setValue(time)
    }

    fun setMeetingIntent(meetingIntent: String) {
        meetingIntentLiveData.setValue(meetingIntent)
    }

    fun setContactResult(contactResult: String) {
        contactResultLiveData.setValue(contactResult)
    }

    fun setSignRes(signRes: String) {
        signResLiveData.setValue(signRes)
    }

    fun setCallType(callType: Int) {
        callTypeLiveData.setValue(callType)
    }

    fun getCallType(): Int? {
        return callTypeLiveData.getValue()
    }

    fun setEditing(editing: Boolean) {
        this.editing = editing
    }

    fun isEditing(): Boolean {
        return editing
    }

    fun setReadOnly(readOnly: Boolean) {
        this.readOnly = readOnly
    }

    fun getVisitType(): Int? {
        return visitType
    }

    /**
     * Only types 1 and 2 are tracked, each with its own code; other values are stored without
     * tracking.
     */
    fun setVisitType(visitType: Int?) {
        this.visitType = visitType

        if (visitType == 1) {
            EventTracker.trackCode(100347)
        } else if (visitType == 2) {
            EventTracker.trackCode(100348)
        }
    }

    /**
     * Stores the id before checking the guard, so refresh can use it even when this call returns
     * early.
     */
    fun loadCustomerInfo(customer: Long, show: Boolean = true) {
        customerId = customer
        if (isSaving) return

        if (show) {
            getView()?.showLoading()
        }
        ApiClient.queryPhoneVisitCompleteInfo(
            customer, object : ApiCallback<ApiResponse<ContentEntity2>>() {
                override fun onSuccess(apiResponse: ApiResponse<ContentEntity2>?) {
                    // The profile is used only when the result reports isComplete(). An incomplete
                    // or unsuccessful response goes to onError with code 200.
                    val contentEntity = if (apiResponse?.result?.isComplete() != true) null else
                        apiResponse.result
                    if (apiResponse?.isSuccess == true && contentEntity != null) {
                        if (apiResponse.result != null) {
                            if (getView() is LoadingView) {
                                (getView() as LoadingView).dismissNetError()
                            }
                            getView()?.renderProfile(contentEntity)
                            // Shows a visit list cached by loadVisitRecord after the profile, then
                            // clears the cache so it is shown only once.
                            val record = visitRecord
                            if (record != null) {
                                getView()?.renderList(record)
                                visitRecord = null
                            }
                        } else {
                            getView()?.showNetError()
                        }
                        isSaving = false
                        return
                    }
                    onError(200, apiResponse?.message)
                }

                override fun onError(code: Int, msg: String?) {
                    getView()?.hideLoading()
                    if (code == 200) {
                        ToastUtil.show(msg)
                    }
                    isSaving = false
                }
            }).also {
            // Marks the load in flight after the request starts. The callbacks clear the flag.
            isSaving = true
        }

    }

    /**
     * Ignores null, so callers can pass uploadPath without checking it first.
     */
    fun deleteUploadedFile(urlStr: String?) {
        if (urlStr == null) return
        BrOssHelper.deleteFile(urlStr)
    }

    /**
     * No-op. Results reach this presenter through the ApiCallback objects instead.
     */
    override fun onLoadSuccess(data: Any?) {}

    override fun onLoadFailed(code: Int, msg: String?) {}
}
