/*
 * Handles body-fat scale measurements and scale users off the main thread. Each public entry point
 * shows a progress dialog, runs its work on TaskExecutor2, then posts view updates and the
 * dismissal through UiDispatcher. createRecord is the shared core: it derives body composition
 * with BodyFatCalculator, saves a pending BodyRecord to AnswerDatabase, starts a sync and returns
 * the new record id. saveMeasurement passes the profile values in directly, while
 * saveMeasurementForUser reads them from the stored user first. loadUsers builds the user list and
 * marks the current scale user.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.function.aicards.bodyfatscale.service.BFSDataSynchronizationService
import java.util.UUID

class ScaleMeasurePresenter(view: TouchCallback) : BasePresenter<Any, TouchCallback>(view) {

    fun saveMeasurement(
        scaleUserId: String,
        userId: Long?,
        sex: String,
        age: Int,
        height: Int,
        weight: Float,
        impedance: Float,
        fatRate: Float,
        scaleMac: String
    ) {
        view?.showProgressDialog("")
        TaskExecutor2.getInstance().execute {
            // createRecord runs synchronously on the worker thread, and only its returned id
            // crosses to the UI post.
            val appRecordId = createRecord(scaleUserId, userId, sex, age, height, weight, impedance, fatRate, scaleMac)
            UiDispatcher.post {
                view?.dismissLoading()
                view?.showResult(appRecordId, scaleUserId)
            }
        }
    }

    fun loadUsers(currentScaleUserId: String?) {
        view?.showProgressDialog("")
        TaskExecutor2.getInstance().execute {
            val users = AnswerDatabase.getDataManager().allUsers
            val userItems = arrayListOf<UserItem>()
            var currentUser: UserEntity? = null
            if (!users.isNullOrEmpty()) {
                users.forEach { user ->
                    val userItem = UserItem(false, user)
                    // Selection needs a non-empty id equal to appUid. If several users match, each
                    // is marked selected and currentUser ends as the last match.
                    if (currentScaleUserId.isNullOrEmpty().not() && currentScaleUserId == user.appUid) {
                        userItem.selected = true
                        currentUser = user
                    }
                    userItems.add(userItem)
                }
            }
            UiDispatcher.post {
                // With no stored users, the view gets an empty list and a null currentUser.
                view?.showRecords(userItems, currentUser)
                view?.dismissLoading()
            }
        }
    }

    /**
     * Blocking call that writes to the database. The callers invoke it only from worker threads.
     */
    fun createRecord(
        scaleUserId: String,
        userId: Long?,
        sex: String,
        age: Int,
        height: Int,
        weight: Float,
        impedance: Float,
        fatRate: Float,
        scaleMac: String
    ): String {
        val record = BodyFatCalculator.measureBodyComposition(
            weight, impedance, sex, age, height, fatRate,
            scaleMac
        )
        val bodyRecord = BodyRecord().apply {
            this.weight = weight
            this.fat = impedance
            this.age = record.age
            this.bmi = record.bmi
            this.bmr = record.bmr
            this.bodyAge = record.bodyAge
            this.bodyScore = record.bodyScore
            this.boneVolume = record.boneVolume
            this.height = height
            this.muscleVolume = record.muscleVolume
            this.protein = record.protein
            this.resistance = record.resistance
            this.mac = scaleMac
            this.skeletalMuscle = record.skeletalMuscle
            this.visceralFat = record.visceralFat
            this.waterRate = record.waterRate
            // A fresh random UUID per call makes every save a new record. The same id is returned
            // and later handed to showResult.
            this.appRecordId = UUID.randomUUID().toString()
            this.appUid = scaleUserId
            // A null userId leaves serverUserId at the BodyRecord default.
            userId?.let { this.serverUserId = it }
            // The record is saved as pending before startSync is called, so the sync started below
            // can find it.
            this.status = ScaleEntity.STATUS_PENDING
            val idealWeight = BodyFatCalculator.getIdealWeight(height)
            this.normalWeight = idealWeight.toFloat()
            this.normalFat = BodyFatCalculator.getStandardFatRate(sex, record.age).toFloat()
            this.normalBmr = BodyFatCalculator.getReferenceBMR(sex, record.age).toFloat()
            this.weightNoFat =
                BodyFatCalculator.subtractPercent(weight, impedance).toFloat()
            this.smr =
                BodyFatCalculator.percentOf(weight, record.skeletalMuscle).toFloat()
            this.weightControl =
                BodyFatCalculator.subtract(idealWeight, weight)
            this.fatControl =
                BodyFatCalculator.getFatDifference(sex, record.fat, record.age, weight).toFloat()
            this.muscleControl =
                BodyFatCalculator.getMuscleDifference(sex, height, record.muscleVolume).toFloat()
            // measureTime is the time the record is built, not a time reported by the scale.
            this.measureTime = System.currentTimeMillis()
        }
        AnswerDatabase.getDataManager().save(bodyRecord)
        BFSDataSynchronizationService.startSync()
        return bodyRecord.appRecordId
    }

    fun saveMeasurementForUser(
        scaleUserId: String,
        weight: Float,
        impedance: Float,
        fatRate: Float,
        scaleMac: String
    ) {
        view?.showProgressDialog("")
        TaskExecutor2.getInstance().execute {
            val user = AnswerDatabase.getDataManager().getUserByAppUid(scaleUserId)
            var appRecordId: String? = null
            // If no user has this appUid, no record is created and showResult is skipped, but the
            // dialog is still dismissed.
            user?.let {
                val userId = it.serverUserId
                val sex = it.sex
                val age = it.age.toInt()
                val height = it.height.toInt()
                appRecordId = createRecord(
                    scaleUserId, userId, sex, age, height,
                    weight, impedance, fatRate, scaleMac
                )
            }
            UiDispatcher.post {
                appRecordId?.let {
                    view?.showResult(it, scaleUserId)
                }
                view?.dismissLoading()
            }
        }
    }

    override fun onSuccess(data: Any?) {
    }

    override fun onError(code: Int, msg: String?) {
    }

    override fun onDetach() {
    }
}
