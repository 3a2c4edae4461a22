/*
 * Renders a body-measurement report as a shareable card by inflating a fixed layout into this
 * ScrollView and filling it from one user and one body record. The constructors run initView,
 * which inflates the layout and hides the arrows on every progress bar. bindData then works
 * through nine metrics in turn. For each it computes a level name, a threshold standard and a
 * score with BodyFatCalculator, and writes the value text and the bar. captureBitmap turns the
 * inner content container into a Bitmap, so the card shows real data only after bindData has run.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.ralnevex.common.R.drawable
import com.ralnevex.lib_dimens.R.dimen
import com.ralnevex.insurance.customer.BmiProgressStandard
import com.ralnevex.insurance.customer.BmrProgressStandard
import com.ralnevex.insurance.customer.BodyFatCalculator
import com.ralnevex.insurance.customer.BodyRecord
import com.ralnevex.insurance.customer.FatProgressStandard
import com.shared.MuscleVolumeProgressStandard
import com.ralnevex.insurance.customer.NumberUtils
import com.ralnevex.insurance.customer.MuscleProgressStandard
import com.ralnevex.insurance.customer.ProteinProgressStandard
import com.ralnevex.insurance.customer.SexAgeRange
import com.ralnevex.insurance.customer.UserEntity
import com.shared.VisceralFatProgressStandard
import com.ralnevex.insurance.customer.WeightProgressStandard
import com.shared.millisToDate
import com.shared.shortDateTimeMinute
import com.ralnevex.main.R
import com.ralnevex.main.function.main.helper.BitmapHelper
import kotterknife.bindView

/*
 *  @作用: 体测报告分享卡片
 */
class BodyMeasurementReportShareView : ScrollView {

    /**
     * Every constructor calls initView, so the layout is inflated and the arrows are hidden
     * whether the view is built in code or from XML.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    /**
     * The kotterknife bindView delegates look up their child view on first access. No field may be
     * read before initView inflates the layout, because until then the ids have no children to
     * resolve to.
     */
    private val mLLContent: LinearLayout by bindView(R.id.ll_content)
    private val mTvName: TextView by bindView(R.id.tv_name)
    private val mTvMeasuringTime: TextView by bindView(R.id.tv_measuring_time)
    private val mIvSex: ImageView by bindView(R.id.iv_sex)
    private val mTvPhysicalScoreNumber: TextView by bindView(R.id.tv_physical_score_number)
    private val mTvPhysicalAgeNumber: TextView by bindView(R.id.tv_physical_age_number)
    private val mTvBasalMetabolismNumber: TextView by bindView(R.id.tv_basal_metabolism_number)
    private val mTvComprehensiveAnalysisHint: TextView by bindView(R.id.tv_comprehensive_analysis_hint)
    private val mTvWeightNumber: TextView by bindView(R.id.tv_weight_number)
    private val mQpbWeight: QuartileProgressBarView by bindView(R.id.qpb_weight)
    private val mTvBodyFatRateNumber: TextView by bindView(R.id.tv_body_fat_rate_number)
    private val mQpbBodyFatRate: QuartileProgressBarView by bindView(R.id.qpb_body_fat_rate)
    private val mTvBasalMetabolismNumber2: TextView by bindView(R.id.tv_basal_metabolism_number_2)
    private val mTpbBasalMetabolism: TrisectionProgressBarView by bindView(R.id.tpb_basal_metabolism)
    private val mTvBmiNumber: TextView by bindView(R.id.tv_bmi_number)
    private val mQpbBmi: QuartileProgressBarView by bindView(R.id.qpb_bmi)
    private val mTvBoneVolumeNumber: TextView by bindView(R.id.tv_bone_volume_number)
    private val mTpbBone: TrisectionProgressBarView by bindView(R.id.tpb_bone_volume)
    private val mTvMuscleVolumeNumber: TextView by bindView(R.id.tv_muscle_volume_number)
    private val mTpbMuscle: TrisectionProgressBarView by bindView(R.id.tpb_muscle_volume)
    private val mTvVisceralFatNumber: TextView by bindView(R.id.tv_visceral_fat_number)
    private val mTpbVisceralFat: TrisectionStandardProgressBarView by bindView(R.id.tpb_visceral_fat)
    private val mTvWaterRateNumber: TextView by bindView(R.id.tv_water_rate_number)
    private val mTpbWaterRate: TrisectionProgressBarView by bindView(R.id.tpb_water_rate)
    private val mTvProteinNumber: TextView by bindView(R.id.tv_protein_number)
    private val mTpbProtein: TrisectionProgressBarView by bindView(R.id.tpb_protein)


