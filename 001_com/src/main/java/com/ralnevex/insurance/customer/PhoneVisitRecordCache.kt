/*
 * Holds one pending phone visit in memory and in preferences. save stores the call details plus a
 * DAO row for the current user, and the phone setter stamps recordTime. Once the object is enabled
 * and the line is idle, uploadPendingRecord opens the visit-record editor if more than 3 seconds
 * have passed, or else deletes the row. clearCache resets all of it.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.telephony.TelephonyManager
import com.ralnevex.insurance.customer.KeyValueStore as SpManager
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordsEditActivity

object PhoneVisitRecordCache {
    private var phone: String? = null
        set(value) {
            field = value
            recordTime = if (value.isNullOrEmpty()) {
                0L
            } else {
                System.currentTimeMillis().also {
                    SpUtils.putLong(it, "sp_phone_visit_record_time")
                }
            }
        }
    /**
     * Only the phone setter assigns this, so it is non-zero exactly while a non-empty phone is
     * held.
     */
    var recordTime = 0L
        private set

    var tourCardId: Long? = null
    var customerId: Long? = null
    private var type = 1
    var actId: Int? = null
    var dataId: Int? = null
    var call: Boolean = false
    /**
     * uploadPendingRecord goes ahead only when this is true, and this object itself only ever
     * resets it to false.
     */
    var enabled: Boolean = false

    fun uploadPendingRecord(context: Context): Boolean {
        if (!phone.isNullOrEmpty() && recordTime != 0L) {
            val customerId = customerId
            // If the object is not enabled or a call is still active, the method returns false and
            // keeps the pending state for a later try.
            return if (enabled && isCallIdle(context)) {
                val currentTimeMillis = System.currentTimeMillis()
                // Example: a recordTime of 10000 and a current time of 13500 gives 3500 ms, which
                // is over the limit, so the editor opens; at exactly 3000 ms the stored row is
                // deleted instead.
                if (currentTimeMillis - recordTime > 3000) {
                    //通话时长超过3秒时，添加新的记录作为电话回访
                    CustomerVisitRecordsEditActivity.start(context, customerId, phone, type,
                        actId, dataId, recordTime, call, tourCardId)
                    tourCardId = null
                    this.customerId = null
                    this.phone = null
                    clearCache()
                    true
                } else {
                    //通话时长不超过3秒时，删除之前的记录
                    AnswerDatabase.dao().findByUserId(AccountSession.currentUser.userId)?.apply {
                        AnswerDatabase.dao().delete(this)
                    }
                    clearCache()
                    false
                }
            } else false
        } else {
            clearCache()
            return false
        }
    }

    fun clearCache() {
        // Setting phone to null also zeroes recordTime through its setter.
        phone = null
        customerId = null
        type = 1
        actId = null
        dataId = null
        call = false
        tourCardId = null
        enabled = false
        SpManager.getDefault().remove("sp_phone_visit_record_time")
        SpManager.getDefault().remove("sp_phone_visit_record_phone")
        SpManager.getDefault().remove("sp_phone_visit_record_customer_id")
        SpManager.getDefault().remove("sp_phone_visit_record_type")
        SpManager.getDefault().remove("sp_phone_visit_record_act_id")
        SpManager.getDefault().remove("sp_phone_visit_record_data_id")
        SpManager.getDefault().remove("sp_phone_visit_record_phone_over")
        SpManager.getDefault().remove("sp_phone_visit_record_call")
        SpManager.getDefault().remove("sp_phone_visit_record_TOUR_CARD_ID")
    }

    fun save(customerId: Long?, phone: String?, type: Int, actId: Int?, dataId: Int?, call: Boolean, tourCardId: Long?) {
        // Nothing is stored when there is no SIM or no user is logged in; in both cases the method
        // only logs.
        if (DeviceIdHelper.hasSim() && AccountSession.currentUser.isLoggedIn) {
            this.customerId = customerId
            this.phone = phone
            this.type = type
            this.actId = actId
            this.dataId = dataId
            this.call = call
            this.tourCardId = tourCardId
            // Nullable values are written only when present, so a key stored earlier survives a
            // null argument until clearCache removes it.
            phone?.apply {
                SpUtils.putString(this, "sp_phone_visit_record_phone")
            }
            customerId?.apply {
                SpUtils.putLong(this, "sp_phone_visit_record_customer_id")
            }
            SpUtils.putInt(type, "sp_phone_visit_record_type")
            actId?.apply {
                SpUtils.putInt(this, "sp_phone_visit_record_act_id")
            }
            dataId?.apply {
                SpUtils.putInt(this, "sp_phone_visit_record_data_id")
            }
            SpUtils.putBoolean(call, "sp_phone_visit_record_call")
            tourCardId?.apply {
                SpUtils.putLong(this, "sp_phone_visit_record_TOUR_CARD_ID")
            }

            //1秒内重复记录同一个号码时，只更新已有记录的时间，不新增记录
            var annotation = AnswerDatabase.dao().findByUserId(AccountSession.currentUser.userId)
            if (annotation == null) {
                // The row reuses its fields: expiresAt holds customerId, channel holds phone,
                // priority holds type, retryCount holds actId, status holds dataId, synced holds
                // call, updatedAt holds the user id and duration holds recordTime.
                val shareEventRecord = ShareEventRecord()
                shareEventRecord.expiresAt = customerId
                shareEventRecord.channel = phone
                shareEventRecord.priority = type
                shareEventRecord.retryCount = actId
                shareEventRecord.status = dataId
                shareEventRecord.synced = call
                shareEventRecord.updatedAt = AccountSession.currentUser.userId
                shareEventRecord.duration = recordTime
                AnswerDatabase.dao().insert(shareEventRecord)
            } else {
                // Example: a stored duration of 5000 and a new recordTime of 5600 with the same
                // phone gives 600, which is under 1000, so only duration is updated; a null
                // duration counts as 0.
                if (recordTime - (annotation.duration
                        ?: 0L) < 1000 && annotation.channel == phone
                ) {
                    annotation.duration = recordTime
                    AnswerDatabase.dao().update(annotation)
                } else {
                    val shareEventRecord = ShareEventRecord()
                    shareEventRecord.expiresAt = customerId
                    shareEventRecord.channel = phone
                    shareEventRecord.priority = type
                    shareEventRecord.retryCount = actId
                    shareEventRecord.status = dataId
                    shareEventRecord.synced = call
                    shareEventRecord.updatedAt = AccountSession.currentUser.userId
                    shareEventRecord.duration = recordTime
                    AnswerDatabase.dao().insert(shareEventRecord)
                }
            }
        } else {
            Logger.logMessage("没有SIM卡，不统计电话")
        }
    }

    fun isCallIdle(context: Context): Boolean {
        // Idle means no call is ringing or in progress.
        return NetworkUtils.getTelephonyManager(context).callState == TelephonyManager.CALL_STATE_IDLE
    }
}
