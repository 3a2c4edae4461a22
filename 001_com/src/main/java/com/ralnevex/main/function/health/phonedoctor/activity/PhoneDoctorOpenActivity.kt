/*
 * Shows the phone-doctor screen for the cached VIP service with id 2, and lets the user apply for
 * that service or call it. initView copies the service's values into the activity's fields, then
 * calls refreshView, which reads only those fields. refreshView picks one of four layouts by
 * status, then shows or hides the scope detail rows by scopeStatus. Tapping the open button
 * collects a name and ID card in a dialog and hands them to the presenter's fetchRelation. When
 * onAction later delivers a VipService, it overwrites the same fields, refreshes the screen and,
 * for status 1 or 2, opens a follow-up dialog.
 */
package com.ralnevex.main.function.health.phonedoctor.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.customer.AccountSession
import com.ralnevex.insurance.customer.ButtonActionListener
import com.ralnevex.insurance.customer.ClickGuard
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.PhoneDoctorAuditDialogFragment
import com.ralnevex.insurance.customer.PhoneDoctorFillInformationDialog
import com.ralnevex.insurance.customer.PhoneDoctorPassDialog
import com.ralnevex.insurance.customer.RelationEditPresenter
import com.ralnevex.insurance.customer.VipService
import com.ralnevex.insurance.customer.VipServiceCache
import com.ralnevex.insurance.customer.dialNumber
import com.ralnevex.main.R
import com.ralnevex.main.common.helper.ConfigHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotterknife.bindView

class PhoneDoctorOpenActivity : BaseActivity<RelationEditPresenter>(), ButtonActionListener, View.OnClickListener {
    private val llTopOpenHint: LinearLayout? by bindView(R.id.ll_top_hint)
    private val tvTopOpenHint: TextView? by bindView(R.id.tv_top_hint)
    private val tvStatusDes: TextView? by bindView(R.id.tv_status)
    private val tvPhone: TextView? by bindView(R.id.tv_phone)
    private val tvOpen: TextView? by bindView(R.id.tv_open)
    private val vInfoBg: View? by bindView(R.id.v_info_bg)
    private val vInfoBottomBg: View? by bindView(R.id.v_info_bottom)
    private val tvName: TextView? by bindView(R.id.tv_name)
    private val tvIdCard: TextView? by bindView(R.id.tv_card_id)
    private val tvOverDate: TextView? by bindView(R.id.tv_date)
    private val vMarginTop: View? by bindView(R.id.v_vip_margin_top)
    private val tvScopeDes: TextView? by bindView(R.id.tv_scope)
    private val llDetail7: LinearLayout? by bindView(R.id.ll_detail_7)
    private val llDetail8: LinearLayout? by bindView(R.id.ll_detail_8)
    private val llDetail9: LinearLayout? by bindView(R.id.ll_detail_9)
    private val llDetail10: LinearLayout? by bindView(R.id.ll_detail_10)
    private val tvCall: TextView? by bindView(R.id.tv_call)

