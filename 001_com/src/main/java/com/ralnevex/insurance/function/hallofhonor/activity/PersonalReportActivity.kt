/*
 * Shows a personal report screen: initData asks the presenter to load a ReportEntity, and
 * onResult, the listener callback, fills the texts, avatar and grade icons. Once the bar container
 * has a measured width, onResult sizes three bars and places their markers from the entity's
 * ratios, then builds a radar chart of up to three points. initView configures the chart's axes
 * and label formatters, so setupRadarData only has to supply the data. Each share icon captures
 * the share layout into a bitmap over a background image and passes it to a share controller for
 * one of three targets. That bitmap is also kept in shareBitmap for prepareContent and is recycled
 * when the share reports its outcome.
 */
package com.ralnevex.insurance.function.hallofhonor.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.ralnevex.charting.charts.RadarChart
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.helper.ShareHelper
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.lib_dimens.R as DimenR
import com.ralnevex.socialize.share.core.SocializeMedia
import com.ralnevex.socialize.share.core.shareparam.ShareImage
import com.ralnevex.charting.animation.Easing as AnimEasing
import com.lantemex.AvatarLoader
import com.ralnevex.insurance.customer.AxisValueFormatter
import com.ralnevex.insurance.customer.ContextCompatHelper
import com.ralnevex.insurance.customer.CountFormatter3
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.ResultListener as IPersonalReport
import com.ralnevex.charting.interfaces.datasets.IRadarDataSet
import com.ralnevex.insurance.customer.ImageLoader
import com.ralnevex.insurance.customer.ReportPresenter as PersonalReportPresenter
import com.shared.ProgressValue
import com.ralnevex.charting.data.RadarData
import com.ralnevex.charting.data.RadarDataSet
import com.ralnevex.insurance.customer.ReportEntity
import com.ralnevex.insurance.customer.ScreenUtils
import com.ralnevex.insurance.customer.ShareContent
import com.ralnevex.insurance.customer.ShareImageLinkContent
import com.ralnevex.insurance.customer.ShareListenerAdapter
import com.ralnevex.insurance.customer.ToastUtil
import com.shared.dp

import kotterknife.bindView
import kotterknife.bindViews

import skin.support.annotation.SkinUnable
import skin.support.content.res.SkinCompatResources

