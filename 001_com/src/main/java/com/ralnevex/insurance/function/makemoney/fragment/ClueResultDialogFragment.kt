/*
 * Shows a dialog card of clue result statistics taken from a ClueResultEntity that show() stores
 * on a new instance before displaying it. onViewCreated wires the buttons, fills each statistic
 * row from the entity, hides rows whose counts are zero, and lays out up to four summary sentences
 * in a two-by-two grid. buildTtsText then reads the visible rows back in screen order and speaks
 * them through TtsManager, so it relies on the visibility and text that onViewCreated has already
 * set. The callback given to show() runs when the dialog is dismissed, and onStop silences any
 * speech still playing.
 */
package com.ralnevex.insurance.function.makemoney.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.BaseDialogFragment
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CustomerReferralHelper
import com.ralnevex.insurance.customer.DialogViewModel
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.SpHelper
import com.ralnevex.insurance.customer.TtsManager
import com.ralnevex.insurance.customer.argumentOrNothing
import com.util.DateFormatUtils.date
import com.support.formatMillis
import com.ralnevex.insurance.function.makemoney.activity.ClueResultActivity
import com.ralnevex.insurance.customer.ClueResultEntity
import kotterknife.bindView

class ClueResultDialogFragment : BaseDialogFragment<DialogViewModel>() {

    private val llTts         by bindView<LinearLayout>(R.id.ll_tts)
    private val llSmsNum      by bindView<LinearLayout>(R.id.ll_sms_num)
    private val tvSmsNumTop   by bindView<TextView>(R.id.tv_sms_num_top)
    private val tvSmsNum      by bindView<TextView>(R.id.tv_sms_nmu)
    private val llReadNum     by bindView<LinearLayout>(R.id.ll_read_num)
    private val tvReadNum     by bindView<TextView>(R.id.tv_read_num)
    private val llVisitNum    by bindView<LinearLayout>(R.id.ll_visit_num)
    private val tvVisitNum    by bindView<TextView>(R.id.tv_visit_num)
    private val llPhoneNum    by bindView<LinearLayout>(R.id.ll_phone_num)
    private val tvPhoneNum    by bindView<TextView>(R.id.tv_phone_num)
    private val llMeetNum     by bindView<LinearLayout>(R.id.ll_meet_num)
    private val tvMeetNum     by bindView<TextView>(R.id.tv_meet_num)
    private val tvMeetRatePre by bindView<TextView>(R.id.tv_meet_rate_prefix)
    private val tvMeetRate    by bindView<TextView>(R.id.tv_meet_rate)
    private val llDataBottom  by bindView<LinearLayout>(R.id.ll_container_bottom)
    private val llBottomRate  by bindView<LinearLayout>(R.id.ll_bottom_rate)
    private val tvBottomRate  by bindView<TextView>(R.id.tv_bottom_rate)
    private val tvShare       by bindView<TextView>(R.id.tv_share)
    private val tvMakeMoney   by bindView<TextView>(R.id.tv_make_money)
    private val rlClose       by bindView<RelativeLayout>(R.id.ll_close)
    private val rlContainerImage by bindView<RelativeLayout>(R.id.rl_container_img)
    private val tvCenterLeft1   by bindView<TextView>(R.id.tv_left_1)
    private val tvCenterLeft2   by bindView<TextView>(R.id.tv_left_2)
    private val tvCenterRight1 by bindView<TextView>(R.id.tv_right_1)
    private val tvCenterRight2 by bindView<TextView>(R.id.tv_right_2)
    private val llResourceNum by bindView<LinearLayout>(R.id.ll_resource_num)
    private val tvResourceNum by bindView<TextView>(R.id.tv_resource_num)
    private val llConvertNum  by bindView<LinearLayout>(R.id.ll_convert_num)
    private val tvConvertNum  by bindView<TextView>(R.id.tv_convert_num)
    private val tvConvertNumPrefix by bindView<TextView>(R.id.tv_convert_num_prefix)
    private val tvConvertNumSuffix by bindView<TextView>(R.id.tv_convert_num_suffix)

    override fun getLayoutId3(): Int = R.layout.br_m_insurance_dialog_clue_result_card

