package com.ralnevex.insurance.function.customer.main.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.presenter.CustomerVisitRecordsEditPresenter
import com.ralnevex.widget.BrHeaderView
import com.shared.AppDialog
import com.shared.CallRecordEvent
import com.ralnevex.insurance.customer.CompletenessChecker
import com.shared.CustomerDocument
import com.ralnevex.insurance.customer.CustomerDocumentChange
import com.ralnevex.insurance.customer.CustomerListHelper
import com.shared.EventDispatcher
import com.shared.EventHandler
import com.ralnevex.insurance.customer.HabitusView
import com.shared.MeetCustomerEntity
import com.shared.ToastUtil2
import kooterknife.bindView
import org.greenrobot.eventbus.ThreadMode

class CustomerVisitRecordsEditActivity : BaseActivity<CustomerVisitRecordsEditPresenter>(), HabitusView, View.OnClickListener {

    override fun getLayoutId(): Int {
        return layoutResId
    }

    override fun showEmpty() {
        dismissNetError()
        getContentContainer()?.visibility = View.GONE
        getNetErrorLayout()?.visibility = View.VISIBLE
        // The content is hidden and the net error layout shown, and isLoading stays true until
        // something resets it.
        isLoading = true
    }

    override fun hideEmpty() {
        val tourId = intent.getLongExtra("tour_c_id", -1)
        // A CallRecordEvent is posted only for a positive tour_c_id; the default -1 skips it,
        // while the toast and finish always happen.
        when {
            tourId > 0 -> EventDispatcher.post(
                CallRecordEvent(
                    tourId,
                    customerId,
                    intent.getStringExtra("phoneNumber")
                )
            )
        }
        ToastUtil2.showToast(this, R.string.br_m_insurance_customer_visit_records_edit_submit_success)
        finish()
    }

    override fun showLoading() {
        // Used as the delete-success callback: toasts and closes the screen.
        ToastUtil2.showToast(this, R.string.br_m_insurance_customer_visit_records_edit_delete_success)
        finish()
    }

    override fun check2(): Boolean {
        return false
    }

    var customerId: Long? = null
    var customerName: String? = null
    var phoneNumber: String? = null
    var isLoading = false

    @SuppressLint("ClickableViewAccessibility")
    override fun initData(savedInstanceState: Bundle?) {
        pendingRemindId = intent.getLongExtra("record_id", -1)
        // A positive record_id opens an existing record; a missing extra defaults to -1 and takes
        // the create branch.
        if (pendingRemindId > 0) {
            presenter?.loadRecord(pendingRemindId)
        } else {
            val customerIdExtra = intent.getLongExtra("customerId", 0)
            val phoneNumberExtra = intent.getStringExtra("phoneNumber")
            val actId = intent.getIntExtra("act_id", -1)
            val type = intent.getIntExtra("type", 1)
            val dataId = intent.getIntExtra("data_id", 1)
            // A missing key_create_time stays -1, so the last argument is true and the string
            // argument is "-1".
            createTime = intent.getLongExtra("key_create_time", -1)
            presenter?.saveVisitRecord(
                customerIdExtra, phoneNumberExtra,
                type, actId,
                dataId, intent.getBooleanExtra("call", false),
                createTime.toString(), createTime, createTime <= 0
            )
            CompletenessChecker
                .checkCompleteness(
                    customerId
                ) { _, rate ->
                    tvInformationRate?.text = rate
                }
        }
        // Runs in both branches, after either loadRecord or saveVisitRecord has been started.
        presenter?.loadVisitRecord()
    }

    private val mImageView by bindView<ImageView>(R.id.image)
    private val deleteView by bindView<View>(R.id.delete)
    private val mRemarkNameContainer by bindView<View>(R.id.remarkNameContainer)
    private val bhvHeader by bindView<BrHeaderView>(R.id.bhv_header)

    private val tvRemarkName by bindView<EditText>(R.id.tv_remark_name)
    private val mGenderIcon by bindView<ImageView>(R.id.iv_gender)
    private val submitButton by bindView<View>(R.id.submit)
    private val mLoadingTarget by bindView<NestedScrollView>(R.id.loadingTarget)
    private val mNoActivateIcon by bindView<ImageView>(R.id.iv_no_activate)
    private val contactResultLayout by bindView<RelativeLayout>(R.id.rl_contact_result)
    private val contactResultView by bindView<View>(R.id.contact_result)

    private val mContentContainer by bindView<View>(R.id.contentContainer)
    private val mNetErrorLayout by bindView<View>(R.id.ll_net_error)
    private val mBillResultText by bindView<TextView>(R.id.tv_bill_result)
    private val mRlOfficerName1 by bindView<RelativeLayout>(R.id.rl_officer_name_1)
    private val mEtOfficerName1 by bindView<EditText>(R.id.et_officer_name_1)
    private val mRlOfficerNo2 by bindView<RelativeLayout>(R.id.rl_officer_no_2)
    private val mCurrentMeetingBanner by bindView<ConvenientBanner<Any>>(R.id.current_meeting_banner)

    val tagImagePath = R.id.br_m_insurance_tag_image_path
    var createTime = -1L
    var pendingRemindId = -1L
    var documentChanged = false
    var isEditable: Boolean? = null

    val callStatusLabels: MutableMap<String, Int> = HashMap()
    val meetingIntentLabels: MutableMap<String, Int> = HashMap()
    val rateColorMap: MutableMap<String, Int> = HashMap()
    val layoutResId = R.layout.br_m_insurance_ui_customer_visit_records_edit


