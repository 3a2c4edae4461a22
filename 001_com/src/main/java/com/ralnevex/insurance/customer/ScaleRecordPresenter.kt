package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.aicards.bodyfatscale.service.BFSDataSynchronizationService
import java.util.UUID

class ScaleRecordPresenter(view: RideRouteView) : BasePresenter<Any, RideRouteView>(view) {

    /**
     * 3 * 60 * 1000 = 180000 ms, which is three minutes; the retry delay of 10000 ms is ten
     * seconds.
     */
    private val timeoutMillis = 3 * 60 * 1000L
    private val retryDelayMillis = 10000L

    private val timeoutRunnable = Runnable { onTimeout() }
    private val retryRunnable = Runnable { onRetry() }

    private fun onTimeout() {
        view?.onRouteReady()
    }

    override fun onRetry() {
        view?.onRouteCleared()
    }

    private fun onRecordUploaded(record: BodyRecord) {
        view?.showMessage(record.getAppRecordId())
    }

    /**
     * Cancelling first means a repeated call restarts the countdown instead of queuing a second
     * callback. removeCallbacks matches the same Runnable instance.
     */
    fun startTimeout() {
        cancelTimeout()
        MainApplication.mainHandler.postDelayed( timeoutRunnable, timeoutMillis)
    }

    fun startRetry() {
        cancelRetry()
        MainApplication.mainHandler.postDelayed( retryRunnable, retryDelayMillis)
    }

    fun saveScaleRecord(userId: String, mac: String, weight: Float, bodyFat: Float,
        bodyAge: Float, fatScore: Float, muscle: Float, bodyScore: Float,
        boneMass: Float, muscleRate: Float, visceralFat: Float, water: Float,
        bmr: Float, protein: Float, bone: Float) {

        // The record is built on TaskExecutor2, and the view is reached only through
        // UiDispatcher.runOnUi.
        TaskExecutor2.getInstance().execute(Runnable {
            // The arguments are in a different order from saveScaleRecord's parameters. They are
            // all Floats, so a swap still compiles; match them by name.
            buildAndUploadRecord(
                userId, mac, weight, bodyFat, water, muscle, bone, protein,
                visceralFat, boneMass, bmr, bodyAge, muscleRate, bodyScore, fatScore
            )
        })
    }

    private fun buildAndUploadRecord(userId: String, mac: String, weight: Float, bodyFat: Float,
    water: Float, muscle: Float, bone: Float, protein: Float,
    visceralFat: Float, boneMass: Float, bmr: Float, bodyAge: Float,
    muscleRate: Float, bodyScore: Float, fatScore: Float) {

        val user = LocalStore.getDao().findUserById(userId)
        val scale = LocalStore.getDao().findScaleByMac(mac)

        val record = BodyRecord()
        record.setWeight(weight)
        record.setBodyFat(bodyFat)
        // Each call makes a new random id, so saving the same measurement twice stores two
        // records.
        record.setRecordId(UUID.randomUUID().toString())
        record.setUserId(userId)
        record.setMac(mac)
        record.setWater(water)
        record.setMuscle(muscle)
        record.setBone(bone)
        record.setProtein(protein)
        record.setVisceralFat(visceralFat)
        record.setTimestamp(System.currentTimeMillis())
        record.setBoneMass(boneMass)
        record.setBmr(bmr)
        record.setBodyAge(bodyAge)
        record.setMuscleRate(muscleRate)
        record.setBodyScore(bodyScore)
        record.setFatScore(fatScore)
        record.setScaleType(ScaleEntity.type)

        // If no scale matches the mac, scaleId stays unset and the record is still saved.
        if (scale != null) {
            record.setScaleId(scale.getId())
        }

        record.setBodyFatDiff(BodyFatCalculator.subtractPercent(bodyFat, weight).toFloat())
        record.setMusclePercent(BodyFatCalculator.percentOf(bodyFat, muscleRate).toFloat())

        // Without a stored user, every user-derived field stays unset, but the record is still
        // saved and uploadUsers still runs.
        if (user != null) {
            record.setAge(user.age)
            record.setHeight(user.height)
            record.setNickname(user.nike)
            record.setBirthday(user.birthDay)
            val idealWeight = BodyFatCalculator.getIdealWeight(user.height.toInt())
            record.setIdealWeight(idealWeight.toFloat())
            record.setAgeFactor(BodyFatCalculator.getAgeFactor(user.sex, user.age.toInt()).toFloat())
            record.setReferenceBmr(
                BodyFatCalculator.getReferenceBmr(user.sex, user.age.toInt()).toFloat()
            )
            record.setIdealDiff(
                BodyFatCalculator.subtract(idealWeight, bodyFat)
            )
            record.setProposal(
                BodyFatCalculator.getBmiProposal(user.sex, weight, user.age.toInt(), bodyFat).toFloat()
            )
            record.setBoneMassStandard(
                BodyFatCalculator.getBoneMass(user.sex, user.height.toInt(), boneMass).toFloat()
            )
            // The user's stored bodyAge is overwritten with this measurement's value.
            user.setBodyAge(bodyAge)
            LocalStore.getDao().saveUser(user)
        }

        LocalStore.getDao().saveRecord(record)
        BFSDataSynchronizationService.startSync()
        // The view may be gone by the time this runs, so onRecordUploaded uses view?.
        UiDispatcher.runOnUi(Runnable { onRecordUploaded(record) })
    }

    fun saveScaleUser(scaleUser: UserEntity) {
        TaskExecutor2.getInstance().execute(Runnable {
            LocalStore.getDao().saveUser(scaleUser)
        })
    }

    /**
     * Does nothing when no retry is pending.
     */
    fun cancelRetry() {
        MainApplication.mainHandler.removeCallbacks(retryRunnable)
    }

    fun cancelTimeout() {
        MainApplication.mainHandler.removeCallbacks(timeoutRunnable)
    }

    override fun onSuccess(data: Any) {
    }

    override fun onComplete() {
    }

    override fun onError(code: Int, message: String?) {
    }

}
