/*
 * Keeps local body-fat-scale data (scales, members and measurement records) in step with a remote
 * API from a background IntentService. The companion starters send one of two actions: the load
 * action goes to reloadAll, which pulls members, scales and paged records down and saves them as
 * synced, and the send action goes to syncAll, which pushes local changes up. Each local row
 * carries a status (pending, updated, deleted or synced); the upload steps read it to pick what to
 * send and rewrite it once the server accepts the change. SharedPreferences entries record whether
 * the two loads succeeded and on which date overdue records were last cleared, so syncAll can
 * repeat a failed load and clear overdue records at most once per day. Every API call returns its
 * response directly, so all of this blocks on the service's worker thread.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.service

import android.app.IntentService
import android.content.Intent
import com.ralnevex.insurance.customer.AnswerDatabase
import com.ralnevex.insurance.customer.BodyRecord
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.FeedbackApi
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.SaveScalesUserRequest
import com.ralnevex.insurance.customer.ScaleEntity
import com.ralnevex.insurance.customer.ScalesRecordsRequest
import com.ralnevex.insurance.customer.ScalesRequest
import com.ralnevex.insurance.customer.ScalesUpdateRequest
import com.ralnevex.insurance.customer.ScalesUserUpdateRequest
import com.ralnevex.insurance.customer.SpUtils as SpStore
import com.ralnevex.insurance.customer.UserEntity
import com.ralnevex.main.MainApplication
import java.util.Locale

/**
 * Intent action that makes onHandleIntent run reloadAll; BFS_SEND_ACTION makes it run syncAll
 * instead.
 */
const val BFS_LOAD_ACTION = "bfs_load_action"
const val BFS_SEND_ACTION = "bfs_send_action"
/**
 * Chunk size for uploads of scales, members and records. loadRecords also uses it as the page
 * size: a page of at least this many records triggers a request for the next page.
 */
const val SCALE_REQUEST_MAX_COUNT = 30
/**
 * Chunk size for remote delete requests. For example, 250 ids are sent as 100, 100 and then 50.
 */
const val BATCH_MAX_COUNT = 100
/**
 * Set to true once the member/scale query succeeds and removed by reloadAll; while it is missing,
 * syncAll runs loadUserData again.
 */
const val SP_BODY_SCALE_FAT_LOAD_USER_SUCCESS_FLAG = "sp_body_scale_fat_load_user_success_flag"
const val SP_BODY_SCALE_FAT_LOAD_RECORD_SUCCESS_FLAG = "sp_body_scale_fat_load_record_success_flag"
/**
 * Holds the date string from DateFormatUtils.formatNow of the last day on which overdue records
 * were fully handled or a delete batch succeeded; syncAll compares it with today's string.
 */
const val SP_BODY_SCALE_FAT_CHECK_OVERDUE_TIME = "sp_body_scale_fat_check_overdue_time"

/**
 * 体脂秤数据云端同步服务
 * 1、加载远端的用户（成员）、秤和体脂记录
 * 2、上传秤、成员、体脂记录的删除记录
 * 3、上传本地新增和修改的秤、成员、体脂记录
 */
class BFSDataSynchronizationService : IntentService("BFSDataSynchronizationService") {

    companion object {
        /**
         * Does nothing when there is no network. Any exception from startService is swallowed, so
         * a start that is refused simply does nothing.
         */
        fun startSync() {
            if (!NetworkUtils.isNetworkAvailable(MainApplication.application)) {
                return
            }
            try {
                val intent = Intent(MainApplication.application, BFSDataSynchronizationService::class.java)
                intent.action = BFS_SEND_ACTION
                MainApplication.application.startService(intent)
            } catch (e: Exception) {
                // 启动服务失败时忽略
            }
        }

        /**
         * Same as startSync but sends BFS_LOAD_ACTION, which leads to a full reload instead of an
         * upload.
         */
        fun startLoad() {
            if (!NetworkUtils.isNetworkAvailable(MainApplication.application)) {
                return
            }
            try {
                val intent = Intent(MainApplication.application, BFSDataSynchronizationService::class.java)
                intent.action = BFS_LOAD_ACTION
                MainApplication.application.startService(intent)
            } catch (e: Exception) {
                // 启动服务失败时忽略
            }
        }
    }

    /**
     * IntentService handles queued intents one at a time on a single worker thread, so a load and
     * a sync never overlap, and the blocking calls below stay off the main thread.
     */
    override fun onHandleIntent(intent: Intent?) {
        intent ?: return
        // Any other action, or a missing one, is ignored.
        when (intent.action) {
            BFS_LOAD_ACTION -> {
                reloadAll()
            }
            BFS_SEND_ACTION -> {
                syncAll()
            }
        }
    }

