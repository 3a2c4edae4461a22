/*
 * Builds the data for a body-fat scale report and pushes it to the view. A user and a body record
 * come in one of two ways: parsed from JSON strings, or read from the database by record id on a
 * background executor. Either way they go to populateReport. That method stores both in the public
 * read-only properties, derives levels, advice, scores and control targets through
 * BodyFatCalculator, and posts every view update in one UI-thread block. deleteRecord works on the
 * same database records but never touches the view.
 */
package com.ralnevex.insurance.customer

import com.ralnevex.common.base.presenter.BasePresenter
import com.ralnevex.main.MainApplication
import com.ralnevex.main.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 体脂秤报告页面的 Presenter
 *
 */
class BodyFatReportPresenter(baseView: InsuranceView2) :
    BasePresenter<Void?, InsuranceView2?>(baseView) {
    //测量记录
    var measurement: BodyRecord? = null
        /**
         * Assigned only by populateReport, so it holds whatever record the most recent report was
         * built from, or null when none was found or parsed.
         */
        private set

    //用户信息
    var userProfile: UserEntity? = null
        private set

    /**
     * Does nothing; report data arrives only through loadFromJson or refreshRecord.
     */
    override fun start() {
    }

    override fun onSuccess(t: Void?) {
    }

    //--------------异常-----------------
    override fun onError(errorCode: Int, message: String?) {
    }

    /**
     * 解析 JSON 中的用户与测量数据并显示报告
     */
    fun loadFromJson(userJson: String, measurementJson: String) {
        // A parse failure is only printed and no report is shown; userProfile and measurement
        // keep their earlier values.
        try {
            // Each string is parsed with a fresh Gson instance into the type given by the
            // TypeToken; the result is declared nullable and populateReport accepts nulls.
            val user: UserEntity? = Gson().fromJson(userJson, object : TypeToken<UserEntity>() {}.type)
            val record: BodyRecord? = Gson().fromJson(measurementJson, object : TypeToken<BodyRecord>() {}.type)
            // Here populateReport runs on the caller's thread, unlike refreshRecord; the view
            // updates are still posted to the UI thread inside it.
            populateReport(user, record)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 刷新报告单
     */
    fun refreshRecord(appRecordId: String) {
        // The database lookups and all report calculations run on the executor, so the caller
        // returns at once and the view is filled later.
        TaskExecutor2.getInstance().execute {
            val record = AnswerDatabase.dao().findRecordById(appRecordId)
            // No check follows the lookup, so a missing record still reaches populateReport, which
            // then builds a report from default values.
            val user = AnswerDatabase.getDataManager().getUserByAppUid(record?.appUid)
            populateReport(user, record)
        }
    }

    /**
     * 删除记录
     * 1，如果有上传id，更改同步的状态，不用删除数据。否则直接删除数据
     */
    fun deleteRecord(appRecordId: String) {
        TaskExecutor2.getInstance().execute {
            val record = AnswerDatabase.dao().findRecordById(appRecordId)
            if (record != null) {
                // A record never given a server id is removed outright. Otherwise the row is kept
                // and saved with the deleted status. A missing record is silently ignored.
                if (record.serverRecordId == null) {
                    AnswerDatabase.dao().deleteRecord(appRecordId)
                } else {
                    record.status = ScaleEntity.STATUS_DELETED
                    AnswerDatabase.dao().updateRecord(record)
                }
            }
        }
    }

    /**
     * 根据用户性别年龄 身高体重等参数 显示报告单的所有数据
     */
    fun populateReport(user: UserEntity?, record: BodyRecord?) {
        // Both properties are overwritten before any calculation, so they change even when the
        // record is null.
        userProfile = user
        measurement = record

        // With a null record every numeric input falls back to zero, so the calculators must cope
        // with zero age, height and weight. Several locals hold another value than their name
        // says (age = height, height = weight, activityLevel = age, muscleRate = fat rate,
        // boneMass = BMR, ...): the comment above each and the view slot it fills tell which.
        val age = record?.height ?: 0
        val height = record?.weight ?: 0f
        val recordTimestamp = record?.measureTime ?: 0L
        // With no record the timestamp is 0L, and that value is still formatted and shown.
        val recordTypeStr = DateFormatUtils.formatMillis(
            recordTimestamp,
            DateFormatUtils.shortDateTimeMinute.get()
        )

        val weightFloat = record?.bodyScore ?: 0f
        // This value feeds the ratio lookup, the poster image and the spoken summary.
        val weightStr2 = BodyFatCalculator.plusFiveCapped(weightFloat)

        val fatPercentageStr = record?.bodyAge ?: 0f
        val boneMass = record?.bmr ?: 0f

        val standardCompare = BodyFatCalculator.getRatioByValue(weightStr2)
        // Formatted to one decimal; the next lines drop a trailing ".0", so "85.0" becomes "85"
        // while "85.5" stays as is.
        var standardCompareStr = NumberUtils.formatFloat(standardCompare, 1)
        if (standardCompareStr.endsWith(".0")) {
            standardCompareStr = standardCompareStr.substring(0, standardCompareStr.length - 2)
        }
        //体重级别
        val weightLevelStr = BodyFatCalculator.getWeightLevel(age, height)

        //脂肪级别
        val activityLevel = record?.age ?: 0
        val muscleRate = record?.fat ?: 0f
        // Without a user profile, every gender-dependent lookup below uses "F".
        val genderSymbol = user?.sex ?: "F"
        val fatLevel =
            BodyFatCalculator.getFatRateLevel(genderSymbol, activityLevel, muscleRate)

        //肌肉量级别
        val visceralFatLevel = record?.muscleVolume ?: 0f
        val fatLevelStr2 =
            BodyFatCalculator.getFatPercentLevel(genderSymbol, age, visceralFatLevel)
        //报告单建议
        val suggestion = BodyFatCalculator.getBodyAdvice(weightLevelStr, fatLevel, fatLevelStr2)

        //体重调整建议
        val calculateWeightData =
            BodyFatCalculator.getWeightProposal(genderSymbol, age, activityLevel, height) ?: ""
        //脂肪率调整建议
        val healthFatContent = BodyFatCalculator.getFatProposal(
            genderSymbol,
            activityLevel,
            muscleRate
        ) ?: ""
        //基础代谢说明
        val calculateFatData =
            BodyFatCalculator.getMetabolismInfo(genderSymbol, activityLevel, boneMass) ?: ""
        //基础代谢级别
        val boneMassLevel = BodyFatCalculator.getBmrLevel(genderSymbol, activityLevel, boneMass)
        //BMI指数
        val bmiDataScore = record?.bmi ?: 0f
        val bmiDataScoreLevel = BodyFatCalculator.getScoreLevel(bmiDataScore)

        //骨量级别
        val muscles = record?.boneVolume ?: 0f
        val musclesLevel = BodyFatCalculator.getMuscleVolumeLevel(genderSymbol, height, muscles)
        //内脏脂肪
        val kcal = record?.visceralFat ?: 0f
        val kcalLevel = BodyFatCalculator.getBodyFatLevelText(kcal)
        //水分
        val protein = record?.waterRate ?: 0f
        val proteinLevel = BodyFatCalculator.getMuscleVolumeLevelText(genderSymbol, protein)
        //蛋白质
        val water = record?.protein ?: 0f
        val waterRateLevel = BodyFatCalculator.getFatLevel(water)
        //记录中没有的值按身高等参数计算
        val fatReductionWeight = record?.weightNoFat?.toInt()
            ?: BodyFatCalculator.subtractPercent(height, muscleRate)
        val fatReductionProcess = record?.smr?.toInt()
            ?: BodyFatCalculator.percentOf(height, record?.skeletalMuscle ?: 0f)
        //体型判断
        val fatReductionData = BodyFatCalculator.getBodyType(fatLevel, fatLevelStr2)
        //标准体重
        val targetWeight: Int = record?.normalWeight?.toInt() ?: BodyFatCalculator.getIdealWeight(age)
        //体重控制
        val weightChange :Float = record?.weightControl?:BodyFatCalculator.subtract(targetWeight, height)
        // A positive value gets a "+" prefix and a negative one keeps its own minus sign, e.g. 2.5
        // gives "+2.5kg" and -1.2 gives "-1.2kg". Zero gets no sign.
        val weightChangeStr = if (weightChange > 0) "+" + NumberUtils.formatFloat(weightChange, 1) + "kg" else NumberUtils.formatFloat(weightChange, 1) + "kg"

        //肥胖控制在多少kg
        val controlWeight :Int = record?.fatControl?.toInt()?:BodyFatCalculator.getFatDifference(genderSymbol, muscleRate, activityLevel, height)
        // Integer version of the same sign rule: 3 gives "+3kg", 0 gives "0kg", -2 gives "-2kg".
        val controlWeightStr = if (controlWeight > 0) "+" + controlWeight + "kg" else controlWeight.toString() + "kg"
        //肌肉控制在多少kg
        val muscleWeight = record?.muscleControl?.toInt()?:BodyFatCalculator.getMuscleDifference(genderSymbol, age, visceralFatLevel)
        val muscleWeightStr = if (muscleWeight > 0) "+" + muscleWeight + "kg" else muscleWeight.toString() + "kg"

        // A stored reference BMR wins; otherwise it comes from gender and the local named
        // activityLevel.
        val basicKcl  = record?.normalBmr?.toInt()?:BodyFatCalculator.getReferenceBMR(genderSymbol, activityLevel)
        val kclStr = "${basicKcl}kcl"
        //理想的体脂率
        val fatIdealized  = record?.normalFat?.toInt()?:BodyFatCalculator.getStandardFatRate(genderSymbol, activityLevel)
        val percent = "${fatIdealized}%"



        //控制建议
        val list = ArrayList<ControlRecommendEntity>()
        // List order sets the order of the six control-recommendation rows; each row pairs a
        // string resource with its formatted value.
        list.add(ControlRecommendEntity(R.string.weight_control, weightChangeStr))
        list.add(ControlRecommendEntity(R.string.fat_control_volume, controlWeightStr))
        list.add(ControlRecommendEntity(R.string.muscle_control, muscleWeightStr))
        list.add(ControlRecommendEntity(R.string.stand_weight, "${targetWeight}kg"))
        list.add(ControlRecommendEntity(R.string.ideal_basal_metabolic_rate, kclStr))
        list.add(ControlRecommendEntity(R.string.ideal_body_fat_rate, percent))

        //体重评分
        val standardWeight = BodyFatCalculator.getWeightStandard(age)
        // The measured value, its standard and the resulting score are passed together to
        // showCourseCard; the two calculations below follow the same pattern for fat rate and BMR.
        val weightData = BodyFatCalculator.getWeightScore(height, standardWeight)

        //脂肪量评分
        val compareFat = BodyFatCalculator.getFatStandard(genderSymbol, activityLevel)
        val fatWeight = BodyFatCalculator.getFatRateScore(muscleRate, compareFat)

        //代谢评分
        val compareWeight = BodyFatCalculator.getBmrStandard(genderSymbol, activityLevel)
        val boneMassWeight = BodyFatCalculator.getBmrScore(boneMass, compareWeight)

        // Arguments are positional and must match the placeholder order of the string resource.
        // Changing either side alone puts values in the wrong slots. fatPercentageStr is truncated
        // with toInt, so 29.7 is spoken as 29.
        val voiceStr2 = MainApplication.getApplication().getString(
            R.string.body_fat_scale_fat_body_measurement_report_tts,
            weightLevelStr,
            NumberUtils.formatFloat(muscleRate, 1),
            fatLevel,
            boneMass.toInt().toString(),
            boneMassLevel,
            NumberUtils.formatFloat(weightStr2, 1),
            fatPercentageStr.toInt().toString()
        )

        // All view calls are grouped in one UI-thread block; each uses a safe call, so nothing is
        // shown if the view is null when the block runs.
        UiDispatcher.runOnUi {
            view?.showTitle(voiceStr2)
            view?.showPosterImage(user?.nike, genderSymbol, recordTypeStr!!, weightStr2, fatPercentageStr, boneMass)
            view?.showShareLink(standardCompareStr, suggestion)
            view?.showCourseCard(
                height, standardWeight, weightData, weightLevelStr, calculateWeightData)
            view?.showMakeMoneyCard(muscleRate, compareFat, fatWeight, fatLevel, healthFatContent)
            view?.showHealthCard(
                boneMass, compareWeight, boneMassWeight, boneMassLevel, calculateFatData)
            // The method names below do not say what is shown; each call passes one metric with
            // its level. In order these are BMI, bone volume, muscle volume, visceral fat, water
            // rate and protein.
            view?.playVoice(bmiDataScore, bmiDataScoreLevel)
            view?.speakNumber(muscles, musclesLevel)
            view?.showNotice(visceralFatLevel, fatLevelStr2)
            view?.speakTip(kcal, kcalLevel)
            view?.showAudioHint(protein, proteinLevel)
            view?.speakText(water, waterRateLevel)
            // These two receive the lean-weight and skeletal-muscle integers, each stored in the
            // record or computed above.
            view?.setStatus(fatReductionWeight)
            view?.showSelectedIndex(fatReductionProcess)
            view?.showError(fatReductionData)
            view?.updateProgress(fatPercentageStr)
            // Last call: the six control recommendations built above.
            view?.showResults(list)
        }
    }
}
