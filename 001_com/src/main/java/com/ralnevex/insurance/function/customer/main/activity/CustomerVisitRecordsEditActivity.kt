package com.ralnevex.insurance.function.customer.main.activity

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.main.presenter.CustomerVisitRecordsEditPresenter
import com.ralnevex.widget.BrHeaderView
import com.ralnevex.widget.flowlayout.TagFlowLayout
import com.ralnevex.insurance.customer.HabitusView
import kooterknife.bindView

/**
 * Screen for editing a visit record. It is also the click listener for its own views.
 */
class CustomerVisitRecordsEditActivity : BaseActivity<CustomerVisitRecordsEditPresenter>(),
    HabitusView, View.OnClickListener {

    companion object

    // region 状态记录字段
    var customerId: Long? = null
    var customerId2: Long? = null
    var visitRecordTitle: String? = null
    var recordId: Long? = null
    var visitResultText: String? = null
    var selectedTags: ArrayList<String>? = null
    var remindTime: Long? = null
    var contentText: String? = null
    var customerName: String? = null
    var phoneNumber: String? = null
    var isLoading: Boolean = false
    // endregion

    // region 视图绑定
    val mCustomerContainer: RelativeLayout by bindView(R.id.customerContainer)
    val mImageContainer: View by bindView(R.id.imageContainer)
    val mImage: ImageView by bindView(R.id.image)
    val mDelete: ImageView by bindView(R.id.delete)
    val mTvVisitResult: TextView by bindView(R.id.tv_visit_result)
    val mResultTagsContainer: LinearLayoutCompat by bindView(R.id.result_tags_container)
    val mRemarkNameContainer: View by bindView(R.id.remarkNameContainer)
    val mBrHeader: BrHeaderView by bindView(R.id.bhv_header)
    val mName: TextView by bindView(R.id.name)
    val mRemarkName: EditText by bindView(R.id.tv_remark_name)
    val mIvGender: ImageView by bindView(R.id.iv_gender)
    val mContent: TextView by bindView(R.id.content)
    val mUploadContainer: LinearLayout by bindView(R.id.upload_container)
    val mSubmit: TextView by bindView(R.id.submit)
    val mLoadingTarget: NestedScrollView by bindView(R.id.loadingTarget)
    val mTflType: TagFlowLayout by bindView(R.id.tfl_type)
    val mIvNoActivate: ImageView by bindView(R.id.iv_no_activate)
    val mTvActionName: TextView by bindView(R.id.tv_action_name)
    val mTvTimeTag: TextView by bindView(R.id.tv_time_tag)
    val mTvPhone: TextView by bindView(R.id.tv_phone)
    val mTflTimeTags: TagFlowLayout by bindView(R.id.flowLayout_time_tags)
    val mRlNote: RelativeLayout by bindView(R.id.rl_note)
    val mTvNote: TextView by bindView(R.id.note)
    val mRlRemind: RelativeLayout by bindView(R.id.rl_remind)
    val mTvRemind: TextView by bindView(R.id.tv_remind)
    val mRlInfoRate: RelativeLayout by bindView(R.id.rl_information_rate)
    val mTvInfoRate: TextView by bindView(R.id.tv_information_rate)
    val mRlContactResult: RelativeLayout by bindView(R.id.rl_contact_result)
    val mTvContactResult: TextView by bindView(R.id.contact_result)
    val mRlMeetingIntent: RelativeLayout by bindView(R.id.rl_meeting_intent)
    val mTvMeetingIntent: TextView by bindView(R.id.meeting_intent)
    val mRlMeetingTime: RelativeLayout by bindView(R.id.rl_meeting_time)
    val mTvMeetingTime: TextView by bindView(R.id.meeting_time)
    val mLlContentContainer: View by bindView(R.id.contentContainer)
    val mLlNetErrorContainer: View by bindView(R.id.ll_net_error)
    val mTvNetErrorRetry: TextView by bindView(R.id.tv_retry)
    val mRlBillResult: RelativeLayout by bindView(R.id.rl_bill_result)
    val mTvBillResult: TextView by bindView(R.id.tv_bill_result)
    val mRlOfficerName1: RelativeLayout by bindView(R.id.rl_officer_name_1)
    val mEtOfficerName1: EditText by bindView(R.id.et_officer_name_1)
    val mRlOfficerNo1: RelativeLayout by bindView(R.id.rl_officer_no_1)
    val mEtOfficerNo1: EditText by bindView(R.id.et_officer_no_1)
    val mRlOfficerName2: RelativeLayout by bindView(R.id.rl_officer_name_2)
    val mEtOfficerName2: EditText by bindView(R.id.et_officer_name_2)
    val mRlOfficerNo2: RelativeLayout by bindView(R.id.rl_officer_no_2)
    val mEtOfficerNo2: EditText by bindView(R.id.et_officer_no_2)
    val mCurrentMeetingContainer: ConstraintLayout by bindView(R.id.current_meeting)
    val mCurrentMeetingMore: View by bindView(R.id.current_meeting_more)
    val mCurrentMeetingBanner: ConvenientBanner<*> by bindView(R.id.current_meeting_banner)
    // endregion

    /** 图片路径所用的 View tag 键 */
    val tagImagePath: Int = R.id.br_m_insurance_tag_image_path

    /**
     * Starts at -1 rather than null, because the type is not nullable. Code reading it must check
     * for -1 before using it as a real value.
     */
    var createTime: Long = -1L

    /**
     * Uses the same -1 starting value as createTime, for the same reason.
     */
    var pendingRemindId: Long = -1L

    /** 标记文档是否发生过变更 */
    var documentChanged: Boolean = true

    /**
     * Nullable, so null is a third state beside true and false. It starts as false.
     */
    var isEditable: Boolean? = false

    /** 通话状态文案与对应取值 */
    val callStatusLabels: Map<String, Int> = mapOf(
        "空号" to 5,
        "未接通" to 1,
        "已接通" to 2,
        "拒绝行销" to 3,
        "非邀约到会" to 4
    )

    /** 会议意向文案与对应取值 */
    val meetingIntentLabels: Map<String, Int> = mapOf(
        "不参会" to 1,
        "有意向参会" to 2,
        "预参会" to 3,
        "已参会" to 5
    )

    /** 签单结果文案与对应取值 */
    val rateColorMap: Map<String, Int> = mapOf(
        "成功签单" to 1,
        "签单失败" to 2
    )

    val layoutId: Int = R.layout.br_m_insurance_activity_visit_records_edit

    val layoutId2: Int = android.R.color.transparent
}
