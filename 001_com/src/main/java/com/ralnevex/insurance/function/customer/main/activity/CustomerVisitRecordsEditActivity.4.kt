package com.ralnevex.insurance.function.customer.main.activity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.NotificationCompat
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.widget.TitleBar
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.presenter.CustomerVisitRecordsEditPresenter
import com.ralnevex.widget.flowlayout.TagFlowLayout
import com.core.AppDialog
import com.core.DateFormatUtils
import com.ralnevex.insurance.customer.CompletenessChecker
import com.core.ContentEntity2
import com.core.EventTracker
import com.ralnevex.insurance.customer.HabitusView
import com.ralnevex.insurance.customer.VisitTimeTagAdapter
import kooterknife.bindView

class CustomerVisitRecordsEditActivity() : BaseActivity<CustomerVisitRecordsEditPresenter>(), HabitusView,
    View.OnClickListener {

    var customerId: Long? = null
    var recordId: Long? = null
    var remindTime: Long? = null
    var customerName: String? = null
    var isLoading = false

    private val genderIcon: ImageView? by bindView(R.id.imageContainer)
    private val deleteView: View? by bindView(R.id.delete)
    private val fifthOptionView: LinearLayoutCompat? by bindView(R.id.remarkNameContainer)
    private val tvVisitTime: TextView? by bindView(R.id.bhv_header)
    private val tvActionName: TextView? by bindView(R.id.name)
    private val flowLayoutTimeTags: TagFlowLayout? by bindView(R.id.upload_container)
    private val submitView: View? by bindView(R.id.submit)
    private val loadingTarget: View? by bindView(R.id.loadingTarget)
    private val tflType: TagFlowLayout? by bindView(R.id.tfl_type)
    private val resultTagsContainer: ImageView? by bindView(R.id.iv_no_activate)
    private val tvPhone: TextView? by bindView(R.id.tv_phone)
    private val rlNote: RelativeLayout? by bindView(R.id.note)
    private val rlInformationRate: RelativeLayout? by bindView(R.id.rl_information_rate)
    private val rateView: TextView? by bindView(R.id.tv_information_rate)
    private val tvTitle: TextView? by bindView(R.id.meeting_intent)
    private val contentContainer: View? by bindView(R.id.contentContainer)
    private val netErrorLayout: View? by bindView(R.id.ll_net_error)
    private val rlBillResult: RelativeLayout? by bindView(R.id.rl_bill_result)
    private val rlOfficerName: RelativeLayout? by bindView(R.id.rl_officer_name_1)
    private val tvTimeTag: TextView? by bindView(R.id.et_officer_no_1)

    override fun onDestroy() {
        // The presenter is released while the activity is still intact, before the base class
        // tears down.
        presenter?.release()
        super.onDestroy()
    }

    override fun renderProfile(result: ContentEntity2) {
        customerName = result.phone
        recordId = result.startTime
        remindTime = result.endTime
        isUiTestModel = result.showContract
        isLoading = false
        netErrorLayout?.visibility = View.GONE
        contentContainer?.visibility = View.VISIBLE

        customerId = result.customer?.effectiveCustId
        bindCustomerInfo(result.customer, true)
        // The callback writes the rate text, so it replaces whatever the row showed before the
        // check finished.
        CompletenessChecker.instance.checkCompleteness(customerId) { _, rate ->
            rateView?.text = rate
        }
        val sexCode = result.customer?.sex
        // An empty sex code hides the icon, so parseCode is only reached with a non-empty value.
        if (sexCode.isNullOrEmpty()) {
            genderIcon?.visibility = View.GONE
        } else {
            genderIcon?.visibility = View.VISIBLE
            genderIcon?.setImageResource(parseCode(result.customer?.sex))
        }
        titleBarView.setTextAction(CommonR.string.br_delete) {
            showDeleteDialog()
            EventTracker.trackEventMap(
                100350,
                mapOf("source" to "1"),
            )
        }
        tvPhone?.text = result.phone
        tvVisitTime?.text = getString(
            R.string.br_m_insurance_customer_visit_records_edit_content,
            DateFormatUtils.formatMillis(result.createTime ?: System.currentTimeMillis(), DateFormatUtils.dateTimeSecondSlash.get()),
        )
        val customTypes = result.customer?.custTypes
        setTags(customTypes, result.customer?.goldCustomer)
        rlNote?.setOnClickListener(RecordEntryClickListener(result, this))
        // A recorded call duration makes the record read-only and replaces the duration choices
        // with the fixed text. An empty duration lets the user pick one of the six ranges instead.
        if (result.talkTime.isNullOrEmpty()) {
            // 通话时长为空时展示时长选项
            tvTimeTag?.visibility = View.GONE
            val list = listOf(
                resources.getString(R.string.br_m_insurance_customer_visit_records_edit_time_no),
                resources.getString(R.string.br_m_insurance_customer_visit_records_edit_time_within_30_sec),
                resources.getString(R.string.br_m_insurance_customer_visit_records_edit_time_within_1_min),
                resources.getString(R.string.br_m_insurance_customer_visit_records_edit_time_within_3_min),
                resources.getString(R.string.br_m_insurance_customer_visit_records_edit_time_within_10_min),
                resources.getString(R.string.br_m_insurance_customer_visit_records_edit_time_morethan_10_min),
            )
            flowLayoutTimeTags?.visibility = View.VISIBLE
            flowLayoutTimeTags?.setAdapter(VisitTimeTagAdapter(list))
        } else {
            flowLayoutTimeTags?.visibility = View.GONE
            tvTimeTag?.visibility = View.VISIBLE
            tvTimeTag?.text = result.talkTime
            presenter?.setReadOnly(true)
            fifthOptionView?.visibility = View.GONE
            tvTitle?.visibility = View.VISIBLE
            // A null talkTimeType also takes the connected branch; only an explicit 0 is treated
            // as not reached.
            if (result.talkTimeType != null && result.talkTimeType == 0) {
                // 未接通，联系类型为未联系上
                presenter?.setCallType(0)
                presenter?.setVisitType(2)
                tvTitle?.text = "客户未联系上"
            } else {
                // 已接通
                presenter?.setVisitType(1)
                tvTitle?.text = "已沟通"
                presenter?.setEditing(true)
            }
        }
        // 作业名字
        if (!result.actName.isNullOrEmpty()) {
            tvActionName?.visibility = View.VISIBLE
            tvActionName?.text = result.actName
        }
        val isShow = result.customer?.activeStatus == 1
        if (isShow) {
            resultTagsContainer?.visibility = View.VISIBLE
        } else {
            resultTagsContainer?.visibility = View.GONE
        }
        // The information rate, bill result and officer rows are hidden for active customers and
        // also when customerId is null, zero or negative.
        if (isShow || (customerId ?: 0L) <= 0L) {
            rlInformationRate?.visibility = View.GONE
            rlBillResult?.visibility = View.GONE
            rlOfficerName?.visibility = View.GONE
        } else {
            rlInformationRate?.visibility = View.VISIBLE
            rlBillResult?.visibility = View.VISIBLE
            rlOfficerName?.visibility = View.VISIBLE
        }
        onRecordLoaded(result.manageEntity)
    }

    fun showNotification() {
        val notificationManager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.br_notification_name)
            val description = getString(R.string.br_notification_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // This channel id must equal the one passed to the builder below, or the notification
            // has no channel on Android 8 and later. Older versions have no channels and ignore
            // the id.
            val channel = NotificationChannel(InsuranceApplication.application.packageName + "_normal", name, importance)
            channel.description = description
            notificationManager.createNotificationChannel(channel)
        }

        val intent = Intent("com.ralnevex.action.open.push.notification")
        // toInt keeps only the low 32 bits of the millisecond clock, so the value can be negative.
        // It still differs between calls made at different milliseconds, which keeps each
        // PendingIntent from matching and replacing an earlier one.
        val requestCode = System.currentTimeMillis().toInt()
        // Apps targeting Android 12 or later must state mutability; this intent is never filled in
        // by the receiver, so it is immutable.
        val pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(this, InsuranceApplication.application.packageName + "_normal")
        val style = NotificationCompat.BigTextStyle().bigText(getString(R.string.br_m_insurance_customer_visit_records_edit_notification_hint_1))
        builder.setSmallIcon(R.drawable.br_ic_local_phone_visit_record_notification).setColor(0x3dd2fc)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true).setStyle(style)
        val notification =
            builder.build()
        // The fixed id 1 means each call replaces the previous notification rather than adding
        // another.
        notificationManager.notify(1, notification)
    }

    fun setTags(customTypes: ArrayList<Int>?, goldStatus: Int?) {
        val list = ArrayList<Int>()
        customTypes?.let {
            list.addAll(it)
        }
        if (goldStatus == 1) {
            // Gold customers get tag 10 inserted first, so it shows ahead of their other types.
            list.add(0, 10)
        }
        // No types and no gold status hides the whole tag row rather than showing an empty one.
        if (list.isEmpty()) {
            tflType?.visibility = View.GONE
        } else {
            tflType?.visibility = View.VISIBLE
            tflType?.adapter = CustomerVisitTagAdapter(list)
        }
    }

    /**
     * 统计可见的子视图数量
     */
    fun countVisibleChildren(viewGroup: ViewGroup?): Int {
        var visibleCount = 0
        if (viewGroup != null && viewGroup.childCount > 0) {
            for (index in 0 until viewGroup.childCount) {
                val child = viewGroup.getChildAt(index)
                if (child.visibility == View.VISIBLE) {
                    visibleCount++
                }
            }
        }
        return visibleCount
    }

    /**
     * 展示删除提示
     */
    private fun showDeleteDialog() {
        // Building a dialog on an activity that is finishing would attach it to a window that is
        // going away.
        if (isFinishing) {
            return
        }
        AppDialog.Builder(this).setCancelLayoutMode(AppDialog.defaultMessageStyle).setTitleVisibility(
            View.GONE
        ).setMessageText(getString(R.string.br_m_insurance_customer_visit_records_untreated_delete_dialog_content))
            .setCancelText(getString(CommonR.string.br_cancel))
            .setOkText(getString(CommonR.string.br_sure)).setOkClickListener { presenter?.deletePhoneCallRecord(recordId, source = 1) }
            .create().apply {
                setCanceledOnTouchOutside(true)
            }.show()
    }

    /**
     * An index at or beyond childCount, or a null group, changes nothing and skips the block.
     * Otherwise every child is re-enabled first, so exactly one child ends up disabled, and that
     * disabled child marks the selection.
     */
    fun ViewGroup?.selectChildAt(index: Int, block: (Int) -> Unit) {
        if (this != null && this.childCount > index) {
            // 将所有子条目恢复为可用状态
            for (i in 0 until this.childCount) {
                val itemChild = this.getChildAt(i)
                if (!itemChild.isEnabled) {
                    itemChild.isEnabled = true
                }
            }
            val child = this.getChildAt(index)
            child.isEnabled = false
            block.invoke(index)
        }
    }
}
