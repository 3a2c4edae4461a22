/*
 * Shows a body-composition report and lets the user expand each metric, share the report as an
 * image, or delete it. onViewReady reads the Bundle built by newInstance and asks
 * BodyFatReportPresenter to load either a stored record (by id) or visitor data (from two JSON
 * strings). The presenter then calls back through the InsuranceView2 methods, and each one fills
 * one report section. Clicks on section headers go to onClick, which flips each section open or
 * closed using the header view's tag. Sharing passes shareView and shareBitmap between the click
 * handler, a one-shot layout listener, the ShareHelper listener and onDestroyView, so those four
 * must agree on when each field is set and cleared.
 */
package com.ralnevex.main.function.aicards.bodyfatscale.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.BmrProgressStandard
import com.ralnevex.insurance.customer.BodyFatReportPresenter
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.ControlRecommendEntity
import com.ralnevex.insurance.customer.DeleteReportEvent
import com.ralnevex.insurance.customer.EventPoster
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.FatProgressStandard
import com.ralnevex.insurance.customer.InsuranceView2
import com.ralnevex.insurance.customer.MeasurementRecommendAdapter
import com.ralnevex.insurance.customer.NetworkUtils2
import com.ralnevex.insurance.customer.NumberUtils as NumberFormatter
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareMusic
import com.ralnevex.insurance.customer.ToastHelper
import com.ralnevex.insurance.customer.WeightProgressStandard
import com.ralnevex.insurance.customer.launchInScope
import com.ralnevex.main.R
import com.ralnevex.main.function.aicards.bodyfatscale.widget.BodyMeasurementReportShareView
import com.ralnevex.main.function.aicards.bodyfatscale.widget.QuartileProgressBarView
import com.ralnevex.main.function.aicards.bodyfatscale.widget.TrisectionProgressBarView
import com.ralnevex.main.function.main.activity.MainActivity
import com.ralnevex.main.function.main.fragment.BaseJaneCardFragment
import com.ralnevex.main.function.main.widget.JaneCardHeaderView
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle
import kotterknife.bindView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Presenter-driven report screen that also acts as the single click listener for every header,
 * share and delete view. Several InsuranceView2 callbacks fill a section whose subject differs
 * from the callback name, so each method comment below names the section it actually fills.
 */
@SensorsDataFragmentTitle(title = "身体测量报告")
class BodyMeasurementReportFragment : BaseJaneCardFragment<BodyFatReportPresenter>(), InsuranceView2, View.OnClickListener {

    /**
     * Null or empty selects visitor mode in onViewReady; otherwise it is the id passed to
     * refreshRecord and later to deleteRecord.
     */
    private var recordId: String? = null
    /**
     * Only read in isChecked2, where it is passed on to BFSScaleMainFragment together with
     * scaleUserId.
     */
    private var scaleMac: String? = null
    /**
     * Compared against "start_from_measure" in isChecked2 to decide whether to open the scale main
     * screen instead of the default behaviour.
     */
    private var startFrom: String? = null
    /**
     * Must be non-empty, together with the start_from_measure origin, for isChecked2 to open the
     * scale main screen.
     */
    private var scaleUserId: String? = null
    /**
     * bindView looks each view up by id lazily on first access, so none of these properties may be
     * touched before the content layout exists.
     */
    val mIvBack by bindView<View>(R.id.iv_back)
    val mLlShare by bindView<View>(R.id.ll_share)
    val mTvName by bindView<TextView>(R.id.tv_name)
    val mTvMeasuringTime by bindView<TextView>(R.id.tv_measuring_time)
    val mIvSex by bindView<ImageView>(R.id.iv_sex)
    /**
     * Score, age and metabolism numbers in the report header, all filled by showPosterImage.
     */
    val mTvPhysicalScoreNumber by bindView<TextView>(R.id.tv_physical_score_number)
    val mTvPhysicalAgeNumber by bindView<TextView>(R.id.tv_physical_age_number)
    /**
     * Header metabolism number; the detail card further down uses mTvBasalMetabolismNumber2
     * instead.
     */
    val mTvBasalMetabolismNumber by bindView<TextView>(R.id.tv_basal_metabolism_number)
    /**
     * Created in initViews; until then it is null, so any recommendations delivered to showResults
     * before that point are dropped.
     */
    private var controlAdapter: MeasurementRecommendAdapter? = null
    /**
     * Hint and description text of the comprehensive analysis, filled by showShareLink.
     */
    val mTvComprehensiveAnalysisHint by bindView<TextView>(R.id.tv_comprehensive_analysis_hint)
    val mTvComprehensiveAnalysisDesc by bindView<TextView>(R.id.tv_comprehensive_analysis_desc)

    //体重
    val mRlWeight by bindView<View>(R.id.rl_weight)
    /**
     * Weight section, filled by showCourseCard; its content block is shown and hidden by the
     * rl_weight case in onClick.
     */
    val mTvWeightNumber by bindView<TextView>(R.id.tv_weight_number)
    val mIvWeightArrow by bindView<ImageView>(R.id.iv_weight_arrow)
    val mTvWeightStatus by bindView<TextView>(R.id.tv_weight_status)
    val mLlWeightContent by bindView<View>(R.id.ll_weight_content)
    /**
     * Receives three range labels plus the level text and a percentage from showCourseCard.
     */
    val mQpbWeight by bindView<QuartileProgressBarView>(R.id.qpb_weight)
    val mTvWeightProposal by bindView<TextView>(R.id.tv_weight_proposal)


    //体脂率
    val mRlBodyFatRate by bindView<View>(R.id.rl_body_fat_rate)
    /**
     * Body fat rate section, filled by showMakeMoneyCard.
     */
    val mTvBodyFatRateNumber by bindView<TextView>(R.id.tv_body_fat_rate_number)
    val mIvBodyFatRateArrow by bindView<ImageView>(R.id.iv_body_fat_rate_arrow)
    val mTvBodyFatRateStatus by bindView<TextView>(R.id.tv_body_fat_rate_status)
    val mQpbBodyFatRate by bindView<QuartileProgressBarView>(R.id.qpb_body_fat_rate)
    val mLlBodyFatRateContent by bindView<View>(R.id.ll_body_fat_rate_content)
    val mTvBodyFatRateProposal by bindView<TextView>(R.id.tv_body_fat_rate_proposal)

