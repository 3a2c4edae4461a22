/*
 * Generates a requested number of simulated scale measurements on a background task and stores
 * each one as a pending body record in the local database. startMeasure fills missing user and
 * scale details from the first stored user and scale. It then draws a random weight and fat rate
 * for each day within the given bounds and passes them to calculateResult, which uses the shared
 * bodyCalculator to derive the body-composition figures. Records are dated one day apart, going
 * back from now. Once all are inserted, the view's loading indicator is hidden and the view is
 * refreshed through UiDispatcher.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.peldadex.sdks.bean.scale.ScaleMeasureResult
import java.util.Random
import java.util.UUID
import kotlin.math.abs

/**
 * 生成随机体检测量数据
 */
class ScaleMeasurePresenter2(view: TalkCallback) :
    BasePresenter<Any, TalkCallback>(view) {

    override fun onStart() {

    }

    override fun onError(i: Int, str:String?) {

    }

    override fun onResult(obj: Any?) {

    }

    /**
     * 随机生成测量数据
     * @param count 天数
     */
    fun startMeasure(
        count: Int,
        maxWeight: Int,
        minWeight: Int,
        maxPercent: Int,
        minPercent: Int,
        appUid: String?,
        sex: String?,
        age: Int?,
        height: Int?,
        mac: String?
    ) {
        // The loading indicator is shown on the calling thread before the work is queued, and only
        // the posted block at the end hides it, so the two must stay paired.
        view?.also {
            //显示loading
            it.showLoading(message = "")
        }
        //生成随机测量数据
        TaskExecutor2.getInstance().execute {
            //默认值
            var defAppUid = ""
            var defMac = ""
            var defHeight = 160
            var defAge = 18
            var defSex = "M"
            // Only the first entry of each list is used; an empty or null list leaves the defaults
            // above in place.
            val userList = AnswerDatabase.getDataManager().allUsers
            userList?.also {
                if (it.isNotEmpty()) {
                    val userEntity = it[0]
                    defAppUid = userEntity.appUid
                    defSex = userEntity.sex
                    defAge = userEntity.age
                    defHeight = userEntity.height
                }
            }
            val scaleList = AnswerDatabase.getDataManager().allScales
            scaleList?.also {
                if (it.isNotEmpty()) {
                    defMac = it[0].mac
                }
            }
            // Each argument wins when it is non-null; otherwise the stored or default value is
            // taken, so a caller may pass null for every field.
            val resultAppUid = appUid ?: defAppUid
            val resultSex = sex ?: defSex
            val resultAge = age ?: defAge
            val resultHeight = height ?: defHeight
            val resultMac = mac ?: defMac
            val random = Random()
            val weightRandom = Random()
            val weightRange = maxWeight - minWeight
            val fatRange = maxPercent - minPercent
            var currentTime = System.currentTimeMillis()
            // The server ids follow a different rule from the fields above: an empty appUid or mac
            // also falls back to the first stored row, while a non-empty one is looked up directly
            // and gives null when no row matches.
            val userId = if (appUid.isNullOrEmpty()) {
                userList?.let {
                    if (it.isNotEmpty()) {
                        it[0].serverUserId
                    } else {
                        null
                    }
                }
            } else {
                AnswerDatabase.getDataManager().getUserByAppUid(appUid)?.serverUserId
            }
            val scaleId = if (mac.isNullOrEmpty()) {
                scaleList?.let {
                    if (it.isNotEmpty()) {
                        it[0].serverScaleId
                    } else {
                        null
                    }
                }
            } else {
                AnswerDatabase.getDataManager().getScaleByMac(mac)?.serverScaleId
            }
            //循环遍历 生成对应天数的报告
            for (index in 1..count) {
                // Example: minWeight 50, maxWeight 70 and nextFloat 0.25 give 50 + 20 × 0.25 = 55;
                // nextFloat is below 1, so the weight lies from minWeight up to but not including
                // maxWeight.
                val weight = minWeight + weightRange * random.nextFloat()
                // Fat is drawn the same way from its own Random, independent of the weight draw.
                val fat = minPercent + fatRange * weightRandom.nextFloat()
                // The raw fat draw goes into the calculation, while fatControl below uses the
                // result's fat after checkNegativeValue.
                val measureResult = calculateResult(
                    weight,
                    fat,
                    resultSex,
                    resultAge,
                    resultHeight,
                    resultMac
                )
                //生成数据
                val bodyRecord = BodyRecord()
                bodyRecord?.also {
                    it.fat = fat
                    it.weight = weight
                    it.age = resultAge
                    // A fresh UUID per record keeps app-side record ids distinct across days and
                    // across runs.
                    it.appRecordId = UUID.randomUUID().toString()
                    it.appUid = resultAppUid
                    it.mac = resultMac
                    it.bmi = measureResult.bmi
                    it.bmr = measureResult.bmr
                    it.bodyAge = measureResult.bodyAge
                    it.bodyScore = measureResult.bodyScore
                    it.boneVolume = measureResult.boneVolume
                    it.height = resultHeight
                    // currentTime starts at now and drops by 86,400,000 ms after each insert, so
                    // with count 3 the records fall at now, one day ago and two days ago.
                    it.measureTime = currentTime
                    it.muscleVolume = measureResult.muscleVolume
                    it.protein = measureResult.protein
                    it.resistance = measureResult.resistance
                    it.skeletalMuscle = measureResult.skeletalMuscle
                    it.visceralFat = measureResult.visceralFat
                    it.waterRate = measureResult.waterRate
                    // Every record is stored as pending and carries the same server ids, which are
                    // resolved once before the loop.
                    it.status = ScaleEntity.STATUS_PENDING

                    it.serverUserId = userId
                    it.serverScaleId = scaleId
                    //健康指标衍生字段
                    val idealWeight= BodyFatCalculator.getIdealWeight(resultHeight)
                    it.normalWeight=idealWeight.toFloat()
                    it.normalFat= BodyFatCalculator.getStandardFatRate(resultSex, resultAge).toFloat()
                    it.normalBmr= BodyFatCalculator.getReferenceBMR(resultSex, resultAge).toFloat()
                    it.weightNoFat= BodyFatCalculator.subtractPercent(weight, fat).toFloat()
                    it.smr= BodyFatCalculator.percentOf(weight, measureResult.skeletalMuscle).toFloat()
                    it.weightControl= BodyFatCalculator.subtract(idealWeight, weight)
                    it.fatControl= BodyFatCalculator.getFatDifference(resultSex, measureResult.fat, resultAge, weight).toFloat()
                    it.muscleControl= BodyFatCalculator.getMuscleDifference(resultSex, resultHeight, measureResult.muscleVolume).toFloat()
                }
                //存储到本地数据库
                AnswerDatabase.getDataManager().insert(bodyRecord!!)

                //时间 判断一天前 减去对应的一天的毫秒数
                currentTime -= 1000L * 60 * 60 * 24
            }
            //提交到主线程
            UiDispatcher.post {
                // This block also runs when count is below 1, in which case the loop inserted
                // nothing and the view is simply refreshed.
                view?.hideLoading()
                //刷新页面
                view?.refresh()
            }
        }
    }

    /**
     * A single calculator instance serves every calculateResult call; its readings come from the
     * latest setup call, so each call runs setup and setMode before reading any value.
     */
    val bodyCalculator = BodyCompositionCalculator()

    /**
     * 模拟测试数据
     * @param weight 体重
     * @param fat   体脂率
     * @param sex    性别
     * @param age   年龄
     * @param height 身高
     * @param bluetoothAddress mac地址
     */
    fun calculateResult(
        weight: Float,
        fat: Float,
        sex: String,
        age: Int,
        height: Int,
        bluetoothAddress: String?
    ): ScaleMeasureResult {
        // gender is 0 for "M" and 1 otherwise and is what the result stores; sexValue is its
        // opposite, 1 for "M", and is what the calculator receives.
        val gender = if (sex == "M") 0 else 1
        val sexValue = if (gender == 1) 0 else 1
        // Age is clamped to 18..80 before use, so 15 becomes 18 and 85 becomes 80, and the clamped
        // age is what the result stores.
        var ageValue = age
        if (ageValue < 18) {
            ageValue = 18
        } else if (ageValue > 80) {
            ageValue = 80
        }


        val mResult = ScaleMeasureResult()
        try {
            var weightValue = 0f
            var fatValue = 0f
            // A value of -1 marks a metric that was not computed; these stay at -1 when fat is not
            // above zero and are passed through checkNegativeValue like the others.
            var waterRateValue = -1f
            var bmrValue = -1f
            var visceralFatValue = -1f
            var protein = -1f
            var muscleVolumeValue = -1f
            var boneVolumeValue = -1f
            var skeletalMuscleValue = -1f
            var bodyScoreValue = 0
            var bodyAgeValue = 0
            var bmiValue = 0f
            weightValue = weight
            fatValue = fat
            // Resistance is fixed at 500 here and also written to the result, so every simulated
            // record carries the same value.
            bodyCalculator.setup(height.toFloat(), weightValue, sexValue.toByte(), ageValue, 500.0f)
            bodyCalculator.setMode(0)
            // BMI is computed whatever the fat value; the other metrics are filled only when fat
            // is above zero.
            bmiValue = BodyFatCalculator.calcBmi(weightValue, height.toFloat())
            if (fatValue > 0f) {
                if (ageValue >= 18) {
                    waterRateValue = bodyCalculator.getWaterRate()
                    bmrValue = bodyCalculator.getBmr()
                    visceralFatValue = bodyCalculator.getVisceralFat()
                    skeletalMuscleValue = bodyCalculator.getSkeletalMuscle()
                    muscleVolumeValue = bodyCalculator.getMuscleVolume()
                    boneVolumeValue = bodyCalculator.getBoneVolume()
                    var bodyAge = bodyCalculator.getBodyAge().toInt()
                    // Body age is kept within 10 years of the clamped age: with age 30, a reading
                    // of 45 becomes 40 and a reading of 17 becomes 20.
                    if (abs((bodyAge - ageValue).toDouble()) > 10) {
                        bodyAge = if (bodyAge > ageValue) ageValue + 10 else ageValue - 10
                    }
                    if (bodyAge < 0) bodyAge = 0
                    bodyAgeValue = bodyAge
                    val proteinValue = bodyCalculator.getProteinBase()
                    val score: Int = bodyCalculator.getBodyScore()
                    bodyScoreValue = score
                    // Protein is stored as getPercent of the calculator's protein base against the
                    // weight.
                    protein = BodyFatCalculator.getPercent(proteinValue, weightValue)
                }
            }
            mResult.apply {
                //写入数据
                this.sex = gender
                this.age = ageValue
                this.height = height
                this.bluetoothAddress = bluetoothAddress
                this.weight = BodyFatCalculator.checkNegativeValue(weightValue)
                this.fat = BodyFatCalculator.checkNegativeValue(fatValue)
                this.waterRate = BodyFatCalculator.checkNegativeValue(waterRateValue)
                this.bmr = BodyFatCalculator.checkNegativeValue(bmrValue)
                this.visceralFat = BodyFatCalculator.checkNegativeValue(visceralFatValue)
                this.muscleVolume = BodyFatCalculator.checkNegativeValue(muscleVolumeValue)
                this.boneVolume = BodyFatCalculator.checkNegativeValue(boneVolumeValue)
                this.protein = BodyFatCalculator.checkNegativeValue(protein)
                this.skeletalMuscle = BodyFatCalculator.checkNegativeValue(skeletalMuscleValue)
                this.bmi = BodyFatCalculator.checkNegativeValue(bmiValue)
                this.resistance = 500.0f
                this.bodyScore =
                    BodyFatCalculator.checkNegativeValue(bodyScoreValue.toFloat())
                this.bodyAge =
                    BodyFatCalculator.checkNegativeValue(bodyAgeValue.toFloat())
            }
            Logger.logMessage("最终发给展示的数据mResult----$mResult")

        } catch (e: Exception) {
            // On any exception the result is still returned, holding whatever was set before the
            // failure, so startMeasure goes on to store a record.
            e.printStackTrace()
            Logger.logMessage("生成测试数据异常----${e.message}")
        }
        return mResult
    }
}
