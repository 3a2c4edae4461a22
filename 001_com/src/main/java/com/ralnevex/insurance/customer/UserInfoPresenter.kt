/*
 * Reads and writes scale users in LocalStore. After each write it starts
 * BFSDataSynchronizationService.startSync(). saveUser updates an existing user, createUser inserts
 * a new one, and loadUser only reads. The callback overrides do nothing.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.function.aicards.bodyfatscale.service.BFSDataSynchronizationService
import java.util.UUID

class UserInfoPresenter(view: NotificationView) : BasePresenter<Any, NotificationView>(view) {
    fun saveUser(userEntity: UserEntity) {
        // The status is set before update(), so the stored record already holds STATUS_UPDATED
        // when the sync starts.
        userEntity.status = ScaleEntity.STATUS_UPDATED
        LocalStore.getInstance().update(userEntity)
        getView()?.dismissDialog()
        BFSDataSynchronizationService.startSync()
    }

    /**
     * The user and the main-account flag both come from the data manager and are passed to the
     * view together.
     */
    fun loadUser(userId: String) {
        val userEntity = LocalStore.getInstance().getDataManager().getUserByAppUid(userId)
        val hasUsers = LocalStore.getInstance().getDataManager().hasMainAccount()
        getView()?.setButtonChecked(userEntity, hasUsers)
    }

    fun createUser(
        nike: String,
        gender: String,
        birthday: String,
        age: Int,
        height: Int,
        type: Int
    ) {
        val userEntity = UserEntity()

        // A random UUID becomes the new user's appUid, and the same value is later passed to
        // showMessage.
        userEntity.appUid = UUID.randomUUID().toString()
        userEntity.type = type
        userEntity.status = ScaleEntity.STATUS_PENDING
        userEntity.sex = gender
        // The registration time is stored as a string of epoch milliseconds.
        userEntity.registTime = System.currentTimeMillis().toString()

        userEntity.nike = nike
        userEntity.age = age
        userEntity.birthDay = birthday
        userEntity.btId = BodyFatCalculator.generateHexId()
        userEntity.height = height
        userEntity.weightLimit = 500.0f
        LocalStore.getInstance().insert(userEntity)
        // The view receives the generated appUid rather than a readable message.
        getView()?.let { it.showMessage(userEntity.appUid) }
        BFSDataSynchronizationService.startSync()
    }

    override fun onSuccess(context: Any?) {
    }

    override fun onError(qrCode: Int, errMsg: String) {
    }

    override fun reload() {

    }
}
