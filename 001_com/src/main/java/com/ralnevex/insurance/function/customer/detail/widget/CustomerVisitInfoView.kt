/*
 * Shows a customer's visit and meeting counts on a rounded card and opens the visit record screen
 * when tapped. The init block inflates the layout into the view itself and wires three click
 * targets. Each target starts CustomerVisitRecordActivity with a mode of 1 or 2, using the
 * customer id, name and phone held in fields. updateVisitInfo stores those fields and fills the
 * counts, so it should run before any tap; otherwise the activity receives nulls.
 */
package com.ralnevex.insurance.function.customer.detail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.VisitStatistics
import com.ralnevex.insurance.function.customer.main.activity.CustomerVisitRecordActivity
import kotterknife.bindView

class CustomerVisitInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Read by the click handlers at tap time, so a later updateVisitInfo call changes where taps
     * lead.
     */
    private var customerId: Long? = null

    private var customerName: String? = null

    private var customerPhone: String? = null
    /**
     * bindView finds these views lazily on first access, which works only after the inflate call
     * in init has added them.
     */
    private val mSeeDetails by bindView<TextView>(R.id.see_details)
    private val mCvPhoneVisit by bindView<CardView>(R.id.cv_phone_visit)
    private val mLLTouchContent by bindView<LinearLayout>(R.id.ll_touch_content)
    private val mLLTouchContentNull by bindView<LinearLayout>(R.id.ll_content_null)
    private val mTvFaceVisitNum by bindView<TextView>(R.id.tv_face_visit_num)
    private val mTvGiftVisitNum by bindView<TextView>(R.id.tv_gift_visit_num)
    private val mTvAwardVisitNum by bindView<TextView>(R.id.tv_award_visit_num)
    private val mTvTotalVisitNum by bindView<TextView>(R.id.tv_total_visit_num)
    private val mTvExchangeGiftNum by bindView<TextView>(R.id.tv_exchange_git_num)
    private val mTvMeetingSignupNum by bindView<TextView>(R.id.tv_meeting_signup_num)
    private val mTvMeetingAttendNum by bindView<TextView>(R.id.tv_meeting_attend_num)

    init {
        orientation = VERTICAL
        setBackgroundResource(R.drawable.br_m_insurance_bg_ffffff_20round)
        // Attaches the inflated layout to this view; it must come before the listener setup below,
        // which touches the bound views.
        LayoutInflater.from(context).inflate(R.layout.br_m_insurance_view_customer_detail_visit_info, this)

        // The details link and the content area both pass 1, while the phone card below passes 2.
        mSeeDetails.setOnClickListener {
            // The activity starts only when ClickGuard.allowClick() returns true.
            if (ClickGuard.allowClick()) {
                CustomerVisitRecordActivity.start(context, customerId, 1, customerPhone = customerPhone, customerName = customerName)
            }
        }
        mLLTouchContent.setOnClickListener {
            if (ClickGuard.allowClick()) {
                CustomerVisitRecordActivity.start(context, customerId, 1, customerPhone = customerPhone, customerName = customerName)
            }
        }
        mCvPhoneVisit.setOnClickListener {
            if (ClickGuard.allowClick()) {
                CustomerVisitRecordActivity.start(context, customerId, 2, customerPhone = customerPhone, customerName = customerName)
            }
        }
    }

    /**
     * Called again with new data, it overwrites the stored identity and every count.
     */
    fun updateVisitInfo(visitStatistics: VisitStatistics?, mCustomerId: Long?,
                        mBrandCustomerId: Long?,
                        mCustomerName: String?,
                        mCustomerPhone: String?) {
        customerId = mCustomerId
        customerName = mCustomerName
        customerPhone = mCustomerPhone

        // A null visitStatistics still shows the content area rather than the empty placeholder,
        // with every count set to "0".
        if (visitStatistics != null) {
            mLLTouchContent.visibility = View.VISIBLE
            mLLTouchContentNull.visibility = View.GONE
            // Any null link in the chain falls back to "0"; for example, meetNum 3 shows "3", and
            // a null touchDate shows "0".
            mTvFaceVisitNum.text = visitStatistics.touchDate?.meetNum?.toString() ?: "0"
            mTvGiftVisitNum.text = visitStatistics.touchDate?.giftNum?.toString() ?: "0"
            mTvAwardVisitNum.text = visitStatistics.touchDate?.awardNum?.toString() ?: "0"
            // This exchange-gift counter shows coinNum.
            mTvExchangeGiftNum.text = visitStatistics.touchDate?.coinNum?.toString() ?: "0"
            mTvMeetingSignupNum.text = visitStatistics.meetingStatistics?.signCount?.toString() ?: "0"
            mTvMeetingAttendNum.text = visitStatistics.meetingStatistics?.attendCount?.toString() ?: "0"
            // The total is the phone visit count, and only phoneData is null-checked before
            // phoneNum is read.
            if (visitStatistics.phoneData != null) {
                mTvTotalVisitNum.text = visitStatistics.phoneData.phoneNum.toString()
            } else {
                mTvTotalVisitNum.text = "0"
            }
        } else {
            mLLTouchContent.visibility = View.VISIBLE
            mLLTouchContentNull.visibility = View.GONE
            mTvFaceVisitNum.text = "0"
            mTvGiftVisitNum.text = "0"
            mTvAwardVisitNum.text = "0"
            mTvExchangeGiftNum.text = "0"
            mTvTotalVisitNum.text = "0"
            mTvMeetingSignupNum.text = "0"
            mTvMeetingAttendNum.text = "0"
        }
    }
}