    /**
     * 加载用户数据： 包括成员、秤
     */
    fun loadUserData() {
        // 查询秤和成员信息
        val apiCall = FeedbackApi.instance.queryScalesInfo()
        // Nothing is saved and the success flag stays unset unless the HTTP call succeeded and the
        // body reports success; the next syncAll then retries.
        if (apiCall == null || !apiCall.isSuccessful || apiCall.body()?.isSuccess() != true) {
            return
        }
        // The flag is set before the result is read, so a successful response with an empty or
        // null result still counts as loaded.
        SpStore.getDefault().putBoolean(SP_BODY_SCALE_FAT_LOAD_USER_SUCCESS_FLAG, true)
        val result = apiCall.body()?.result ?: return
        //秤信息
        if (!result.scales.isNullOrEmpty()) {
            // Server scales are stored with STATUS_SYNCED so that none of the upload steps sends
            // them back.
            val scaleList = mutableListOf<ScaleEntity>()
            result.scales?.forEach {
                scaleList.add(
                    ScaleEntity(
                        it.mac,
                        it.name,
                        "",
                        it.serverScaleId,
                        it.createTime,
                        it.updateTime,
                        ScaleEntity.STATUS_SYNCED)
                )
            }
            if (scaleList.isNotEmpty()) {
                AnswerDatabase.getDataManager().saveAll(scaleList)
            }
        }
        //用户信息保存
        if (!result.scalesUsers.isNullOrEmpty()) {
            val userList = mutableListOf<UserEntity>()
            // Precondition: every member from the server has a height, because the !! on it throws
            // otherwise and ends the handling of the whole intent.
            result.scalesUsers?.forEach {
                userList.add(
                    UserEntity(
                        ScaleEntity.STATUS_SYNCED,
                        it.age,
                        it.registTime,
                        it.appUid,
                        it.btId,
                        it.nike,
                        it.sex,
                        it.birthDay,
                        it.height!!.toInt(),
                        it.type,
                        it.serverUserId,
                        500.0f)
                )
            }
            if (userList.isNotEmpty()) {
                // Local members are read before the server list is saved, so the count below
                // compares existing local rows with incoming remote ones. For example, 6 remote
                // plus 5 local is 11, which is more than 10, so every local member is cleared
                // first.
                val localUserList = AnswerDatabase.getDataManager().allUsers
                // 本地与远端成员合计超过10个时，先清理本地成员
                if (!localUserList.isNullOrEmpty() && userList.size + localUserList.size > 10) {
                    // In the clean-up each local member loses its local records. Members with no
                    // server id are removed at once; the rest are collected so their server ids
                    // and appUids stay at matching positions for the batched remote delete.
                    val serverUserIds = mutableListOf<Long>()
                    val appUids = mutableListOf<String>()
                    localUserList.forEach {
                        // 删除该成员的本地体脂记录
                        AnswerDatabase.getDataManager().deleteRecordsByAppUid(it.appUid)
                        // 没有服务器id的成员直接删除
                        if (it.serverUserId == null) {
                            AnswerDatabase.getDataManager().delete(it)
                        } else {
                            serverUserIds.add(it.serverUserId)
                            appUids.add(it.appUid)
                        }
                    }
                    if (serverUserIds.isNotEmpty()) {
                        val size = serverUserIds.size
                        if (size > BATCH_MAX_COUNT) {
                            // Example with 230 ids: index runs 0, 100, 200. The first two slices
                            // are full [0,100) and [100,200); at 200, 300 is not less than 230, so
                            // the last slice is [200,230). When the size is exactly 100 or less, a
                            // single call is made instead.
                            for (index in 0 until size step BATCH_MAX_COUNT) {
                                if ((index + BATCH_MAX_COUNT) < size) {
                                    deleteRemoteUsers(serverUserIds.subList(index, index + BATCH_MAX_COUNT), appUids.subList(index, index + BATCH_MAX_COUNT))
                                } else {
                                    deleteRemoteUsers(serverUserIds.subList(index, size), appUids.subList(index, size))
                                }

                            }
                        } else {
                            deleteRemoteUsers(serverUserIds, appUids)
                        }
                    }
                }
                // Saved after the clean-up, so the server's members replace the local ones that
                // were removed. Members whose remote delete failed stay in the local table.
                AnswerDatabase.getDataManager().saveAll(userList)
            }
        }
    }

