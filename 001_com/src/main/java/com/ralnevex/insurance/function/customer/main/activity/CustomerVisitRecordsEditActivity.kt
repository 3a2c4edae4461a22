/*
 * Lets the user fill in and submit a record of a customer call or visit. initData reads the launch
 * extras and either asks the presenter to load an existing record by id or to set up a new one.
 * Results come back through the HabitusView overrides (renderProfile, renderList, showEmpty,
 * hideEmpty, onRecordDeleted). Picks for call duration, contact result, meeting intent, meeting
 * time and sign result go into the presenter, whose LiveData observers, registered in initView,
 * show or hide the rows that depend on them. Submitting runs onClick validation, then
 * showSubmitDialog, then onSubmitClick, then presenter.submitVisitRecord. The remark-name watcher
 * uses the documentChanged flag and the phoneNumber field as shared state to undo rejected input.
 */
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
import kotterknife.bindView
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.R as InsuranceR
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ralnevex.insurance.customer.ConferenceActivityInfo
import com.evtelin.EventTracker as DataUploadManager
import com.util.DateFormatUtils as DateUtils2
import com.lantemex.AvatarLoader as ImageLoaderUtils
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.WebNavigator
import com.utils.postAlignLeftIfMultiline
import android.Manifest
import com.ralnevex.common.R as CommonR
import com.ralnevex.insurance.function.customer.detail.activity.CustomerRecordActivity
import com.ralnevex.insurance.function.customer.managerecord.activity.CustomerReminderActivity
import com.ralnevex.widget.dialog.SelectDialog
import com.ralnevex.insurance.customer.BirthdayPickerDialog
import com.ralnevex.insurance.customer.ClickGuard
import com.yanzhenjie.permission.AndPermission
import com.ralnevex.insurance.customer.ValidatorUtils
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.os.Build
import android.view.ViewGroup
import androidx.core.app.NotificationCompat
import com.ralnevex.common.base.widget.TitleBar
import com.ralnevex.insurance.InsuranceApplication
import com.util.DateFormatUtils
import com.ralnevex.insurance.customer.CompletenessChecker
import com.ralnevex.insurance.customer.CustomerVisitDetailsResult as ContentEntity2
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.VisitTimeTagAdapter
import android.provider.MediaStore
import com.ralnevex.insurance.customer.MessageDialog as AppDialog
import com.ralnevex.insurance.customer.StarConferenceOpeningResponseEntity
import com.ralnevex.insurance.customer.UrlRouter
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import com.ralnevex.insurance.customer.ImageLoader
import com.shared.PhotoPreviewer
import com.ralnevex.insurance.customer.KeyboardUtils
import com.ralnevex.insurance.customer.PhoneFormatter
import com.ralnevex.insurance.customer.SimpleTextWatcher
import android.os.Bundle
import android.text.TextUtils
import com.shared.CallRecordEvent
import com.ralnevex.insurance.customer.CustomerBaseInfoEntity as CustomerDocument
import com.ralnevex.insurance.customer.CustomerDocumentChange
import com.ralnevex.insurance.customer.CustomerListHelper
import com.ralnevex.insurance.customer.EventDispatcher
import org.greenrobot.eventbus.Subscribe
import com.customer.MeetCustomerEntity
import com.ralnevex.insurance.customer.ToastUtil2
import org.greenrobot.eventbus.ThreadMode
import android.content.Context
import com.ralnevex.insurance.customer.ManageEntity2
import com.ralnevex.insurance.customer.NetworkUtils
import com.ralnevex.insurance.customer.ToastUtil

