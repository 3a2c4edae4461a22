/*
 * Shows the outcome of a work-number appeal and lets the user act on it according to its status. A
 * record arrives either as the "kar" extra from startActivity or, when that extra is absent or a
 * new intent arrives, through the presenter, which calls back into showAppealRecord, showEmpty or
 * onAppealCancelled. showAppealRecord stores the record in the record field, fills the views and
 * sets up the bottom buttons. The click handlers set up once in initView read that field when
 * tapped, so they act on whichever record was shown last. While an appeal is waiting, a
 * CountDownTimer shows the time left in its 24-hour review window and is cancelled before each
 * redraw and in onDestroy.
 */
package com.ralnevex.insurance.function.certification.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.AppealPresenter3
import com.ralnevex.insurance.customer.AppealRecordView
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.EventBus
import com.shared.ImagePreview as ImageLoader
import com.ralnevex.insurance.customer.LoginStateEvent
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ValidatorUtils
import com.ralnevex.insurance.customer.dialNumber
import com.ralnevex.insurance.customer.loadImagePlaceholder
import com.ralnevex.insurance.customer.loadImageWithError
import com.ralnevex.insurance.function.certification.entity.AppealRecordEntity
import kotterknife.bindView
import java.util.Formatter
import java.util.Locale

class AppealResultActivity : BaseActivity<AppealPresenter3>(), AppealRecordView {

    companion object {
        /**
         * Callers that already hold the record pass it here to skip loading; initData reads it
         * back under the same "kar" key, and a null record makes the screen ask the presenter
         * instead.
         */
        fun startActivity(context: Context, record: AppealRecordEntity? = null) {
            val intent = Intent(context, AppealResultActivity::class.java)
            intent.putExtra("kar", record)
            context.startActivity(intent)
        }
    }

    private val mSvContent: ScrollView? by bindView(R.id.sv_content)

    // 申诉状态
    private val mIvAppealStatus: ImageView? by bindView(R.id.iv_appeal_status)
    private val mTvAppealStatus: TextView? by bindView(R.id.tv_appeal_status)
    private val mTvAppealTime: TextView? by bindView(R.id.tv_appeal_time)
    private val mTvWorkNum: TextView? by bindView(R.id.tv_work_num)
    private val mTvPhone: TextView? by bindView(R.id.tv_phone)
    private val mTvNewBindPhone: TextView? by bindView(R.id.tv_new_bind_phone)
    private val mTvAppealReason: TextView? by bindView(R.id.tv_appeal_reason)
    private val mTvCountDownTime: TextView? by bindView(R.id.tv_count_down_time)

    private val mIvPic1: ImageView? by bindView(R.id.iv_pic_1)
    private val mIvPic2: ImageView? by bindView(R.id.iv_pic_2)

    private val mTvLeft: TextView? by bindView(R.id.tv_left)
    private val mTvCenter: TextView? by bindView(R.id.tv_center)
    private val mTvRight: TextView? by bindView(R.id.tv_right)

    private val mTvDescTitle: TextView? by bindView(R.id.tv_desc_title)
    private val mTvDesc: TextView? by bindView(R.id.tv_desc)

    private val mRvContainer: RecyclerView? by bindView(R.id.rv_container)

    /**
     * Stays null until a record is shown, so every handler check of the form record?.isX() == true
     * is false before then and taps do nothing.
     */
    private var record: AppealRecordEntity? = null

    /**
     * Only one timer is kept; showAppealRecord cancels the old one before a new one may start, so
     * two timers never write to mTvCountDownTime at the same time.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun onBackPressed() {
        // Once the appeal has passed, back presses are swallowed so the user must leave through
        // the centre button.
        if (record?.isPassed() == true) {
            // 通过后不允许返回
        } else {
            super.onBackPressed()
        }
    }

    override fun createPresenter(): AppealPresenter3? {
        return AppealPresenter3(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent's extras are not read; the record is always reloaded through the
        // presenter.
        presenter?.loadAppealRecord()
    }

    /**
     * After the unbind: posts a login-state event, logs the client out, opens login and closes
     * this screen.
     */
    override fun onAppealCancelled() {
        EventBus.post(LoginStateEvent())
        InsuranceApplication.insuranceClient.logout()
        InsuranceApplication.insuranceClient.toLogin(this, false)
        finish()
    }