    /**
     * 上传已删除的体脂数据
     */
    fun uploadDeletedRecords() {
        // Rows marked deleted stay in the table, hidden by their status, until the server confirms
        // the removal.
        val deletedRecordList = AnswerDatabase.getDataManager().getRecordsByStatus(ScaleEntity.STATUS_DELETED)
        if (deletedRecordList.isNullOrEmpty()) {
            return
        }
        val serverRecordIds = mutableListOf<Long>()
        val appRecordIds = mutableListOf<String>()
        // A record that never reached the server has nothing to delete remotely, so it is dropped
        // locally. The others keep their server id and appRecordId at the same index so that a
        // batch can be removed locally after it succeeds.
        deletedRecordList.forEach {
            if (it.serverRecordId == null) {
                AnswerDatabase.getDataManager().delete(it)
            } else {
                serverRecordIds.add(it.serverRecordId)
                appRecordIds.add(it.appRecordId)
            }
        }
        if (serverRecordIds.isNotEmpty()) {
            val size = serverRecordIds.size
            if (size > BATCH_MAX_COUNT) {
                // Same slicing as for members: batches of BATCH_MAX_COUNT, with the last slice
                // ending at size.
                for (index in 0 until size step BATCH_MAX_COUNT) {
                    if ((index + BATCH_MAX_COUNT) < size) {
                        deleteRemoteRecords(serverRecordIds.subList(index, index + BATCH_MAX_COUNT), appRecordIds.subList(index, index + BATCH_MAX_COUNT))
                    } else {
                        deleteRemoteRecords(serverRecordIds.subList(index, size), appRecordIds.subList(index, size))
                    }

                }
            } else {
                deleteRemoteRecords(serverRecordIds, appRecordIds)
            }
        }
    }

    /**
     * 删除过期的体脂数据，完成后记录当天的检查日期
     */
    fun uploadRecordsOverdue() {
        // Which records count as overdue is decided by the data manager's query. This method only
        // removes them locally and remotely.
        val pendingRecordList = AnswerDatabase.getDataManager().overdueMeasureRecords
        if (pendingRecordList.isNullOrEmpty()) {
            return
        }
        val serverRecordIds = mutableListOf<Long>()
        val appRecordIds = mutableListOf<String>()
        pendingRecordList.forEach {
            if (it.serverRecordId == null) {
                AnswerDatabase.getDataManager().delete(it)
            } else {
                serverRecordIds.add(it.serverRecordId)
                appRecordIds.add(it.appRecordId)
            }
        }
        // checkUpdate = true makes each successful batch store today's date, so the daily check
        // counts as done if at least one batch succeeds.
        if (serverRecordIds.isNotEmpty()) {
            val size = serverRecordIds.size
            if (size > BATCH_MAX_COUNT) {
                for (index in 0 until size step BATCH_MAX_COUNT) {
                    if ((index + BATCH_MAX_COUNT) < size) {
                        deleteRemoteRecords(serverRecordIds.subList(index, index + BATCH_MAX_COUNT), appRecordIds.subList(index, index + BATCH_MAX_COUNT), true)
                    } else {
                        deleteRemoteRecords(serverRecordIds.subList(index, size), appRecordIds.subList(index, size), true)
                    }

                }
            } else {
                deleteRemoteRecords(serverRecordIds, appRecordIds, true)
            }
        } else {
            // When every overdue record was local-only, no remote call is needed, so the date is
            // stored here. An empty or null list returns earlier without storing a date, so
            // syncAll checks again on its next run.
            val date = DateFormatUtils.date.get()
            val currentDate = DateFormatUtils.formatNow(date)
            SpStore.getDefault().putString(SP_BODY_SCALE_FAT_CHECK_OVERDUE_TIME, currentDate)
        }
    }

    /**
     * 重新加载用户数据
     */
    fun reloadAll() {
        // 删除加载成功标记
        SpStore.getDefault().remove(SP_BODY_SCALE_FAT_LOAD_USER_SUCCESS_FLAG)
        // Both flags are removed first, so if either load fails below, later syncAll runs see the
        // flag missing and load again.
        SpStore.getDefault().remove(SP_BODY_SCALE_FAT_LOAD_RECORD_SUCCESS_FLAG)
        loadUserData()
        // A null endFlagId starts paging from the first page.
        loadRecords(null)
    }

    /**
     * 删除远程云端的体脂记录，成功后删除本地记录
     */
    fun deleteRemoteRecords(serverRecordIds: List<Long>, appRecordId: List<String>, checkUpdate: Boolean = false) {
        // Precondition: serverRecordIds and appRecordId are parallel lists of the same length.
        // Local rows are removed only when the call succeeds, the body reports success and
        // result.status is 1; otherwise the rows stay deleted-marked and are sent again on the
        // next sync.
        if (serverRecordIds.isEmpty()) {
            return
        }
        val resultCall = FeedbackApi.instance.deleteScalesRecords(serverRecordIds)
        if (resultCall == null || !resultCall.isSuccessful || resultCall.body()?.isSuccess() != true) {
            return
        }
        val isSuccess = resultCall.body()?.result?.status == 1
        if (isSuccess) {
            // Local rows are removed by appRecordId, not by server id.
            AnswerDatabase.getDataManager().deleteRecordsByIds(appRecordId)
            if (checkUpdate) {
                val date = DateFormatUtils.date.get()
                val currentDate = DateFormatUtils.formatNow(date)
                SpStore.getDefault().putString(SP_BODY_SCALE_FAT_CHECK_OVERDUE_TIME, currentDate)
            }
        }
    }