    /**
     * Set only by show(); despite its name it runs from onDismissCallback, so it fires when the
     * dialog closes, not when it is created.
     */
    private var onCreatedCallback: (() -> Unit)? = null

    /**
     * Assigned in show() before the fragment is shown, so it is available by the time
     * onViewCreated reads its counts.
     */
    private var entity by argumentOrNothing<ClueResultEntity>()

    /**
     * Stopping here keeps speech from continuing once the dialog is no longer visible, for example
     * after dismiss or when the app goes to the background.
     */
    override fun onStop() {
        super.onStop()
        TtsManager.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setWindowAnimations(com.ralnevex.common.R.style.br_bounce_dialog_style)

        onDismissCallback = {
            onCreatedCallback?.invoke()
        }

        // Works as a toggle: a tap while TtsManager is playing stops it, and any other tap builds
        // a new text from the current rows and speaks it. Every button here acts only when
        // ClickGuard.allowClick() returns true.
        llTts?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                val ttsManager = TtsManager
                if (ttsManager.isPlaying()) {
                    ttsManager.stop()
                } else {
                    buildTtsText()
                }
            }
        }

        rlClose?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                dismiss()
            }
        }

        // Records event 100338, opens ClueResultActivity and closes the dialog; if the fragment
        // has no context, nothing happens.
        tvShare?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                context?.let {
                    EventTracker.trackCode(100338)
                    ClueResultActivity.Companion.start(it)
                    dismiss()
                }
            }
        }

        tvMakeMoney?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                CustomerReferralHelper.loadCustomerReferral(this, this)
            }
        }

        // Each time the view is created, the current time formatted with date.get() is written
        // under this key, replacing any earlier value.
        SpHelper.getDefault().putString(
            "sp_clue_result_card_dialog_date",
            System.currentTimeMillis().formatMillis(date.get())
        )

        // A null assignCount counts as 0, so both the resource row and the convert row appear only
        // when at least one item was assigned; a null value never reaches the screen as the text
        // "null".
        llResourceNum?.visibility = if((entity.assignCount ?: 0) > 0) View.VISIBLE else View.GONE
        llConvertNum?.visibility = if((entity.assignCount ?: 0) > 0) View.VISIBLE else View.GONE

        tvResourceNum?.text = entity.assignCount.toString()
        //转化数字非0 ，则正常显示
        //转化数字为0
        if ((entity.convertCount ?: 0) > 0) {
            tvConvertNum?.visibility = View.VISIBLE
            tvConvertNumSuffix?.visibility = View.VISIBLE
            tvConvertNumPrefix?.text = getString(R.string.br_m_insurance_clue_result_card_convert_num_prefix)
            tvConvertNum?.text = entity.convertCount.toString()
        } else {
            tvConvertNum?.visibility = View.GONE
            tvConvertNumSuffix?.visibility = View.GONE
            tvConvertNumPrefix?.text = getString(R.string.br_m_insurance_clue_result_card_convert_no)
        }

        // Only an exact 0 hides these rows; a null count is not equal to 0, so the row stays
        // visible. The same rule applies to the read, visit, phone and touch rows below.
        tvSmsNumTop?.visibility = if(entity.shareCount == 0) View.GONE else View.VISIBLE
        llSmsNum?.visibility = if(entity.shareCount  == 0) View.GONE else View.VISIBLE
        llReadNum?.visibility = if(entity.readCount  == 0) View.GONE else View.VISIBLE

        tvSmsNum?.text = entity.shareCount.toString()
        tvReadNum?.text = entity.readCount.toString()

        tvVisitNum?.text = entity.visitCount.toString()
        llVisitNum?.visibility = if(entity.visitCount == 0) View.GONE else View.VISIBLE

        tvPhoneNum?.text = entity.phoneCount.toString()
        llPhoneNum?.visibility = if(entity.phoneCount == 0) View.GONE else View.VISIBLE

        tvMeetNum?.text = entity.touchCount.toString()
        llMeetNum?.visibility = if(entity.touchCount == 0) View.GONE else View.VISIBLE

        // An empty or null highPraiseRate hides both the rate and its prefix. buildTtsText checks
        // tvMeetRatePre for this, so the two views must stay in sync.
        tvMeetRate?.text = entity.highPraiseRate
        if (entity.highPraiseRate.isNullOrEmpty()) {
            tvMeetRate?.visibility = View.GONE
            tvMeetRatePre?.visibility = View.GONE
        } else {
            tvMeetRate?.text = entity.highPraiseRate
            tvMeetRate?.visibility = View.VISIBLE
            tvMeetRatePre?.visibility = View.VISIBLE
        }

        //打败全国，如果为空，显示为“0%”
        tvBottomRate?.text = entity.beatRate.let { if(it.isNullOrEmpty())"0%" else it }

        // The image container is always made visible here, whatever the counts are.
        rlContainerImage?.visibility = View.VISIBLE

        // Collects one formatted sentence for each positive count, in the fixed order share, read,
        // visit, touch. Null and zero counts are skipped, and phoneCount is never added, so the
        // list holds at most four entries.
        val list = arrayListOf<String>()

        val shareCount = entity.shareCount

        shareCount?.run {
            if (this > 0) {
                // The sentence is added only when a context exists, so without a context the list
                // can be shorter than the number of positive counts.
                context?.let {
                    val sendSms = it.getString(R.string.br_m_insurance_clue_result_card_sms,
                            this)
                    list.add(sendSms)
                }
            }
        }

        val readCount = entity.readCount

        readCount?.run {
            if (this > 0) {
                context?.let {
                    val readMsg = it.getString(R.string.br_m_insurance_clue_result_card_read,
                            this)
                    list.add(readMsg)
                }
            }
        }

        val visitCount = entity.visitCount

        visitCount?.run {
            if (this > 0) {
                context?.let {
                    val visitMsg = it.getString(R.string.br_m_insurance_clue_result_card_visit,
                            this)
                    list.add(visitMsg)
                }
            }
        }

        val touchCount = entity.touchCount

        touchCount?.run {
            if (this > 0) {
                context?.let {
                    val meetMsg = it.getString(R.string.br_m_insurance_clue_result_card_meet,
                            this)
                    list.add(meetMsg)
                }
            }
        }

        // All four cells are made visible first so the branches below only have to hide the unused
        // ones, whatever state the views were left in before.
        tvCenterRight1?.visibility = View.VISIBLE
        tvCenterRight2?.visibility = View.VISIBLE
        tvCenterLeft1?.visibility = View.VISIBLE
        tvCenterLeft2?.visibility = View.VISIBLE


        // Cells are filled in the order left1, right1, left2, right2. For example, shareCount 3,
        // readCount 0, visitCount 2 and touchCount 1 give three sentences: share goes to left1,
        // visit to right1, touch to left2, and right2 is hidden.
        if (list.size >= 4) {
            //最多只有4条
            tvCenterLeft1?.text = list[0]
            tvCenterRight1?.text = list[1]
            tvCenterLeft2?.text = list[2]
            tvCenterRight2?.text = list[3]
        } else if (list.size == 3) {
            tvCenterLeft1?.text = list[0]
            tvCenterRight1?.text = list[1]
            tvCenterLeft2?.text = list[2]
            tvCenterRight2?.visibility = View.GONE
        } else if(list.size == 2) {
            tvCenterLeft1?.text = list[0]
            tvCenterRight1?.text = list[1]
            tvCenterRight2?.visibility = View.GONE
            tvCenterLeft2?.visibility = View.GONE
        } else if (list.size == 1) {
            tvCenterLeft1?.text = list[0]
            tvCenterRight2?.visibility = View.GONE
            tvCenterLeft2?.visibility = View.GONE
            tvCenterRight1?.visibility = View.GONE
        } else {
            tvCenterRight1?.visibility = View.GONE
            tvCenterRight2?.visibility = View.GONE
            tvCenterLeft1?.visibility = View.GONE
            tvCenterLeft2?.visibility = View.GONE
        }

        // Event 100340 is recorded once the card has been filled, each time the view is created.
        EventTracker.trackCode(100340)
    }

    /**
     * The spoken text comes from the views, not from the entity, so it always matches what the
     * card shows. Each block is appended only if its row is visible, and the blocks follow the
     * card's order from top to bottom.
     */
    private fun buildTtsText() {
        val sb = StringBuilder()
        // The convert part is nested in the resource block because both rows depend on
        // assignCount. When assignCount is 0 or null neither part is spoken, even if convertCount
        // is positive.
        if (llResourceNum?.visibility == View.VISIBLE) {
            sb.append(context?.getString(R.string.br_m_insurance_clue_result_card_resource_num_prefix))
            sb.append(tvResourceNum?.text)
            sb.append(context?.getString(R.string.br_m_insurance_clue_result_card_resource_num_suffix))

            if (tvConvertNum?.visibility == View.VISIBLE) {
                sb.append(context?.getString(R.string.br_m_insurance_clue_result_card_convert_num_prefix))
                sb.append(tvConvertNum?.text)
                sb.append(context?.getString(R.string.br_m_insurance_clue_result_card_convert_num_suffix))
                sb.append("。")
            } else {
                sb.append(context?.getString(R.string.br_m_insurance_clue_result_card_convert_no))
                sb.append("。")
            }
        }

        if (llSmsNum?.visibility == View.VISIBLE) {
            sb.append(getString(R.string.br_m_insurance_clue_result_card_top_tip))
            sb.append(tvSmsNum?.text)
            sb.append(getString(R.string.br_m_insurance_clue_result_card_sms_num_suffix))
            sb.append("。")
        }

        if (llReadNum?.visibility == View.VISIBLE){
            sb.append(getString(R.string.br_m_insurance_clue_result_card_read_num_prefix))
            sb.append(tvReadNum?.text)
            sb.append(getString(R.string.br_m_insurance_clue_result_card_read_num_suffix))
            sb.append("。")
        }

        if (llVisitNum?.visibility == View.VISIBLE ) {
            sb.append(getString(R.string.br_m_insurance_clue_result_card_visit_num_prefix))
            sb.append(tvVisitNum?.text)
            sb.append(getString(R.string.br_m_insurance_clue_result_card_visit_num_suffix))
            sb.append("。")
        }

        if (llPhoneNum?.visibility == View.VISIBLE) {
            sb.append(getString(R.string.br_m_insurance_clue_result_card_phone_num_prefix))
            sb.append(tvPhoneNum?.text)
            sb.append(getString(R.string.br_m_insurance_clue_result_card_phone_num_suffix))
            sb.append("。")
        }

        // The praise rate is spoken inside the meet sentence, before its closing full stop, and
        // only when onViewCreated left the rate prefix visible.
        if (llMeetNum?.visibility == View.VISIBLE) {
            sb.append(getString(R.string.br_m_insurance_clue_result_card_meet_num_prefix))
            sb.append(tvMeetNum?.text)
            sb.append(getString(R.string.br_m_insurance_clue_result_card_meet_num_suffix))
            if (tvMeetRatePre?.visibility == View.VISIBLE) {
                sb.append(getString(R.string.br_m_insurance_clue_result_card_meet_rate_prefix))
                sb.append(tvMeetRate?.text)
            }
            sb.append("。")
        }

        // onViewCreated never changes llBottomRate, so whether this part is spoken depends on the
        // visibility set for it in the layout.
        if (llBottomRate?.visibility == View.VISIBLE) {
            sb.append(getString(R.string.br_m_insurance_br_m_insurance_clue_result_card_bottom_tip))
            sb.append(getString(R.string.br_m_insurance_clue_result_card_bottom_rate_prefix))
            sb.append(tvBottomRate?.text)
            sb.append(getString(R.string.br_m_insurance_clue_result_card_bottom_rate_suffix_tts))
        }

        // Without a context nothing is spoken, even though the text has already been built.
        context?.let {
            TtsManager.speakOnce(it, sb.toString())
        }
    }

    companion object {
        /**
         * Builds a new instance, sets the entity and the dismiss callback on it before show(), and
         * then shows it with the fixed tag "clue_result_dialog" in the activity's
         * supportFragmentManager.
         */
        fun show(
            act: FragmentActivity, entity: ClueResultEntity, callback: (() -> Unit)?
        ) {
            ClueResultDialogFragment().apply {
                this.entity = entity
                onCreatedCallback = callback
            }.show(act.supportFragmentManager, "clue_result_dialog")
        }
    }
}