    fun getNetErrorLayout(): View = mNetErrorLayout
    fun getContentContainer(): View = mContentContainer

    fun enableAllChildren(parent: ViewGroup?) {
        // Only direct children are enabled and shown; deeper descendants keep their state.
        if (parent == null || parent.childCount <= 0) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            child.isEnabled = true
            child.visibility = View.VISIBLE
        }
    }

    fun getOfficerNo2Layout(): RelativeLayout = mRlOfficerNo2

    fun getEtOfficerName1(): EditText = mEtOfficerName1

    fun getRemarkNameContainer(): View = mRemarkNameContainer

    fun getImageView(): ImageView = mImageView

    fun getNoActivateIcon(): ImageView = mNoActivateIcon

    fun getGenderIcon(): ImageView = mGenderIcon

    fun getHeader(): BrHeaderView? = bhvHeader


    fun getLoadingTarget(): NestedScrollView {
        return mLoadingTarget
    }

    fun getMeetingBanner(): ConvenientBanner<Any> {
        return mCurrentMeetingBanner
    }

    fun getBillResultText(): TextView = mBillResultText


    fun updateVisibility(isEditable: Boolean?) {
        // A null isEditable is treated like false, so all four rows are hidden.
        rlContactResult?.visibility = if (isEditable == true) View.VISIBLE else View.GONE
        rlMeetingIntent?.visibility = if (isEditable == true) View.VISIBLE else View.GONE
        rlMeetingTime?.visibility = if (isEditable == true) View.VISIBLE else View.GONE
        rlBillResult?.visibility = if (isEditable == true) View.VISIBLE else View.GONE
        this@CustomerVisitRecordsEditActivity.isEditable = isEditable
    }

    fun setChildrenVisibilityAt(parent: ViewGroup?, index: Int, visible: Boolean) {
        if (parent == null || parent.childCount <= index) return
        for (i in 0 until parent.childCount) {
            // visible=false shows every child; visible=true hides all and then shows only the
            // child at index. Example: three children, index 1, visible=true gives GONE, VISIBLE,
            // GONE. Nothing changes when index is not below childCount.
            parent.getChildAt(i).visibility = if (!visible) View.VISIBLE else View.GONE
        }
        if (visible) {
            parent.getChildAt(index).visibility = View.VISIBLE
        }
    }

    fun setOnChildClickListeners(
        parent: ViewGroup?,
        onClick: (Int) -> Unit
    ) {
        if (parent == null) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            child.setOnClickListener(OnChildClickListener(onClick, i, parent, child))
        }
    }

    fun bindCustomerInfo(
        customer: MeetCustomerEntity?,
        isEditable: Boolean
    ) {
        if (customer != null) {
            val remarkName: String? =
                if (!TextUtils.isEmpty(customer.remarkName)) customer.remarkName else customer.name
            getHeader()?.setHeaderUrl(
                customer.head,
                customer.effectiveCustId,
                remarkName ?: InsuranceApplication.apiService.getString(R.string.br_m_insurance_un_know)
            )
            // The customerName field is used when both the remark name and the name are empty.
            name?.text = if (!TextUtils.isEmpty(remarkName)) remarkName else customerName
            if (isEditable) {
                // The remark name row is only shown while the customer has no name
                getRemarkNameContainer()?.visibility = if (TextUtils.isEmpty(remarkName)) View.VISIBLE else View.GONE
            }
            // documentChanged is reset before the text is written, so it does not start out marked
            // as changed.
            documentChanged = false
            tvRemarkName?.setText(remarkName)
        }
    }

    fun showFinishConfirmDialog() {
        // No dialog is built while the activity is already closing.
        if (isFinishing) {
            return
        }
        val dialog = AppDialog.Builder(this).setStyle(AppDialog.STYLE_CONFIRM)
            .setIconRes(0)
            .setTitle(getString(R.string.br_m_insurance_customer_visit_records_dialog_title))
            .setMessage(getString(R.string.br_m_insurance_customer_visit_records_edit_finish_tip))
            .setNegativeText(getString(R.string.br_m_insurance_customer_visit_records_edit_finish_cancel))
            .setPositiveText(getString(R.string.br_m_insurance_customer_visit_records_edit_finish_confirm))
            .setOnPositiveClickListener { view -> onFinishClick(this, view) }
            .build()
        // Tapping outside dismisses the dialog without running onFinishClick.
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: CustomerListHelper) {
        throw NullPointerException()
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    fun onCustomerDocumentChange(event: CustomerDocumentChange) {
        CompletenessChecker.checkCompleteness(
            customerId
        ) { doc: CustomerDocument?, _: String ->
            val displayName = when {
                !TextUtils.isEmpty(doc?.remarkName) -> doc?.remarkName
                !TextUtils.isEmpty(doc?.name) -> doc?.name
                else -> customerName
            }
            name?.text = displayName
            documentChanged = false
            tvRemarkName?.setText(displayName)
        }
    }

    internal inner class OnChildClickListener(
        private val onClick: (Int) -> Unit,
        private val index: Int,
        private val parent: ViewGroup?,
        private val child: View
    ) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            // The callback runs first, then every sibling in parent is shown again, then inside
            // the tapped child only its own child at the same index stays visible. A child that is
            // not a ViewGroup, or has no child at that index, is left as is.
            onClick.invoke(index)
            setChildrenVisibilityAt(parent, index, false)
            setChildrenVisibilityAt(child as? ViewGroup, index, true)
        }
    }
}