    /**
     * 删除远程云端的秤，根据服务器id和mac地址
     */
    fun deleteRemoteScales(serverScaleIds: List<Long>, macs: List<String>) {
        if (serverScaleIds.isEmpty()) {
            return
        }
        val resultCall = FeedbackApi.instance.deleteScales(serverScaleIds)
        if (resultCall == null || !resultCall.isSuccessful || resultCall.body()?.isSuccess() != true) {
            return
        }
        // On success, local scales are removed by mac, the parallel list to serverScaleIds.
        val isSuccess = resultCall.body()?.result?.status == 1
        if (isSuccess) {
            AnswerDatabase.getDataManager().deleteScalesByIds(macs)
        }
    }

    /**
     * 删除用户
     */
    fun deleteRemoteUsers(serverUserIds: List<Long>, appIds: List<String>) {
        if (serverUserIds.isEmpty()) {
            return
        }
        // Same success rule as the other remote deletes. Local members are removed by appUid only
        // when status is 1. Their records were already removed locally by the caller.
        val resultCall = FeedbackApi.instance.deleteScalesUsersByIds(serverUserIds)
        if (resultCall != null && resultCall.isSuccessful && resultCall.body()?.isSuccess() == true) {
            val isSuccess = resultCall.body()?.result?.status == 1
            if (isSuccess) {
                AnswerDatabase.getDataManager().deleteUsersByIds(appIds)
            }
        }

    }

    /**
     * 上传新增的秤
     */
    fun uploadUsers() {
        // Despite its name, this method uploads pending scales. Scales that already have a server
        // id are only re-marked as synced, and the rest are sent in chunks of
        // SCALE_REQUEST_MAX_COUNT.
        val pendingScaleList = AnswerDatabase.getDataManager().getScalesByStatus(ScaleEntity.STATUS_PENDING)
        if (pendingScaleList.isNullOrEmpty()) {
            return
        }
        //待上传的秤列表
        val uploadList = mutableListOf<ScalesRequest>()
        pendingScaleList.forEach {
            if (it.serverScaleId == null) {
                uploadList.add(
                    ScalesRequest(
                        name = it.name,
                        mac = it.mac,
                        version = it.version,
                        createTime = it.time))
            } else {
                // 已有服务器id，标记为已同步
                it.status = ScaleEntity.STATUS_SYNCED
                // No request is built for this scale; the status change alone stops it from being
                // picked as pending again.
                AnswerDatabase.getDataManager().save(it)
            }
        }
        if (uploadList.isNotEmpty()) {
            val size = uploadList.size
            // Example with 65 scales: chunks [0,30), [30,60) and [60,65).
            if (size > SCALE_REQUEST_MAX_COUNT) {
                for (index in 0 until size step SCALE_REQUEST_MAX_COUNT) {
                    if ((index + SCALE_REQUEST_MAX_COUNT) < size) {
                        pushScales(uploadList.subList(index, index + SCALE_REQUEST_MAX_COUNT))
                    } else {
                        pushScales(uploadList.subList(index, size))
                    }

                }
            } else {
                pushScales(uploadList)
            }
        }
    }

    /**
     * 加载远端的体脂历史数据，每页满30条时继续加载下一页
     */
    fun loadRecords(endFlagId: String?) {
        // Queries one page of records after endFlagId in the "UP" direction. A failed call ends
        // paging, and pages already saved stay saved.
        val apiCall = FeedbackApi.instance.queryScalesRecords(endFlagId, "UP", null)
        if (apiCall == null || !apiCall.isSuccessful || apiCall.body()?.isSuccess() != true) {
            return
        }
        // As in loadUserData, the flag is set on any successful response, even an empty page.
        SpStore.getDefault().putBoolean(SP_BODY_SCALE_FAT_LOAD_RECORD_SUCCESS_FLAG, true)
        // Null entries in the server list are dropped before mapping.
        val records = apiCall.body()?.result?.records?.filterNotNull()
        if (records.isNullOrEmpty()) {
            return
        }
        val bodyRecords = mutableListOf<BodyRecord>()
        records.forEach {
            bodyRecords.add(
                BodyRecord(
                    it.serverScaleId,
                    it.serverUserId,
                    it.appRecordId,
                    it.serverRecordId,
                    it.appUid,
                    it.btId,
                    it.mac,
                    it.measureTime,
                    it.resistance,
                    it.fat,
                    it.weight,
                    it.waterRate,
                    it.bmr,
                    it.visceralFat,
                    it.muscleVolume,
                    it.skeletalMuscle,
                    it.boneVolume,
                    it.bmi,
                    it.protein,
                    it.bodyScore,
                    it.bodyAge,
                    it.bpm?.toFloat(),
                    ScaleEntity.STATUS_SYNCED,
                    it.age,
                    it.height,
                    it.weightNoFat,
                    it.smr,
                    it.normalWeight,
                    it.normalFat,
                    it.normalBmr,
                    it.weightControl,
                    it.fatControl,
                    it.muscleControl)
            )
        }
        if (bodyRecords.isNotEmpty()) {
            AnswerDatabase.getDataManager().saveAll(bodyRecords)
            // A full page (30 or more) suggests more data, so the next page starts after the last
            // record's serverRecordId. A page of exactly 30 with nothing after it costs one more
            // call, which returns empty and stops the recursion.
            if (bodyRecords.size >= SCALE_REQUEST_MAX_COUNT) { //说明数据并没有加载完
                loadRecords(bodyRecords.last().serverRecordId.toString()) //继续执行下一页面数据加载
            }
        }

    }

