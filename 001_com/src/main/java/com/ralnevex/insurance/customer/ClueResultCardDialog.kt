/*
 * Shows one page of a clue-result card built from a ClueResultEntity, with its page position and
 * total passed in through newInstance. onViewReady copies the entity's counts into the bound
 * views, decides each row's visibility from its count and fills up to four centre slots. For the
 * first page of a fresh creation it then calls buildTipText. buildTipText reads back the views'
 * visibility and text, not the entity, to compose one string for TtsUtil.speakOnce, and onPause
 * calls TtsUtil.stop. The firstLoad flag is restored from saved state so that text is not repeated
 * after the fragment is recreated.
 */
package com.ralnevex.insurance.customer

import com.util.DateFormatUtils as DateUtils2
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.makemoney.activity.ClueResultActivity
import com.ralnevex.insurance.customer.ClueResultEntity
import kotterknife.bindOptionalView

class ClueResultCardDialog : BaseFragment<NoOpPresenter2>() {

    /**
     * Position of this card, shown in mTvIndex; only the value 1 can lead to buildTipText being
     * called.
     */
    var mIndex by argumentOrNothing<Int>()

    /**
     * Total number of cards; a value above 1 makes the index row visible.
     */
    var mTotal by argumentOrNothing<Int>()

    var mEntity by argumentOrNothing<ClueResultEntity>()

    /**
     * True until the state has been saved once; onSaveInstanceState always writes false, so a
     * recreated instance reads false and skips the spoken tip.
     */
    private var firstLoad = true

