/*
 * Shows one day's clue-result card built from a ClueResultEntity and a list position, and reads
 * its visible figures aloud on request. newInstance stores the entity and position in delegated
 * properties, and onViewReady later reads them to pick a background, fill the date header, and set
 * the visibility and text of each count row and of a summary grid. buildSpeechText runs from the
 * speech button set up in initViews. It walks the same views and speaks only those currently
 * visible, so it depends on onViewReady having set them first. TtsManager is shared state: the
 * button toggles it and onPause stops it.
 */
package com.ralnevex.insurance.customer

import com.util.DateFormatUtils as DateUtils2
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClueResultEntity
import java.util.Calendar

/**
 * 卡片类通用
 */
class ClueResultCardFragment : BaseFragment<DialogViewModel>() {
    companion object {

        /**
         * Builds a card for one entity. The position drives both the three-way background cycle
         * and whether the header shows the yesterday string, so callers pass the card's index in
         * the list.
         */
        fun newInstance(entity: ClueResultEntity,position:Int): ClueResultCardFragment {
            val fragment = ClueResultCardFragment()
            fragment.mEntity = entity
            fragment.mPosition = position
            return fragment
        }

    }

    /**
     * Both values are assigned only in newInstance and read in onViewReady; how they are stored is
     * left to argumentOrNothing.
     */
    private var mEntity: ClueResultEntity by argumentOrNothing()
    private var mPosition: Int by argumentOrNothing()

    override fun getLayoutId4() = R.layout.br_m_insurance_fragment_clue_result_card

    /**
     * Every view property below looks its view up again on each access through view?, so it yields
     * null before the view exists or after it is destroyed, and every use of it is null-safe.
     */
    private val mRlContainer: View? get() = view?.findViewById(R.id.rl_container)
    private val mRlDataContainer: RelativeLayout? get() = view?.findViewById(R.id.rl_container_data)
    private val mRlEmpty: RelativeLayout? get() = view?.findViewById(R.id.rl_empty)
    private val mTvDay: TextView? get() = view?.findViewById(R.id.tv_day)
    private val mTvWeek: TextView? get() = view?.findViewById(R.id.tv_week)
    private val mTvDate: TextView? get() = view?.findViewById(R.id.tv_date)
    private val mIvBg: ImageView? get() = view?.findViewById(R.id.iv_bg)
    private val mLlTts: LinearLayout? get() = view?.findViewById(R.id.ll_tts)

    private val mLlDataTop: LinearLayout? get() = view?.findViewById(R.id.ll_container_top)
    private val mLlSmsNum: LinearLayout? get() = view?.findViewById(R.id.ll_sms_num)
    private val mTvSmsNum: TextView? get() = view?.findViewById(R.id.tv_sms_nmu)
    private val mTvSmsNumTop: TextView? get() = view?.findViewById(R.id.tv_sms_nmu_top)
    private val mLlReadNum: LinearLayout? get() = view?.findViewById(R.id.ll_read_num)
    private val mTvReadNum: TextView? get() = view?.findViewById(R.id.tv_read_num)

    private val mLlDataTop2: LinearLayout? get() = view?.findViewById(R.id.ll_container_top_2)
    private val mLlVisitNum: LinearLayout? get() = view?.findViewById(R.id.ll_visit_num)
    private val mTvVisitNum: TextView? get() = view?.findViewById(R.id.tv_visit_num)
    private val mLlPhoneNum: LinearLayout? get() = view?.findViewById(R.id.ll_phone_num)
    private val mTvPhoneNum: TextView? get() = view?.findViewById(R.id.tv_phone_num)
    private val mLlMeetNum: LinearLayout? get() = view?.findViewById(R.id.ll_meet_num)
    private val mTvMeetNum: TextView? get() = view?.findViewById(R.id.tv_meet_num)
    /**
     * This prefix label's visibility, not that of mTvMeetRate, decides whether buildSpeechText
     * speaks the meet rate.
     */
    private val mTvMeetRatePre: TextView? get() = view?.findViewById(R.id.tv_meet_rate_prefix)
    private val mTvMeetRate: TextView? get() = view?.findViewById(R.id.tv_meet_rate)