    //基础代谢
    val mRlBasalMetabolism by bindView<View>(R.id.rl_basal_metabolism)
    /**
     * Basal metabolism detail card, filled by showHealthCard; its bar takes only two labels,
     * unlike the quartile bars.
     */
    val mTvBasalMetabolismNumber2 by bindView<TextView>(R.id.tv_basal_metabolism_number_2)
    val mIvBasalMetabolismArrow by bindView<ImageView>(R.id.iv_basal_metabolism_arrow)
    val mTvBasalMetabolismStatus by bindView<TextView>(R.id.tv_basal_metabolism_status)
    val mTpbBasalMetabolism by bindView<TrisectionProgressBarView>(R.id.tpb_basal_metabolism)
    val mLlBasalMetabolismContent by bindView<View>(R.id.ll_basal_metabolism_content)
    val mTvBasalMetabolismProposal by bindView<TextView>(R.id.tv_basal_metabolism_proposal)

    //BMI
    val mRlBmi by bindView<View>(R.id.rl_bmi)
    /**
     * BMI section, filled by playVoice; it has a number and a status but no bar or proposal text.
     */
    val mTvBmiNumber by bindView<TextView>(R.id.tv_bmi_number)
    val mIvBmiArrow by bindView<ImageView>(R.id.iv_bmi_arrow)
    val mTvBmiStatus by bindView<TextView>(R.id.tv_bmi_status)
    val mLlBmiContent by bindView<View>(R.id.ll_bmi_content)


    //骨量
    val mRlBoneVolume by bindView<View>(R.id.rl_bone_volume)
    /**
     * Bone volume section, filled by speakNumber.
     */
    val mTvBoneVolumeNumber by bindView<TextView>(R.id.tv_bone_volume_number)
    val mIvBoneVolumeArrow by bindView<ImageView>(R.id.iv_bone_volume_arrow)
    val mTvBoneVolumeStatus by bindView<TextView>(R.id.tv_bone_volume_status)
    val mLlBoneVolumeContent by bindView<View>(R.id.ll_bone_volume_content)

    //肌肉量
    val mRlMuscleVolume by bindView<View>(R.id.rl_muscle_volume)
    /**
     * Muscle volume section, filled by showNotice.
     */
    val mTvMuscleVolumeNumber by bindView<TextView>(R.id.tv_muscle_volume_number)
    val mIvMuscleVolumeArrow by bindView<ImageView>(R.id.iv_muscle_volume_arrow)
    val mTvMuscleVolumeStatus by bindView<TextView>(R.id.tv_muscle_volume_status)
    val mLlMuscleVolumeContent by bindView<View>(R.id.ll_muscle_volume_content)

    //内脂等级
    val mRlVisceralFat by bindView<View>(R.id.rl_visceral_fat)
    /**
     * Visceral fat section, filled by speakTip.
     */
    val mTvVisceralFatNumber by bindView<TextView>(R.id.tv_visceral_fat_number)
    val mIvVisceralFatArrow by bindView<ImageView>(R.id.iv_visceral_fat_arrow)
    val mTvVisceralFatStatus by bindView<TextView>(R.id.tv_visceral_fat_status)
    val mLlVisceralFatContent by bindView<View>(R.id.ll_visceral_fat_content)

    //水分率
    val mRlWaterRate by bindView<View>(R.id.rl_water_rate)
    /**
     * Water rate section, filled by showAudioHint.
     */
    val mTvWaterRateNumber by bindView<TextView>(R.id.tv_water_rate_number)
    val mIvWaterRateArrow by bindView<ImageView>(R.id.iv_water_rate_arrow)
    val mTvWaterRateStatus by bindView<TextView>(R.id.tv_water_rate_status)
    val mLlWaterRateContent by bindView<View>(R.id.ll_water_rate_content)

    //蛋白质
    val mRlProtein by bindView<View>(R.id.rl_protein)
    /**
     * Protein section, filled by speakText.
     */
    val mTvProteinNumber by bindView<TextView>(R.id.tv_protein_number)
    val mIvProteinArrow by bindView<ImageView>(R.id.iv_protein_arrow)
    val mTvProteinStatus by bindView<TextView>(R.id.tv_protein_status)
    val mLlProteinContent by bindView<View>(R.id.ll_protein_content)


    //去脂体重
    val mRlFatFreeWeight by bindView<View>(R.id.rl_fat_free_weight)
    /**
     * Fat-free weight section, filled by setStatus; it has no status label.
     */
    val mTvFatFreeWeightNumber by bindView<TextView>(R.id.tv_fat_free_weight_number)
    val mIvFatFreeWeightArrow by bindView<ImageView>(R.id.iv_fat_free_weight_arrow)
    val mLlFatFreeWeightContent by bindView<View>(R.id.ll_fat_free_weight_content)

    //骨骼肌率
    val mRlSkeletalMuscleRate by bindView<View>(R.id.rl_skeletal_muscle_rate)
    /**
     * Skeletal muscle rate section, filled by showSelectedIndex.
     */
    val mTvSkeletalMuscleRateNumber by bindView<TextView>(R.id.tv_skeletal_muscle_rate_number)
    val mIvSkeletalMuscleRateArrow by bindView<ImageView>(R.id.iv_skeletal_muscle_rate_arrow)
    val mLlSkeletalMuscleRateContent by bindView<View>(R.id.ll_skeletal_muscle_rate_content)