    override fun showAppealRecord(result: AppealRecordEntity) {
        this.record = result
        countDownTimer?.cancel()
        mIvAppealStatus?.setImageResource(result.statusIcon())
        mTvAppealStatus?.text = result.statusText(this)

        // A missing appeal time falls back to the current time, so the field is never left blank.
        mTvAppealTime?.text = DateFormatUtils.formatMillis(
                result.appealTime() ?: System.currentTimeMillis(),
                DateFormatUtils.fullDateTimeCn.get()
        )

        mTvWorkNum?.text = result.workNum()
        mTvPhone?.text = ValidatorUtils.maskMiddle(result.phone())
        mTvNewBindPhone?.text = result.newBindPhone()

        mTvAppealReason?.text = result.appealReasonText(this)

        val images = result.images()
        // Pictures are loaded only when there are exactly two; for any other count both image
        // views keep whatever they showed before.
        if (images?.size == 2) {
            mIvPic1?.let {
                it.loadImageWithError(images[0],
                    resources.getDimension(R.dimen.x12).toInt(),
                    R.drawable.br_bg_transparent)
            }
            mIvPic2?.let {
                it.loadImageWithError(images[1],
                    resources.getDimension(R.dimen.x12).toInt(),
                    R.drawable.br_bg_transparent)
            }
        }

        // 设置界面文案和状态
        when(result.status()) {
            // Cases match the integer status against enum ordinals, so reordering AppealStatus
            // would change which branch each status takes.
            AppealRecordEntity.AppealStatus.WAIT.ordinal -> {
                titleBar.setTitle(R.string.br_m_insurance_certification_appeal)
                mTvCenter?.visibility = View.GONE
                mTvDescTitle?.visibility = View.GONE
                mTvDesc?.visibility = View.GONE
                mTvRight?.text = getString(R.string.br_m_insurance_appeal_cancel)
                mTvLeft?.text = getString(R.string.br_contact_customer_service)

                // 剩余审核时间小于0时，显示联系客服
                val overTime = (result.appealTime() ?: System.currentTimeMillis()) +
                        24*60*60*1000 - (result.reviewTime() ?: System.currentTimeMillis())
                // The review window ends 24 hours after the appeal time, measured against the
                // review time. For example, appealing at 10:00 with a review time of 16:30 leaves
                // 86,400,000 − 23,400,000 = 63,000,000 ms, shown as "17小时30分00秒". Zero still
                // counts as in time and starts a timer that finishes at once.
                if (overTime >= 0) {
                    mTvCountDownTime?.text = getString(R.string.br_m_insurance_appeal_time_downcount_format,
                        formatDuration(overTime))
                    startCountDown(overTime)
                } else {
                    mTvCountDownTime?.text = getString(R.string.br_m_insurance_appeal_overdue_contact_servicer)
                }
            }

            // Passed with unbind: the back button is hidden and only the centre button stays;
            // tapping it cancels the appeal through the presenter.
            AppealRecordEntity.AppealStatus.PASS_UNBIND.ordinal -> {
                titleBar.hideBack()
                titleBar.setTitle(R.string.br_m_insurance_certification_appeal_result)
                mTvCountDownTime?.text = getString(R.string.br_m_insurance_appeal_work_num_unbind_from,
                    ValidatorUtils.maskMiddle(result.phone()))
                mTvLeft?.visibility = View.GONE
                mTvRight?.visibility = View.GONE
                mTvDescTitle?.text = getString(R.string.br_m_insurance_certification_unbind_desc)
                mTvDesc?.text = getString(R.string.br_m_insurance_certification_rebind_desc_content_2,
                    result.workNum())
                mTvCenter?.text = getString(R.string.br_m_insurance_appeal_open_ai_insurance)
            }

            AppealRecordEntity.AppealStatus.REFUSE.ordinal -> {
                titleBar.setTitle(R.string.br_m_insurance_certification_appeal_result)
                mTvCenter?.visibility = View.GONE
                mTvDescTitle?.visibility = View.GONE
                mTvDesc?.visibility = View.GONE
                mTvCountDownTime?.text = getString(R.string.br_m_insurance_appeal_refuse_reason,
                    result.refuseReason())
                mTvRight?.text = getString(R.string.br_m_insurance_appeal_repeat_appeal)
                mTvLeft?.text = getString(R.string.br_m_insurance_appeal_back_last_page)

            }

            // Passed with rebind: the centre button opens authentication instead of cancelling, as
            // chosen in the mTvCenter handler.
            AppealRecordEntity.AppealStatus.PASS_REBIND.ordinal -> {
                titleBar.hideBack()
                titleBar.setTitle(R.string.br_m_insurance_certification_appeal_result)
                mTvCountDownTime?.text = getString(R.string.br_m_insurance_appeal_work_num_rebind_to,
                    result.newBindPhone())
                mTvLeft?.visibility = View.GONE
                mTvRight?.visibility = View.GONE
                mTvDesc?.text = getString(R.string.br_m_insurance_certification_rebind_desc_content_3)
                mTvCenter?.text = getString(R.string.br_relogin)
            }
        }

    }

    /**
     * Called when the presenter finds no record; the screen closes and the toast says the appeal
     * was cancelled.
     */
    override fun showEmpty() {
        finish()
        ToastUtils.show(getString(R.string.br_m_insurance_appeal_canceled))
    }