    /**
     * 同步秤、成员和体脂记录到远程云端
     */
    fun syncAll() {
        // Compared as formatted strings. The stored default "" never equals today's string, so the
        // first sync always checks overdue records.
        var currentDate = DateFormatUtils.formatNow(DateFormatUtils.date.get())
        if (currentDate != SpStore.getDefault().getString(SP_BODY_SCALE_FAT_CHECK_OVERDUE_TIME, "")) {
            // 今天还没有检查过过期记录
            uploadRecordsOverdue()
        }
        // 成员和秤数据未加载成功时重新加载
        if (!SpStore.getDefault().getBoolean(SP_BODY_SCALE_FAT_LOAD_USER_SUCCESS_FLAG, false)) {
            // Retrying the loads before uploading lets server ids from a previously failed load
            // reach local rows before the upload steps check for missing ids.
            loadUserData()
        }
        // 体脂记录未加载成功时重新加载
        if (!SpStore.getDefault().getBoolean(SP_BODY_SCALE_FAT_LOAD_RECORD_SUCCESS_FLAG, false)) {
            // The steps below run in a fixed order for each kind: scales, then members, then
            // records, and within each kind deletions come before new items. Every step reads its
            // own status from the database, so the steps share no in-memory state.
            loadRecords(null)
        }

        // 第1步：先上传已删除的秤
        uploadScaleDeletions()
        // 第2步：上传未上传的秤
        uploadUsers()
        // 第3步：上传本地修改过的秤
        uploadScales()
        // 第4步：删除已删除的成员
        uploadUserDeletions()
        // 第5步：上传未上传的成员
        uploadMembers()
        // 第6步：上传本地修改过的成员
        syncMembers()
        // 第7步：上传已删除的体脂数据
        uploadDeletedRecords()
        // 第8步：上传未上传的体脂数据
        uploadRecords()
    }

    /**
     * 上传本地修改过的秤信息
     */
    fun uploadScales() {
        // Scales that were edited but never uploaded go back to pending. Because uploadUsers runs
        // before this step in syncAll, such a scale is uploaded on the next sync, not in this one.
        val updateScaneList = AnswerDatabase.getDataManager().getScalesByStatus(ScaleEntity.STATUS_UPDATED)
        if (!updateScaneList.isNullOrEmpty()) {
            val uploadList = mutableListOf<ScalesUpdateRequest>()
            updateScaneList.forEach {
                if (it.serverScaleId == null) {
                    // 待上传的本机秤
                    it.status = ScaleEntity.STATUS_PENDING //修改标志
                    AnswerDatabase.getDataManager().save(it)
                } else {
                    // Only the server id and the name are sent for an edited scale.
                    uploadList.add(ScalesUpdateRequest(it.serverScaleId, it.name))
                }
            }
            if (uploadList.isNotEmpty()) {
                val size = uploadList.size
                if (size > SCALE_REQUEST_MAX_COUNT) {
                    for (index in 0 until size step SCALE_REQUEST_MAX_COUNT) {
                        if ((index + SCALE_REQUEST_MAX_COUNT) < size) {
                            pushScaleUpdates(uploadList.subList(index, index + SCALE_REQUEST_MAX_COUNT))
                        } else {
                            pushScaleUpdates(uploadList.subList(index, size))
                        }

                    }
                } else {
                    pushScaleUpdates(uploadList)
                }
            }
        }
    }

    /**
     * 上传新增的成员
     */
    fun uploadMembers() {
        // Members with a server id are only re-marked as synced. The rest are sent in chunks of
        // SCALE_REQUEST_MAX_COUNT through pushMembers, which saves the returned server ids.
        val pendingUserList = AnswerDatabase.getDataManager().getUsersByStatus(ScaleEntity.STATUS_PENDING)
        if (pendingUserList.isNullOrEmpty()) {
            return
        }
        val pushList = mutableListOf<SaveScalesUserRequest>()
        pendingUserList.forEach {
            if (it.serverUserId == null) {
                //待上传的本机成员
                pushList.add(
                    SaveScalesUserRequest(
                        age = it.age,
                        registTime = it.registTime.toLong(),
                        appUid = it.appUid,
                        btId = it.btId,
                        nike = it.nike,
                        sex = it.sex,
                        birthDay = it.birthDay,
                        height = it.height.toString(),
                        type = it.type,
                    ))
            } else {
                it.status = ScaleEntity.STATUS_SYNCED//重置上传状态，以免重复上传
                AnswerDatabase.getDataManager().save(it)
            }
        }
        if (pushList.isNotEmpty()) {
            val size = pushList.size
            if (size > SCALE_REQUEST_MAX_COUNT) {
                for (index in 0 until size step SCALE_REQUEST_MAX_COUNT) {
                    if ((index + SCALE_REQUEST_MAX_COUNT) < size) {
                        pushMembers(pushList.subList(index, index + SCALE_REQUEST_MAX_COUNT))
                    } else {
                        pushMembers(pushList.subList(index, size))
                    }

                }
            } else {
                pushMembers(pushList)
            }
        }
    }