class CustomerVisitRecordsEditActivity : BaseActivity<CustomerVisitRecordsEditPresenter>(),
    HabitusView, View.OnClickListener {

    companion object {
        /**
         * Same value as REQUEST_CODE_MARK (800), so a result from a screen launched with either
         * constant lands in the REQ_RESULT branch of onActivityResult.
         */
        private const val REQ_RESULT = 800
        /**
         * Same value as REQUEST_CODE_REMIND (801); onActivityResult checks this name while onClick
         * launches the reminder screen with the other.
         */
        private const val REQ_REMIND = 801
        /**
         * Must equal the literal 843 passed by pickImage, or the picked image would fall through
         * every branch of onActivityResult.
         */
        private const val REQ_PICTURE = 843
        private const val REQUEST_CODE_MARK = 800
        private const val REQUEST_CODE_REMIND = 801
        // Opens an existing record; only when a network connection is available.
        fun startWithRecordId(context: Context?, recordId: Long) {
            // Connectivity is checked on the application context, so a null caller context still
            // gets the offline toast but starts nothing.
            if (NetworkUtils.isConnected(InsuranceApplication.application)) {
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

        /**
         * Passes key_create_time, which initData reads into createTime; a value of 0 or less there
         * counts as no create time.
         */
        fun startWithCreateTime(context: Context?, createTime: Long, clearTop: Boolean = false) {
            if (context != null) {
                val intent = Intent(context, CustomerVisitRecordsEditActivity::class.java)
                if (clearTop) {
                    // NEW_TASK lets the launch work from a context that is not an activity;
                    // CLEAR_TOP removes activities stacked above an existing instance of this
                    // screen.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                }
                intent.putExtra("key_create_time", createTime)
                context.startActivity(intent)
            }
        }

        /**
         * Every key written here is read back by name in initData, except tour_c_id, which
         * hideEmpty reads after a successful submit to post a CallRecordEvent.
         */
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

        /**
         * Delegates to the details screen's parser, so both screens turn text into a value the
         * same way.
         */
        fun parseValue(text: String): Int = CustomerVisitRecordsDetailsActivity.parseValue(text)
    }

    // region 状态记录字段
    var customerId: Long? = null
    /**
     * Holds the reminder time in millis returned as "reminder_time" by the reminder screen; it is
     * null when no valid reminder is set and is passed as the third argument of submitVisitRecord.
     */
    var customerId2: Long? = null
    /**
     * Text built from the reminder tags and content in onActivityResult; it is cleared together
     * with the reminder time.
     */
    var visitRecordTitle: String? = null
    /**
     * Set from result.startTime in renderProfile; it is the earliest time the meeting picker
     * offers and, with meetingEndTime, the window outside which the picker will not open.
     */
    var recordId: Long? = null
    var visitResultText: String? = null
    var selectedTags: ArrayList<String>? = null
    /**
     * Set from result.endTime in renderProfile and handed to CustomerReminderActivity.launch.
     */
    var remindTime: Long? = null
    var contentText: String? = null
    /**
     * Set from result.phone in renderProfile; used as the displayed name when the customer has
     * neither a remark name nor a name.
     */
    var customerName: String? = null
    /**
     * Snapshot of the remark-name text taken in beforeTextChanged; the text watcher writes it back
     * when it rejects an edit.
     */
    var phoneNumber: String? = null
    /**
     * Set to true by showEmpty and to false by renderProfile; onBackPressed reads it to choose
     * between confirming and posting a notification.
     */
    var isLoading: Boolean = false
    // endregion

    // region 视图绑定
    val mCustomerContainer: RelativeLayout by bindView(R.id.customerContainer)
    /**
     * kotterknife bindViews look the view up lazily on first read, so none of these properties may
     * be read before the layout is set; a missing id throws at that read.
     */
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
    /**
     * Declared with a star projection; getMeetingBanner casts it to ConvenientBanner<Any> so
     * setPages can take the entity list.
     */
    val mCurrentMeetingBanner: ConvenientBanner<*> by bindView(R.id.current_meeting_banner)
    // endregion

    /** 图片路径所用的 View tag 键 */
    val tagImagePath: Int = R.id.br_m_insurance_tag_image_path

    /**
     * -1 means the screen was not started with a create time; onBackPressed treats any positive
     * value like an existing record.
     */
    var createTime: Long = -1L

    /**
     * Holds the record_id extra; a positive value makes initData load that record instead of
     * starting a new one.
     */
    var pendingRemindId: Long = -1L

    /** 标记文档是否发生过变更 */
    var documentChanged: Boolean = true

    /**
     * Copied from result.showContract and set by updateVisibility(Boolean?); when true, submit
     * also validates the contact, meeting and officer rows, and when false the call-type observer
     * leaves the detail rows as they are.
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

    /**
     * Returned by getLayoutId2.
     */
    val layoutId: Int = R.layout.br_m_insurance_activity_visit_records_edit

    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the getLayoutId2()
     * override.
     */
    @get:JvmName("layoutId2Value")
    val layoutId2: Int = android.R.color.transparent

    private val actionNameView by bindView<TextView>(InsuranceR.id.tv_action_name)
    private val informationRateText by bindView<TextView>(InsuranceR.id.tv_information_rate)

    /**
     * The JvmName keeps the generated getter from clashing with getNetErrorLayout() declared
     * further down.
     */
    @get:JvmName("netErrorLayoutView")
    private val netErrorLayout by bindView<View>(InsuranceR.id.ll_net_error)

    // Tag key under which the picked image uri is kept on the image view
    private val TAG_IMAGE_PATH = InsuranceR.id.br_m_insurance_tag_image_path

    /**
     * Opens the image picker and tracks the event; the Sensors Data helper is told about the click
     * after the work is done.
     */
    @SensorsDataInstrumented
    fun onSelectImageClick(view: View) {
        pickImage()
        DataUploadManager.trackEvent(100350, mapOf("source" to "2"))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Callback for AndPermission's onGranted in onClick; the list of granted permissions is not
     * used.
     */
    fun onReadPermissionGranted(list: List<String>) {
        pickImage()
        DataUploadManager.trackEvent(100349)
    }

    fun onReadPermissionDenied(list: List<String>) {
        ToastUtils2.show(this, R.string.br_need_read_sd_permission)
    }

    @SensorsDataInstrumented
    fun onCloseClick(view: View) {
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * getOrNull means an index outside the list or an entry with no url does nothing.
     */
    fun onRelatedItemClick(list: List<ConferenceActivityInfo>, index: Int) {
        list.getOrNull(index)?.url?.let { url -> WebNavigator.openUrlIfLoggedIn(this, url) }
    }

    /**
     * Listener for the call-duration tags. The call type becomes 0 minus the tag position, so
     * position 0 gives 0 and position 3 gives -3, which the call-type observer treats as a
     * non-zero type.
     */
    fun onStatusSelected(selected: Set<Int>, position: Int) {
        presenter?.setCallType(0 - position)
        if (position == 0) {
            // For the first tag, only the second result tag stays selectable: it is disabled to
            // mark it chosen and the visit type becomes 2 (index 1 + 1).
            mResultTagsContainer.selectChildAt(1) { presenter?.setVisitType(it + 1) }
            setChildrenVisibilityAt(mResultTagsContainer, 1, true)
        } else if (countVisibleChildren(mResultTagsContainer) == 1) {
            // A single visible child means the first tag forced the result earlier; picking
            // another tag clears the visit type and makes every result child visible and enabled
            // again.
            presenter?.setVisitType(null)
            enableAllChildren(mResultTagsContainer)
        }
    }

    /**
     * show=true swaps the upload button for the image and its delete icon; show=false does the
     * reverse. setRefreshing routes its flag here.
     */
    fun updateVisibility(show: Boolean) {
        mUploadContainer?.visibility = if (show) View.GONE else View.VISIBLE
        mImageContainer?.visibility = if (show) View.VISIBLE else View.GONE
        mDelete?.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) {
            // Clearing the drawable and the path tag stops a later tap on the image from
            // previewing an image that was removed.
            getImageView()?.setImageDrawable(null)
            getImageView()?.setTag(TAG_IMAGE_PATH, null)
        }
    }

    /**
     * Runs from the OK button of the submit dialog. It maps the selected labels to their codes and
     * sends them with the mark, reminder and remark name to submitVisitRecord. Offline, it only
     * shows a toast; the click is tracked either way.
     */
    @SensorsDataInstrumented
    fun onSubmitClick(typeId: Int?, index: Int, view: View) {
        if (NetworkUtils.isNetworkConnected(BrBaseModuleApplication.init())) {
            val selectedResult = presenter?.contactResultLiveData?.value
            // A null selection or a label missing from callStatusLabels gives a null code.
            val statusCode = selectedResult?.let { callStatusLabels[it] }
            // Contact result code 5 nulls the intent, time, sign result and every officer field,
            // so none of them is sent even if still filled in.
            val isAbnormal = statusCode == 5
            val intentCode = if (isAbnormal) null else presenter?.meetingIntentLiveData?.value?.let {
                meetingIntentLabels[it]
            }
            val timeValue = if (isAbnormal) null else presenter?.timeLiveData?.value
            val signCode = if (isAbnormal) null else presenter?.signResLiveData?.value?.let {
                rateColorMap[it]
            }
            // The remark name is sent only while its row is visible, which bindCustomerInfo allows
            // only when the customer has no name.
            val remarkName = if (getRemarkNameContainer()?.visibility == View.VISIBLE) {
                mRemarkName?.text?.toString()
            } else null

            val comprehensiveValue = if (mRlOfficerName1?.visibility == View.VISIBLE && !isAbnormal) {
                // takeIf turns an empty field into null, so blank officer inputs are sent as
                // absent rather than as empty strings.
                mEtOfficerName1?.text?.toString()?.takeIf { it.isNotEmpty() }
            } else null

            val comprehensiveCode = if (mRlOfficerNo1?.visibility == View.VISIBLE && !isAbnormal) {
                mEtOfficerNo1?.text?.toString()?.takeIf { it.isNotEmpty() }
            } else null

            val professionalValue = if (mRlOfficerName2?.visibility == View.VISIBLE && !isAbnormal) {
                mEtOfficerName2?.text?.toString()?.takeIf { it.isNotEmpty() }
            } else null

            val professionalCode = if (getOfficerNo2Layout()?.visibility == View.VISIBLE && !isAbnormal) {
                mEtOfficerNo2?.text?.toString()?.takeIf { it.isNotEmpty() }
            } else null

            // The argument order is fixed: the mark text, the reminder title, the reminder time in
            // millis, then the remark name, the call type and the visit type passed in from the
            // dialog, then the codes and officer fields.
            presenter?.submitVisitRecord(
                visitResultText,
                visitRecordTitle,
                customerId2,
                remarkName,
                typeId,
                index,
                statusCode,
                intentCode,
                timeValue,
                signCode,
                comprehensiveValue,
                comprehensiveCode,
                professionalValue,
                professionalCode
            )

            DataUploadManager.trackEvent(100352, mapOf("source" to "2"))
        }else{
            ToastUtils.show()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    /**
     * Results are handled only with RESULT_OK; a cancelled mark, reminder or picker screen leaves
     * the current state untouched.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQ_RESULT) {
            visitResultText = data?.getStringExtra("result_mark")
            visitResultText?.let {
                mTvVisitResult?.text = it
                mTvVisitResult?.let { view -> postAlignLeftIfMultiline(view) }
            }
        } else if (requestCode == REQ_REMIND) {
            // The reminder screen returns its content, its tags and the reminder time; a missing
            // time extra reads as 0.
            contentText = data?.getStringExtra("reminder_content")
            selectedTags = data?.getStringArrayListExtra("reminder_tags")
            customerId2 = data?.getLongExtra("reminder_time", 0L)

            // Joins the tags with "/"; for tags [A, B] and content "x", the text becomes "A/B-x",
            // and with no tags it is just "x".
            var content = selectedTags?.fold<String, String?>(null) { acc, tag ->
                if (acc.isNullOrEmpty()) tag else "$acc/$tag"
            }
            if (content.isNullOrEmpty()) {
                content = contentText
            } else if (!contentText.isNullOrEmpty()) {
                content = "$content-$contentText"
            }

            // The reminder is kept only with a positive time and non-empty text. Otherwise all
            // reminder state is cleared, so returning an empty reminder removes the one shown.
            if (customerId2 != null && customerId2!! > 0 && !content.isNullOrEmpty()) {
                visitRecordTitle = content
                // Shows the time in the dateTimeMinuteSlash pattern, then a full-width comma, then
                // the text.
                mTvRemind?.text =
                    DateUtils2.formatMillis(customerId2!!, DateUtils2.dateTimeMinuteSlash.get()) + "，" + content
            } else {
                contentText = null
                customerId2 = null
                selectedTags = null
                mTvRemind?.text = ""
                visitRecordTitle = null
            }
        } else if (requestCode == REQ_PICTURE) {
            // The picked Uri is shown, handed to the presenter for upload and stored under the
            // path tag so that tapping the image can preview it.
            val uri = data?.data
            if (uri != null) {
                ImageLoaderUtils.loadUri(uri, getImageView())
                mImageContainer?.visibility = View.VISIBLE
                presenter?.uploadImage(uri)
                getImageView()?.setTag(TAG_IMAGE_PATH, uri)
            }
        }
    }

    /**
     * Does not call super; every path ends in finish() here or through the confirm dialog's OK
     * button.
     */
    override fun onBackPressed() {
        DataUploadManager.trackEvent(100351)
        // A screen started without a record id or create time and left in the empty state by
        // showEmpty skips the checks, posts a notification and closes.
        if (pendingRemindId > 0 || createTime > 0 || !isLoading) {
            // Asks for confirmation when the presenter reports unsaved mark or reminder data, when
            // any visible officer field has text, or when the visible remark name has text.
            if (presenter?.hasPendingData(visitResultText, mTvRemind?.text?.toString()) == true
                || listOf<Pair<View?, EditText?>>(
                    mRlOfficerName1 to mEtOfficerName1,
                    mRlOfficerNo1 to mEtOfficerNo1,
                    mRlOfficerName2 to mEtOfficerName2,
                    getOfficerNo2Layout() to mEtOfficerNo2
                ).any { (container, input) ->
                    container?.visibility == View.VISIBLE && !input?.text.isNullOrEmpty()
                }
                || (getRemarkNameContainer()?.visibility == View.VISIBLE && !(mRemarkName?.text.isNullOrEmpty()))
            ) {
                showFinishConfirmDialog()
            } else {
                finish()
            }
        } else {
            showNotification()
            finish()
        }
    }

    // Screen for editing a customer visit record: bound views, selectable labels and click handling.
    // Latest selectable meeting time
    var meetingEndTime: Long? = null
    /**
     * onClick matches views by reference, so each branch works because its property is bound to
     * the same id the listener was set on in initView.
     */
    private val submit: View? by bindView(R.id.submit)
    private val tvActionName: TextView? by bindView(R.id.tv_action_name)
    private val tvPhone: TextView? by bindView(R.id.tv_phone)
    private val contactResultView: TextView? by bindView(R.id.contact_result)

    /**
     * ClickGuard drops clicks that come too close together, before any branch runs.
     */
    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) return
        when {
            v == submit -> {
                // While the remark-name row is shown, a name is required and must be 2 to 16
                // characters; one character or 17 characters is rejected.
                if (remarkNameContainer?.visibility == View.VISIBLE) {
                    val name = tvRemarkName?.text?.toString()
                    if (name.isNullOrEmpty()) {
                        ToastUtils2.show(this, R.string.br_m_insurance_add_meet_name_hint)
                        return
                    }
                    if (name.length !in 2..16) {
                        ToastUtils2.show(
                            this,
                            R.string.br_m_insurance_customer_visit_records_edit_name_error_tip
                        )
                        return
                    }
                }

                // A missing call type blocks the submit only when the presenter is not editing;
                // renderProfile switches editing on for a connected call whose duration is already
                // known.
                val callType = presenter?.getCallType()

                if (callType == null) {
                    if (presenter?.isEditing() == false) {
                        ToastUtils2.show(
                            this,
                            R.string.br_m_insurance_customer_visit_records_select_contact_duration
                        )
                        return
                    }
                }

                // A visit type is always required; the result tags, or renderProfile for a known
                // duration, set it.
                val visitType = presenter?.getVisitType()

                if (visitType == null) {
                    ToastUtils2.show(
                        this,
                        R.string.br_m_insurance_customer_visit_records_select_communication_result
                    )
                    return
                }

                // These checks run only when the record is editable, and each one only while its
                // row is visible.
                if (isEditable == true) {
                    if (mRlContactResult?.visibility == View.VISIBLE) {
                        val contactResult = presenter?.contactResultLiveData?.value
                        if (contactResult.isNullOrEmpty()) {
                            ToastUtils2.show(
                                this,
                                R.string.br_m_insurance_customer_visit_records_select_contact_result
                            )
                            return
                        }
                    }

                    if (mRlMeetingIntent?.visibility == View.VISIBLE) {
                        val meetingIntent = presenter?.meetingIntentLiveData?.value
                        if (meetingIntent.isNullOrEmpty()) {
                            ToastUtils2.show(
                                this,
                                R.string.br_m_insurance_customer_visit_records_select_meeting_intent
                            )
                            return
                        }
                    }

                    if (mRlMeetingTime?.visibility == View.VISIBLE) {
                        val time = presenter?.timeLiveData?.value
                        if (time == null) {
                            ToastUtils2.show(
                                this,
                                R.string.br_m_insurance_customer_visit_records_select_meeting_time
                            )
                            return
                        }
                    }

                    // Officer names are optional, but when filled in they must pass
                    // ValidatorUtils.isValidChineseName.
                    if (mRlOfficerName1?.visibility == View.VISIBLE) {
                        if (!mEtOfficerName1?.text.isNullOrEmpty()) {
                            if (!ValidatorUtils.isValidChineseName(mEtOfficerName1?.text.toString())) {
                                ToastUtils.show(R.string.br_m_insurance_card_name_error_hint)
                                return
                            }
                        }
                    }

                    // An officer code, when filled in, must be 6, 8 or 14 characters long; 7
                    // characters are rejected.
                    if (mRlOfficerNo1?.visibility == View.VISIBLE) {
                        if (!etOfficerNo1?.text.isNullOrEmpty()) {
                            val officerNo1Length = etOfficerNo1?.text?.length
                            if (officerNo1Length == null || (officerNo1Length != 6 && officerNo1Length != 8 && officerNo1Length != 14)) {
                                ToastUtils.show(R.string.br_m_insurance_input_correct_gs_code)
                                return
                            }
                        }
                    }

                    if (mRlOfficerName2?.visibility == View.VISIBLE) {
                        if (!etOfficerName2?.text.isNullOrEmpty()) {
                            if (!ValidatorUtils.isValidChineseName(etOfficerName2?.text.toString())) {
                                ToastUtils.show(R.string.br_m_insurance_card_name_error_hint)
                                return
                            }
                        }
                    }

                    if (mRlOfficerNo2?.visibility == View.VISIBLE) {
                        if (!etOfficerNo2?.text.isNullOrEmpty()) {
                            val officerNo2Length = etOfficerNo2?.text?.length
                            if (officerNo2Length == null || (officerNo2Length != 6 && officerNo2Length != 8 && officerNo2Length != 14)) {
                                ToastUtils.show(R.string.br_m_insurance_input_correct_gs_code)
                                return
                            }
                        }
                    }
                }

                // Validation only opens the confirm dialog; the submit itself happens in
                // onSubmitClick after OK, with visitType already checked not null.
                showSubmitDialog(callType, visitType)
                DataUploadManager.trackEventMap(
                    100352,
                    mapOf(
                        "source" to "1"
                    )
                )
            }
            v == mUploadContainer -> {
                // The image picker opens only after READ_EXTERNAL_STORAGE is granted; a denial
                // shows a toast.
                AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted { onReadPermissionGranted(it) }
                    .onDenied { onReadPermissionDenied(it) }
                    .start()
            }
            v == deleteView -> {
                presenter?.dismissCommit()
            }
            // Opens the mark screen with the current text; its result comes back to the REQ_RESULT
            // branch.
            v == mRlNote -> {
                CustomerMarkAddActivity.startForResult(this, REQUEST_CODE_MARK, visitResultText)
                DataUploadManager.trackCode(100344)
            }
            // Opens the reminder screen with the current content, tags and remindTime; an empty
            // displayed name is passed as "".
            v == mRlRemind -> {
                CustomerReminderActivity.launch(
                    this, REQUEST_CODE_REMIND,
                    contentText,
                    selectedTags,
                    remindTime,
                    mName?.text?.toString() ?: ""
                )
                DataUploadManager.trackCode(100345)
            }
            v == rlInformationRate -> {
                // The record screen needs a customer id, which only renderProfile sets.
                if (customerId != null) {
                    customerId?.let {
                        CustomerRecordActivity.launch(
                            this, it
                        )
                        DataUploadManager.trackEventMap(
                            100346,
                            mapOf(
                                "source" to "1"
                            )
                        )
                    }
                }
            }
            v == mTvNetErrorRetry -> {
                presenter?.refresh()
            }
            v == mRlContactResult -> {
                // The contact-result choices depend on the call type. Call type 0 hides codes 2
                // and 3, leaving the labels for 5, 1 and 4. Any other call type, or no call type
                // while editing, hides 1 and 5, leaving 2, 3 and 4. No call type while not editing
                // offers all five.
                val builder: SelectDialog.Builder = SelectDialog.Builder(this)
                builder.setItems(
                    ArrayList(callStatusLabels.keys).filter {
                        when {
                            presenter?.callTypeLiveData?.value != null -> {
                                val callType = presenter?.callTypeLiveData?.value
                                if (callType == 0) {
                                    callStatusLabels[it] != 2 && callStatusLabels[it] != 3
                                } else {
                                    callStatusLabels[it] != 1 && callStatusLabels[it] != 5
                                }
                            }
                            presenter?.isEditing() != true -> {
                                true
                            }
                            else -> {
                                callStatusLabels[it] != 1 && callStatusLabels[it] != 5
                            }
                        }
                    }
                )
                    .setSelectedItemColor(CommonR.color.br_color_1ba2ec)
                    .setItemClickCallback { item, _ ->
                        contactResultView?.text = item
                        presenter?.setContactResult(item)
                    }
                    .build()
                    ?.show()

            }
            v == mRlMeetingIntent -> {
                // Contact results 1 or 5 restrict the meeting intents to codes 1 and 2. Any other
                // contact result, or none, offers all four.
                val builder: SelectDialog.Builder = SelectDialog.Builder(this)
                builder.setItems(
                    ArrayList(meetingIntentLabels.keys).filter {
                        when {
                            presenter?.contactResultLiveData?.value != null -> {
                                (callStatusLabels[presenter?.contactResultLiveData?.value] != 1 && callStatusLabels[presenter?.contactResultLiveData?.value] != 5) || meetingIntentLabels[it] != 3 && meetingIntentLabels[it] != 5
                            }
                            else -> {
                                true
                            }
                        }
                    }
                )
                    .setSelectedItemColor(CommonR.color.br_color_1ba2ec)
                    .setItemClickCallback { item, _ ->
                        mTvMeetingIntent?.text = item
                        presenter?.setMeetingIntent(item)
                        // Choosing the intent mapped to 5 clears a meeting time set in the future,
                        // and choosing the one mapped to 3 clears a time before the start of
                        // today, so the kept time fits the new intent.
                        if (item == "已参会") {
                            if ((presenter?.timeLiveData?.value ?: 0) > System.currentTimeMillis()) {
                                mTvMeetingTime?.text = ""
                                presenter?.setTimeValue(null)
                            }
                        } else if (item == "预参会") {
                            if ((presenter?.timeLiveData?.value ?: 0) < DateUtils2.getTodayStartMillis()) {
                                mTvMeetingTime?.text = ""
                                presenter?.setTimeValue(null)
                            }
                        }
                    }
                    .build()
                    ?.show()
            }
            v == mRlMeetingTime -> {
                // When both bounds are set, the picker only opens while now lies between them
                if ((recordId ?: 0) > 0 && (meetingEndTime ?: 0) > 0) {
                    // Both bounds have to be positive for this check; otherwise the picker opens
                    // without it.
                    val now = System.currentTimeMillis()
                    if (!((recordId
                            ?: 0) <= now && now <= (meetingEndTime
                            ?: 0))
                    ) {
                        ToastUtils2.show(
                            this,
                            R.string.br_m_insurance_customer_visit_records_select_meeting_time_error
                        )
                        return
                    }
                }

                // The picker range depends on the intent. For code 3 it starts now, otherwise at
                // recordId or two years back. For code 5 it ends now, otherwise at meetingEndTime
                // or two years ahead.
                BirthdayPickerDialog.show(
                    act = this,
                    startTime =  when(presenter?.meetingIntentLiveData?.value) {
                                    "预参会" -> {
                                        System.currentTimeMillis()
                                    }
                                    else -> {
                                        // 1000*60*60*24 is 86,400,000 ms computed as Int; times
                                        // 365L it becomes the Long 31,536,000,000, and times 2 it
                                        // is 63,072,000,000 ms.
                                        recordId ?: (System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 365.toLong() * 2)
                                    }
                                },
                    endTime =  when(presenter?.meetingIntentLiveData?.value) {
                                    "已参会" -> {
                                        System.currentTimeMillis()
                                    }
                                    else -> {
                                        meetingEndTime ?: (System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 365.toLong() * 2)
                                    }
                                },
                    saveClick = { _, timeStr ->
                        val millis = DateUtils2.parseToMillis(timeStr, DateUtils2.dateCnNoPad.get())
                        val formattedTime = DateUtils2.formatMillis(millis, DateUtils2.date.get())

                        when(presenter?.meetingIntentLiveData?.value) {
                            "已参会" -> {
                                // A pick outside the range for the current intent is ignored
                                // without a message, and the earlier time stays.
                                if (millis < System.currentTimeMillis()) {
                                    mTvMeetingTime?.text = formattedTime
                                    presenter?.setTimeValue(millis)
                                }
                            }
                            "预参会" -> {
                                if (millis >= DateUtils2.getTodayStartMillis()) {
                                    mTvMeetingTime?.text = formattedTime
                                    presenter?.setTimeValue(millis)
                                }
                            }
                            else -> {
                                mTvMeetingTime?.text = formattedTime
                                presenter?.setTimeValue(millis)
                            }
                        }
                    }
                )
            }
            // Offers both sign results; setSignRes triggers the sign observer, which shows the
            // officer rows only for the first key.
            v == rlBillResult -> {
                val builder: SelectDialog.Builder = SelectDialog.Builder(this)
                val dialog = builder.setItems(ArrayList(rateColorMap.keys))
                    .setSelectedItemColor(CommonR.color.br_color_1ba2ec)
                    .setItemClickCallback { item, _ ->
                        mTvBillResult?.text = item
                        presenter?.setSignRes(item)
                    }
                    .build()
                dialog?.show()
            }
        }
    }

    /**
     * The JvmName avoids a clash with getGenderIcon(); the property itself is bound to
     * R.id.imageContainer.
     */
    @get:JvmName("genderIconView")
    private val genderIcon: ImageView? by bindView(R.id.imageContainer)
    private val fifthOptionView: LinearLayoutCompat? by bindView(R.id.remarkNameContainer)
    private val tvVisitTime: TextView? by bindView(R.id.bhv_header)
    private val flowLayoutTimeTags: TagFlowLayout? by bindView(R.id.upload_container)
    private val submitView: View? by bindView(R.id.submit)
    private val tflType: TagFlowLayout? by bindView(R.id.tfl_type)
    /**
     * Bound to iv_no_activate, not to result_tags_container; renderProfile toggles this icon from
     * activeStatus.
     */
    private val resultTagsContainer: ImageView? by bindView(R.id.iv_no_activate)
    private val rlNote: RelativeLayout? by bindView(R.id.note)
    private val rlInformationRate: RelativeLayout? by bindView(R.id.rl_information_rate)
    private val rateView: TextView? by bindView(R.id.tv_information_rate)
    /**
     * Bound to R.id.meeting_intent; renderProfile writes the known call state into it.
     */
    private val tvTitle: TextView? by bindView(R.id.meeting_intent)
    private val rlBillResult: RelativeLayout? by bindView(R.id.rl_bill_result)
    private val rlOfficerName: RelativeLayout? by bindView(R.id.rl_officer_name_1)
    /**
     * Bound to R.id.et_officer_no_1.
     */
    private val tvTimeTag: TextView? by bindView(R.id.et_officer_no_1)

    /**
     * The presenter is released before the base class tears down.
     */
    override fun onDestroy() {
        presenter?.release()
        super.onDestroy()
    }

    /**
     * Fills the screen from a loaded record. It copies the record's values into the state fields,
     * shows the content in place of the error layout, binds the customer, loads the completeness
     * rate, sets the gender icon and the delete action, and fixes the call type and visit type
     * when the talk time is known.
     */
    override fun renderProfile(result: ContentEntity2) {
        customerName = result.phone
        recordId = result.startTime
        remindTime = result.endTime
        // Feeds the editable checks in onClick and the early return in the call-type observer.
        isEditable = result.showContract
        // Clearing this makes onBackPressed go through the unsaved-data check again.
        isLoading = false
        netErrorLayout?.visibility = View.GONE
        contentContainer?.visibility = View.VISIBLE

        customerId = result.customer?.getEffectiveCustId()
        bindCustomerInfo(result.customer, true)
        // The rate text from the callback goes into the information-rate row; the customer
        // document argument is not used.
        CompletenessChecker.checkCompleteness(customerId) { _, rate ->
            rateView?.text = rate
        }
        val sexCode = result.customer?.sex
        if (sexCode.isNullOrEmpty()) {
            mIvGender?.visibility = View.GONE
        } else {
            mIvGender?.visibility = View.VISIBLE
            mIvGender?.setImageResource(ImageLoader.getGenderIcon(result.customer?.sex))
        }
        // The title bar's delete action only opens a confirm dialog; deleting runs through
        // presenter.submitCallRecord from its OK button.
        titleBarView.setActionTextRes(CommonR.string.br_delete) {
            showDeleteDialog()
            EventTracker.trackEventMap(
                100350,
                mapOf("source" to "1"),
            )
        }
        tvPhone?.text = result.phone
        // A record without a create time shows the current time in its place.
        mContent?.text = getString(
            R.string.br_m_insurance_customer_visit_records_edit_content,
            DateFormatUtils.formatMillis(result.createTime ?: System.currentTimeMillis(), DateFormatUtils.dateTimeSecondSlash.get()),
        )
        val customTypes = result.customer?.custTypes
        setTags(customTypes, result.customer?.goldCustomer)
        mCustomerContainer?.setOnClickListener(MeetingDetailClickListener(result, this))
        if (result.talkTime.isNullOrEmpty()) {
            // 通话时长为空时展示时长选项
            mTvTimeTag?.visibility = View.GONE
            // The order matters: onStatusSelected treats position 0 as the first label and passes
            // 0 minus the position as the call type.
            val list = listOf(
                resources.getString(R.string.br_m_insurance_customer_visit_records_edit_time_no),
                resources.getString(R.string.br_m_insurance_customer_visit_records_edit_time_within_30_sec),
                resources.getString(R.string.br_m_insurance_customer_visit_records_edit_time_within_1_min),
                resources.getString(R.string.br_m_insurance_customer_visit_records_edit_time_within_3_min),
                resources.getString(R.string.br_m_insurance_customer_visit_records_edit_time_within_10_min),
                resources.getString(R.string.br_m_insurance_customer_visit_records_edit_time_morethan_10_min),
            )
            mTflTimeTags?.visibility = View.VISIBLE
            mTflTimeTags?.setAdapter(VisitTimeTagAdapter(list))
        } else {
            mTflTimeTags?.visibility = View.GONE
            mTvTimeTag?.visibility = View.VISIBLE
            mTvTimeTag?.text = result.talkTime
            // With a known talk time, the result tags are hidden and the call state is shown as
            // fixed text.
            presenter?.setReadOnly(true)
            mResultTagsContainer?.visibility = View.GONE
            tvTitle?.visibility = View.VISIBLE
            // A null talkTimeType falls into the connected branch.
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
        // activeStatus 1 shows the no-activate icon and hides the rate, bill and first
        // officer-name rows.
        val isShow = result.customer?.activeStatus == 1
        if (isShow) {
            resultTagsContainer?.visibility = View.VISIBLE
        } else {
            resultTagsContainer?.visibility = View.GONE
        }
        // The same rows are also hidden without a usable customer id; a null or 0 id counts as
        // missing.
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

    /**
     * Posts a local notification with a broadcast action as its content intent; onBackPressed
     * calls it when leaving a screen that was never loaded.
     */
    fun showNotification() {
        val notificationManager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = getString(R.string.br_notification_name)
            val description = getString(R.string.br_notification_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // Creating a channel that already exists with the same id does not make a second one,
            // so this can run on every call.
            val channel = NotificationChannel(InsuranceApplication.application.packageName + "_normal", name, importance)
            channel.description = description
            notificationManager.createNotificationChannel(channel)
        }

        val intent = Intent("com.ralnevex.action.open.push.notification")
        // toInt keeps the low 32 bits of the current millis, so the value can be negative; it
        // gives each PendingIntent its own request code.
        val requestCode = System.currentTimeMillis().toInt()
        // FLAG_IMMUTABLE is required for PendingIntents on newer Android versions.
        val pendingIntent = PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE)
        val builder = NotificationCompat.Builder(this, InsuranceApplication.application.packageName + "_normal")
        val style = NotificationCompat.BigTextStyle().bigText(getString(R.string.br_m_insurance_customer_visit_records_edit_notification_hint_1))
        builder.setSmallIcon(R.drawable.br_ic_local_phone_visit_record_notification).setColor(0x3dd2fc)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true).setStyle(style)
        val notification =
            builder.build()
        // A fixed id of 1 means a newer notification replaces one still shown.
        notificationManager.notify(1, notification)
    }

    /**
     * Builds the type tag list. A gold status of 1 puts 10 in front, so [2, 3] becomes [10, 2, 3];
     * an empty list hides the tag row.
     */
    fun setTags(customTypes: ArrayList<Int>?, goldStatus: Int?) {
        val list = ArrayList<Int>()
        customTypes?.let {
            list.addAll(it)
        }
        if (goldStatus == 1) {
            list.add(0, 10)
        }
        if (list.isEmpty()) {
            tflType?.visibility = View.GONE
        } else {
            tflType?.visibility = View.VISIBLE
            tflType?.adapter = VisitTypeAdapter(list)
        }
    }

    /**
     * 统计可见的子视图数量
     */
    fun countVisibleChildren(viewGroup: ViewGroup?): Int {
        // A null group or one with no children counts as 0; onStatusSelected uses a count of 1 to
        // detect a forced result.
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
        // No dialog is shown once the activity is finishing.
        if (isFinishing) {
            return
        }
        AppDialog.Builder(this).setCancelLayoutMode(AppDialog.defaultMessageStyle).setTitleVisibility(
            View.GONE
        ).setMessageText(getString(R.string.br_m_insurance_customer_visit_records_untreated_delete_dialog_content))
            .setCancelText(getString(CommonR.string.br_cancel))
            .setOkText(getString(CommonR.string.br_sure)).setOkClickListener { presenter?.submitCallRecord() }
            .create().apply {
                setCanceledOnTouchOutside(true)
            }.show()
    }

    /**
     * Marks a child as chosen by disabling it after re-enabling all its siblings, then passes the
     * index to block. An index past the last child does nothing and does not call block.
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

    /**
     * The JvmName avoids a clash with getRemarkNameContainer().
     */
    @get:JvmName("remarkNameContainerView")
    private val remarkNameContainer by bindView<View>(R.id.remarkNameContainer)

    private val loadingTarget by bindView<View>(R.id.loadingTarget)

    /**
     * integer is the call type and i the visit type from onClick; both are passed unchanged to
     * onSubmitClick when OK is tapped.
     */
    fun showSubmitDialog(integer: Int?, i: Int) {
        val activity = this
        val alertDialog = AppDialog.Builder(this)
            .setCancelLayoutMode(AppDialog.DEFAULT_MESSAGE_STYLE)
            .setTitleVisibility(View.VISIBLE)
            .setTitle(getString(R.string.br_m_insurance_customer_visit_records_dialog_title))
            .setMessageText(getString(R.string.br_m_insurance_customer_visit_records_edit_submit_dialog_content))
            .setCancelText(getString(CommonR.string.br_cancel))
            .setOkText(getString(CommonR.string.br_submit_confirm))
            .setOkClickListener(fun(view: View) {
                onSubmitClick(integer, i, view)
            })
            .create()

        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.show()
    }

    /**
     * Shows the meeting banner only for a non-empty list; the "more" link is hidden when the
     * entity has no moreUrl.
     */
    override fun renderList(entity: StarConferenceOpeningResponseEntity) {
        val list = entity.dataList
        if (list.isNullOrEmpty()) {
            currentMeeting?.visibility = View.GONE
        } else {
            currentMeeting?.visibility = View.VISIBLE
            currentMeetingMore?.visibility = if (entity.moreUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
            currentMeetingMore?.setOnClickListener {
                if (ClickGuard.allowClick()) {
                    entity.moreUrl?.let {
                        UrlRouter.openUrlIfLoggedIn(this, it)
                    }
                }
            }
            // A single page gets no indicator images
            val indicators: IntArray
            if (list.size == 1) {
                indicators = intArrayOf(0, 0)
            } else {
                indicators = intArrayOf(
                    R.drawable.br_m_insurance_ic_insurance_visit_records_meeting_banner_indicator_normal,
                    R.mipmap.br_m_insurance_ic_insurance_visit_records_meeting_banner_indicator_selected
                )
            }
            val banner = getMeetingBanner()
            val activity = this
            // Looping is enabled only for two or more pages; pages turn every 3000 ms, and a tap
            // opens the url of that list entry.
            banner.setPages(MeetingHolderCreator(), list)
                .setCanLoop(list.size > 1).setPageIndicator(indicators).startTurning(3000).setOnItemClickListener(fun(i: Int) {
                onRelatedItemClick(list, i)
            })
        }
    }

    fun pickImage() {
        // Picks from the media store's external images; the Uri that comes back is handled in the
        // REQ_PICTURE branch of onActivityResult.
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"
        )
        // Request code for the picked image
        startActivityForResult(intent, 843)
    }

    private val imageContainer by bindView<android.view.View>(R.id.imageContainer)
    private val timeTagView by bindView<android.view.View>(R.id.tv_time_tag)
    private val timeTagsLayout by bindView<android.view.View>(R.id.flowLayout_time_tags)
    /**
     * The JvmName avoids a clash with getContentContainer().
     */
    @get:JvmName("contentContainerView")
    private val contentContainer by bindView<android.view.View>(R.id.contentContainer)

    /**
     * Sets the title, wires the click and select listeners, sets up the remark-name input rules,
     * hides the officer rows and registers the LiveData observers that control which detail rows
     * are visible.
     */
    override fun initView() {
        titleBarView.setTitle(R.string.br_m_insurance_customer_visit_records_edit_title)
        // One duration tag at a time, so onStatusSelected reads a single position.
        mTflTimeTags?.setMaxSelectCount(1)
        // Tapping result tag i sets visit type i + 1, so the first tag gives 1.
        setOnChildClickListeners(mResultTagsContainer) { visitTypePosition ->
            presenter?.setVisitType(visitTypePosition + 1)
        }
        mTflTimeTags?.setOnSelectListener { selectedSet, position ->
            onStatusSelected(selectedSet, position)
        }
        submit?.setOnClickListener(this)
        mUploadContainer?.setOnClickListener(this)
        deleteView?.setOnClickListener(this)
        rlInformationRate?.setOnClickListener(this)
        mRlNote?.setOnClickListener(this)
        mRlRemind?.setOnClickListener(this)
        mRlContactResult?.setOnClickListener(this)
        mRlMeetingIntent?.setOnClickListener(this)
        mRlMeetingTime?.setOnClickListener(this)
        mTvNetErrorRetry?.setOnClickListener(this)
        rlBillResult?.setOnClickListener(this)
        //输入框字符最长为17
        tvRemarkName?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(17))
        // Input rules for the remark name: a leading "·" is stripped, more than 16 characters are
        // reverted, text after a newline is cut off and the keyboard is hidden, and inserted text
        // that is neither a Chinese-name match nor "·" is reverted to the snapshot.
        tvRemarkName?.addTextChangedListener(object : SimpleTextWatcher() {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                super.beforeTextChanged(s, start, count, after)
                //获取这次将要改变的字符串
                val beforeStr = mRemarkName!!.text.toString()
                // Keeps the text from before this edit so a rejected edit can be undone by
                // restoring it; a correction's own setText leaves it as it is.
                if (documentChanged) {
                    phoneNumber = beforeStr
                }
            }

            // documentChanged is cleared before each programmatic setText, so the change that
            // setText causes only switches the flag back on instead of being checked again.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                if (documentChanged) {
                    var charSequence = s.toString()
                    //判断·符号合法性
                    if (charSequence.startsWith("·")) {
                        // A lone "·" is cleared; "·王" becomes "王" with the cursor at the end.
                        documentChanged = false
                        if (charSequence.length > 1) {
                            //把·去除
                            charSequence = s.subSequence(1, charSequence.length).toString()
                            mRemarkName?.setText(charSequence)
                            mRemarkName?.setSelection(charSequence.length)
                        } else
                            mRemarkName?.setText("")
                    }
                    // The 17-character filter lets a 17th character reach this check, which
                    // restores the text from before the edit and puts the cursor back at the edit
                    // position.
                    if (charSequence.length > 16 && !charSequence.contains("\n")) {
                        documentChanged = false
                        mRemarkName?.setText(phoneNumber)
                        mRemarkName?.setSelection(start)
                    } else if (s.toString().contains("\n")) {
                        // "王五\nx" becomes "王五"; the newline ends input and closes the keyboard.
                        documentChanged = false
                        mRemarkName?.setText(
                            s.subSequence(
                                0, s.toString().indexOf("\n", 0, false)
                            ).toString()
                        )
                        mRemarkName?.setSelection(mRemarkName?.text.toString().length)
                        KeyboardUtils.hideKeyboard(this@CustomerVisitRecordsEditActivity)
                    }
                    //获取这次将要改变的字符串
                    val afterStr = s.subSequence(start, start + count).toString()
                    //判断输入字符是否为中文字符,如果不合法，则不让输入该字符
                    if (count > 0 && (!PhoneFormatter.matchesChineseName(afterStr) && afterStr != "·")) {
                        // count > 0 limits this check to insertions, so deleting characters is
                        // never reverted here.
                        documentChanged = false
                        mRemarkName?.setText(phoneNumber)
                        mRemarkName?.setSelection(mRemarkName?.text.toString().length)
                    }
                } else documentChanged = true
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // The officer rows start hidden; only the LiveData observers below show them again.
        mRlOfficerName1?.visibility = View.GONE
        mRlOfficerNo1?.visibility = View.GONE
        mRlOfficerName2?.visibility = View.GONE
        mRlOfficerNo2?.visibility = View.GONE
        // Previews only when the path tag holds a Uri, which onActivityResult sets after an image
        // is picked.
        mImage?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                val imageFilePath = mImage?.getTag(tagImagePath)
                if (imageFilePath != null && imageFilePath is Uri) {
                    mImage?.let { target ->
                        PhotoPreviewer.instance.prepare(imageFilePath.toString(), target)
                            .setLoader { iv, url -> ImageLoader.load(url, iv) }
                            .show(this@CustomerVisitRecordsEditActivity)
                    }
                }
            }
        }
        // Call type 0 hides all detail rows; otherwise they follow the contact result and visit state
        presenter?.callTypeLiveData?.observe(this) { type ->
            if (type != null && type == 0) {
                // Under call type 0, codes 2 and 3 are not offered, so such a selection is
                // cleared. Its observer runs first, and the hides below run after it.
                if (callStatusLabels[presenter?.contactResultLiveData?.value] == 2 || callStatusLabels[presenter?.contactResultLiveData?.value] == 3) presenter?.contactResultLiveData?.value = ""
                mRlMeetingIntent?.visibility = View.GONE
                mRlMeetingTime?.visibility = View.GONE
                mRlBillResult?.visibility = View.GONE
                mRlOfficerName1?.visibility = View.GONE
                mRlOfficerNo1?.visibility = View.GONE
                mRlOfficerName2?.visibility = View.GONE
                mRlOfficerNo2?.visibility = View.GONE
            } else {
                // A record marked not editable keeps its rows as they are for any call type other
                // than 0; a null isEditable still runs the updates.
                if (isEditable == false) return@observe
                // Under a non-zero call type, codes 1 and 5 are not offered, so such a selection
                // is cleared.
                if (callStatusLabels[presenter?.contactResultLiveData?.value] == 1 || callStatusLabels[presenter?.contactResultLiveData?.value] == 5) presenter?.contactResultLiveData?.value = ""
                // Phone and visit time rows hide for contact results 1, 4 and 5. A result missing
                // from callStatusLabels looks up as null, so those rows stay visible.
                mRlMeetingIntent?.visibility =
                    if (callStatusLabels[presenter?.contactResultLiveData?.value] != 1 && callStatusLabels[presenter?.contactResultLiveData?.value] != 4 && callStatusLabels[presenter?.contactResultLiveData?.value] != 5) View.VISIBLE else View.GONE
                // The bill row follows the same contact-result rule as the meeting-intent row.
                mRlBillResult?.visibility =
                    if (callStatusLabels[presenter?.contactResultLiveData?.value] != 1 && callStatusLabels[presenter?.contactResultLiveData?.value] != 4 && callStatusLabels[presenter?.contactResultLiveData?.value] != 5) View.VISIBLE else View.GONE
                // The time row also needs an intent other than 1 or 2; contact 2 with intent 3
                // shows it, and contact 2 with intent 2 hides it.
                mRlMeetingTime?.visibility =
                    if (callStatusLabels[presenter?.contactResultLiveData?.value] != 1 && callStatusLabels[presenter?.contactResultLiveData?.value] != 4 && callStatusLabels[presenter?.contactResultLiveData?.value] != 5 && meetingIntentLabels[presenter?.meetingIntentLiveData?.value] != 1 && meetingIntentLabels[presenter?.meetingIntentLiveData?.value] != 2) View.VISIBLE else View.GONE
                // Officer rows need the first key of rateColorMap (code 1, since mapOf keeps
                // insertion order) and a contact result other than 1, 4 or 5.
                mRlOfficerName1?.visibility =
                    if (presenter?.signResLiveData?.value == rateColorMap.keys.first() && callStatusLabels[presenter?.contactResultLiveData?.value] != 4 && callStatusLabels[presenter?.contactResultLiveData?.value] != 5 && callStatusLabels[presenter?.contactResultLiveData?.value] != 1) View.VISIBLE else View.GONE
                mRlOfficerNo1?.visibility =
                    if (presenter?.signResLiveData?.value == rateColorMap.keys.first() && callStatusLabels[presenter?.contactResultLiveData?.value] != 4 && callStatusLabels[presenter?.contactResultLiveData?.value] != 5 && callStatusLabels[presenter?.contactResultLiveData?.value] != 1) View.VISIBLE else View.GONE
                mRlOfficerName2?.visibility =
                    if (presenter?.signResLiveData?.value == rateColorMap.keys.first() && callStatusLabels[presenter?.contactResultLiveData?.value] != 4 && callStatusLabels[presenter?.contactResultLiveData?.value] != 5 && callStatusLabels[presenter?.contactResultLiveData?.value] != 1) View.VISIBLE else View.GONE
                mRlOfficerNo2?.visibility =
                    if (presenter?.signResLiveData?.value == rateColorMap.keys.first() && callStatusLabels[presenter?.contactResultLiveData?.value] != 4 && callStatusLabels[presenter?.contactResultLiveData?.value] != 5 && callStatusLabels[presenter?.contactResultLiveData?.value] != 1) View.VISIBLE else View.GONE
            }
        }
        // Reapplies the row rules whenever the contact result changes and mirrors the label into
        // its text view; an empty or unknown label maps to null and counts as visible.
        presenter?.contactResultLiveData?.observe(this) { str ->
            mRlMeetingIntent?.visibility =
                if (callStatusLabels[str] != 1 && callStatusLabels[str] != 4 && callStatusLabels[str] != 5) View.VISIBLE else View.GONE
            // The meeting time row needs both a suitable contact result and an intent other than 1
            // or 2.
            mRlMeetingTime?.visibility =
                if (callStatusLabels[str] != 1 && callStatusLabels[str] != 4 && callStatusLabels[str] != 5 && meetingIntentLabels[presenter?.meetingIntentLiveData?.value] != 1 && meetingIntentLabels[presenter?.meetingIntentLiveData?.value] != 2) View.VISIBLE else View.GONE
            mTvContactResult?.text = str
            // The bill row hides for contact results 1, 4 and 5.
            mRlBillResult?.visibility =
                if (callStatusLabels[str] != 4 && callStatusLabels[str] != 5 && callStatusLabels[str] != 1) View.VISIBLE else View.GONE
            mRlOfficerName1?.visibility =
                if (presenter?.signResLiveData?.value == rateColorMap.keys.first() && callStatusLabels[str] != 4 && callStatusLabels[str] != 5 && callStatusLabels[str] != 1) View.VISIBLE else View.GONE
            mRlOfficerNo1?.visibility =
                if (presenter?.signResLiveData?.value == rateColorMap.keys.first() && callStatusLabels[str] != 4 && callStatusLabels[str] != 5 && callStatusLabels[str] != 1) View.VISIBLE else View.GONE
            mRlOfficerName2?.visibility =
                if (presenter?.signResLiveData?.value == rateColorMap.keys.first() && callStatusLabels[str] != 4 && callStatusLabels[str] != 5 && callStatusLabels[str] != 1) View.VISIBLE else View.GONE
            mRlOfficerNo2?.visibility =
                if (presenter?.signResLiveData?.value == rateColorMap.keys.first() && callStatusLabels[str] != 4 && callStatusLabels[str] != 5 && callStatusLabels[str] != 1) View.VISIBLE else View.GONE
        }
        // This only looks at the intent, so a new intent can show the time row even when the
        // contact result hides it.
        presenter?.meetingIntentLiveData?.observe(this) { str ->
            mRlMeetingTime?.visibility =
                if (meetingIntentLabels[str] != 1 && meetingIntentLabels[str] != 2) View.VISIBLE else View.GONE
            mTvMeetingIntent?.text = str
        }
        // Only the sign result is checked here, so picking the first key shows all four officer
        // rows whatever the contact result.
        presenter?.signResLiveData?.observe(this) {
            mRlOfficerName1?.visibility = if (it == rateColorMap.keys.first()) View.VISIBLE else View.GONE
            mRlOfficerNo1?.visibility = if (it == rateColorMap.keys.first()) View.VISIBLE else View.GONE
            mRlOfficerName2?.visibility = if (it == rateColorMap.keys.first()) View.VISIBLE else View.GONE
            mRlOfficerNo2?.visibility =
                if (it == rateColorMap.keys.first()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns the layout stored in layoutId.
     */
    override fun getLayoutId2(): Int {
        return layoutId
    }

    /**
     * Swaps the content for the error layout and marks the screen as not loaded, which changes
     * what onBackPressed does.
     */
    override fun showEmpty() {
        dismissNetError()
        getContentContainer()?.visibility = View.GONE
        getNetErrorLayout()?.visibility = View.VISIBLE
        isLoading = true
    }

    /**
     * Runs after a successful submit: with a positive tour_c_id, the stored customer id and the
     * launch phone number are posted as a CallRecordEvent, then a success toast is shown and the
     * screen closes.
     */
    override fun hideEmpty() {
        // The -1 default means a screen started without tour_c_id posts no event.
        val tourId = intent.getLongExtra("tour_c_id", -1)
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

    override fun showLoading() = showLoading(true, null, false)

    override fun check2(): Boolean {
        return false
    }

    /**
     * A positive record_id loads that record; otherwise a new record is set up from the launch
     * extras. In both cases loadVisitRecord runs afterwards.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initData(savedInstanceState: Bundle?) {
        pendingRemindId = intent.getLongExtra("record_id", -1)
        if (pendingRemindId > 0) {
            presenter?.loadCustomerInfo(pendingRemindId)
        } else {
            // Missing extras fall back to customerId 0, act_id -1, type 1 and data_id 1.
            val customerIdExtra = intent.getLongExtra("customerId", 0)
            val phoneNumberExtra = intent.getStringExtra("phoneNumber")
            val actId = intent.getIntExtra("act_id", -1)
            val type = intent.getIntExtra("type", 1)
            val dataId = intent.getIntExtra("data_id", 1)
            createTime = intent.getLongExtra("key_create_time", -1)
            // The create time goes in as a string, as a Long and as a flag that is true when it is
            // 0 or less.
            presenter?.saveVisitRecord(
                customerIdExtra, phoneNumberExtra,
                type, actId,
                dataId, intent.getBooleanExtra("call", false),
                createTime.toString(), createTime, createTime <= 0
            )
            // takeIf passes null for an id of 0 or less; the returned rate goes into the
            // information-rate row.
            CompletenessChecker
                .checkCompleteness(
                    customerIdExtra.takeIf { it > 0 }
                ) { _, rate ->
                    mTvInfoRate?.text = rate
                }
        }
        presenter?.loadVisitRecord()
    }

    private val mImageView by bindView<ImageView>(R.id.image)
    private val bhvHeader by bindView<BrHeaderView>(R.id.bhv_header)

    private val tvRemarkName by bindView<EditText>(R.id.tv_remark_name)
    private val mGenderIcon by bindView<ImageView>(R.id.iv_gender)
    private val mNoActivateIcon by bindView<ImageView>(R.id.iv_no_activate)
    private val contactResultLayout by bindView<RelativeLayout>(R.id.rl_contact_result)

    private val mContentContainer by bindView<View>(R.id.contentContainer)
    private val mNetErrorLayout by bindView<View>(R.id.ll_net_error)
    private val mBillResultText by bindView<TextView>(R.id.tv_bill_result)
    val layoutResId = R.layout.br_m_insurance_ui_customer_visit_records_edit

    fun getNetErrorLayout(): View = mNetErrorLayout
    fun getContentContainer(): View = mContentContainer

    /**
     * Undoes selectChildAt and setChildrenVisibilityAt by making every child visible and enabled
     * again.
     */
    fun enableAllChildren(parent: ViewGroup?) {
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
        @Suppress("UNCHECKED_CAST")
        return mCurrentMeetingBanner as ConvenientBanner<Any>
    }

    fun getBillResultText(): TextView = mBillResultText

    /**
     * Shows or hides the contact, meeting and bill rows; a null argument hides them but is stored
     * as null, so the call-type observer's check for false does not stop it.
     */
    fun updateVisibility(isEditable: Boolean?) {
        mRlContactResult?.visibility = if (isEditable == true) View.VISIBLE else View.GONE
        mRlMeetingIntent?.visibility = if (isEditable == true) View.VISIBLE else View.GONE
        mRlMeetingTime?.visibility = if (isEditable == true) View.VISIBLE else View.GONE
        rlBillResult?.visibility = if (isEditable == true) View.VISIBLE else View.GONE
        this@CustomerVisitRecordsEditActivity.isEditable = isEditable
    }

    /**
     * visible=true hides every child except index; visible=false shows every child. With 3
     * children, (1, true) gives GONE, VISIBLE, GONE. An index at or past childCount does nothing.
     */
    fun setChildrenVisibilityAt(parent: ViewGroup?, index: Int, visible: Boolean) {
        if (parent == null || parent.childCount <= index) return
        for (i in 0 until parent.childCount) {
            parent.getChildAt(i).visibility = if (!visible) View.VISIBLE else View.GONE
        }
        if (visible) {
            parent.getChildAt(index).visibility = View.VISIBLE
        }
    }

    /**
     * Each child gets its own listener holding its position, so the callback receives the tapped
     * index.
     */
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

    /**
     * The shown name is the remark name, then the customer name, then customerName. The header
     * falls back to the "unknown" string, and the remark row can only change when isEditable is
     * true.
     */
    fun bindCustomerInfo(
        customer: MeetCustomerEntity?,
        isEditable: Boolean
    ) {
        if (customer != null) {
            val remarkName: String? =
                if (!TextUtils.isEmpty(customer.remarkName)) customer.remarkName else customer.name
            getHeader()?.setHeaderUrl(
                customer.head,
                customer.getEffectiveCustId(),
                remarkName ?: InsuranceApplication.application.getString(R.string.br_m_insurance_un_know)
            )
            mName?.text = if (!TextUtils.isEmpty(remarkName)) remarkName else customerName
            if (isEditable) {
                // The remark name row is only shown while the customer has no name
                getRemarkNameContainer()?.visibility = if (TextUtils.isEmpty(remarkName)) View.VISIBLE else View.GONE
            }
            // Cleared before setText so the remark-name watcher does not treat the loaded name as
            // user input.
            documentChanged = false
            tvRemarkName?.setText(remarkName)
        }
    }

    /**
     * OK goes through onCloseClick, which finishes the screen; cancel or an outside tap only
     * closes the dialog.
     */
    fun showFinishConfirmDialog() {
        if (isFinishing) {
            return
        }
        val dialog = AppDialog.Builder(this).setCancelLayoutMode(AppDialog.DEFAULT_CANCEL_LAYOUT_MODE)
            .setTitleIconRes(0)
            .setTitle(getString(R.string.br_m_insurance_customer_visit_records_dialog_title))
            .setMessage(getString(R.string.br_m_insurance_customer_visit_records_edit_finish_tip))
            .setCancelText(getString(R.string.br_m_insurance_customer_visit_records_edit_finish_cancel))
            .setOkText(getString(R.string.br_m_insurance_customer_visit_records_edit_finish_confirm))
            .setOkClickListener { view -> onCloseClick(view) }
            .create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventReceived(event: CustomerListHelper) {
        throw NullPointerException()
    }

    /**
     * Runs on the main thread when a customer document changes. It reloads the completeness data
     * and refreshes the displayed name with the same order as bindCustomerInfo, setting the remark
     * field without triggering the watcher's rules.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerDocumentChange(event: CustomerDocumentChange) {
        CompletenessChecker.checkCompleteness(
            customerId
        ) { doc: CustomerDocument?, _: String ->
            val displayName = when {
                !TextUtils.isEmpty(doc?.remarkName) -> doc?.remarkName
                !TextUtils.isEmpty(doc?.name) -> doc?.name
                else -> customerName
            }
            mName?.text = displayName
            documentChanged = false
            tvRemarkName?.setText(displayName)
        }
    }

    /**
     * Click listener for one result tag; it holds the tag's index, its parent and the tag itself.
     */
    internal inner class OnChildClickListener(
        private val onClick: (Int) -> Unit,
        private val index: Int,
        private val parent: ViewGroup?,
        private val child: View
    ) :
        View.OnClickListener {
        /**
         * First reports the index, then shows all siblings, then applies the same index to the
         * tag's own children if it is a ViewGroup.
         */
        override fun onClick(v: View?) {
            onClick.invoke(index)
            setChildrenVisibilityAt(parent, index, false)
            setChildrenVisibilityAt(child as? ViewGroup, index, true)
        }
    }

    fun onRecordLoaded(entity: ManageEntity2?) {

    }

    /**
     * Shows the delete-success toast and closes the screen.
     */
    override fun onRecordDeleted() {
        ToastUtil2.showToast(this, R.string.br_m_insurance_customer_visit_records_edit_delete_success)
        finish()
    }

    override fun getContentView(): View
        = loadingTarget
    override fun getStatusBarColor(): Int = R.color.color_02AE77

    override fun createPresenter(): CustomerVisitRecordsEditPresenter =
        CustomerVisitRecordsEditPresenter(this)

    /**
     * Runs on the UI thread; the non-null Boolean picks the image overload of updateVisibility, so
     * true shows the image and hides the upload button.
     */
    override fun setRefreshing(refreshing: Boolean) = runOnUiThread {
        updateVisibility(refreshing)
    }

    private val customerContainer: RelativeLayout by bindView(R.id.customerContainer)
    /**
     * Same id as mDelete; initView sets the listener on this property, and onClick compares
     * against it.
     */
    private val deleteView: ImageView by bindView(R.id.delete)

    private val nameView: TextView by bindView(R.id.name)
    private val content: TextView by bindView(R.id.content)

    private val uploadContainer: LinearLayout by bindView(R.id.upload_container)

    private val submitButton: TextView by bindView(R.id.submit)
    private val informationRateContainer: RelativeLayout by bindView(R.id.rl_information_rate)

    private val billResultContainer: RelativeLayout by bindView(R.id.rl_bill_result)
    /**
     * The officer code and second-name checks in onClick read these; they are bound to the same
     * ids as the matching m-prefixed fields.
     */
    private val etOfficerNo1: EditText by bindView(R.id.et_officer_no_1)
    private val etOfficerName2: EditText by bindView(R.id.et_officer_name_2)
    private val etOfficerNo2: EditText by bindView(R.id.et_officer_no_2)

    private val currentMeeting: ConstraintLayout by bindView(R.id.current_meeting)
    private val currentMeetingMore: View by bindView(R.id.current_meeting_more)
}