    /**
     * Four cells of a two-by-two summary grid, filled in the order left1, right1, left2, right2 at
     * the end of onViewReady.
     */
    private val mTvCenterLeft1: TextView? get() = view?.findViewById(R.id.tv_left_1)
    private val mTvCenterLeft2: TextView? get() = view?.findViewById(R.id.tv_left_2)
    private val mTvCenterRight1: TextView? get() = view?.findViewById(R.id.tv_right_1)
    private val mTvCenterRight2: TextView? get() = view?.findViewById(R.id.tv_right_2)

    private val mLlDataBottom: LinearLayout? get() = view?.findViewById(R.id.ll_container_bottom)
    private val mTvBottomRate: TextView? get() = view?.findViewById(R.id.tv_bottom_rate)
    private val mLlBottomRate: LinearLayout? get() = view?.findViewById(R.id.ll_bottom_rate)

    private val mLlResourceCustomer: LinearLayout? get() = view?.findViewById(R.id.ll_container_top_3)
    private val mLlResourceNum: LinearLayout? get() = view?.findViewById(R.id.ll_resource_num)
    private val mTvResourceNum: TextView? get() = view?.findViewById(R.id.tv_resource_num)
    private val mTvConvertNum: TextView? get() = view?.findViewById(R.id.tv_convert_num)
    private val mTvConvertNumPrefix: TextView? get() = view?.findViewById(R.id.tv_convert_num_prefix)
    private val mTvConvertNumSuffix: TextView? get() = view?.findViewById(R.id.tv_convert_num_suffix)

    override fun onPause() {
        // Stops any playing speech when the card pauses, so it does not keep talking after leaving
        // the foreground.
        super.onPause()
        TtsManager.stop()
    }

    override fun initViews() {
        super.initViews()
        // The speech button is a toggle: a tap while speech is playing stops it, and otherwise a
        // new text is built and spoken.
        mLlTts?.setOnClickListener {
            //播放语音
            if (ClickGuard.allowClick()) {
                // This is reached only when ClickGuard.allowClick() returns true, so taps it
                // rejects neither start nor stop playback.
                if (TtsManager.isPlaying()) {
                    TtsManager.stop()
                } else {
                    buildSpeechText()
                }
            }
        }
    }

