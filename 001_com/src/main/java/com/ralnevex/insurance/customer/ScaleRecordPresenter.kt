/*
 * Turns one body scale measurement into a stored record. The work runs on TaskExecutor2, adds
 * values derived from the stored user and scale, saves, starts a data sync, and then reports the
 * new record id to the view on the UI thread. It also keeps two one-shot timers on the main
 * Handler: a three-minute timeout and a ten-second retry. Each timer calls a view callback.
 * Starting either timer first cancels its pending run, so at most one of each is queued. The base
 * presenter callbacks are left empty.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.function.aicards.bodyfatscale.service.BFSDataSynchronizationService
import java.util.UUID

class ScaleRecordPresenter(view: RideRouteView) : BasePresenter<Any, RideRouteView>(view) {

    /**
     * 3 * 60 * 1000 = 180000 ms.
     */
    private val timeoutMillis = 3 * 60 * 1000L
    private val retryDelayMillis = 10000L

    /**
     * Each Runnable is created once and held in a field so removeCallbacks can match the exact
     * instance that was posted. A fresh lambda per post could never be removed.
     */
    private val timeoutRunnable = Runnable { onTimeout() }
    private val retryRunnable = Runnable { onRetry() }

    /**
     * When the timeout fires, the view is told onRouteReady.
     */
    private fun onTimeout() {
        view?.onRouteReady()
    }

    /**
     * Overrides the base presenter's onRetry, and the retry timer also calls it.
     */
    override fun onRetry() {
        view?.onRouteCleared()
    }

    private fun onRecordUploaded(record: BodyRecord) {
        view?.showMessage(record.getAppRecordId())
    }

    fun startTimeout() {
        // Cancelling first makes repeated calls restart the countdown instead of stacking runs.
        cancelTimeout()
        MainApplication.mainHandler.postDelayed( timeoutRunnable, timeoutMillis)
    }

    fun startRetry() {
        cancelRetry()
        MainApplication.mainHandler.postDelayed( retryRunnable, retryDelayMillis)
    }

    /**
     * Returns immediately. The record is built, saved and reported later through TaskExecutor2 and
     * UiDispatcher.
     */
    fun saveScaleRecord(userId: String, mac: String, fat: Float, weight: Float,
        resistance: Float, waterRate: Float, bmr: Float, visceralFat: Float,
        muscleVolume: Float, skeletalMuscle: Float, boneVolume: Float, bmi: Float,
        protein: Float, bodyScore: Float, bodyAge: Float) {

        TaskExecutor2.getInstance().execute(Runnable {
            // The caller's order (the scale result's fields) differs from buildAndUploadRecord's;
            // they are all Floats, so each value goes on by its name.
            buildAndUploadRecord(
                userId, mac, fat = fat, weight = weight, bmi = bmi, bmr = bmr, bodyAge = bodyAge,
                bodyScore = bodyScore, boneVolume = boneVolume, muscleVolume = muscleVolume,
                protein = protein, resistance = resistance, skeletalMuscle = skeletalMuscle,
                visceralFat = visceralFat, waterRate = waterRate
            )
        })
    }

    /**
     * Reads the stored user and scale, fills the record, updates the user, saves the record,
     * starts sync, and finally posts the result to the UI. Measured values pass through unchanged,
     * and the rest are derived through BodyFatCalculator.
     */
    private fun buildAndUploadRecord(userId: String, mac: String, fat: Float, weight: Float,
    bmi: Float, bmr: Float, bodyAge: Float, bodyScore: Float,
    boneVolume: Float, muscleVolume: Float, protein: Float, resistance: Float,
    skeletalMuscle: Float, visceralFat: Float, waterRate: Float) {

        // Either lookup may return null. Each null only skips the fields that depend on it.
        val user = LocalStore.getInstance().getDataManager().getUserByAppUid(userId)
        val scale = LocalStore.getInstance().getDataManager().getScaleByMac(mac)

        val record = BodyRecord()
        record.setFat(fat)
        record.setWeight(weight)
        // A random UUID identifies the record locally, and the view later receives this id.
        record.setAppRecordId(UUID.randomUUID().toString())
        record.setAppUid(userId)
        record.setMac(mac)
        record.setBmi(bmi)
        record.setBmr(bmr)
        record.setBodyAge(bodyAge)
        record.setBodyScore(bodyScore)
        record.setBoneVolume(boneVolume)
        // The measure time is when the record is built on the worker, not when the scale produced
        // the reading.
        record.setMeasureTime(System.currentTimeMillis())
        record.setMuscleVolume(muscleVolume)
        record.setProtein(protein)
        record.setResistance(resistance)
        record.setSkeletalMuscle(skeletalMuscle)
        record.setVisceralFat(visceralFat)
        record.setWaterRate(waterRate)
        record.setStatus(ScaleEntity.STATUS_PENDING)

        // If no scale matches the mac, serverScaleId stays unset and the record is still saved.
        if (scale != null) {
            record.setServerScaleId(scale.getServerScaleId())
        }

        // Both values are derived from the raw weight and a percentage field, then narrowed to
        // Float.
        record.setWeightNoFat(BodyFatCalculator.subtractPercent(weight, fat).toFloat())
        record.setSmr(BodyFatCalculator.percentOf(weight, skeletalMuscle).toFloat())

        // Without a stored user, every user-derived field stays unset, but the record is still
        // saved and the sync still runs.
        if (user != null) {
            record.setAge(user.age)
            record.setHeight(user.height)
            record.setBtId(user.btId)
            record.setServerUserId(user.serverUserId)
            // Computed once and reused for both normalWeight and weightControl.
            val idealWeight = BodyFatCalculator.getIdealWeight(user.height.toInt())
            record.setNormalWeight(idealWeight.toFloat())
            record.setNormalFat(BodyFatCalculator.getStandardFatRate(user.sex, user.age.toInt()).toFloat())
            record.setNormalBmr(
                BodyFatCalculator.getReferenceBMR(user.sex, user.age.toInt()).toFloat()
            )
            record.setWeightControl(
                BodyFatCalculator.subtract(idealWeight, weight)
            )
            record.setFatControl(
                BodyFatCalculator.getFatDifference(user.sex, fat, user.age.toInt(), weight).toFloat()
            )
            record.setMuscleControl(
                BodyFatCalculator.getMuscleDifference(user.sex, user.height.toInt(), muscleVolume).toFloat()
            )
            // The user's stored impedance (weightLimit) is overwritten with this measurement's value.
            user.setWeightLimit(resistance)
            // The user is saved before the record, so both are stored when the sync starts.
            LocalStore.getInstance().getDataManager().save(user)
        }

        // The save comes before startSync so the sync can find the new record.
        LocalStore.getInstance().getDataManager().save(record)
        BFSDataSynchronizationService.startSync()
        // The view may be touched only on the UI thread, hence the hop back from the worker.
        UiDispatcher.runOnUi(Runnable { onRecordUploaded(record) })
    }

    fun saveScaleUser(scaleUser: UserEntity) {
        // This only stores the user on TaskExecutor2. It sends nothing to the view and starts no
        // sync.
        TaskExecutor2.getInstance().execute(Runnable {
            LocalStore.getInstance().getDataManager().save(scaleUser)
        })
    }

    fun cancelRetry() {
        MainApplication.mainHandler.removeCallbacks(retryRunnable)
    }

    fun cancelTimeout() {
        MainApplication.mainHandler.removeCallbacks(timeoutRunnable)
    }

    /**
     * Results from the base presenter are ignored. This presenter reports only through its timers
     * and onRecordUploaded.
     */
    override fun onSuccess(data: Any) {
    }

    override fun onComplete() {
    }

    override fun onError(code: Int, message: String?) {
    }

}