@SkinUnable
class PersonalReportActivity : BaseActivity<PersonalReportPresenter>(), IPersonalReport,
    ShareHelper.Listener {

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_personal_report

    /**
     * Dark status-bar text follows the sharing flag, which starts false and is not set anywhere in
     * this class.
     */
    override fun isStatusBarDarkText(): Boolean {
        return sharing
    }

    override fun getStatusBarColor(): Int = android.R.color.transparent

    companion object {
        /**
         * Builds an explicit intent with no extras, since initData ignores its bundle and the
         * presenter loads the report itself.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PersonalReportActivity::class.java)
        }
    }

    /**
     * The presenter is given this activity as its ResultListener, whose onResult callback fills
     * the screen.
     */
    override fun createPresenter(): PersonalReportPresenter {
        return PersonalReportPresenter(this)
    }

    override fun initData(bundle: Bundle?) {
        // The ?. call does nothing when no presenter is set.
        presenter?.loadReport()
    }

    /**
     * The marker sits on the end of the filled bar. A position of 100 or less is shifted left by
     * x5, and any larger one by x15. A position equal to the full containerWidth hides the marker,
     * unless that width is 100 or less. For example, with width 600 and ratio 0.5 the position is
     * 300, and translationX becomes 300 minus x15.
     */
    private fun setProgressOffset(view: View, position: Int) {
        if (position <= 100) {
            view.translationX = position - resources.getDimension(DimenR.dimen.x5) as Float
        } else if (containerWidth == position) {
            view.visibility = View.GONE
        } else {
            val dimension = resources.getDimension(DimenR.dimen.x15)
            view.translationX = position - dimension
        }
    }

    override fun onResult(reportEntity: ReportEntity) {
        mTvDateDesc.text = reportEntity.dateDesc
        mTvRank.text = reportEntity.rank
        mTvName.text = reportEntity.name
        mTvLevelTip.text = reportEntity.levelTip
        mTvReportWeek.text = reportEntity.statisticWeek
        // A non-empty head URL loads with the default head image as placeholder and error image.
        // Null or empty falls back to loadAvatar, which also gets the sex.
        if (!reportEntity.head.isNullOrEmpty()) {
            ImageLoader.load(
                reportEntity.head,
                CommonR.mipmap.br_ic_agent_head_def,
                CommonR.mipmap.br_ic_agent_head_def,
                mIvHead
            )
        } else {
            ImageLoader.loadAvatar(mIvHead, reportEntity.head, reportEntity.sex)
        }
        // A missing progress value skips that item here
        reportEntity.reportData.forEach { reportItem ->
            when (reportItem.type) {
                // Type 0 fills the visit row, 1 the customer row and 2 the share row. Any other
                // type is ignored.
                0 -> {
                    // This return skips only the current item. The bar widths, radar chart and
                    // share click listeners are still set.
                    mTvVisitInfo.text = String.format(
                        getString(R.string.br_m_insurance_tv_report_progress),
                        CountFormatter3.format(reportItem.current ?: return@forEach),
                        CountFormatter3.format(reportItem.total ?: return@forEach)
                    )
                    // The icon holds a grade letter, which getGradeDrawable turns into the row's
                    // badge.
                    reportItem.icon?.apply {
                        mIvVisit.background = getGradeDrawable(this)
                    }
                }
                1 -> {
                    mTvCustomerInfo.text = String.format(
                        getString(R.string.br_m_insurance_tv_report_progress),
                        CountFormatter3.format(reportItem.current ?: return@forEach),
                        CountFormatter3.format(reportItem.total ?: return@forEach)
                    )
                    reportItem.icon?.apply {
                        mIvGetCustomer.background = getGradeDrawable(this)
                    }
                }
                2 -> {
                    // The share row uses its own format string, with the same current and total
                    // arguments.
                    mTvShareInfo.text = String.format(
                        getString(R.string.br_m_insurance_tv_report_progress_share),
                        CountFormatter3.format(reportItem.current ?: return@forEach),
                        CountFormatter3.format(reportItem.total ?: return@forEach)
                    )
                    reportItem.icon?.apply {
                        mIvShare.background = getGradeDrawable(this)
                    }
                }
            }
        }

        // Runs after layout so measuredWidth is the real container width, not 0. Each ratio is
        // scaled to pixels: with width 600, an innerCustomer of 0.35 gives a 210px bar.
        mViewVisit.post {
            containerWidth = mViewVisit.measuredWidth
            reportEntity.apply {
                innerCustomer?.let {
                    // innerCustomer drives the visit bar, share the share bar and outerCustomer
                    // the get-customer bar. A null ratio leaves that bar and its marker unchanged.
                    setViewWidth(mViewVisit1, (containerWidth * it).toInt())
                    setProgressOffset(mIvVisitProgress, (containerWidth * it).toInt())
                }
                share?.let {
                    setViewWidth(mViewShare2, (containerWidth * it).toInt())
                    setProgressOffset(mIvShareProgress, (containerWidth * it).toInt())
                }
                outerCustomer?.let {
                    setViewWidth(mViewGetCustomer3, (containerWidth * it).toInt())
                    setProgressOffset(mIvCustomerProgress, (containerWidth * it).toInt())
                }
            }
            // The radar chart is built inside the same posted block, so it is only set up after
            // the bars.
            setupRadarData(
                reportEntity.innerCustomer,
                reportEntity.outerCustomer,
                reportEntity.share,
                reportEntity
            )
        }
        // setOnClickListener replaces any earlier listener, so calling onResult again does not
        // stack handlers.
        setShareClickListeners(mReportShareIcons)
    }

    /**
     * Filled in by the posted block in onResult and compared against marker positions in
     * setProgressOffset.
     */
    var containerWidth: Int = 0
    private fun setViewWidth(view: View, width: Int) {
        val layoutParams = view.layoutParams
        // Only reassigning on change avoids the extra layout pass that setting layoutParams
        // requests.
        if (layoutParams.width != width) {
            layoutParams.width = width
            view.layoutParams = layoutParams
        }
    }

    /**
     * Radar points in the order setupRadarData appends them. The list is handed directly to the
     * data set.
     */
    var progressValues: MutableList<ProgressValue> = mutableListOf<ProgressValue>()
    private fun setupRadarData(
        innerCustomer: Double?,
        outerCustomer: Double?,
        share: Double?,
        reportEntity: ReportEntity
    ) {
        // Each ratio is raised by 0.2 and capped at 1, then scaled to the 0–100 axis and
        // truncated. A ratio of 0 gives 20, 0.3 gives 50, and anything above 0.8 gives 100. A null
        // ratio adds no point.
        innerCustomer?.let { if (innerCustomer <= 0.8f) progressValues.add(ProgressValue(((innerCustomer.toFloat() + 0.2f) * 100).toInt())) else progressValues.add(ProgressValue((1 * 100f).toInt())) }
        outerCustomer?.let { if (outerCustomer <= 0.8f) progressValues.add(ProgressValue(((outerCustomer.toFloat() + 0.2f) * 100).toInt())) else progressValues.add(ProgressValue((1 * 100f).toInt())) }
        share?.let { if (share <= 0.8f) progressValues.add(ProgressValue(((share.toFloat() + 0.2f) * 100).toInt())) else progressValues.add(ProgressValue((1 * 100f).toInt())) }
        // One count label per point added above, in the same order.
        val countLabels = mutableListOf<String?>()
        // A label is added only when its ratio is non-null, which keeps labels aligned with
        // points. A null count adds a null label, and the formatter then shows the raw value.
        if (innerCustomer != null) countLabels.add(reportEntity.innerCustomerCount?.let { CountFormatter3.format(it).toString() })
        if (outerCustomer != null) countLabels.add(reportEntity.outerCustomerCount?.let { CountFormatter3.format(it).toString() })
        if (share != null) countLabels.add(reportEntity.shareCount?.let { CountFormatter3.format(it).toString() })
        // Empty label, since the legend is disabled in initView.
        val radarDataSet = RadarDataSet(progressValues, "")
        // Only the outline and highlight circles are drawn. The fill colour and alpha apply only
        // if filling is turned on.
        radarDataSet.setDrawFilled(false)
        radarDataSet.setDrawHighlightCircleEnabled(true)
        radarDataSet.lineWidth = 0.5f
        radarDataSet.color = ContextCompat.getColor(this, CommonR.color.br_color_11cfff)
        radarDataSet.fillColor = ContextCompat.getColor(this, CommonR.color.br_color_8011cfff)
        radarDataSet.fillAlpha = 100
        val arrayListOf: MutableList<IRadarDataSet?> = ArrayList()
        arrayListOf.add(radarDataSet)
        val radarData = RadarData(arrayListOf)
        radarData.setValueTextSize(resources.getDimension(DimenR.dimen.x20).dp)
        radarData.setDrawValues(true)
        // The formatter keeps state between calls, so labels depend on the chart requesting values
        // once per point in point order.
        radarData.setValueFormatter(object : AxisValueFormatter() {
            // Cycles through the counts of the drawn points, one per call
            private var i = 0
            // The counter advances once per call and wraps at the number of points. If the count
            // for the current point is null, the raw radar value is shown instead.
            override fun formatValue(value: Float): String {
                if (countLabels.isEmpty()) return value.toString()
                val label = countLabels[i % countLabels.size]
                i = (i + 1) % countLabels.size
                return label ?: value.toString()
            }
        })
        radarData.setValueTextColor(ContextCompat.getColor(this, CommonR.color.br_color_f6c07f))
        // Setting the data does not redraw by itself. invalidate forces the chart to draw the new
        // points.
        val chart = mChart
        chart.data = radarData
        chart.invalidate()
    }

    /**
     * Each icon captures a fresh bitmap per click. Sharing overlaps freely, because each listener
     * recycles only its own bitmap.
     */
    fun setShareClickListeners(views: List<ImageView>) {
        views.forEach { view ->
            view.setOnClickListener {
                // When the app is not active, a toast is shown and nothing is captured or shared.
                if (!ContextCompatHelper.isAppActive(view.context)) {
                    ToastUtil.showToast()
                    return@setOnClickListener
                }
                val bitmap = captureView(mRlShareXml)
                // Stored so prepareContent can return the latest capture to the ShareHelper flow.
                shareBitmap = bitmap
                val socializeApi = ShareHelper.createController()
                // Target and tracked type come from the clicked icon's id: iv_weixin is WEIXIN
                // with type 0 and iv_pengyou is WEIXIN_MONMENT with type 2. Any other icon, which
                // is iv_qq here, is QQ with type 1.
                val shareMedia: SocializeMedia = when (view.id) {
                    R.id.iv_weixin -> {
                        EventTracker.trackEventMap(
                            100166,
                            mapOf("type" to "0")
                        )

                        SocializeMedia.WEIXIN
                    }
                    R.id.iv_pengyou -> {
                        EventTracker.trackEventMap(
                            100166,
                            mapOf("type" to "2")
                        )
                        SocializeMedia.WEIXIN_MONMENT
                    }
                    else -> {
                        EventTracker.trackEventMap(
                            100166,
                            mapOf("type" to "1")
                        )
                        SocializeMedia.QQ
                    }
                }
                // Titled with the personal report string, with an empty second argument. The
                // captured bitmap is attached next.
                val shareContent = ShareImageLinkContent(
                    getString(R.string.br_m_insurance_personal_report),
                    ""
                )
                shareContent.image = ShareImage(bitmap)
                socializeApi.shareWith(this, shareMedia, shareContent, object : ShareListenerAdapter() {
                    override fun notifyOutcome(
                        media: SocializeMedia?,
                        errorCode: Int,
                        error: Throwable?
                    ) {
                        // This share's bitmap is recycled whatever the outcome or error code. If it
                        // is still the current one, nulling it makes later prepareContent calls get
                        // a null image.
                        bitmap.apply {
                            if (!isRecycled) {
                                recycle()
                            }
                        }
                        // The identity check keeps a newer click's bitmap from being cleared when
                        // an older share finishes.
                        if (shareBitmap === bitmap) shareBitmap = null
                    }
                })
            }
        }
    }

    /**
     * Axis labels by point index modulo 3: index 0, 1 and 2 are meant for the inner-customer,
     * outer-customer and share points, in the order setupRadarData adds them.
     */
    private val shareLabels = arrayOf("小佗客户", "获客", "分享")
    /**
     * Sets up the chart's look before any data arrives. shareHelper is created with this activity
     * as its listener, so prepareContent and the share callbacks are served here.
     */
    override fun initView() {
        titleBarView.applyStyle(1)
        shareHelper = ShareHelper.create(this, this)
        mChart.apply {
            // The chart is display only, with touch, rotation, description and legend all turned
            // off.
            setTouchEnabled(false)
            minimumHeight = resources.getDimension(DimenR.dimen.x500).toInt()
            isRotationEnabled = false
            description.isEnabled = false
            legend.isEnabled = false
            webLineWidth = 0.5f
            webColor = ContextCompat.getColor(this@PersonalReportActivity, CommonR.color.br_color_6611cfff)
            webLineWidthInner = 0.5f
            webColorInner = ContextCompat.getColor(this@PersonalReportActivity, CommonR.color.br_color_6611cfff)
            webAlpha = 100
            setRadarBgColor(ContextCompat.getColor(this@PersonalReportActivity, CommonR.color.br_color_1411cfff))
            setIsShowRadarBgColor(true)
            setIsShowWebDot(true)
            setIsShowStyleText(true)
            // Animates both axes over 1500 ms each. The animation plays on whatever data is set
            // later.
            animateXY(1500, 1500, AnimEasing.EaseInOutQuart)
            xAxis.apply {
                setTextSize(resources.getDimension(DimenR.dimen.x24).dp)
                xOffset = 0f
                yOffset = 0f
                valueFormatter = object : AxisValueFormatter() {
                    override fun formatValue(value: Float): String {
                        // Truncates the x value to an index. Wrapping with modulo keeps any index
                        // inside the three labels.
                        return shareLabels[value.toInt() % shareLabels.size]
                    }
                }
                textColor = ContextCompat.getColor(this@PersonalReportActivity, CommonR.color.br_color_f6c07f)
            }
            yAxis.apply {
                valueFormatter = object : AxisValueFormatter() {
                    override fun formatValue(value: Float): String {
                        return value.toInt().toString()
                    }
                }
                // The axis has a fixed 0–100 range with its labels hidden, so only the web rings
                // use it.
                setLabelCount(5, false)
                setTextSize(resources.getDimension(DimenR.dimen.x24).dp)
                axisMinimum = 0f
                axisMaximum = 100f
                setDrawLabels(false)
            }
        }
    }

    /**
     * Renders the view into a bitmap as wide as the screen and as tall as the view's measured
     * height. The view must already be measured, because Bitmap.createBitmap throws for a zero
     * height.
     */
    private fun captureView(targetView: View): Bitmap {
        val measuredHeight = targetView.measuredHeight
        val measuredWidth = targetView.measuredWidth
        val bitmap = Bitmap.createBitmap(
            ScreenUtils.getScreenWidth(InsuranceApplication.application),
            measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        val bgDrawable = SkinCompatResources.getDrawable(this, R.mipmap.br_m_insurance_bg_report)
        // The report background is scaled to the view's measured size and drawn at the origin,
        // since the identity Matrix applies no transform. The view is then drawn on top of it.
        canvas.drawBitmap(bgDrawable.toBitmap(measuredWidth, measuredHeight), Matrix(), null)

        // Lays the view out at screen width before drawing, so its content matches the bitmap's
        // width.
        targetView.layout(
            0,
            0,
            ScreenUtils.getScreenWidth(InsuranceApplication.application),
            measuredHeight
        )
        targetView.draw(canvas)
        targetView.layout(
            0,
            0,
            ScreenUtils.getScreenWidth(InsuranceApplication.application),
            measuredHeight
        )

        return bitmap
    }

    val mChart: RadarChart by bindView(R.id.chart)

    override fun getContentView(): View
        = mSvContent

    /**
     * Maps a grade letter to its badge. Any letter other than S, A, B or C, including D, gets the
     * D badge.
     */
    private fun getGradeDrawable(grade: String): Drawable? {
        return when (grade) {
            "S" -> {
                ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_icon_report_s)
            }
            "A" -> {
                ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_icon_report_a)
            }
            "B" -> {
                ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_icon_report_b)
            }
            "C" -> {
                ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_icon_report_c)
            }
            "D" -> {
                ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_icon_report_d)
            }
            else -> {
                ContextCompat.getDrawable(this, R.mipmap.br_m_insurance_icon_report_d)
            }
        }
    }
    /**
     * Listed in the order weixin, qq, pengyou. The click handler picks the share target by id, not
     * by position in this list.
     */
    val mReportShareIcons: List<ImageView> by bindViews(
        R.id.iv_weixin,
        R.id.iv_qq,
        R.id.iv_pengyou
    )
    val mTvDateDesc: TextView by bindView(R.id.tv_date_desc)
    val mIvHead: ImageView by bindView(R.id.iv_head)
    val mTvRank: TextView by bindView(R.id.tv_rank)
    val mTvName: TextView by bindView(R.id.tv_name)
    val mViewVisit: View by bindView(R.id.view_visit)
    val mViewVisit1: View by bindView(R.id.view_visit_1)
    val mIvVisit: ImageView by bindView(R.id.iv_visit)
    val mViewShare2: View by bindView(R.id.view_share_2)
    val mIvShare: ImageView by bindView(R.id.iv_share)
    val mViewGetCustomer3: View by bindView(R.id.view_get_customer_3)
    val mIvGetCustomer: ImageView by bindView(R.id.iv_get_customer)
    val mTvReportWeek: TextView by bindView(R.id.tv_report_week)
    val mRlShareXml: RelativeLayout by bindView(R.id.rl_share_xml)
    val mTvLevelTip: TextView by bindView(R.id.tv_level_tip)
    val mTvVisitInfo: TextView by bindView(R.id.tv_visit_info)
    val mIvVisitProgress: ImageView by bindView(R.id.iv_visit_progress)
    val mTvShareInfo: TextView by bindView(R.id.tv_share_info)
    val mIvShareProgress: ImageView by bindView(R.id.iv_share_progress)
    val mTvCustomerInfo: TextView by bindView(R.id.tv_get_customer_info)
    val mIvCustomerProgress: ImageView by bindView(R.id.iv_get_customer_progress)
    val mSvContent: ScrollView by bindView(R.id.sv_content)
    private var shareHelper: ShareHelper? = null

    /**
     * Returns the most recent capture. After that share reports its outcome, shareBitmap is null
     * and the image is built from null.
     */
    override suspend fun prepareContent(helper: ShareHelper?, media: SocializeMedia?): ShareContent {
        val shareContent = ShareImageLinkContent()
        shareContent.image = ShareImage(shareBitmap)
        return shareContent
    }

    /**
     * The ShareHelper callbacks below do nothing. Share outcomes are handled by the adapter passed
     * in setShareClickListeners.
     */
    override fun onShareStart(helper: ShareHelper) {
    }

    override fun onShareResult(helper: ShareHelper, media: SocializeMedia?, errorCode: Int) {
    }

    override fun onShareClick(helper: ShareHelper) {
    }

    /**
     * Read only by isStatusBarDarkText.
     */
    private var sharing = false
    /**
     * Holds the latest captured bitmap until its share reports an outcome.
     */
    private var shareBitmap: Bitmap? = null
}