    /**
     * 删除远程云端的成员，并删除本地的相关体脂记录
     */
    fun uploadUserDeletions() {
        // Each deleted member's records are removed locally first, whether or not the member ever
        // reached the server. The member row itself is removed at once when it has no server id;
        // otherwise it waits for deleteRemoteUsers to succeed.
        val deleteUserList = AnswerDatabase.getDataManager().getUsersByStatus(ScaleEntity.STATUS_DELETED)
        if (deleteUserList.isNullOrEmpty()) {
            return
        }
        val serverUserIds = mutableListOf<Long>()
        val appUids = mutableListOf<String>()
        deleteUserList.forEach {
            AnswerDatabase.getDataManager().deleteRecordsByAppUid(it.appUid)
            if (it.serverUserId == null) {
                AnswerDatabase.getDataManager().delete(it)
            } else {
                serverUserIds.add(it.serverUserId)
                appUids.add(it.appUid)
            }
        }
        if (serverUserIds.isNotEmpty()) {
            val size = serverUserIds.size
            if (size > BATCH_MAX_COUNT) {
                for (index in 0 until size step BATCH_MAX_COUNT) {
                    if ((index + BATCH_MAX_COUNT) < size) {
                        deleteRemoteUsers(serverUserIds.subList(index, index + BATCH_MAX_COUNT), appUids.subList(index, index + BATCH_MAX_COUNT))
                    } else {
                        deleteRemoteUsers(serverUserIds.subList(index, size), appUids.subList(index, size))
                    }

                }
            } else {
                deleteRemoteUsers(serverUserIds, appUids)
            }
        }
    }

    /**
     * 删除远程云端的秤数据
     */
    fun uploadScaleDeletions() {
        // Runs first in syncAll, so deleted scales are removed before any pending or updated scale
        // is uploaded.
        val deleteScaleList = AnswerDatabase.getDataManager().getScalesByStatus(ScaleEntity.STATUS_DELETED)
        if (deleteScaleList.isNullOrEmpty()) {
            return
        }
        val pushList = mutableListOf<Long>() //删除上传列表
        val macs = mutableListOf<String>() //删除秤的mac地址
        deleteScaleList.forEach {
            if (it.serverScaleId == null) {
                // 待删除的本机秤
                AnswerDatabase.getDataManager().delete(it)
            } else {
                pushList.add(it.serverScaleId)
                macs.add(it.mac)
            }
        }
        // pushList and macs are filled at the same index, so every slice pairs each server id with
        // its mac for the local delete after success.
        if (pushList.isNotEmpty()) {
            val size = pushList.size
            if (size > BATCH_MAX_COUNT) {
                for (index in 0 until size step BATCH_MAX_COUNT) {
                    if ((index + BATCH_MAX_COUNT) < size) {
                        deleteRemoteScales(pushList.subList(index, index + BATCH_MAX_COUNT), macs.subList(index, index + BATCH_MAX_COUNT))
                    } else {
                        deleteRemoteScales(pushList.subList(index, size), macs.subList(index, size))
                    }

                }
            } else {
                deleteRemoteScales(pushList, macs)
            }
        }
    }

    /**
     * 上传本地修改过的成员信息
     */
    fun syncMembers() {
        // Edited members with no server id go back to pending and are picked up by uploadMembers
        // on the next sync, since uploadMembers runs earlier in syncAll.
        val updateUserList = AnswerDatabase.getDataManager().getUsersByStatus(ScaleEntity.STATUS_UPDATED)
        if (updateUserList.isNullOrEmpty()) {
            return
        }
        val uploadList = mutableListOf<ScalesUserUpdateRequest>()
        updateUserList.forEach {
            if (it.serverUserId == null) {
                //待上传的本机成员、亲人
                it.status = ScaleEntity.STATUS_PENDING //修改标志
                AnswerDatabase.getDataManager().save(it)
            } else {
                uploadList.add(
                    ScalesUserUpdateRequest(
                        serverUserId = it.serverUserId,
                        name = it.nike,
                        birthDay = it.birthDay,
                        height = it.height.toString(),
                        age = it.age,
                        type = it.type
                    )
                )
            }
        }
        // Despite its name, deleteMembers is what sends these member updates; see that method.
        if (uploadList.isNotEmpty()) {
            val size = uploadList.size
            if (size > SCALE_REQUEST_MAX_COUNT) {
                for (index in 0 until size step SCALE_REQUEST_MAX_COUNT) {
                    if ((index + SCALE_REQUEST_MAX_COUNT) < size) {
                        deleteMembers(uploadList.subList(index, index + SCALE_REQUEST_MAX_COUNT))
                    } else {
                        deleteMembers(uploadList.subList(index, size))
                    }
                }
            } else {
                deleteMembers(uploadList)
            }
        }
    }

