package com.ralnevex.insurance.function.customer.main.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.HabitusView
import com.ralnevex.insurance.customer.ManageEntity2
import com.common.NetworkUtils
import com.common.ToastUtil
import com.ralnevex.insurance.function.customer.main.presenter.CustomerVisitRecordsEditPresenter
import com.ralnevex.widget.flowlayout.TagFlowLayout
import kooterknife.bindView

/**
 * Screen for writing a customer visit record. It opens with one of three sets of extras:
 * "record_id" for an existing record, "key_create_time", or the customer and call fields passed by
 * start.
 */
class CustomerVisitRecordsEditActivity : BaseActivity<CustomerVisitRecordsEditPresenter>(),
    HabitusView, View.OnClickListener {

    override fun onRecordLoaded(entity: ManageEntity2) {

    }

    override val contentView: View
        get() = loadingTarget
    override val statusBarColor: Int = R.color.color_02AE77


    override fun createPresenter(): CustomerVisitRecordsEditPresenter =
        CustomerVisitRecordsEditPresenter(this)

    /**
     * Callers may be on any thread, so the view change is always posted to the UI thread.
     */
    override fun setRefreshing(refreshing: Boolean) = runOnUiThread {
        applyRefreshing(this@CustomerVisitRecordsEditActivity, refreshing)
    }

    private val customerContainer: RelativeLayout by bindView(R.id.customerContainer)
    private val deleteView: ImageView by bindView(R.id.delete)

    private val resultTagsContainer: LinearLayoutCompat by bindView(R.id.result_tags_container)

    private val nameView: TextView by bindView(R.id.name)

    private val tvRemarkName: EditText by bindView(R.id.tv_remark_name)
    private val content: TextView by bindView(R.id.content)

    private val uploadContainer: LinearLayout by bindView(R.id.upload_container)

    private val submitButton: TextView by bindView(R.id.submit)

    private val mTflType: TagFlowLayout by bindView(R.id.tfl_type)
    private val actionNameView: TextView by bindView(R.id.tv_action_name)

    private val mTvTimeTag: TextView by bindView(R.id.tv_time_tag)
    private val mTvPhone: TextView by bindView(R.id.tv_phone)
    private val flowLayoutTimeTags: TagFlowLayout by bindView(R.id.flowLayout_time_tags)
    private val imageContainer: View by bindView(R.id.imageContainer)
    private val mRlNote: RelativeLayout by bindView(R.id.rl_note)

    private val mRlRemind: RelativeLayout by bindView(R.id.rl_remind)
    private val mTvRemind: TextView by bindView(R.id.tv_remind)
    private val informationRateContainer: RelativeLayout by bindView(R.id.rl_information_rate)
    private val informationRateText: TextView by bindView(R.id.tv_information_rate)
    private val contactResultLayout: RelativeLayout by bindView(R.id.rl_contact_result)

    private val mRlMeetingIntent: RelativeLayout by bindView(R.id.rl_meeting_intent)
    private val mTvMeetingIntent: TextView by bindView(R.id.meeting_intent)
    private val mRlMeetingTime: RelativeLayout by bindView(R.id.rl_meeting_time)
    private val mTvMeetingTime: TextView by bindView(R.id.meeting_time)
    private val mTvNetErrorRetry: TextView by bindView(R.id.tv_retry)

    private val billResultContainer: RelativeLayout by bindView(R.id.rl_bill_result)

    private val mRlOfficerName1: RelativeLayout by bindView(R.id.rl_officer_name_1)
    private val mRlOfficerNo1: RelativeLayout by bindView(R.id.rl_officer_no_1)
    private val etOfficerNo1: EditText by bindView(R.id.et_officer_no_1)
    private val mRlOfficerName2: RelativeLayout by bindView(R.id.rl_officer_name_2)
    private val etOfficerName2: EditText by bindView(R.id.et_officer_name_2)
    private val etOfficerNo2: EditText by bindView(R.id.et_officer_no_2)

    private val currentMeeting: ConstraintLayout by bindView(R.id.current_meeting)
    private val currentMeetingMore: View by bindView(R.id.current_meeting_more)

    companion object {
        // Opens an existing record; only when a network connection is available.
        fun startWithRecordId(context: Context?, recordId: Long) {
            // The check uses the application instance, so it runs even when context is null.
            // Offline, the toast appears whether or not context is null. Online with a null
            // context, nothing happens.
            if (NetworkUtils.isConnected(InsuranceApplication.instance)) {
                if (context != null) {
                    context.startActivity(
                        Intent(context, CustomerVisitRecordsEditActivity::class.java)
                            .putExtra("record_id", recordId)
                    )
                }
            } else {
                ToastUtil.showNetworkError()
            }
        }

        // Unlike startWithRecordId, this path opens without a network check.
        fun startWithCreateTime(context: Context?, createTime: Long, clearTop: Boolean = false) {
            if (context != null) {
                val intent = Intent(context, CustomerVisitRecordsEditActivity::class.java)
                if (clearTop) {
                    // NEW_TASK lets a non-activity context start the screen. CLEAR_TOP reuses an
                    // existing instance in the task and finishes the activities above it.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                intent.putExtra("key_create_time", createTime)
                context.startActivity(intent)
            }
        }

        // If context is null, nothing happens and no error is shown.
        fun start(
            context: Context?,
            customerId: Long?,
            phoneNumber: String?,
            type: Int,
            actId: Int?,
            dataId: Int?,
            phoneStartTime: Long?,
            call: Boolean,
            tourCustomerId: Long?
        ) {
            if (context != null) {
                // The nullable Long and Int values are stored boxed. A null stored here reads back
                // as the default given to getLongExtra or getIntExtra.
                context.startActivity(
                    Intent(context, CustomerVisitRecordsEditActivity::class.java)
                        .putExtra("customerId", customerId)
                        .putExtra("phoneNumber", phoneNumber)
                        .putExtra("type", type)
                        .putExtra("act_id", actId)
                        .putExtra("data_id", dataId)
                        .putExtra("phoneStartTime", phoneStartTime)
                        .putExtra("call", call)
                        .putExtra("tour_c_id", tourCustomerId)
                )
            }
        }

        // Delegates so that this screen and the details screen parse text the same way.
        fun parseValue(text: String): Int = CustomerVisitRecordsDetailsActivity.parseValue(text)
    }
}