    /**
     * 按可见的卡片数据拼接语音文本并播报
     */
    private fun buildSpeechText() {
        // Sentences are appended in screen order: resource and convert, then share and read, then
        // visit, phone and meet, then the bottom rate. Each number is taken from its TextView, so
        // the speech matches what onViewReady displayed.
        val ttsBuilder = StringBuilder()
        // 获取资源客户-转化率 元素容器的可见性
        val resourceVisible = mLlResourceCustomer?.visibility == View.VISIBLE
        if (resourceVisible) {
            if (mLlResourceNum?.visibility == View.VISIBLE) {
                ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_resource_num_prefix))
                ttsBuilder.append(mTvResourceNum?.text.toString())
                ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_resource_num_suffix))
                ttsBuilder.append("。")
            }

            // Convert visibility is read from the number view, which onViewReady hides when the
            // count is not above zero. In that case the no-convert sentence is spoken instead,
            // matching the prefix text shown on screen.
            val numVisible = mTvConvertNum?.visibility == View.VISIBLE
            if (numVisible) {
                ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_convert_num_prefix))
                ttsBuilder.append(mTvConvertNum?.text.toString())
                ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_convert_num_suffix))
                ttsBuilder.append("。")
            } else {
                ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_convert_no))
                ttsBuilder.append("。")
            }
        }

        // 获取上半部分 元素容器的可见性
        val topVisible = mLlDataTop?.visibility == View.VISIBLE
        if (topVisible) {
            // The top tip is spoken once, before the share and read sentences, whenever the top
            // block is visible.
            ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_top_tip))

            // 获取分享数的可见性
            val shareVisible = mLlSmsNum?.visibility == View.VISIBLE
            if (shareVisible) {
                // The share sentence has no prefix string, only the number and its suffix, so it
                // reads straight on from the top tip.
                ttsBuilder.append(mTvSmsNum?.text.toString())
                ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_sms_num_suffix))
                ttsBuilder.append("。")
            }

            // 获取阅读数的可见性
            val readVisible = mLlReadNum?.visibility == View.VISIBLE
            if (readVisible) {
                ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_read_num_prefix))
                ttsBuilder.append(mTvReadNum?.text.toString())
                ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_read_num_suffix))
                ttsBuilder.append("。")
            }

        }

        // 获取下半部分 拜访数、电话数、会面数、会面率 元素容器的可见性
        val centerVisible = mLlDataTop2?.visibility == View.VISIBLE
        if (centerVisible) {
            // 获取拜访数的可见性
            val visitVisible = mLlVisitNum?.visibility == View.VISIBLE
            if (visitVisible) {
                ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_visit_num_prefix))
                ttsBuilder.append(mTvVisitNum?.text.toString())
                ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_visit_num_suffix))
                ttsBuilder.append("。")
            }

            // 获取电话数的可见性
            val phoneVisible = mLlPhoneNum?.visibility == View.VISIBLE
            if (phoneVisible) {
                ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_phone_num_prefix))
                ttsBuilder.append(mTvPhoneNum?.text.toString())
                ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_phone_num_suffix))
                ttsBuilder.append("。")
            }

            // 获取会面数的可见性
            val meetVisible = mLlMeetNum?.visibility == View.VISIBLE
            if (meetVisible) {
                ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_meet_num_prefix))
                ttsBuilder.append(mTvMeetNum?.text.toString())
                ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_meet_num_suffix))

                // 获取会面率的可见性
                val meetRateVisible = mTvMeetRatePre?.visibility == View.VISIBLE
                // The rate is spoken inside the meet sentence, before its full stop, so it is
                // never spoken when the meet row is hidden, even if the rate views are visible.
                if (meetRateVisible) {
                    ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_meet_rate_prefix))
                    ttsBuilder.append(mTvMeetRate?.text.toString())
                }
                ttsBuilder.append("。")
            }

        }

        // 获取底部比率 元素容器的可见性
        val bottomVisible = mLlDataBottom?.visibility == View.VISIBLE
        if (bottomVisible) {
            // The bottom block speaks tip, prefix, rate and a speech-only suffix, with no full
            // stop appended, since it is the last part of the text.
            ttsBuilder.append(context?.getString(R.string.br_m_insurance_br_m_insurance_clue_result_card_bottom_tip))
            ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_bottom_rate_prefix))
            ttsBuilder.append(mTvBottomRate?.text.toString())
            ttsBuilder.append(context?.getString(R.string.br_m_insurance_clue_result_card_bottom_rate_suffix_tts))
        }

        //tts
        context?.let { context ->
            TtsManager.speakOnce(context, ttsBuilder.toString())
        }
    }

    override fun onViewReady() {
        super.onViewReady()
        // Mirrors the container around its vertical axis by setting rotationY to 180 degrees.
        mRlContainer?.rotationY = 180f

        //背景
        when (mPosition % 3) {
            // Backgrounds cycle every three positions: position 4 gives 4 % 3 = 1 and uses card_2.
            // A negative position gives a negative remainder, matches no branch and leaves the
            // background unset.
            0 -> mIvBg?.setBackgroundResource(R.drawable.br_m_insurance_bg_clue_result_card_1)
            1 -> mIvBg?.setBackgroundResource(R.drawable.br_m_insurance_bg_clue_result_card_2)
            2 -> mIvBg?.setBackgroundResource(R.drawable.br_m_insurance_bg_clue_result_card_3)
        }
        //提取数据
        val entity = mEntity

        //日期
        val calendar = Calendar.getInstance()
        // entity.date is read as epoch milliseconds and resolved in the default time zone and
        // locale of Calendar.getInstance().
        calendar.timeInMillis = entity.date
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // week array from 0; a Wednesday gives 4 and index 3.
        val currentDate = calendar.get(Calendar.DAY_OF_WEEK)
        context?.resources?.let { resources ->
            mTvWeek?.text = resources.getStringArray(R.array.br_m_insurance_week)[currentDate - 1]
        }
        // The first card shows the yesterday string with a full slash date. Later cards show a
        // two-digit day of month with year and month, so the 7th gives "07" and the 15th gives
        // "15".
        if (mPosition == 0) {
            mTvDay?.text = context?.getString(com.ralnevex.common.R.string.br_yesterday)
            mTvDate?.text = DateUtils2.formatMillis(entity.date, DateUtils2.dateSlash.get())
        } else {
            val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            mTvDay?.text = if (dayOfMonth < 10) "0${dayOfMonth}" else "${dayOfMonth}"
            mTvDate?.text = DateUtils2.formatMillis(entity.date, DateUtils2.yearMonthSlash.get())
        }


        //是否有记录
        if (entity.haveRecord) {
            // Without a record only the empty view is shown and the method returns early, so the
            // count rows and summary grid for that card are left as the layout defines them.
            mRlDataContainer?.visibility = View.VISIBLE
            mRlEmpty?.visibility = View.GONE
        } else {
            mRlDataContainer?.visibility = View.GONE
            mRlEmpty?.visibility = View.VISIBLE
            return
        }

        //市场客户 - 转化
        //资源客户、转化
        val isShowResourceCustomer = (entity.assignCount ?: 0) > 0 || (entity.convertCount ?: 0) > 0
        // The resource block shows when either assignCount or convertCount is above zero, with a
        // null count treated as 0.
        mLlResourceCustomer?.visibility = if (isShowResourceCustomer) View.VISIBLE else View.GONE

        //资源客户
        val shouldShowResourceCustomer = (entity.assignCount ?: 0) > 0
        mLlResourceNum?.visibility = if (shouldShowResourceCustomer) View.VISIBLE else View.GONE
        // The text is written even when the resource row is hidden.
        mTvResourceNum?.text = entity.assignCount.toString()
        //转化
        val shouldShowConvert = (entity.convertCount ?: 0) > 0
        // When there is no conversion, the prefix view alone shows the no-convert string, and the
        // number and suffix are hidden. When there is one, the prefix is set back to the normal
        // prefix string.
        if (shouldShowConvert) {
            mTvConvertNum?.visibility = View.VISIBLE
            mTvConvertNumSuffix?.visibility = View.VISIBLE
            mTvConvertNumPrefix?.text = getString(R.string.br_m_insurance_clue_result_card_convert_num_prefix)
            mTvConvertNum?.text = entity.convertCount.toString()
        } else {
            mTvConvertNum?.visibility = View.GONE
            mTvConvertNumSuffix?.visibility = View.GONE
            mTvConvertNumPrefix?.text = getString(R.string.br_m_insurance_clue_result_card_convert_no)
        }

        //市场客户 - 数据
        //记录-上半
        val isShowTopData = entity.shareCount != 0 || entity.readCount != 0
        // The top block shows when the share or read count differs from zero, and each row inside
        // it is hidden on its own when its count is zero. mTvSmsNumTop follows the share count but
        // is not read by buildSpeechText.
        mLlDataTop?.visibility = if (isShowTopData) View.VISIBLE else View.GONE
        mTvSmsNumTop?.visibility = if (entity.shareCount != 0) View.VISIBLE else View.GONE
        //短信分享
        mLlSmsNum?.visibility = if (entity.shareCount != 0) View.VISIBLE else View.GONE
        //阅读
        mLlReadNum?.visibility = if (entity.readCount != 0) View.VISIBLE else View.GONE
        mTvSmsNum?.text = entity.shareCount.toString()
        mTvReadNum?.text = entity.readCount.toString()
        //记录-下半
        val isShowDataCenter = entity.visitCount != 0 || entity.phoneCount != 0 || entity.touchCount != 0
        // The centre block shows when the visit, phone or touch count differs from zero. The meet
        // row is driven by touchCount.
        mLlDataTop2?.visibility = if (isShowDataCenter) View.VISIBLE else View.GONE
        mLlVisitNum?.visibility = if (entity.visitCount != 0) View.VISIBLE else View.GONE
        mTvVisitNum?.text = entity.visitCount.toString()
        mLlPhoneNum?.visibility = if (entity.phoneCount != 0) View.VISIBLE else View.GONE
        mTvPhoneNum?.text = entity.phoneCount.toString()
        mLlMeetNum?.visibility = if (entity.touchCount != 0) View.VISIBLE else View.GONE
        mTvMeetNum?.text = entity.touchCount.toString()
        //会面率
        val highPraiseRate = entity.highPraiseRate
        // A null or empty highPraiseRate hides both rate views; the rate text is replaced only
        // when a value exists.
        if (highPraiseRate.isNullOrEmpty()) {
            mTvMeetRate?.visibility = View.GONE
            mTvMeetRatePre?.visibility = View.GONE
        } else {
            mTvMeetRate?.text = highPraiseRate
            mTvMeetRate?.visibility = View.VISIBLE
            mTvMeetRatePre?.visibility = View.VISIBLE
        }
        //底部比率
        mLlDataBottom?.visibility = if (entity.beatRate.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The bottom block is hidden when beatRate is null or empty, but its text is set either
        // way.
        mTvBottomRate?.text = entity.beatRate

        // Summary lines are collected in the order share, read, visit, meet. Each is added only
        // when its count is above zero and the fragment has a context. phoneCount is not included,
        // so there are at most four entries.
        val showValues = ArrayList<String>()
        if ((entity.shareCount ?: 0) > 0) context?.let { showValues.add(it.getString(R.string.br_m_insurance_clue_result_card_sms, entity.shareCount)) }
        if ((entity.readCount ?: 0) > 0) context?.let { showValues.add(it.getString(R.string.br_m_insurance_clue_result_card_read, entity.readCount)) }
        if ((entity.visitCount ?: 0) > 0) context?.let { showValues.add(it.getString(R.string.br_m_insurance_clue_result_card_visit, entity.visitCount)) }
        if ((entity.touchCount ?: 0) > 0) context?.let { showValues.add(it.getString(R.string.br_m_insurance_clue_result_card_meet, entity.touchCount)) }
        // All four cells are made visible first, so each branch below only has to hide the cells
        // it does not use.
        mTvCenterRight1?.visibility = View.VISIBLE
        mTvCenterRight2?.visibility = View.VISIBLE
        mTvCenterLeft1?.visibility = View.VISIBLE
        mTvCenterLeft2?.visibility = View.VISIBLE
        // Example: a share count of 3 and a visit count of 2 give two entries. Left1 holds the
        // share line, right1 the visit line, and the second row is hidden.
        when {
            showValues.size >= 4 -> {
                mTvCenterLeft1?.text = showValues[0]
                mTvCenterRight1?.text = showValues[1]
                mTvCenterLeft2?.text = showValues[2]
                mTvCenterRight2?.text = showValues[3]
            }
            // With three entries, the first row is full and only right2 is hidden.
            showValues.size == 3 -> {
                mTvCenterLeft1?.text = showValues[0]
                mTvCenterRight1?.text = showValues[1]
                mTvCenterLeft2?.text = showValues[2]
                mTvCenterRight2?.visibility = View.GONE
            }
            showValues.size == 2 -> {
                mTvCenterLeft1?.text = showValues[0]
                mTvCenterRight1?.text = showValues[1]
                mTvCenterRight2?.visibility = View.GONE
                mTvCenterLeft2?.visibility = View.GONE
            }
            // With one entry, only left1 stays visible.
            showValues.size == 1 -> {
                mTvCenterLeft1?.text = showValues[0]
                mTvCenterRight2?.visibility = View.GONE
                mTvCenterLeft2?.visibility = View.GONE
                mTvCenterRight1?.visibility = View.GONE
            }
            else -> {//showValues.size == 0
                mTvCenterRight1?.visibility = View.GONE
                mTvCenterRight2?.visibility = View.GONE
                mTvCenterLeft1?.visibility = View.GONE
                mTvCenterLeft2?.visibility = View.GONE
            }
        }

    }

}