    /**
     * 上传新增的体脂记录
     */
    fun uploadRecords() {
        // Only records whose member already has a server id can be sent. Pending records with a
        // null serverUserId are neither sent nor re-marked, so they stay pending for a later run.
        val pendingRecordList = AnswerDatabase.getDataManager().getRecordsByStatus(ScaleEntity.STATUS_PENDING)
        if (pendingRecordList.isNullOrEmpty()) {
            return
        }
        val uploadList = mutableListOf<ScalesRecordsRequest>()
        pendingRecordList.forEach {
            // The request always sends bpm = -1 rather than a value read from the record.
            if (it.serverRecordId == null && it.serverUserId != null) {
                //待上传的本机记录数据
                uploadList.add(
                    ScalesRecordsRequest(
                        serverScaleId = it.serverScaleId,
                        serverUserId = it.serverUserId,
                        btId = it.btId,
                        appUid = it.appUid,
                        appRecordId = it.appRecordId,
                        mac = it.mac,
                        measureTime = it.measureTime,
                        resistance = it.resistance,
                        fat = it.fat,
                        weight = it.weight,
                        waterRate = it.waterRate,
                        bmr = it.bmr,
                        visceralFat = it.visceralFat,
                        muscleVolume = it.muscleVolume,
                        skeletalMuscle = it.skeletalMuscle,
                        boneVolume = it.boneVolume,
                        bmi = it.bmi,
                        protein = it.protein,
                        bodyScore = it.bodyScore,
                        bodyAge = it.bodyAge,
                        bpm = -1,
                        weightNoFat = it.weightNoFat,
                        smr = it.smr,
                        normalWeight = it.normalWeight,
                        normalFat = it.normalFat,
                        normalBmr = it.normalBmr,
                        weightControl = it.weightControl,
                        fatControl = it.fatControl,
                        muscleControl = it.muscleControl,
                        age = it.age,
                        height = it.height
                    ))
            } else if (it.serverRecordId != null && it.serverUserId != null) {
                // A record that already has both server ids was stored before, so it is only
                // re-marked to stop it being sent again.
                it.status = ScaleEntity.STATUS_SYNCED //已经存过服务器了
                AnswerDatabase.getDataManager().save(it)
            }
        }
        if (uploadList.isNotEmpty()) {
            val size = uploadList.size
            // Example with 31 records: chunks [0,30) and [30,31).
            if (size > SCALE_REQUEST_MAX_COUNT) {
                for (index in 0 until size step SCALE_REQUEST_MAX_COUNT) {
                    if ((index + SCALE_REQUEST_MAX_COUNT) < size) {
                        pushRecords(uploadList.subList(index, index + SCALE_REQUEST_MAX_COUNT))
                    } else {
                        pushRecords(uploadList.subList(index, size))
                    }
                }
            } else {
                pushRecords(uploadList)
            }
        }
    }

    /**
     * 上传新增的秤，成功后保存服务器id
     */
    fun pushScales(scales: MutableList<ScalesRequest>) {
        if (scales.isEmpty()) {
            return
        }

        // On a failed call nothing changes locally, and the scales stay pending for the next sync.
        val apiCall = FeedbackApi.instance.saveScales(scales)
        if (apiCall != null && apiCall.isSuccessful && apiCall.body()?.isSuccess() == true) {
            val result = apiCall.body()?.result
            val scaleList = result?.scalesList
            if (!scaleList.isNullOrEmpty()) {
                scaleList.forEach {
                    // The local scale is looked up by the returned mac in upper case (default
                    // locale), and the row is saved with the server id and synced status.
                    // updateScaleServerIdByMac is then also called with the mac as returned.
                    val newItem = AnswerDatabase.getDataManager().getScaleByMac(it.mac.uppercase(Locale.getDefault()))
                    newItem.status = ScaleEntity.STATUS_SYNCED //重置上传状态，以免重复上传
                    newItem.serverScaleId = it.serverScaleId
                    AnswerDatabase.getDataManager().save(newItem)
                    //更新服务器id即可
                    AnswerDatabase.getDataManager().updateScaleServerIdByMac(it.serverScaleId, it.mac)
                }
            }
        }
    }

