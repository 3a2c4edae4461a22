/*
 * Builds a UserEntity from profile input, then either returns it to the view for a new user or
 * saves it, reports its appUid and starts a body fat scale sync. The BasePresenter callbacks are
 * empty, so no result arrives through them.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.function.aicards.bodyfatscale.service.BFSDataSynchronizationService
import java.util.UUID

class UserProfilePresenter(
     val isNewUser: Boolean,
    view: RealAuthView
) :
    BasePresenter<Any, RealAuthView>(view) {

    override fun onSuccess(data: Any?) {}
    override fun onComplete() {}
    override fun onError(code: Int, `val`: String?) {}

    fun buildRequest(
        nike: String,
        gender: String,
        birthday: String,
        height: Int,
        age: Int,
        type: Int
    ): UserEntity {
        val request = UserEntity()
        // A fresh random appUid on each call means two builds from one form yield two distinct
        // records.
        request.appUid = UUID.randomUUID().toString()
        request.type = type
        // Records start pending, with a weight limit of 500 and a registration time in epoch
        // milliseconds stored as text.
        request.status = ScaleEntity.STATUS_PENDING
        request.sex = gender
        request.registTime = System.currentTimeMillis().toString()
        request.nike = nike
        request.age = age
        request.birthDay = birthday
        request.btId = BodyFatCalculator.generateHexId()
        request.height = height
        request.weightLimit = 500f
        return request
    }

    fun submitProfile(
        nike: String,
        gender: String,
        birthday: String,
        age: Int,
        height: Int,
        type: Int
    ) {
        val request = buildRequest(nike, gender, birthday, height, age, type)
        if (isNewUser) {
            view?.showAuthResult(request)
        } else {
            AnswerDatabase.getDataManager().save(request)
            view?.showAuthMessage(request.appUid)
            BFSDataSynchronizationService.startSync()
        }
    }

    fun hasSession() = AnswerDatabase.getDataManager().hasMainAccount()
}