    //体型分析
    val mRlShapeAnalysis by bindView<View>(R.id.rl_shape_analysis)
    /**
     * Body shape section; its text comes from showError.
     */
    val mTvShapeAnalysisNumber by bindView<TextView>(R.id.tv_shape_analysis_number)
    val mIvShapeAnalysisArrow by bindView<ImageView>(R.id.iv_shape_analysis_arrow)
    val mLlShapeAnalysisContent by bindView<View>(R.id.ll_shape_analysis_content)

    //身体年龄
    val mRlPhysicalAge2 by bindView<View>(R.id.rl_physical_age_2)
    /**
     * Second physical-age section, filled by updateProgress.
     */
    val mTvPhysicalAge2Number by bindView<TextView>(R.id.tv_physical_age_2_number)
    val mIvPhysicalAge2Arrow by bindView<ImageView>(R.id.iv_physical_age_2_arrow)
    val mLlPhysicalAge2Content by bindView<View>(R.id.ll_physical_age_2_content)

    /**
     * Horizontal list of control recommendations backed by controlAdapter.
     */
    val mRvControlProposal by bindView<RecyclerView>(R.id.rv_control_proposal)

    /**
     * Built in initViews only when an activity is attached; it stays null otherwise and the share
     * click then does nothing.
     */
    private var shareHelper: ShareHelper? = null
    /**
     * Hidden in initViews for visitor reports; otherwise a click on it opens the delete
     * confirmation dialog.
     */
    val mTvDeleteThisFile by bindView<TextView>(R.id.tv_delete_this_file)
    private var shareEnabled = false
    /**
     * The presenter receives this fragment as its view, and every callback below arrives through
     * InsuranceView2.
     */
    override fun createPresenter(): BodyFatReportPresenter = BodyFatReportPresenter(this)
    /**
     * Shows the given text as a toast rather than putting it in a title view.
     */
    override fun showTitle(tts: String) {
        showToast(tts)
    }
    override fun getAnim() = JaneCardHeaderView.JaneCardAnim.HEALTH_BROADCAST
    /**
     * Chooses the data source from the arguments. For example, recordId "" with both JSON strings
     * present leads to loadFromJson, while recordId "abc" leads to refreshRecord("abc") and the
     * JSON strings are ignored. If there are no arguments, or visitor mode lacks either JSON
     * string, nothing is requested and every section keeps its layout defaults.
     */
    override fun onViewReady() {
        super.onViewReady()
        arguments?.let {
            recordId = it.getString(KEY_APP_RECORD_ID)
            scaleMac = it.getString(KEY_APP_SCALE_MAC)
            startFrom = it.getString(KEY_APP_START_FROM)
            scaleUserId = it.getString(KEY_APP_SCALE_USER_ID)
            val visitorUserJson = it.getString(KEY_APP_VISITOR_USER_JSON)
            val visitorMeasurementJson = it.getString(KEY_APP_VISITOR_MEASUREMENT_JSON)
            // isNullOrEmpty treats the "" default from newInstance the same as null, so an omitted
            // record id always means visitor mode.
            if (recordId.isNullOrEmpty()) {
                // 访客模式：从 JSON 参数加载数据
                if (!visitorUserJson.isNullOrEmpty() && !visitorMeasurementJson.isNullOrEmpty()) {
                    // Both strings are required; if only one is present, no load is started.
                    presenter?.loadFromJson(visitorUserJson, visitorMeasurementJson)
                }
            } else {
                // 正常模式：按记录 ID 加载数据
                presenter?.refreshRecord(recordId!!)
            }
        }

    }

    /**
     * Hands the recommendation list straight to the adapter; nothing is kept in the fragment.
     */
    override fun showResults(controlRecommends: List<ControlRecommendEntity>) {
        controlAdapter?.addData(controlRecommends)
    }

    /**
     * Fills the protein section with a one-decimal value followed by "%". The level text picks the
     * status badge background.
     */
    override fun speakText(value: Float, proteinLevel: String) {
        mTvProteinNumber.text = NumberFormatter.formatFloat(value, 1) + "%"
        mTvProteinStatus.text = proteinLevel
        // The level is matched against the localized level strings, so the presenter must pass
        // exactly those resource texts. Anything else, such as a "low" level, falls through to the
        // bed882 badge.
        if (proteinLevel == getString(R.string.body_fat_scale_level_high)) {
            mTvProteinStatus.setBackgroundResource(R.drawable.bg_f1746d_round)
        } else if (proteinLevel == getString(R.string.body_fat_scale_level_higher)) {
            mTvProteinStatus.setBackgroundResource(R.drawable.bg_ffb946_round)
        } else if (proteinLevel == getString(R.string.body_fat_scale_level_standard)) {
            mTvProteinStatus.setBackgroundResource(R.drawable.bg_51d1fa_round)
        } else {
            mTvProteinStatus.setBackgroundResource(R.drawable.bg_bed882_round)
        }
    }