    private var openUrl: String? = null
    private var phoneNumber: String? = null
    private var accountName: String? = null
    /**
     * Starts at 0, so if the cache has no service, refreshView shows the not-yet-opened layout
     * with the signed-in account's phone. A null status from a service also falls into that
     * layout, but it shows phoneNumber, because the phone choice tests for exactly 0.
     */
    private var status: Int? = 0
    private var scopeStatus: Int? = null
    /**
     * Filled from the service's type field and sent unchanged as the first argument of
     * fetchRelation.
     */
    private var patientId: Int = 0
    /**
     * Read from ConfigHelper in initView and passed to the fill-in dialog, which decides what it
     * does with the flag.
     */
    private var showHint: Boolean = true
    private var userName: String? = null
    private var idCard: String? = null
    private var openTime: Long? = null
    private var overTime: Long? = null
    private var authStatus: Int? = null

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, PhoneDoctorOpenActivity::class.java)
        }

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }
    }

    override fun getLayoutId2(): Int = R.layout.activity_phone_doctor

    override fun initData(bundle: Bundle?) {}

    override fun initView() {
        titleBarView.setTitle(R.string.bubble_voic_phonedoctor)
        // Only the service with id 2 is read. If the cache returns null, every field keeps its
        // default and the screen renders as status 0.
        val vipService = VipServiceCache.instance.getVipServiceById(2)
        vipService?.let {
            status = it.status
            accountName = it.data.name
            phoneNumber = it.data.phone
            patientId = it.type
            openUrl = it.data.pdPhone
            scopeStatus = it.data.channel

            userName = it.data.name
            idCard = it.data.idCard

            openTime = it.data.qualificationExpire
            overTime = it.data.endTime
            authStatus = it.data.qualificationFlag
        }

        showHint = ConfigHelper.isPhoneDoctorVipIdCardEnabled
        // The layout is drawn before the click listeners are attached, so the first state a user
        // can act on is the one built from the cached values.
        refreshView()
        tvOpen?.setOnClickListener(this)
        tvCall?.setOnClickListener(this)
    }

    override fun createPresenter() = RelationEditPresenter(this)

    fun refreshView() {
        // When status is 0, the account's own phone is shown, since the service may not carry one
        // yet. For any other status, including null, the service's phone is shown, and that may be
        // null.
        tvPhone?.text = getString(R.string.phone_doctor_phone_num, if (status == 0) {
            AccountSession.currentUser.phone
        } else {
            phoneNumber
        })

        // Status 1 shows the audit-pending layout and status 2 shows the info card with gold text
        // and a call button. Status 3 shows the info card greyed out, with the open button only
        // when authStatus is 1. Any other value, including 0 and null, shows the unopened layout.
        when(status) {
            1 -> {
                tvStatusDes?.text = getString(R.string.phone_doctor_status_2)
                tvOpen?.visibility = View.GONE
                tvCall?.visibility = View.GONE
                vInfoBg?.visibility = View.GONE
                vInfoBottomBg?.visibility = View.GONE
                tvName?.visibility = View.GONE
                tvIdCard?.visibility = View.GONE
                tvOverDate?.visibility = View.GONE
                vMarginTop?.visibility = View.VISIBLE
                llTopOpenHint?.visibility = View.VISIBLE
                tvTopOpenHint?.text = getString(R.string.phone_doctor_top_open_audit_hint)
            }
            2 -> {
                tvStatusDes?.text = getString(R.string.phone_doctor_status_1)
                tvOpen?.visibility = View.GONE
                tvCall?.visibility = View.VISIBLE
                vInfoBg?.visibility = View.VISIBLE
                vInfoBottomBg?.visibility = View.VISIBLE
                tvName?.visibility = View.VISIBLE
                tvIdCard?.visibility = View.VISIBLE
                // The date row is hidden when overTime is null. Its text is set below only when
                // overTime is present, so a hidden row can keep text from an earlier refresh.
                tvOverDate?.visibility = if (overTime == null) View.GONE else View.VISIBLE
                vMarginTop?.visibility = View.GONE
                llTopOpenHint?.visibility = View.GONE
                vInfoBg?.setBackgroundResource(R.mipmap.bg_phone_doctor_info)

                tvName?.setTextColor(ContextCompat.getColor(this, R.color.color_eed39f))
                tvIdCard?.setTextColor(ContextCompat.getColor(this, R.color.color_eed39f))
                tvOverDate?.setTextColor(ContextCompat.getColor(this, R.color.color_eed39f_a50))

                tvName?.text = userName
                // If idCard is null, tvIdCard keeps whatever text it already had. refreshView runs
                // once from initView and again from each onAction.
                idCard?.run {
                    tvIdCard?.text = getString(R.string.phone_doctor_id_card, this)
                }

                overTime?.run {
                    tvOverDate?.text = getString(R.string.phone_doctor_over_date, DateUtils2.formatMillis(this,
                            DateUtils2.date.get()))
                }
            }
            3 -> {
                tvStatusDes?.text = getString(R.string.phone_doctor_status_3)
                tvOpen?.visibility = if (authStatus == 1) View.VISIBLE else View.GONE
                tvCall?.visibility = View.GONE
                vInfoBg?.visibility = View.VISIBLE
                vInfoBottomBg?.visibility = View.VISIBLE
                tvName?.visibility = View.VISIBLE
                tvIdCard?.visibility = View.VISIBLE
                tvOverDate?.visibility = if (overTime == null) View.GONE else View.VISIBLE
                vMarginTop?.visibility = View.GONE

                // When authStatus is not 1, the top hint is built from the end time overTime. When
                // it is 1, the hint is built from openTime, which holds qualificationExpire, and
                // the open button above is visible.
                if (authStatus != 1) {
                    if (overTime == null) {
                        llTopOpenHint?.visibility = View.GONE
                    } else {
                        llTopOpenHint?.visibility = View.VISIBLE

                        overTime?.run{
                            val s = getString(R.string.phone_doctor_top_open_over_time_hint, DateUtils2.formatMillis(this,
                                DateUtils2.fullDateCn.get()))
                            val spanStr = SpannableString(s)
                            // The orange span covers the fixed character offsets 9 to 20 of the
                            // formatted string. The resource plus date must therefore be at least
                            // 20 characters long, or setSpan throws an IndexOutOfBoundsException.
                            spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@PhoneDoctorOpenActivity,
                                R.color.color_ee7307)), 9, 20, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            tvTopOpenHint?.text = spanStr
                        }
                    }

                } else {
                    if (openTime == null) {
                        llTopOpenHint?.visibility = View.GONE
                    } else {
                        llTopOpenHint?.visibility = View.VISIBLE
                        openTime?.run {
                            val s = getString(R.string.phone_doctor_top_open_hint1, DateUtils2.formatMillis(
                                this,
                                DateUtils2.fullDateCn.get()))
                            val spanStr = SpannableString(s)
                            // The same fixed-offset rule applies here with offsets 23 to 34, so
                            // this hint string must reach at least 34 characters.
                            spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@PhoneDoctorOpenActivity,
                                R.color.color_ee7307)), 23, 34, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                            tvTopOpenHint?.text = spanStr
                        }
                    }
                }


                // Status 3 uses the overdue card background and grey text colours, where status 2
                // uses gold. The name, ID and date text below are filled the same way as in status
                // 2, but the date uses its own resource string.
                vInfoBg?.setBackgroundResource(R.mipmap.bg_phone_doctor_info_over_time)

                tvName?.setTextColor(ContextCompat.getColor(this, R.color.br_color_646464))
                tvIdCard?.setTextColor(ContextCompat.getColor(this, R.color.br_color_646464))
                tvOverDate?.setTextColor(ContextCompat.getColor(this, R.color.color_646464_a80))

                tvName?.text = userName
                idCard?.run {
                    tvIdCard?.text = getString(R.string.phone_doctor_id_card, this)
                }

                overTime?.run {
                    tvOverDate?.text = getString(R.string.phone_doctor_over_date1,
                        DateUtils2.formatMillis(this, DateUtils2.date.get()))
                }
            }
            else -> {
                tvStatusDes?.text = getString(R.string.phone_doctor_status_0)
                tvOpen?.visibility = View.VISIBLE
                tvCall?.visibility = View.GONE
                vInfoBg?.visibility = View.GONE
                vInfoBottomBg?.visibility = View.GONE
                tvName?.visibility = View.GONE
                tvIdCard?.visibility = View.GONE
                tvOverDate?.visibility = View.GONE
                vMarginTop?.visibility = View.VISIBLE
                // With no openTime, the hint bar is hidden. Otherwise it shows the formatted
                // openTime and highlights offsets 10 to 20, which needs a string of at least 20
                // characters.
                if (openTime == null) {
                    llTopOpenHint?.visibility = View.GONE
                } else {
                    llTopOpenHint?.visibility = View.VISIBLE
                    openTime?.run {
                        val s = getString(R.string.phone_doctor_top_open_hint, DateUtils2.formatMillis(this,
                            DateUtils2.fullDateCn.get()))
                        val spanStr = SpannableString(s)
                        spanStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@PhoneDoctorOpenActivity,
                            R.color.color_ee7307)), 10, 20, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        tvTopOpenHint?.text = spanStr
                    }

                }
            }
        }


        // Channel 3 shows detail rows 8 to 10 and gives row 7 a plain white background. Any other
        // value, including null, hides those rows, so row 7 is the last row shown and takes the
        // rounded-bottom drawable.
        if (scopeStatus == 3) {
            tvScopeDes?.text = getString(R.string.phone_doctor_scope_des1)
            llDetail8?.visibility = View.VISIBLE
            llDetail9?.visibility = View.VISIBLE
            llDetail10?.visibility = View.VISIBLE
            llDetail7?.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white))
        } else {
            tvScopeDes?.text = getString(R.string.phone_doctor_scope_des2)
            llDetail8?.visibility = View.GONE
            llDetail9?.visibility = View.GONE
            llDetail10?.visibility = View.GONE
            llDetail7?.setBackgroundResource(R.drawable.bg_white_bottom20round)
        }

    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Clicks rejected by ClickGuard do nothing, but the analytics call at the end still
        // records every click.
        if (ClickGuard.allowClick()) {
            when(v) {
                // The phone is chosen by the same status-0 rule as the displayed number. If it is
                // null, no dialog opens. The dialog's callback sends the entered name and ID card,
                // together with patientId, to the presenter.
                tvOpen -> {
                    (if (status == 0) AccountSession.currentUser.phone else phoneNumber)?.let { phone ->
                        PhoneDoctorFillInformationDialog.show(supportFragmentManager, phone, showHint) { name, idCard ->
                            presenter?.fetchRelation(patientId, name, idCard)
                        }
                    }
                }

                tvCall -> {
                    // openUrl holds the service's pdPhone value, which is dialled here. Nothing
                    // happens when it is null.
                    openUrl?.let { dialNumber(it) }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * The copy below mirrors initView field for field. A null vipService leaves the previous
     * values in place, but the screen is still refreshed and the dialog step still runs on the old
     * status.
     */
    override fun onAction(vipService: VipService?) {
        vipService?.let {
            status = it.status
            accountName = it.data.name
            phoneNumber = it.data.phone
            patientId = it.type
            openUrl = it.data.pdPhone
            scopeStatus = it.data.channel

            userName = it.data.name
            idCard = it.data.idCard

            openTime = it.data.qualificationExpire
            overTime = it.data.endTime
            authStatus = it.data.qualificationFlag
        }

        refreshView()

        // Dialogs are shown only after refreshView, so the layout behind them already matches the
        // new status. Statuses 0, 3 and others show no dialog.
        when(status) {
            1 -> {
                // Within this branch status is 1, so the phone passed is phoneNumber. If it is
                // null, onAction returns early and no dialog appears.
                PhoneDoctorAuditDialogFragment.show(supportFragmentManager,
                    (if (status == 0) AccountSession.currentUser.phone else phoneNumber) ?: return
                )
            }
            2 -> {
                // A null userName makes onAction return without showing the pass dialog. The
                // screen has already been refreshed by then.
                PhoneDoctorPassDialog.show(supportFragmentManager, userName ?: return)
            }
        }
    }
}