    /**
     * The view-bound fields are read only after the inflate call in this method. Moving any
     * setArrowVisible call above the inflate would read a field before its view exists.
     */
    fun initView() {
        setBackgroundResource(drawable.br_bg_white_radius_16)
        // Only the top and bottom padding are replaced, with the x10 dimension in pixels. The left
        // and right padding keep whatever value the view already had.
        val padding: Int = context.resources.getDimensionPixelOffset(dimen.x10)
        setPadding(paddingLeft, padding, paddingRight, padding)
        // The layout is inflated straight into this view. A ScrollView accepts only one direct
        // child, so this layout must supply exactly one child.
        LayoutInflater.from(context).inflate(R.layout.view_body_measurement_report_share, this)
        // 禁用所有的箭头
        mQpbWeight.setArrowVisible(false)
        mQpbBodyFatRate.setArrowVisible(false)
        mTpbBasalMetabolism.setArrowVisible(false)
        mQpbBmi.setArrowVisible(false)
        mTpbBone.setArrowVisible(false)
        mTpbMuscle.setArrowVisible(false)
        mTpbVisceralFat.setArrowVisible(false)
        mTpbWaterRate.setArrowVisible(false)
        mTpbProtein.setArrowVisible(false)
    }

    /**
     * A null record field falls back to zero and a null sex falls back to "F", so a sparse record
     * still renders, showing zeros instead of failing. All nine metrics go through the same steps:
     * a level name, a standard holding the thresholds, a score, then the value text and a bind on
     * the matching bar.
     */
    fun bindData(userEntity: UserEntity, recordsEntity: BodyRecord) {
        // 性别
        val sex: String = userEntity.sex ?: "F"
        // 年龄
        val age: Int = recordsEntity.age ?: 0
        // 体重
        val weight: Float = recordsEntity.weight ?: 0f
        // 测量时间
        val measureTime: Long = recordsEntity.measureTime ?: 0L
        // When the record has no measure time, the 0L fallback is formatted as the epoch start,
        // using the pattern from shortDateTimeMinute.
        val measureDate: String = measureTime.millisToDate(shortDateTimeMinute.get())

        // 健康总分
        val score: Float = recordsEntity.bodyScore ?: 0f

        // 体龄
        val physicalAge: Float = recordsEntity.bodyAge ?: 0f
        // 基础代谢
        val basalMetabolism: Float = recordsEntity.bmr ?: 0f

        // 综合分析评级
        var comprehensiveScore: String =
            NumberUtils.formatFloat(BodyFatCalculator.getRatioByValue(BodyFatCalculator.plusFiveCapped(score)), 1)
        // Drops a trailing ".0" so that whole ratings show without a decimal. For example, "8.0"
        // becomes subSequence(0, 1), which is "8", while "8.5" stays as it is.
        if (comprehensiveScore.endsWith(".0")) {
            comprehensiveScore = comprehensiveScore.subSequence(0, comprehensiveScore.length - 2).toString()
        }
        // 身高
        val height: Int = recordsEntity.height ?: 0
        // 体重等级
        val weightLevelName: String = BodyFatCalculator.getWeightLevel(height, weight)
        // 体脂率等级
        val bodyFatRate: Float = recordsEntity.fat ?: 0f
        // The body-fat level depends on sex and age. The same two inputs build the fat standard
        // further down, so the level name and the bar thresholds rest on the same basis.
        val fatLevelName: String = BodyFatCalculator.getFatRateLevel(sex, age, bodyFatRate)
        // 肌肉量等级
        val muscleVolume: Float = recordsEntity.muscleVolume ?: 0f
        // The muscle level is taken from getFatPercentLevel with sex and height. The muscle bar's
        // standard comes from getFatPercentRange with the same two inputs.
        val muscleLevelName: String = BodyFatCalculator.getFatPercentLevel(sex, height, muscleVolume)
        // 基础代谢等级
        val basalLevelName: String = BodyFatCalculator.getBmrLevel(sex, age, basalMetabolism)
        // BMI等级
        val bmi: Float = recordsEntity.bmi ?: 0f
        // The BMI, visceral-fat and protein levels each take only the measured value. Their
        // standards are default-constructed objects, so those thresholds never vary with the user.
        val bmiLevelName: String = BodyFatCalculator.getScoreLevel(bmi)
        // 骨量等级
        val boneVolume: Float = recordsEntity.boneVolume ?: 0f
        // The bone level comes from getMuscleVolumeLevel with sex and weight. It pairs with
        // getMuscleVolumeProgressStandard, which uses the same inputs, for the bone bar.
        val boneLevelName: String = BodyFatCalculator.getMuscleVolumeLevel(sex, weight, boneVolume)
        // 内脏脂肪等级
        val visceralFat: Float = recordsEntity.visceralFat ?: 0f
        val visceralFatLevelName: String = BodyFatCalculator.getBodyFatLevelText(visceralFat)
        // 水分等级
        val waterRate: Float = recordsEntity.waterRate ?: 0f
        // The water level and its range (getSexAgeRange) depend on sex alone, not on age.
        val waterRateLevelName: String = BodyFatCalculator.getMuscleVolumeLevelText(sex, waterRate)
        // 蛋白等级
        val protein: Float = recordsEntity.protein ?: 0f
        val proteinLevelName: String = BodyFatCalculator.getFatLevel(protein)

        // 体重
        val weightProgressStandard: WeightProgressStandard =
            BodyFatCalculator.getWeightStandard(height)
        // The weight score places the weight inside a standard built from height alone. With a
        // zero fallback height, that standard is built from 0.
        val weightScore: Float =
            BodyFatCalculator.getWeightScore(weight, weightProgressStandard)

        // 体脂率
        val fatProgressStandard: FatProgressStandard =
            BodyFatCalculator.getFatStandard(sex, age)
        val fatScore: Float = BodyFatCalculator.getFatRateScore(bodyFatRate, fatProgressStandard)

        // 基础代谢
        val bmrProgressStandard: BmrProgressStandard =
            BodyFatCalculator.getBmrStandard(sex, age)
        val basalMetabolismFat: Float =
            BodyFatCalculator.getBmrScore(basalMetabolism, bmrProgressStandard)
        // Truncates toward zero, so 1523.9 becomes 1523. This single integer feeds both
        // basal-metabolism text views, so they always agree.
        val basalMetabolismData = basalMetabolism.toInt()

        // BMI
        val bmiProgressStandard = BmiProgressStandard()
        // The BMI score is computed from the value alone and does not read bmiProgressStandard.
        val bmiScore: Float = BodyFatCalculator.getScoreByLevels(bmi)

        // 骨量
        val muscleVolumeProgressStandard: MuscleVolumeProgressStandard =
            BodyFatCalculator.getMuscleVolumeProgressStandard(sex, weight)
        val muscleVolumeScore: Float =
            BodyFatCalculator.getMuscleRangeScore(boneVolume, muscleVolumeProgressStandard)

        // 肌肉量
        val muscleProgressStandard: MuscleProgressStandard =
            BodyFatCalculator.getFatPercentRange(sex, height)
        val muscleScore: Float =
            BodyFatCalculator.getFatRangeScore(muscleVolume, muscleProgressStandard)

        // 内脏脂肪
        val visceralFatProgressStandard = VisceralFatProgressStandard()
        val visceralFatScore: Float = BodyFatCalculator.getBodyFatScore(visceralFat)

        // 水分
        val waterRateProgressStandard: SexAgeRange =
            BodyFatCalculator.getSexAgeRange(sex)
        val waterRateScore: Float =
            BodyFatCalculator.getMuscleVolumeScore(waterRate, waterRateProgressStandard)

        // 蛋白
        val proteinProgressStandard = ProteinProgressStandard()
        val proteinScore: Float = BodyFatCalculator.getLevelScore(protein)

        mTvName.text = userEntity.nike
        mTvMeasuringTime.text = context.getString(R.string.measuring_time_format, measureDate)
        // 性别图标
        val iconSex = if (sex == "M") {
            R.mipmap.ic_body_measurement_report_man
        } else if (sex == "F") {
            R.mipmap.ic_body_measurement_report_madam
        } else {
            R.mipmap.ic_body_measurement_report_man
        }
        mIvSex.setImageResource(iconSex)
        // 健康总分
        mTvPhysicalScoreNumber.text = NumberUtils.formatFloat(BodyFatCalculator.plusFiveCapped(score), 1)
        // 体龄
        mTvPhysicalAgeNumber.text = physicalAge.toInt().toString()
        // 基础代谢
        mTvBasalMetabolismNumber.text = basalMetabolismData.toString()
        // 综合分析评级
        mTvComprehensiveAnalysisHint.text =
            context.getString(R.string.comprehensive_analysis_hint_format, comprehensiveScore)

        // 体重
        mTvWeightNumber.text = "${NumberUtils.formatFloat(weight, 1)}kg"
        // The quartile bars take three threshold labels in low, normal, high order, then the level
        // name and the score. Swapping the label order would mislabel the segments.
        val weightProgressLow = "${NumberUtils.formatFloat(weightProgressStandard.low, 1)}kg"
        val weightProgressNormal = "${NumberUtils.formatFloat(weightProgressStandard.normal, 1)}kg"
        val weightProgressHigh = "${NumberUtils.formatFloat(weightProgressStandard.high, 1)}kg"
        mQpbWeight.bind(
            weightProgressLow,
            weightProgressNormal,
            weightProgressHigh,
            weightLevelName,
            weightScore
        )

        // 体脂率
        mTvBodyFatRateNumber.text = "${NumberUtils.formatFloat(bodyFatRate, 1)}%"
        // The fat thresholds are interpolated with their default toString, not formatFloat, so
        // their decimals follow the field type's own string form.
        val fatProgressNormal = "${fatProgressStandard.normal}%"
        val fatProgressHigher = "${fatProgressStandard.higher}%"
        val fatProgressHighest = "${fatProgressStandard.highest}%"
        mQpbBodyFatRate.bind(
            fatProgressNormal,
            fatProgressHigher,
            fatProgressHighest,
            fatLevelName,
            fatScore
        )

        // 基础代谢
        mTvBasalMetabolismNumber2.text = "${basalMetabolismData}kcl"
        // The BMR thresholds are truncated to Int, matching the truncated value shown beside them.
        // The trisection bars take only two threshold labels.
        val basalMetabolismLow = "${bmrProgressStandard.low.toInt()}kcl"
        val basalMetabolismHigh = "${bmrProgressStandard.high.toInt()}kcl"
        mTpbBasalMetabolism.bind(
            basalMetabolismLow,
            basalMetabolismHigh,
            basalLevelName,
            basalMetabolismFat
        )

        // BMI
        mTvBmiNumber.text = NumberUtils.formatFloat(bmi, 1)
        // The BMI thresholds come from a fixed default standard and use their default string form,
        // with no unit suffix.
        mQpbBmi.bind(
            bmiProgressStandard.low.toString(),
            bmiProgressStandard.normal.toString(),
            bmiProgressStandard.high.toString(),
            bmiLevelName,
            bmiScore
        )

        // 骨量
        mTvBoneVolumeNumber.text = "${NumberUtils.formatFloat(boneVolume, 1)}kg"
        // Although the labels are for bone volume, they come from the muscle-volume progress
        // standard selected by sex and weight above.
        val boneVolumeLow = "${NumberUtils.formatFloat(muscleVolumeProgressStandard.low, 1)}kg"
        val boneVolumeHigh = "${NumberUtils.formatFloat(muscleVolumeProgressStandard.high, 1)}kg"
        mTpbBone.bind(boneVolumeLow, boneVolumeHigh, boneLevelName, muscleVolumeScore)

        // 肌肉量
        mTvMuscleVolumeNumber.text = "${NumberUtils.formatFloat(muscleVolume, 1)}kg"
        val muscleVolumeLow = "${NumberUtils.formatFloat(muscleProgressStandard.low, 1)}kg"
        val muscleVolumeHigh = "${NumberUtils.formatFloat(muscleProgressStandard.high, 1)}kg"
        mTpbMuscle.bind(
            muscleVolumeLow,
            muscleVolumeHigh,
            muscleLevelName,
            muscleScore
        )

        // 内脏脂肪
        mTvVisceralFatNumber.text = NumberUtils.formatFloat(visceralFat, 1)
        // The visceral-fat bar is a TrisectionStandardProgressBarView but takes the same four
        // arguments as the other trisection bars. Its thresholds come from a default-constructed
        // standard.
        mTpbVisceralFat.bind(
            visceralFatProgressStandard.low.toString(),
            visceralFatProgressStandard.high.toString(),
            visceralFatLevelName,
            visceralFatScore
        )

        // 水分
        mTvWaterRateNumber.text = "${NumberUtils.formatFloat(waterRate, 1)}%"
        // The water thresholds use default string interpolation, unlike the measured water rate,
        // which is formatted to one decimal.
        val waterRateLow = "${waterRateProgressStandard.low}%"
        val waterRateHigh = "${waterRateProgressStandard.high}%"
        mTpbWaterRate.bind(waterRateLow, waterRateHigh, waterRateLevelName, waterRateScore)

        // 蛋白
        mTvProteinNumber.text = "${NumberUtils.formatFloat(protein, 1)}%"
        // The protein thresholds come from a fixed default standard, formatted to one decimal with
        // a percent sign.
        val proteinProgressLow = "${NumberUtils.formatFloat(proteinProgressStandard.low, 1)}%"
        val proteinProgressHigh = "${NumberUtils.formatFloat(proteinProgressStandard.high, 1)}%"
        mTpbProtein.bind(proteinProgressLow, proteinProgressHigh, proteinLevelName, proteinScore)
    }

    /**
     * Because this is a suspend function, it must be called from a coroutine. It passes the inner
     * content container, not this ScrollView, so the rounded background and padding that initView
     * set on the ScrollView are not part of the view handed to BitmapHelper.
     */
    suspend fun captureBitmap(): Bitmap {
        return BitmapHelper.createContentShareBitmap(mLLContent)
    }
}