    /**
     * Fills the basal metabolism card. The value is truncated with toInt, so 1534.9 becomes
     * "1534kcl". Only higher and standard get their own badge and proposal colours; every other
     * level, high included, uses the bed882 pair.
     */
    override fun showHealthCard(
        value: Float,
        bmrStandard: BmrProgressStandard,
        percentage: Float,
        basalMetabolismLevel: String,
        basalMetabolismInfo: String
    ) {

        mTvBasalMetabolismNumber2.text = value.toInt().toString() + "kcl"
        mTvBasalMetabolismStatus.text = basalMetabolismLevel
        if (basalMetabolismLevel == getString(R.string.body_fat_scale_level_higher)) {
            mTvBasalMetabolismStatus.setBackgroundResource(R.drawable.bg_ffb946_round)
            mTvBasalMetabolismProposal.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_ffb946_a10
                )
            )
        } else if (basalMetabolismLevel == getString(R.string.body_fat_scale_level_standard)) {
            mTvBasalMetabolismStatus.setBackgroundResource(R.drawable.bg_51d1fa_round)
            mTvBasalMetabolismProposal.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_51d1fa_a10
                )
            )
        } else {
            mTvBasalMetabolismStatus.setBackgroundResource(R.drawable.bg_bed882_round)
            mTvBasalMetabolismProposal.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_bed882_a10
                )
            )
        }
        // 范围: low(下限) / high(上限)
        val progressStart = "${bmrStandard.low.toInt()}kcl"
        // Range labels are truncated too: low 1200.7 and high 1600.2 become "1200kcl" and
        // "1600kcl". They are passed in that order, followed by the level and the percentage.
        val progressCenter = "${bmrStandard.high.toInt()}kcl"
        mTpbBasalMetabolism.bind(
            progressStart,
            progressCenter,
            basalMetabolismLevel,
            percentage
        )
        // 显示基础代谢建议
        mTvBasalMetabolismProposal.text = basalMetabolismInfo
    }

    /**
     * Fills the second physical-age section. The float is truncated and given the unit string, so
     * 27.8 becomes "27" plus the unit.
     */
    override fun updateProgress(percentage: Float) {
        mTvPhysicalAge2Number.text = percentage.toInt()
            .toString() + getString(R.string.physical_age_number_company)
    }

    /**
     * Fills the weight section. Each of the four level branches sets the status badge and the
     * matching tinted proposal background together, so the two always stay the same colour family.
     */
    override fun showCourseCard(
        weight: Float,
        weightStandard: WeightProgressStandard,
        percentage: Float,
        weightLevel: String,
        weightInfo: String
    ) {
        mTvWeightNumber.text = NumberFormatter.formatFloat(weight, 1) + "kg"
        mTvWeightStatus.text = weightLevel
        if (weightLevel == getString(R.string.body_fat_scale_level_high)) {
            mTvWeightStatus.setBackgroundResource(R.drawable.bg_f1746d_round)
            mTvWeightProposal.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_f1746d_a10
                )
            )
        } else if (weightLevel == getString(R.string.body_fat_scale_level_higher)) {
            mTvWeightStatus.setBackgroundResource(R.drawable.bg_ffb946_round)
            mTvWeightProposal.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_ffb946_a10
                )
            )
        } else if (weightLevel == getString(R.string.body_fat_scale_level_standard)) {
            mTvWeightStatus.setBackgroundResource(R.drawable.bg_51d1fa_round)
            mTvWeightProposal.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_51d1fa_a10
                )
            )
        } else {
            mTvWeightStatus.setBackgroundResource(R.drawable.bg_bed882_round)
            mTvWeightProposal.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_bed882_a10
                )
            )
        }
        // 三段范围: low / normal / high
        val rangeStart = "${NumberFormatter.formatFloat(weightStandard.low, 1)}kg"
        // The three labels are the standard's low, normal and high values, each with one decimal
        // and "kg", passed left to right before the level and the percentage.
        val rangeCenter = "${NumberFormatter.formatFloat(weightStandard.normal, 1)}kg"
        val rangeEnd = "${NumberFormatter.formatFloat(weightStandard.high, 1)}kg"
        mQpbWeight.bind(
            rangeStart,
            rangeCenter,
            rangeEnd,
            weightLevel,
            percentage
        )
        // 显示体重建议
        mTvWeightProposal.text = weightInfo
    }

    /**
     * Fills the water rate section: a one-decimal percentage and a badge chosen the same way as
     * for protein.
     */
    override fun showAudioHint(value: Float, waterRateLevel: String) {
        mTvWaterRateNumber.text = NumberFormatter.formatFloat(value, 1) + "%"
        mTvWaterRateStatus.text = waterRateLevel
        if (waterRateLevel == getString(R.string.body_fat_scale_level_high)) {
            mTvWaterRateStatus.setBackgroundResource(R.drawable.bg_f1746d_round)
        } else if (waterRateLevel == getString(R.string.body_fat_scale_level_higher)) {
            mTvWaterRateStatus.setBackgroundResource(R.drawable.bg_ffb946_round)
        } else if (waterRateLevel == getString(R.string.body_fat_scale_level_standard)) {
            mTvWaterRateStatus.setBackgroundResource(R.drawable.bg_51d1fa_round)
        } else {
            mTvWaterRateStatus.setBackgroundResource(R.drawable.bg_bed882_round)
        }
    }

    /**
     * Fills the skeletal muscle rate as a whole-number percentage; there is no status badge.
     */
    override fun showSelectedIndex(value: Int) {
        mTvSkeletalMuscleRateNumber.text = value.toString() + "%"
    }

    /**
     * Reapplies the title and description whenever selection changes, whether selected is true or
     * false.
     */
    override fun selectFragment(selected: Boolean) {
        super.selectFragment(selected)
        //标题：身体测量报告
        showTitleRes(R.string.body_measurement_report)
        showMessage3(getString(R.string.body_measurement_report_desc))

    }

    /**
     * Fills the visceral fat section with a one-decimal number and no unit; the empty-string
     * concatenation only turns it into a String.
     */
    override fun speakTip(value: Float, visceralFatLevel: String) {
        mTvVisceralFatNumber.text = NumberFormatter.formatFloat(value, 1) + ""
        mTvVisceralFatStatus.text = visceralFatLevel
        if (visceralFatLevel == getString(R.string.body_fat_scale_level_high)) {
            mTvVisceralFatStatus.setBackgroundResource(R.drawable.bg_f1746d_round)
        } else if (visceralFatLevel == getString(R.string.body_fat_scale_level_higher)) {
            mTvVisceralFatStatus.setBackgroundResource(R.drawable.bg_ffb946_round)
        } else if (visceralFatLevel == getString(R.string.body_fat_scale_level_standard)) {
            mTvVisceralFatStatus.setBackgroundResource(R.drawable.bg_51d1fa_round)
        } else {
            mTvVisceralFatStatus.setBackgroundResource(R.drawable.bg_bed882_round)
        }
    }

    /**
     * Fills fat-free weight with an integer followed by "kg".
     */
    override fun setStatus(level: Int) {

        mTvFatFreeWeightNumber.text = level.toString() + "kg"
    }

    /**
     * Fills the BMI section with a one-decimal number and the same four-way badge choice.
     */
    override fun playVoice(value: Float, bmiLevel: String) {
        mTvBmiNumber.text = NumberFormatter.formatFloat(value, 1) + ""
        mTvBmiStatus.text = bmiLevel
        if (bmiLevel == getString(R.string.body_fat_scale_level_high)) {
            mTvBmiStatus.setBackgroundResource(R.drawable.bg_f1746d_round)
        } else if (bmiLevel == getString(R.string.body_fat_scale_level_higher)) {
            mTvBmiStatus.setBackgroundResource(R.drawable.bg_ffb946_round)
        } else if (bmiLevel == getString(R.string.body_fat_scale_level_standard)) {
            mTvBmiStatus.setBackgroundResource(R.drawable.bg_51d1fa_round)
        } else {
            mTvBmiStatus.setBackgroundResource(R.drawable.bg_bed882_round)
        }
    }

    /**
     * Sets the header texts, wires every click target, creates the recommendation adapter and the
     * share helper, and hides delete for visitors. It must run before presenter callbacks that use
     * controlAdapter.
     */
    override fun initViews() {
        super.initViews()


        //标题：身体测量报告
        showTitleRes(R.string.body_measurement_report)
        showMessageRes(R.string.body_measurement_report_desc)
        // The back button uses a lambda rather than onClick, so it reports the click to the
        // auto-track helper itself.
        mIvBack.setOnClickListener { view ->
            close()
            trackViewClick(view)
        }
        // The share, section header and delete views all route to onClick, which dispatches on
        // view id.
        mLlShare.setOnClickListener(this)

        mRlWeight.setOnClickListener(this)
        mRlBodyFatRate.setOnClickListener(this)
        mRlBasalMetabolism.setOnClickListener(this)
        mRlFatFreeWeight.setOnClickListener(this)
        mRlSkeletalMuscleRate.setOnClickListener(this)
        mRlShapeAnalysis.setOnClickListener(this)
        mRlPhysicalAge2.setOnClickListener(this)
        mRlBmi.setOnClickListener(this)
        mRlBoneVolume.setOnClickListener(this)
        mRlMuscleVolume.setOnClickListener(this)
        mRlVisceralFat.setOnClickListener(this)
        mRlWaterRate.setOnClickListener(this)
        mRlProtein.setOnClickListener(this)
        mTvDeleteThisFile.setOnClickListener(this)
        controlAdapter = MeasurementRecommendAdapter()
        mRvControlProposal.adapter = controlAdapter
        // Horizontal, non-reversed layout for the recommendation cards.
        mRvControlProposal.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Without an activity, initViews returns here, so shareHelper stays null and the visitor
        // check at the end is skipped, leaving delete visible.
        shareHelper = ShareHelper.newShareHelper(activity ?: return, object : ShareHelper.Listener {
            // Supplies the content to share. When offline it shows a toast and returns null.
            // Otherwise it wraps shareBitmap in a ShareMusic image, and returns null if the layout
            // listener has not rendered the bitmap yet.
            override suspend fun prepareContent(
                helper: ShareHelper?,
                media: SocializeMedia?,
            ): ShareContent? {
                if (!NetworkUtils2.isNetworkConnected(context)) {
                    ToastHelper.showNoNetwork()
                    return null
                }
                return shareBitmap?.let {
                    ShareMusic().apply {
                        this.image = ShareImage(it)
                    }
                }
            }

            // When sharing starts, the loading state ends and shareView is released; shareBitmap
            // stays until it is replaced or onDestroyView recycles it.
            override fun onShareStart(helper: ShareHelper) {
                shareInProgress = false
                dismissLoading()
                shareView = null
            }

            // Shows loading from the moment a share target is tapped until onShareStart or
            // onShareResult dismisses it.
            override fun onShareClick(helper: ShareHelper) {
                showLoading()
                shareInProgress = true
            }

            // Only result codes 200, 201 and 202 are tracked. Type maps WEIXIN to 0,
            // WEIXIN_MONMENT to 2, and any other media, null included, to 1. User is 1 when
            // visitor JSON was passed, otherwise 0.
            override fun onShareResult(
                helper: ShareHelper,
                media: SocializeMedia?,
                errorCode: Int,
            ) {
                when (errorCode) {
                    200, 201, 202 -> {
                        // 分享打点: 100207
                        val wearType = when (media) {
                            SocializeMedia.WEIXIN -> 0
                            SocializeMedia.WEIXIN_MONMENT -> 2
                            else -> 1
                        }
                        // user: 0-正常用户, 1-访客
                        val user = if (hasVisitorUser()) 1 else 0

                        // Sends event 100207 with the type and user values computed above.
                        EventTracker.trackEventMap(100207, mapOf(
                            "type" to wearType,
                            "user" to user
                        ))
                    }
                }
                // This cleanup runs for every result code, tracked or not.
                shareInProgress = false
                dismissLoading()
                shareView = null
            }
        })
        // Visitor reports hide the delete entry.
        if (hasVisitorUser()) {
            mTvDeleteThisFile.visibility = View.GONE
        }
    }

    /**
     * Set true by onShareClick and false by onShareStart and onShareResult.
     */
    private var shareInProgress = false
    /**
     * A fresh view is created on each share click and cleared once sharing starts or ends; the
     * layout listener reads it to draw the bitmap.
     */
    internal var shareView: BodyMeasurementReportShareView? = null
    /**
     * Drawn from shareView after its first layout, read by prepareContent, and recycled in
     * onDestroyView.
     */
    internal var shareBitmap: Bitmap? = null

    /**
     * Returned by getOnCloseClick; it pops the back stack.
     */
    private val mCloseClickListener: () -> Unit = {
        popBack()
    }

    /**
     * Clicks are handled only when a view is present and ClickGuard.allowClick() returns true; the
     * auto-track call at the end runs regardless.
     */
    override fun onClick(v: View?) {
        if (v != null && ClickGuard.allowClick()) {
            when (v.id) {
                // Sharing needs the presenter's measurement and userProfile to be loaded and the
                // host to be MainActivity; otherwise the click does nothing.
                R.id.ll_share -> {
                    val activity = activity
                    val report = presenter?.measurement
                    val user = presenter?.userProfile
                    if (report != null && user != null && activity != null && activity is MainActivity) {
                        // The bitmap is captured only after the view's first layout, because width
                        // and height are 0 until then and Bitmap.createBitmap rejects zero sizes.
                        shareView = BodyMeasurementReportShareView(requireContext()).also {
                            it.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    v: View?,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int
                                ) {
                                    // Removing the listener first makes the capture one-shot, so
                                    // later relayouts do not draw new bitmaps.
                                    shareView?.removeOnLayoutChangeListener(this)
                                    context?.launchInScope(Dispatchers.Main) {
                                        // 将分享视图绘制为位图
                                        shareBitmap = withContext(Dispatchers.Main) {
                                            // If onShareStart or onShareResult has already cleared
                                            // shareView, the block yields null and shareBitmap is
                                            // left unchanged.
                                            val shareView = shareView ?: return@withContext null
                                            // ARGB_8888 uses 4 bytes per pixel, so a 1080×1920
                                            // share view takes 1080·1920·4 = 8,294,400 bytes.
                                            val bitmap = Bitmap.createBitmap(
                                                shareView.width,
                                                shareView.height,
                                                Bitmap.Config.ARGB_8888
                                            )
                                            val canvas = Canvas(bitmap)
                                            shareView.draw(canvas)
                                            bitmap
                                        } ?: return@launchInScope
                                    }
                                }

                            })
                        }
                        // The data is bound before the helper shows the view, so the layout that
                        // triggers the capture already holds the report.
                        shareView?.bindData(user, report)
                        shareHelper?.let { helper ->
                            val view = shareView
                            if (view != null) {
                                helper.showWithTopView(v, view)
                            }
                        }
                    }
                }
                // The header's tag is the only expansion state. A null tag expands the section
                // (tag true, arrow up, content visible); any other tag collapses it and clears the
                // tag. Because the tag lives on the view, the state is lost when the view is
                // recreated.
                R.id.rl_weight -> {
                    if (v.tag == null) {
                        v.tag = true
                        mIvWeightArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_up)
                        mLlWeightContent.visibility = View.VISIBLE
                    } else {
                        v.tag = null
                        mIvWeightArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_down)
                        mLlWeightContent.visibility = View.GONE
                    }
                }
                // Each remaining header case repeats the weight toggle with its own arrow and
                // content view. Adding a section means adding a case here and a listener in
                // initViews.
                R.id.rl_body_fat_rate -> {
                    if (v.tag == null) {
                        v.tag = true
                        mIvBodyFatRateArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_up)
                        mLlBodyFatRateContent.visibility = View.VISIBLE
                    } else {
                        v.tag = null
                        mIvBodyFatRateArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_down)
                        mLlBodyFatRateContent.visibility = View.GONE
                    }
                }
                R.id.rl_basal_metabolism -> {
                    if (v.tag == null) {
                        v.tag = true
                        mIvBasalMetabolismArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_up)
                        mLlBasalMetabolismContent.visibility = View.VISIBLE
                    } else {
                        v.tag = null
                        mIvBasalMetabolismArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_down)
                        mLlBasalMetabolismContent.visibility = View.GONE
                    }
                }
                R.id.rl_bmi -> {
                    if (v.tag == null) {
                        v.tag = true
                        mIvBmiArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_up)
                        mLlBmiContent.visibility = View.VISIBLE
                    } else {
                        v.tag = null
                        mIvBmiArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_down)
                        mLlBmiContent.visibility = View.GONE
                    }
                }
                R.id.rl_bone_volume -> {
                    if (v.tag == null) {
                        v.tag = true
                        mIvBoneVolumeArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_up)
                        mLlBoneVolumeContent.visibility = View.VISIBLE
                    } else {
                        v.tag = null
                        mIvBoneVolumeArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_down)
                        mLlBoneVolumeContent.visibility = View.GONE
                    }
                }
                R.id.rl_muscle_volume -> {
                    if (v.tag == null) {
                        v.tag = true
                        mIvMuscleVolumeArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_up)
                        mLlMuscleVolumeContent.visibility = View.VISIBLE
                    } else {
                        v.tag = null
                        mIvMuscleVolumeArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_down)
                        mLlMuscleVolumeContent.visibility = View.GONE
                    }
                }
                R.id.rl_visceral_fat -> {
                    if (v.tag == null) {
                        v.tag = true
                        mIvVisceralFatArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_up)
                        mLlVisceralFatContent.visibility = View.VISIBLE
                    } else {
                        v.tag = null
                        mIvVisceralFatArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_down)
                        mLlVisceralFatContent.visibility = View.GONE
                    }
                }
                R.id.rl_water_rate -> {
                    if (v.tag == null) {
                        v.tag = true
                        mIvWaterRateArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_up)
                        mLlWaterRateContent.visibility = View.VISIBLE
                    } else {
                        v.tag = null
                        mIvWaterRateArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_down)
                        mLlWaterRateContent.visibility = View.GONE
                    }
                }
                R.id.rl_protein -> {
                    if (v.tag == null) {
                        v.tag = true
                        mIvProteinArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_up)
                        mLlProteinContent.visibility = View.VISIBLE
                    } else {
                        v.tag = null
                        mIvProteinArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_down)
                        mLlProteinContent.visibility = View.GONE
                    }
                }
                R.id.rl_fat_free_weight -> {
                    if (v.tag == null) {
                        v.tag = true
                        mIvFatFreeWeightArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_up)
                        mLlFatFreeWeightContent.visibility = View.VISIBLE
                    } else {
                        v.tag = null
                        mIvFatFreeWeightArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_down)
                        mLlFatFreeWeightContent.visibility = View.GONE
                    }
                }
                R.id.rl_skeletal_muscle_rate -> {
                    if (v.tag == null) {
                        v.tag = true
                        mIvSkeletalMuscleRateArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_up)
                        mLlSkeletalMuscleRateContent.visibility = View.VISIBLE
                    } else {
                        v.tag = null
                        mIvSkeletalMuscleRateArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_down)
                        mLlSkeletalMuscleRateContent.visibility = View.GONE
                    }
                }
                R.id.rl_shape_analysis -> {
                    if (v.tag == null) {
                        v.tag = true
                        mIvShapeAnalysisArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_up)
                        mLlShapeAnalysisContent.visibility = View.VISIBLE
                    } else {
                        v.tag = null
                        mIvShapeAnalysisArrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_down)
                        mLlShapeAnalysisContent.visibility = View.GONE
                    }
                }
                R.id.rl_physical_age_2 -> {
                    if (v.tag == null) {
                        v.tag = true
                        mIvPhysicalAge2Arrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_up)
                        mLlPhysicalAge2Content.visibility = View.VISIBLE
                    } else {
                        v.tag = null
                        mIvPhysicalAge2Arrow.setImageResource(R.mipmap.ic_body_measurement_report_arrow_down)
                        mLlPhysicalAge2Content.visibility = View.GONE
                    }
                }
                // The delete event is tracked before the dialog opens, so it counts even when the
                // user cancels.
                R.id.tv_delete_this_file -> {
                    // 删除打点: 100208
                    EventTracker.trackCode(100208)

                    // The dialog is cancelable; confirming calls onDeleteConfirmed, and cancelling
                    // only reports the click to auto-track.
                    AppDialog.Builder(context).setCancelLayoutMode(AppDialog.defaultMessageStyle).setTitleVisibility(View.VISIBLE)
                        .setTitle(resources.getString(R.string.body_fat_scale_record_delete_title))
                        .setMessageText(resources.getString(R.string.body_fat_scale_record_delete_desc))
                        .setCancelTextColor(com.ralnevex.common.R.color.br_color_323232)
                        .setOkTextColor(com.ralnevex.common.R.color.br_color_323232).setCancelable(true)
                        .setCancelText(resources.getString(R.string.think_again))
                        .setOkText(resources.getString(com.ralnevex.common.R.string.br_delete))
                        .setOkClickListener(::onDeleteConfirmed)
                        .setCancelClickListener(::trackViewClick).create().show()
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Explicit auto-track reporting for clicks handled outside onClick.
     */
    private fun trackViewClick(view: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Asks the presenter to delete the record when recordId is set, posts DeleteReportEvent, then
     * closes the screen in that order. The event id is read again from the arguments and becomes
     * "" when missing.
     */
    private fun onDeleteConfirmed(view: View) {
        recordId?.let { presenter?.deleteRecord(it) }
        // 发送删除事件
        EventPoster.post(DeleteReportEvent(getArgumentRecordId()))
        close()
        trackViewClick(view)
    }

    /**
     * Fills the body shape text; a null judgment leaves the TextView empty.
     */
    override fun showError(somatotypeJudgment: String?) {
        //体型分析
        mTvShapeAnalysisNumber.text = somatotypeJudgment
    }

    /**
     * Fills bone volume with one decimal and "kg", and picks the badge by level.
     */
    override fun speakNumber(value: Float, boneVolumeLevel: String) {
        mTvBoneVolumeNumber.text = NumberFormatter.formatFloat(value, 1) + "kg"
        mTvBoneVolumeStatus.text = boneVolumeLevel
        if (boneVolumeLevel == getString(R.string.body_fat_scale_level_high)) {
            mTvBoneVolumeStatus.setBackgroundResource(R.drawable.bg_f1746d_round)
        } else if (boneVolumeLevel == getString(R.string.body_fat_scale_level_higher)) {
            mTvBoneVolumeStatus.setBackgroundResource(R.drawable.bg_ffb946_round)
        } else if (boneVolumeLevel == getString(R.string.body_fat_scale_level_standard)) {
            mTvBoneVolumeStatus.setBackgroundResource(R.drawable.bg_51d1fa_round)
        } else {
            mTvBoneVolumeStatus.setBackgroundResource(R.drawable.bg_bed882_round)
        }
    }

    /**
     * Fills muscle volume with one decimal and "kg", and picks the badge by level.
     */
    override fun showNotice(value: Float, muscleVolumeLevel: String) {
        mTvMuscleVolumeNumber.text = NumberFormatter.formatFloat(value, 1) + "kg"
        mTvMuscleVolumeStatus.text = muscleVolumeLevel
        if (muscleVolumeLevel == getString(R.string.body_fat_scale_level_high)) {
            mTvMuscleVolumeStatus.setBackgroundResource(R.drawable.bg_f1746d_round)
        } else if (muscleVolumeLevel == getString(R.string.body_fat_scale_level_higher)) {
            mTvMuscleVolumeStatus.setBackgroundResource(R.drawable.bg_ffb946_round)
        } else if (muscleVolumeLevel == getString(R.string.body_fat_scale_level_standard)) {
            mTvMuscleVolumeStatus.setBackgroundResource(R.drawable.bg_51d1fa_round)
        } else {
            mTvMuscleVolumeStatus.setBackgroundResource(R.drawable.bg_bed882_round)
        }
    }

    /**
     * Fills the report header. "M" and "F" choose the icon, and every other value, null included,
     * uses the man icon. Body age and metabolism are truncated, so 31.9 becomes "31", while tiw
     * keeps one decimal.
     */
    override fun showPosterImage(
        name: String?,
        gender: String?,
        measuringTime: String,
        tiw: Float,
        bodyAge: Float,
        bmr: Float,
    ) {
        mTvName.text = name
        // 根据性别设置图标
        val genderIcon = when (gender) {
            "M" -> R.mipmap.ic_body_measurement_report_man
            "F" -> R.mipmap.ic_body_measurement_report_madam
            else -> R.mipmap.ic_body_measurement_report_man
        }
        mIvSex.setImageResource(genderIcon)
        mTvMeasuringTime.text = getString(R.string.measuring_time_format, measuringTime)
        mTvPhysicalScoreNumber.text = NumberFormatter.formatFloat(tiw, 1) + ""
        mTvPhysicalAgeNumber.text = bodyAge.toInt().toString() + ""
        mTvBasalMetabolismNumber.text = bmr.toInt().toString() + ""
    }

    /**
     * Fills the body fat section with the same four-way badge and proposal colouring as weight.
     */
    override fun showMakeMoneyCard(
        value: Float,
        fatStandard: FatProgressStandard,
        percentage: Float,
        fatLevel: String,
        fatInfo: String,
    ) {
        mTvBodyFatRateNumber.text = NumberFormatter.formatFloat(value, 1) + "%"
        mTvBodyFatRateStatus.text = fatLevel
        if (fatLevel == getString(R.string.body_fat_scale_level_high)) {
            mTvBodyFatRateStatus.setBackgroundResource(R.drawable.bg_f1746d_round)
            mTvBodyFatRateProposal.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_f1746d_a10
                )
            )
        } else if (fatLevel == getString(R.string.body_fat_scale_level_higher)) {
            mTvBodyFatRateStatus.setBackgroundResource(R.drawable.bg_ffb946_round)
            mTvBodyFatRateProposal.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_ffb946_a10
                )
            )
        } else if (fatLevel == getString(R.string.body_fat_scale_level_standard)) {
            mTvBodyFatRateStatus.setBackgroundResource(R.drawable.bg_51d1fa_round)
            mTvBodyFatRateProposal.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_51d1fa_a10
                )
            )
        } else {
            mTvBodyFatRateStatus.setBackgroundResource(R.drawable.bg_bed882_round)
            mTvBodyFatRateProposal.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_bed882_a10
                )
            )
        }
        // 三段范围: normal(标准) / higher(偏高) / highest(警惕)
        val start = "${fatStandard.normal}%"
        // These labels use the Float's own toString rather than NumberFormatter, so a normal value
        // of 20f shows as "20.0%".
        val center = "${fatStandard.higher}%"
        val end = "${fatStandard.highest}%"
        mQpbBodyFatRate.bind(
            start,
            center,
            end,
            fatLevel,
            percentage
        )
        // 显示体脂率建议
        mTvBodyFatRateProposal.text = fatInfo
    }

    /**
     * Puts calculation into the hint format string and sets the description text.
     */
    override fun showShareLink(
        calculation: String,
        desc: String,
    ) {
        mTvComprehensiveAnalysisHint.text = getString(R.string.comprehensive_analysis_hint_format, calculation)
        mTvComprehensiveAnalysisDesc.text = desc
    }

    override fun isShowHeader(): Boolean = shareEnabled

    override fun isAnimateOnTransition(): Boolean = true

    /**
     * Opened from the measure flow with a scale user id, it starts BFSScaleMainFragment with that
     * id and scaleMac and returns true; any other case returns the superclass result.
     */
    override fun isChecked2(): Boolean {
        if (startFrom == "start_from_measure" && !scaleUserId.isNullOrEmpty()) {
            startFragment(BFSScaleMainFragment.newInstance(scaleUserId, scaleMac))
            return true
        }
        return super.isChecked2()
    }

    /**
     * 是否有访客用户信息
     */
    private fun hasVisitorUser(): Boolean {
        // Reads the arguments on every call; only a non-empty visitor user JSON counts as a
        // visitor.
        return !arguments?.getString(KEY_APP_VISITOR_USER_JSON).isNullOrEmpty()
    }

    /**
     * Returns "" when there are no arguments or no id.
     */
    private fun getArgumentRecordId(): String {
        return arguments?.getString(KEY_APP_RECORD_ID) ?: ""
    }

    /**
     * Recycling frees the captured pixels once the view is gone. The isRecycled check avoids
     * recycling twice, and nulling the field keeps prepareContent from using a recycled bitmap.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        shareBitmap?.let { bitmap ->
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
        shareBitmap = null
    }

    /**
     * Bundle keys shared by newInstance and the argument reads in onViewReady, onDeleteConfirmed
     * and hasVisitorUser.
     */
    companion object {
        private const val KEY_APP_RECORD_ID = "key_app_record_id"
        private const val KEY_APP_SCALE_MAC = "key_app_scale_mac"
        private const val KEY_APP_START_FROM = "key_app_start_from"
        private const val KEY_APP_SCALE_USER_ID = "key_app_scale_user_id"
        private const val KEY_APP_VISITOR_USER_JSON = "key_app_visitor_user_json"
        private const val KEY_APP_VISITOR_MEASUREMENT_JSON = "key_app_visitor_measurement_json"

        /**
         * Every string defaults to "", and onViewReady treats "" and null alike, so callers that
         * pass only JSON get visitor mode and callers that pass a recordId get the stored record.
         */
        fun newInstance(
            recordId: String? = "",
            userJson: String? = "",
            measurementJson: String? = "",
            scaleMac: String? = "",
            scaleUserId: String? = "",
            startFrom: String = ""
        ) = BodyMeasurementReportFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_APP_RECORD_ID, recordId)
                putString(KEY_APP_VISITOR_USER_JSON, userJson)
                putString(KEY_APP_VISITOR_MEASUREMENT_JSON, measurementJson)
                putString(KEY_APP_SCALE_MAC, scaleMac)
                putString(KEY_APP_START_FROM, startFrom)
                putString(KEY_APP_SCALE_USER_ID, scaleUserId)
            }
        }
    }

    override fun getContentLayoutId(): Int = R.layout.fragment_body_measurement_report
    /**
     * The close action supplied to the base class is the same listener that pops the back stack.
     */
    override fun getOnCloseClick(): () -> Unit = mCloseClickListener

}
