/*
 * Tracks which body fat scale user and device are selected, reading both from AnswerDatabase's
 * data manager and passing each found entity to the view. Each selection path sets appUid or
 * deviceId, and loadScaleRecords then sets recordUserId and hands the first two returned records
 * to view.bindPhone. setScaleUser, loadUserAndDevice and selectUser all end by reporting the three
 * fields through view.submitVisit. An empty or unknown id falls back to the first stored user or
 * scale, and deleting a user starts BFSDataSynchronizationService.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.function.aicards.bodyfatscale.service.BFSDataSynchronizationService

class BodyFatScalePresenter2(view: VisitRecordView) : BasePresenter<Any, VisitRecordView>(view) {

    /**
     * Selection state that every method below reads or writes and that submitVisit sends together.
     * Null means nothing has been picked yet or, for recordUserId, that the user has no records.
     */
    private var appUid: String? = null
    private var deviceId: String? = null
    private var recordUserId: String? = null

    /**
     * Takes the entity as given, with no database lookup. The progress dialog is shown before the
     * synchronous record load and submitVisit, and dismissed after them.
     */
    fun setScaleUser(scaleUser: UserEntity) {
        appUid = scaleUser.appUid
        view?.showProgressDialog("")
        view?.showError(scaleUser)
        loadScaleRecords(scaleUser.appUid)
        view?.submitVisit(appUid, deviceId, recordUserId)
        view?.dismissLoading()
    }

    /**
     * User and device are resolved independently, and submitVisit runs once after both. If no user
     * or scale is stored at all, the matching field keeps its previous value.
     */
    fun loadUserAndDevice(appUserId: String?, deviceId2: String?) {
        if (appUserId.isNullOrEmpty()) {
            //选择第一个用户
            selectFirstUser()
        } else {
            val user = AnswerDatabase.getDataManager().getUserByAppUid(appUserId)
            if (user == null) {
                //选择第一个用户
                selectFirstUser()
            } else {
                appUid = user.appUid
                view?.showError(user)
                loadScaleRecords(appUserId)
            }
        }

        if (deviceId2.isNullOrEmpty()) {
            //选择第一个设备
            loadFirstDevice()
        } else {
            // The lookup uses deviceId2, but deviceId is set from the returned entity's mac.
            val device = AnswerDatabase.getDataManager().getScaleByMacAndStatus(deviceId2)
            if (device == null) {
                //选择第一个设备
                loadFirstDevice()
            } else {
                deviceId = device.mac
                view?.showDetail(device)
            }
        }

        view?.submitVisit(appUid, deviceId, recordUserId)
    }

    override fun onStart() {

    }

    override fun onSuccess(result: Any?) {

    }

    override fun onFailure(code: Int, message: String?) {

    }

    /**
     * With no stored users nothing changes, so appUid and recordUserId keep whatever they held
     * before.
     */
    private fun selectFirstUser() {
        val firstUser = findFirstScaleUser()
        if (firstUser != null) {
            appUid = firstUser.appUid
            view?.showError(firstUser)
            loadScaleRecords(firstUser.appUid)
        }
    }

    private fun loadFirstDevice() {
        val firstDevice = findFirstDevice()
        if (firstDevice != null) {
            deviceId = firstDevice.mac
            view?.showDetail(firstDevice)
        }
    }

    /**
     * Deletes the member: one the server never got is removed here, otherwise it is marked
     * deleted for the sync to remove on the server; either way a sync starts. With refresh, the first
     * stored user is shown rather than appUserId. Loading is dismissed on every path.
     */
    fun switchUser(appUserId: String, refresh: Boolean) {
        view?.showProgressDialog("")
        //查找用户
        val user = AnswerDatabase.getDataManager().getUserByAppUid(appUserId)
        if (user != null) {
            if (user.serverUserId == null) {
                //用户没有设备
                AnswerDatabase.getDataManager().deleteUser(appUserId)
            } else {
                AnswerDatabase.getDataManager().updateUserStatus(ScaleEntity.STATUS_DELETED, appUserId)
            }
            BFSDataSynchronizationService.startSync()
        }
        if (refresh) {
            //选中第一个用户
            val firstUser = findFirstScaleUser()
            if (firstUser != null) {
                appUid = firstUser.appUid

                // Loading is dismissed before the record load here, whereas setScaleUser dismisses
                // it only after submitVisit.
                view?.dismissLoading()
                view?.showError(firstUser)
                loadScaleRecords(firstUser.appUid)
                view?.submitVisit(appUid, deviceId, recordUserId)
            } else {
                // With no users left there is nothing to submit, so the view is asked to refresh
                // instead.
                view?.dismissLoading()
                view?.refresh()
            }
        } else {
            view?.dismissLoading()
        }

    }

    /**
     * An unknown appUserId falls back to the first stored user. submitVisit still runs and carries
     * the previous appUid if no user is stored.
     */
    fun selectUser(appUserId: String) {
        view?.showProgressDialog("")
        //选中该用户
        val user = AnswerDatabase.getDataManager().getUserByAppUid(appUserId)
        if (user == null) {
            view?.dismissLoading()
            //选择第一个用户
            selectFirstUser()
        } else {
            appUid = user.appUid
            view?.dismissLoading()
            view?.showError(user)

            loadScaleRecords(appUserId)
        }

        view?.submitVisit(appUid, deviceId, recordUserId)
    }

    /**
     * Only the first two returned records are read. Three records give bindPhone(records[0],
     * records[1]), one gives bindPhone(records[0], null), and none resets recordUserId to null.
     */
    private fun loadScaleRecords(userId: String) {
        val records = AnswerDatabase.getDataManager().getMeasureRecordsByAppUid(userId, 2)
        if (records.isNullOrEmpty()) {
            recordUserId = null
            view?.bindPhone(null, null)
        } else {
            recordUserId = records[0].appRecordId
            if (records.size == 1) {
                view?.bindPhone(records[0], null)
            } else if (records.size > 1) {
                view?.bindPhone(records[0], records[1])
            }
        }
    }

    /**
     * 查找第一个设备
     */
    private fun findFirstDevice(): ScaleEntity? {
        val devices = AnswerDatabase.getDataManager().allScales
        return if (!devices.isNullOrEmpty()) {
            devices[0]
        } else {
            null
        }
    }

    /**
     * 查找第一个用户
     */
    private fun findFirstScaleUser(): UserEntity? {
        val users = getAllScaleUsers()
        return if (!users.isNullOrEmpty()) {
            users[0]
        } else {
            null
        }
    }

    /**
     * findFirstScaleUser also relies on this, so the order of this list decides which user is the
     * fallback.
     */
    fun getAllScaleUsers(): List<UserEntity>? {
        return AnswerDatabase.getDataManager().allUsers
    }

    fun syncScaleData() {
        BFSDataSynchronizationService.startSync()
    }

}