    /**
     * 同步更新秤数据
     */
    fun pushScaleUpdates(scaleUpdateRequests: MutableList<ScalesUpdateRequest>) {
        if (scaleUpdateRequests.isEmpty()) {
            return
        }

        // The response has no per-scale ids, so after a status of 1 every scale in this chunk is
        // marked synced by its server id.
        val updateCall = FeedbackApi.instance.updateScales(scaleUpdateRequests)
        if (updateCall != null && updateCall.isSuccessful && updateCall.body()?.isSuccess() == true) {
            val isSuccess = updateCall.body()?.result?.status == 1
            if (isSuccess) {
                scaleUpdateRequests.forEach {
                    val dbUser = AnswerDatabase.getDataManager().getScaleByServerId(it.serverScaleId)
                    dbUser.status = ScaleEntity.STATUS_SYNCED
                    AnswerDatabase.getDataManager().save(dbUser)
                }
            }
        }
    }

    /**
     * 上传新增的体脂记录，成功后保存服务器记录id
     */
    fun pushRecords(uploadList: MutableList<ScalesRecordsRequest>) {
        if (uploadList.isEmpty()) {
            return
        }
        // Each returned item links an appRecordId to its new serverRecordId. Records left out of
        // the response stay pending and are sent again on the next sync.
        val pushCall = FeedbackApi.instance.saveScalesRecords(uploadList)
        if (pushCall != null && pushCall.isSuccessful && pushCall.body()?.isSuccess() == true) {
            //上传成功
            val result = pushCall.body()?.result
            // A successful call with an empty or null list changes nothing locally.
            if (result?.recordsList.isNullOrEmpty()) {
                return
            }
            result?.recordsList?.forEach {
                // 上传成功，保存serverRecordId到本地
                val newItem = AnswerDatabase.getDataManager().getRecordByAppRecordId(it.appRecordId)
                newItem.serverRecordId = it.serverRecordId
                newItem.status = ScaleEntity.STATUS_SYNCED //重置上传状态，以免重复上传
                AnswerDatabase.getDataManager().save(newItem)
            }
        }
    }

    /**
     * 上传新增的成员，成功后保存服务器id
     */
    fun pushMembers(pushList: MutableList<SaveScalesUserRequest>) {
        if (pushList.isEmpty()) {
            return
        }

        // A transport failure returns at once. With a successful HTTP response, the body's own
        // success flag or its code decides what happens next.
        val apiUserCall = FeedbackApi.instance.saveScalesUsers(pushList)
        if (apiUserCall == null || !apiUserCall.isSuccessful) {
            return
        }
        if (apiUserCall.body()?.isSuccess() == true) {
            // 如果成功上传到云端，则保存云端的服务器id
            val result = apiUserCall.body()?.result
            if (!result?.scalesUsersList.isNullOrEmpty()) {
                result?.scalesUsersList?.forEach {
                    // 根据appUid找到本地成员，保存serverUserId
                    val newItem = AnswerDatabase.getDataManager().getUserByAppUid(it.appUid)
                    newItem.status = ScaleEntity.STATUS_SYNCED
                    newItem.serverUserId = it.serverUserId
                    AnswerDatabase.getDataManager().save(newItem)
                    //更新服务器id即可
                    AnswerDatabase.getDataManager().updateServerUserId(it.serverUserId, it.appUid)
                }
            }
        } else if (apiUserCall.body()?.code == 12601) {
            // 返回12601时将类型改为删除类型后重新提交
            pushList.forEach {
                // With code 12601, every request in the chunk gets STATUS_DELETED_TYPE as its
                // type, and the same list is submitted again through this method.
                it.setType(UserEntity.STATUS_DELETED_TYPE)
            }
            pushMembers(pushList)
        }
    }

    /**
     * 上传成员信息的修改
     */
    fun deleteMembers(deleteList: MutableList<ScalesUserUpdateRequest>) {
        if (deleteList.isEmpty()) {
            return
        }
        // Sends member edits. Local members are marked synced only when the body reports success
        // and result.status is 1.
        val updateUserCall = FeedbackApi.instance.deleteScalesUsers(deleteList)
        if (updateUserCall == null || !updateUserCall.isSuccessful) {
            return
        }
        if (updateUserCall.body()?.isSuccess() == true && updateUserCall.body()?.result?.status == 1) {
            // 更新本地成员的同步状态
            deleteList.forEach {
                // Local members are looked up by the server id that was sent in each request.
                val dbUser = AnswerDatabase.getDataManager().getUserByServerId(it.serverUserId)
                dbUser.status = ScaleEntity.STATUS_SYNCED
                AnswerDatabase.getDataManager().save(dbUser)
            }
            return
        }
        if (updateUserCall.body()?.code == 12601) {
            // 返回12601时将类型改为删除类型后重新提交
            deleteList.forEach {
                // With code 12601, each request's type becomes STATUS_DELETED_TYPE and the same
                // list is submitted again. Any other failure leaves the members as updated for the
                // next sync.
                it.type = UserEntity.STATUS_DELETED_TYPE
            }
            deleteMembers(deleteList)
        }
    }
}