    override fun initView() {
        titleBar.setTitle(R.string.br_m_insurance_certification_appeal)

        // Each button handler acts only when ClickGuard.allowClick() returns true, and its meaning
        // depends on the stored record's status: waiting or refused here, passed for the centre
        // button.
        mTvLeft?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // 审批中，客服
                if (record?.isWaiting() == true) {
                    this@AppealResultActivity.dialNumber(
                            InsuranceApplication.insuranceClient.servicePhone)
                } else if (record?.isRefused() == true) {
                    // 审批拒绝，返回上一页
                    finish()
                }
            }
        }

        mTvRight?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // 审批中，取消申诉
                if (record?.isWaiting() == true) {
                    // Before a waiting appeal is cancelled, the presenter is asked to check the
                    // record by its id converted to Long.
                    record?.recordId()?.let {
                        presenter?.checkAppealable(it.toLong())
                    }
                } else if (record?.isRefused() == true) {
                    // 审批拒绝，重复申诉
                    val workNum = record?.workNum()
                    val newBindPhone = record?.newBindPhone()
                    // A refused appeal is filed again with the same work number and new phone, and
                    // this result screen closes so it is not left behind the new appeal.
                    AppealActivity.start4(this@AppealResultActivity, workNum!!, newBindPhone!!)
                    finish()
                }
            }
        }

        mTvCenter?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // 申诉通过
                if (record?.isPassed() == true) {
                    // Rebind results go to authentication; unbind results cancel the appeal, after
                    // which the presenter may call onAppealCancelled.
                    if (record?.isRebind() == true) {
                        AuthenticateActivity.start(this, false)
                        finish()
                    } else {
                        record?.recordId()?.let {
                            presenter?.cancelAppeal(it.toLong())
                        }
                    }
                }
            }
        }

        mIvPic1?.setOnClickListener { view ->
            if (ClickGuard.allowClick()) {
                record?.images()?.let {
                    /**
                     * getOrNull guards against a list shorter than expected; a missing URL ends
                     * the lambda without opening a preview.
                     */
                    val imageUrl = it.getOrNull(0) ?: return@let
                    view?.apply {
                        ImageLoader.with(listOf(imageUrl)).setImageView(this)
                            .setImageLoader(object: ImageLoader.ImageLoader {
                                override fun loadImage(iv: ImageView, url: String) {
                                    iv.loadImagePlaceholder(url, R.drawable.br_bg_transparent)
                                }

                            })
                            .show(this@AppealResultActivity)
                    }
                }
            }
        }

        mIvPic2?.setOnClickListener { view ->
            if (ClickGuard.allowClick()) {
                record?.images()?.let {
                    /**
                     * Same as the first picture, but for index 1.
                     */
                    val imageUrl = it.getOrNull(1) ?: return@let
                    view?.apply {
                        ImageLoader.with(listOf(imageUrl)).setImageView(this)
                            .setImageLoader(object: ImageLoader.ImageLoader {
                                override fun loadImage(iv: ImageView, url: String) {
                                    iv.loadImagePlaceholder(url, R.drawable.br_bg_transparent)
                                }

                            })
                            .show(this@AppealResultActivity)
                    }
                }
            }
        }

    }

    private fun startCountDown(overTime: Long) {
        // Ticks every second; the first tick overwrites the text set just before from the same
        // format string.
        countDownTimer = DownCountTimer(overTime, 1000)
        countDownTimer?.start()
    }

    override fun onDestroy() {
        // Cancelled here so no tick or finish writes to views after the activity is gone.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A null extra means no record was handed over, so the presenter loads it; otherwise the
        // record is shown with no load.
        val record = intent.getParcelableExtra<AppealRecordEntity>("kar")
        if (record == null) {
            presenter?.loadAppealRecord()
        } else {
            showAppealRecord(record)
        }
    }

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_appeal_result

    fun isFlagEnabled(): Boolean = false

    override fun getContentView(): View? = mSvContent

    /**
     * 格式化时间段，格式 xx小时xx分xx秒
     */
    private fun formatDuration(duration: Long): String {
        val second = duration / 1000 % 60
        val minute = duration / 1000 / 60 % 60
        val hour = duration / 1000 / 3600
        val sb = StringBuilder()
        val formatter = Formatter(sb, Locale.getDefault())
        formatter.format("%02d小时%02d分%02d秒", hour, minute, second)
        return sb.toString()
    }

    /**
     * An inner class so it can reach the activity's resources, its views and formatDuration.
     */
    inner class DownCountTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            val countDown = String.format(resources.getString(R.string.br_m_insurance_appeal_time_downcount_format),
                formatDuration(millisUntilFinished))
            mTvCountDownTime?.text = countDown
        }

        override fun onFinish() {
            // When time runs out, the text switches to the same overdue message that
            // showAppealRecord shows for a negative remaining time.
            mTvCountDownTime?.text = getString(R.string.br_m_insurance_appeal_overdue_contact_servicer)
        }
    }

}
