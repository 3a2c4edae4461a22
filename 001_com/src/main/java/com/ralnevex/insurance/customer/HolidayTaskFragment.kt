/*
 * Shows one page of a holiday task pager: the page number and total, the short and full messages,
 * and a background and send-card button style chosen by the task's template type. Index, total and
 * task data are set through newInstance. isFirstLoad is restored from saved state, so the first
 * page reads its short message aloud only when first created. Pausing stops speech. The buttons
 * copy the shown text, open a greeting card screen with the task serialized to JSON, or open the
 * message screen, and each is gated by a click guard.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.gsmessage.activity.GSMessageActivity
import com.ralnevex.insurance.function.gsmessage.activity.GreetingCardActivity
import com.google.gson.Gson
import kotterknife.bindView

/**
 * 节假日版任务页 Fragment
 */
class HolidayTaskFragment : BaseFragment<DialogViewModel>() {
    private val mLlIndex: LinearLayout? by bindView(R.id.ll_index)
    private val mTvIndex: TextView? by bindView(R.id.tv_index)
    private val mTvTotal: TextView? by bindView(R.id.tv_total)
    private val mTvTitle: TextView? by bindView(R.id.tv_title)
    private val mTvContent: TextView? by bindView(R.id.tv_content)
    private val mTvCopy: TextView? by bindView(R.id.tv_copy)
    private val mTvSendCard: TextView? by bindView(R.id.tv_send_card)
    private val mLlAllTask: LinearLayout? by bindView(R.id.ll_task_all)
    private val mIvBg: ImageView? by bindView(R.id.iv_bg)

    /**
     * Set through newInstance; onViewReady reads all three.
     */
    private var mData: TodayTaskNormal by argumentOrNothing()
    private var mIndex: Int by argumentOrNothing()
    private var mTotal: Int by argumentOrNothing()
    /**
     * Stays true only until the fragment has saved its state once; a recreated fragment reads
     * false, so speech is not repeated.
     */
    private var isFirstLoad = true

    companion object {
        fun newInstance(index: Int, total: Int, data: TodayTaskNormal) = HolidayTaskFragment().apply {
            this.mIndex = index
            this.mTotal = total
            mData = data
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate; with no saved state the fragment is fresh, so the flag
        // defaults to true.
        isFirstLoad = savedInstanceState?.getBoolean("is_first_load") ?: true
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // 停止朗读
        TtsManager.stop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Always writes false, whatever the current value, so any recreation counts as a repeat
        // load.
        outState.putBoolean("is_first_load", false)
        super.onSaveInstanceState(outState)
    }

    override fun initViews() {
        super.initViews()
        mTvCopy?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                copyContent()
            }
        }
        mTvSendCard?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // The whole task object is passed as one JSON string.
                GreetingCardActivity.start(context, Gson().toJson(mData))
            }
        }
        mLlAllTask?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                activity?.let { GSMessageActivity.start(it) }
            }
        }
    }

    override fun getLayoutId4() = R.layout.br_m_insurance_fragment_task_holiday_v2

    override fun onViewReady() {
        super.onViewReady()
        mTvIndex?.text = mIndex.toString()
        mTvTotal?.text = getString(R.string.br_m_insurance_task_v2_total_page, mTotal)

        // 背景：按 templateType 切换
        when (mData.templateType) {
            1 -> {
                // 感恩节
                mIvBg?.setBackgroundResource(R.mipmap.br_m_insurance_bg_task_v2_holiday_thanksgiving)
                mTvSendCard?.setBackgroundResource(R.drawable.br_m_insurance_bg_ff3333_ffa359_34round)
            }
            2 -> {
                // 圣诞
                mIvBg?.setBackgroundResource(R.mipmap.br_m_insurance_bg_task_v2_holiday_christmas)
                mTvSendCard?.setBackgroundResource(R.drawable.br_m_insurance_bg_006cff_00c0ff_34round)
            }
            3 -> {
                // 元旦
                mIvBg?.setBackgroundResource(R.mipmap.br_m_insurance_bg_task_v2_holiday_new_year)
                mTvSendCard?.setBackgroundResource(R.drawable.br_m_insurance_bg_ff6600_ffe16b_34round)
            }
            4 -> {
                // 新春
                mIvBg?.setBackgroundResource(R.mipmap.br_m_insurance_bg_task_v2_holiday_xinchun)
                mTvSendCard?.setBackgroundResource(R.drawable.br_m_insurance_bg_ff6600_ffe16b_34round)
            }
            5 -> {
                // 元宵
                mIvBg?.setBackgroundResource(R.mipmap.br_m_insurance_bg_task_v2_holiday_yuanxiao)
                mTvSendCard?.setBackgroundResource(R.drawable.br_m_insurance_bg_ff6600_ffe16b_34round)
            }
            else -> {
                // 默认背景
                mIvBg?.setBackgroundResource(R.mipmap.br_m_insurance_bg_task_v2_holiday_default)
                mTvSendCard?.setBackgroundResource(R.drawable.br_m_insurance_bg_ff6600_ffe16b_34round)
            }
        }

        mTvTitle?.text = mData.shortMsg
        mTvContent?.text = mData.fullMsg

        // 首页（第1屏）且是第一次加载时，播放 TTS；朗读前将文案中的 ta 替换为 he
        if (mIndex == 1 && isFirstLoad && mData.shortMsg.isNotEmpty()) {
            TtsManager.speakAlways(
                InsuranceApplication.application,
                mData.shortMsg.replace(InsuranceApplication.application.getString(R.string.br_m_insurance_ta), InsuranceApplication.application.getString(R.string.br_m_insurance_he))
            )
        }
    }

    private fun copyContent() {
        // Copies the text currently shown in the content view; the toast runs in the callback
        // given to the copy helper.
        ClipboardUtils.copyText(activity, mTvContent?.text.toString()) {
            ToastUtils.showToast(R.string.br_m_insurance_copy_success)
        }
    }
}