    companion object factory {
        /**
         * Sets index, total and entity on a new instance, which onViewReady later reads to fill
         * the card.
         */
        fun newInstance(index: Int, total: Int, data: ClueResultEntity): ClueResultCardDialog {
            return ClueResultCardDialog().also {
                it.mIndex = index
                it.mTotal = total
                it.mEntity = data
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null bundle means a fresh creation, so firstLoad stays true.
        firstLoad = savedInstanceState?.getBoolean("is_first_load") ?: true
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Stops whatever buildTipText handed to TtsUtil once the page is paused.
        TtsUtil.stop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("is_first_load", false)
        super.onSaveInstanceState(outState)
    }

    /**
     * Every view is an optional kotterknife binding, so each access goes through ?. and a view
     * missing from the layout is simply skipped.
     */
    val mLlIndex by bindOptionalView<LinearLayout>(R.id.ll_index)
    val mTvIndex by bindOptionalView<TextView>(R.id.tv_index)
    val mTvTotal by bindOptionalView<TextView>(R.id.tv_total)
    val mLlSmsNum by bindOptionalView<LinearLayout>(R.id.ll_sms_num)
    val mTvSmsNumTop by bindOptionalView<TextView>(R.id.tv_sms_num_top)
    val mTvSmsNum by bindOptionalView<TextView>(R.id.tv_sms_nmu)
    val mLlReadNum by bindOptionalView<LinearLayout>(R.id.ll_read_num)
    val mTvReadNum by bindOptionalView<TextView>(R.id.tv_read_num)
    val mLlVisitNum by bindOptionalView<LinearLayout>(R.id.ll_visit_num)
    val mTvVisitNum by bindOptionalView<TextView>(R.id.tv_visit_num)
    val mLlPhoneNum by bindOptionalView<LinearLayout>(R.id.ll_phone_num)
    val mTvPhoneNum by bindOptionalView<TextView>(R.id.tv_phone_num)
    val mLlMeetNum by bindOptionalView<LinearLayout>(R.id.ll_meet_num)
    val mTvMeetNum by bindOptionalView<TextView>(R.id.tv_meet_num)
    val mTvMeetRatePre by bindOptionalView<TextView>(R.id.tv_meet_rate_prefix)
    val mTvMeetRate by bindOptionalView<TextView>(R.id.tv_meet_rate)
    val mLlDataBottom by bindOptionalView<LinearLayout>(R.id.ll_container_bottom)
    val mLlBottomRate by bindOptionalView<LinearLayout>(R.id.ll_bottom_rate)
    val mTvBottomRate by bindOptionalView<TextView>(R.id.tv_bottom_rate)
    val mTvShare by bindOptionalView<TextView>(R.id.tv_share)
    val mTvMakeMoney by bindOptionalView<TextView>(R.id.tv_make_money)

    val mRlContainerImage by bindOptionalView<RelativeLayout>(R.id.rl_container_img)

    val mTvCenterLeft1 by bindOptionalView<TextView>(R.id.tv_left_1)
    val mTvCenterLeft2 by bindOptionalView<TextView>(R.id.tv_left_2)
    val mTvCenterRight1 by bindOptionalView<TextView>(R.id.tv_right_1)
    val mTvCenterRight2 by bindOptionalView<TextView>(R.id.tv_right_2)

    val mLlResourceNum by bindOptionalView<LinearLayout>(R.id.ll_resource_num)
    val mTvResourceNum by bindOptionalView<TextView>(R.id.tv_resource_num)

    val mLlConvertNum by bindOptionalView<LinearLayout>(R.id.ll_convert_num)
    val mTvConvertNum by bindOptionalView<TextView>(R.id.tv_convert_num)
    val mTvConvertNumPrefix by bindOptionalView<TextView>(R.id.tv_convert_num_prefix)
    val mTvConvertNumSuffix by bindOptionalView<TextView>(R.id.tv_convert_num_suffix)


    /**
     * Registers the share and make-money click handlers, each gated by ClickGuard.allowClick.
     */
    override fun initViews() {
        super.initViews()
        mTvShare?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                // Opens ClueResultActivity only while the fragment still has a context; otherwise
                // the click does nothing.
                ClueResultActivity.start(context ?: return@setOnClickListener)
            }

        }
        mTvMakeMoney?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                CustomerReferralHelper.loadCustomerReferral(this)
            }
        }
    }

    /**
     * Builds the spoken summary from what onViewReady left on screen, adding each block only if
     * its container is visible, in the order resource/convert, sms, read, visit, phone, meet,
     * bottom rate. It must run after onViewReady has set texts and visibility, or it would read
     * the layout defaults. For example, with only mLlSmsNum and mLlVisitNum visible, the result is
     * the sms sentence followed by the visit sentence.
     */
    private fun buildTipText() {
        val sb = StringBuilder()
        if (mLlResourceNum?.isVisible == true) {
            sb.append(context?.getString(R.string.br_m_insurance_clue_result_card_resource_num_prefix))
            sb.append(mTvResourceNum?.text)
            sb.append(context?.getString(R.string.br_m_insurance_clue_result_card_resource_num_suffix))

            // When no convert count is shown, the convert_no string replaces the count sentence,
            // matching the prefix text onViewReady chose.
            if (mTvConvertNum?.isVisible == true) {
                sb.append(context?.getString(R.string.br_m_insurance_clue_result_card_convert_num_prefix))
                sb.append(mTvConvertNum?.text)
                sb.append(context?.getString(R.string.br_m_insurance_clue_result_card_convert_num_suffix))
                sb.append("。")
            } else {
                sb.append(context?.getString(R.string.br_m_insurance_clue_result_card_convert_no))
                sb.append("。")
            }
        }
        if (mLlSmsNum?.isVisible == true) {
            sb.append(getString(R.string.br_m_insurance_clue_result_card_top_tip))
            sb.append(mTvSmsNum?.text)
            sb.append(getString(R.string.br_m_insurance_clue_result_card_sms_num_suffix))
            sb.append("。")
        }
        if (mLlReadNum?.isVisible == true) {
            sb.append(getString(R.string.br_m_insurance_clue_result_card_read_num_prefix))
            sb.append(mTvReadNum?.text)
            sb.append(getString(R.string.br_m_insurance_clue_result_card_read_num_suffix))
            sb.append("。")
        }
        if (mLlVisitNum?.isVisible == true) {
            sb.append(getString(R.string.br_m_insurance_clue_result_card_visit_num_prefix))
            sb.append(mTvVisitNum?.text)
            sb.append(getString(R.string.br_m_insurance_clue_result_card_visit_num_suffix))
            sb.append("。")
        }
        if (mLlPhoneNum?.isVisible == true) {
            sb.append(getString(R.string.br_m_insurance_clue_result_card_phone_num_prefix))
            sb.append(mTvPhoneNum?.text)
            sb.append(getString(R.string.br_m_insurance_clue_result_card_phone_num_suffix))
            sb.append("。")
        }
        if (mLlMeetNum?.isVisible == true) {
            sb.append(getString(R.string.br_m_insurance_clue_result_card_meet_num_prefix))
            sb.append(mTvMeetNum?.text)
            sb.append(getString(R.string.br_m_insurance_clue_result_card_meet_num_suffix))
            // The rate clause is added only when onViewReady found a non-empty highPraiseRate; the
            // meet sentence ends with one stop either way.
            if (mTvMeetRatePre?.isVisible == true) {
                sb.append(getString(R.string.br_m_insurance_clue_result_card_meet_rate_prefix))
                sb.append(mTvMeetRate?.text)
            }
            sb.append("。")
        }
        // This block ends without a full stop and uses the bottom_rate_suffix_tts string as its
        // suffix.
        if (mLlBottomRate?.isVisible == true) {
            sb.append(getString(R.string.br_m_insurance_br_m_insurance_clue_result_card_bottom_tip))
            sb.append(getString(R.string.br_m_insurance_clue_result_card_bottom_rate_prefix))
            sb.append(mTvBottomRate?.text)
            sb.append(getString(R.string.br_m_insurance_clue_result_card_bottom_rate_suffix_tts))
        }

        // Nothing is spoken if the fragment has no context.
        context?.also {
            TtsUtil.speakOnce(it, sb.toString())
        }
    }


    override fun getLayoutId4(): Int {
        return R.layout.br_m_insurance_fragment_task_clue_result_v2
    }

    override fun onViewReady() {
        super.onViewReady()
        // Stores the current time, formatted with the DateUtils2.date pattern, under the key
        // sp_clue_result_card_dialog_date each time the view becomes ready.
        PreferenceStore.getDefault().putString(
            "sp_clue_result_card_dialog_date",
            DateUtils2.formatMillis(
                System.currentTimeMillis(),
                DateUtils2.date.get()
            )
        )

        // INVISIBLE rather than GONE keeps the index row's space in the layout when there is only
        // one card.
        if (mTotal > 1) {
            mLlIndex?.visibility = View.VISIBLE
        } else {
            mLlIndex?.visibility = View.INVISIBLE
        }

        mTvIndex?.text = "$mIndex"
        mTvTotal?.text = getString(R.string.br_m_insurance_task_v2_total_page, mTotal)

        //分配数量大于0才显示
        mLlResourceNum?.isVisible = (mEntity.assignCount ?: 0) > 0

        // The resource and convert rows share one rule: a null assignCount counts as 0 and hides
        // both.
        mLlConvertNum?.isVisible = (mEntity.assignCount ?: 0) > 0
        mTvResourceNum?.text = "${mEntity.assignCount}"
        // With convertCount 5 the count and suffix show after the convert prefix; with 0 or null
        // they are hidden and the prefix view shows the convert_no text instead.
        if ((mEntity.convertCount ?: 0) > 0) {
            mTvConvertNum?.isVisible = true
            mTvConvertNumSuffix?.isVisible = true
            mTvConvertNumPrefix?.text =
                getString(R.string.br_m_insurance_clue_result_card_convert_num_prefix)
            mTvConvertNum?.text = "${mEntity.convertCount}"
        } else {
            mTvConvertNum?.isVisible = false
            mTvConvertNumSuffix?.isVisible = false
            mTvConvertNumPrefix?.text =
                getString(R.string.br_m_insurance_clue_result_card_convert_no)
        }


        //短信数量, 上面 和 下面两个视图一起控制
        mTvSmsNumTop?.isVisible = mEntity.shareCount != 0
        mLlSmsNum?.isVisible = mEntity.shareCount != 0
        //查看短信视图
        mLlReadNum?.isVisible = mEntity.readCount != 0

        mTvSmsNum?.text = "${mEntity.shareCount}"
        mTvReadNum?.text = "${mEntity.readCount}"
        mTvVisitNum?.text = "${mEntity.visitCount}"
        mLlVisitNum?.isVisible = mEntity.visitCount != 0

        mTvPhoneNum?.text = "${mEntity.phoneCount}"
        mLlPhoneNum?.isVisible = mEntity.phoneCount != 0
        mTvMeetNum?.text = "${mEntity.touchCount}"
        mLlMeetNum?.isVisible = mEntity.touchCount != 0
        mTvMeetRate?.text = mEntity.highPraiseRate

        // The rate text and its prefix are shown or hidden together; a null or empty
        // highPraiseRate hides both.
        if (mEntity.highPraiseRate.isNullOrEmpty()) {
            mTvMeetRate?.isVisible = false
            mTvMeetRatePre?.isVisible = false
        } else {
            mTvMeetRate?.text = mEntity.highPraiseRate
            mTvMeetRate?.isVisible = true
            mTvMeetRatePre?.isVisible = true
        }

        // A null or empty beatRate is shown as 0%.
        mTvBottomRate?.text = if (mEntity.beatRate.isNullOrEmpty()) "0%" else mEntity.beatRate
        mRlContainerImage?.isVisible = true

        // Collects one label per positive count among shareCount, readCount, visitCount and
        // touchCount, in that order, so the list holds at most four entries; null counts are
        // skipped and phoneCount never contributes.
        val mutableList = mutableListOf<String>()
        if ((mEntity.shareCount ?: 0) > 0) {
            context?.also {
                mutableList.add(
                    it.getString(
                        R.string.br_m_insurance_clue_result_card_sms,
                        mEntity.shareCount,
                    )
                )
            }
        }
        if ((mEntity.readCount ?: 0) > 0) {
            context?.also {
                mutableList.add(
                    it.getString(
                        R.string.br_m_insurance_clue_result_card_read,
                        mEntity.readCount,
                    )
                )
            }
        }
        if ((mEntity.visitCount ?: 0) > 0) {
            context?.also {
                mutableList.add(
                    it.getString(
                        R.string.br_m_insurance_clue_result_card_visit,
                        mEntity.visitCount,
                    )
                )
            }
        }

        if ((mEntity.touchCount ?: 0) > 0) {
            context?.also {
                mutableList.add(
                    it.getString(
                        R.string.br_m_insurance_clue_result_card_meet,
                        mEntity.touchCount,
                    )
                )
            }
        }

        // All four slots are made visible first, so the branches below only have to hide the
        // unused ones.
        mTvCenterRight1?.isVisible = true
        mTvCenterRight2?.isVisible = true
        mTvCenterLeft1?.isVisible = true
        mTvCenterLeft2?.isVisible = true

        // Slots fill as left1, right1, left2, right2 in list order. For example, share 3, read 0,
        // visit 2 and touch 1 give three labels, so left1 shows sms, right1 visit, left2 meet, and
        // right2 is hidden.
        if (mutableList.size >= 4) {
            mTvCenterLeft1?.text = mutableList[0]
            mTvCenterRight1?.text = mutableList[1]
            mTvCenterLeft2?.text = mutableList[2]
            mTvCenterRight2?.text = mutableList[3]
        } else if (mutableList.size == 3) {
            mTvCenterLeft1?.text = mutableList[0]
            mTvCenterRight1?.text = mutableList[1]
            mTvCenterLeft2?.text = mutableList[2]
            mTvCenterRight2?.isVisible = false
        } else if (mutableList.size == 2) {
            mTvCenterLeft1?.text = mutableList[0]
            mTvCenterRight1?.text = mutableList[1]
            mTvCenterLeft2?.isVisible = false
            mTvCenterRight2?.isVisible = false
        } else if (mutableList.size == 1) {
            mTvCenterLeft1?.text = mutableList[0]
            mTvCenterRight1?.isVisible = false
            mTvCenterLeft2?.isVisible = false
            mTvCenterRight2?.isVisible = false
        } else {
            mTvCenterLeft1?.isVisible = false
            mTvCenterRight1?.isVisible = false
            mTvCenterLeft2?.isVisible = false
            mTvCenterRight2?.isVisible = false
        }

        // Speaks only for the first card, and only when this instance was not restored from saved
        // state.
        if (mIndex == 1 && firstLoad) {
            buildTipText()
        }

    }
}
