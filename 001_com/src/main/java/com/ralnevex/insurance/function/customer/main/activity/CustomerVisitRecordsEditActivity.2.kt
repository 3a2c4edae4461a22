package com.ralnevex.insurance.function.customer.main.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.R
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.common.base.init.BrBaseModuleApplication
import com.ralnevex.insurance.function.customer.main.presenter.CustomerVisitRecordsEditPresenter
import com.ralnevex.insurance.R as InsuranceR
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.ralnevex.insurance.customer.ConferenceActivityInfo
import com.ralnevex.insurance.customer.DataUploadManager
import com.ralnevex.insurance.customer.DateUtils2
import com.ralnevex.insurance.customer.HabitusView
import com.ralnevex.insurance.customer.ImageLoaderUtils
import com.utils.NetworkUtils
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.WebNavigator
import com.utils.postAlignLeftIfMultiline
import kooterknife.bindView

/**
 * Screen for editing a visit record. It collects result, reminder, image and officer fields and
 * hands them to the presenter for submission.
 */
class CustomerVisitRecordsEditActivity : BaseActivity<CustomerVisitRecordsEditPresenter>(), HabitusView,
    View.OnClickListener {
    companion object {
        /**
         * Request codes that route each returned result in onActivityResult.
         */
        private const val REQ_RESULT = 800
        private const val REQ_REMIND = 801
        private const val REQ_PICTURE = 843
    }

    private val mTflType by bindView<View>(InsuranceR.id.tfl_type)
    private val actionNameView by bindView<TextView>(InsuranceR.id.tv_action_name)

    private val mTvTimeTag by bindView<TextView>(InsuranceR.id.tv_time_tag)

    private val mTvPhone by bindView<TextView>(InsuranceR.id.tv_phone)

    private val mRlNote by bindView<RelativeLayout>(InsuranceR.id.rl_note)

    private val informationRateContainer by bindView<View>(InsuranceR.id.rl_information_rate)
    private val informationRateText by bindView<TextView>(InsuranceR.id.tv_information_rate)

    private val contentContainer by bindView<View>(InsuranceR.id.contentContainer)

    private val netErrorLayout by bindView<View>(InsuranceR.id.ll_net_error)

    private val mRlOfficerName1 by bindView<View>(InsuranceR.id.rl_officer_name_1)

    // Tag key under which the picked image uri is kept on the image view
    private val TAG_IMAGE_PATH = InsuranceR.id.br_m_insurance_tag_image_path

    private lateinit var callStatusLabels: Map<String, Int>
    private lateinit var meetingIntentLabels: Map<String, Int>
    private lateinit var rateColorMap: Map<String, Int>
    private var visitResultText: String? = null
    private var selectedTags: ArrayList<String>? = null
    private var contentText: String? = null
    private var customerId2: Long? = null
    private var visitRecordTitle: String? = null
    private var pendingRemindId: Long = -1
    private var isLoading: Boolean = false
    private var createTime: Long = -1

    @SensorsDataInstrumented
    fun onSelectImageClick(view: View) {
        presenter?.selectImage()
        DataUploadManager.trackEventWithParams(100350, mapOf("source" to "2"))
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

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

    fun onRelatedItemClick(list: List<ConferenceActivityInfo>, index: Int) {
        // An out-of-range index or an item without a url is ignored.
        list.getOrNull(index)?.url?.let { url -> WebNavigator.openUrlIfLoggedIn(this, url) }
    }

    fun onStatusSelected(selected: Set<Int>, position: Int) {
        // The call type is the negated position, so position 2 is sent as -2.
        presenter?.setCallType(0 - position)
        // Position 0 selects and shows the result tag at index 1. Other positions reset the visit
        // type and re-enable every tag, but only when exactly one tag is still visible.
        if (position == 0) {
            selectChildAt(getResultTagsContainer(), 1) { presenter?.setVisitType(it) }
            setChildrenVisibilityAt(getResultTagsContainer(), 1, true)
        } else if (countVisibleChildren(getResultTagsContainer()) == 1) {
            presenter?.setVisitType(null)
            enableAllChildren(getResultTagsContainer())
        }
    }

    fun updateVisibility(show: Boolean) {
        // The second option and the image area are shown alternately. Hiding the image also clears
        // the image and its stored uri.
        getSecondOptionView()?.visibility = if (show) View.GONE else View.VISIBLE
        getImageContainer()?.visibility = if (show) View.VISIBLE else View.GONE
        getDeleteView()?.visibility = if (show) View.VISIBLE else View.GONE
        if (!show) {
            getImageView()?.setImageDrawable(null)
            getImageView()?.setTag(TAG_IMAGE_PATH, null)
        }
    }

    @SensorsDataInstrumented
    fun onSubmitClick(typeId: Int?, index: Int, view: View) {
        // When offline, nothing is submitted and a toast is shown. The click is tracked in both
        // cases.
        if (NetworkUtils.isNetworkConnected(BrBaseModuleApplication.init())) {
            val selectedResult = presenter?.contactResultLiveData?.value
            val statusCode = selectedResult?.let { callStatusLabels[it] }
            // A contact result that maps to 5 sends null for intent, time, sign and all officer
            // fields, whatever is on screen.
            val isAbnormal = statusCode == 5
            val intentCode = if (isAbnormal) null else presenter?.meetingIntentLiveData?.value?.let {
                meetingIntentLabels[it]
            }
            val timeValue = if (isAbnormal) null else presenter?.timeLiveData?.value
            val signCode = if (isAbnormal) null else presenter?.rateLiveData?.value?.let {
                rateColorMap[it]
            }
            // Values are read only from visible containers, so text left in a hidden field is
            // never submitted. Empty officer inputs are sent as null.
            val remarkName = if (getRemarkNameContainer()?.visibility == View.VISIBLE) {
                getTvRemarkName()?.text?.toString()
            } else null

            val comprehensiveValue = if (getRlOfficerName1()?.visibility == View.VISIBLE && !isAbnormal) {
                getOfficerName1Input()?.text?.toString()?.takeIf { it.isNotEmpty() }
            } else null

            val comprehensiveCode = if (getRlOfficerNo1()?.visibility == View.VISIBLE && !isAbnormal) {
                getEtOfficerNo1()?.text?.toString()?.takeIf { it.isNotEmpty() }
            } else null

            val professionalValue = if (getHiddenOptionView()?.visibility == View.VISIBLE && !isAbnormal) {
                getEtOfficerName2()?.text?.toString()?.takeIf { it.isNotEmpty() }
            } else null

            val professionalCode = if (getOfficerNo2Layout()?.visibility == View.VISIBLE && !isAbnormal) {
                getEtOfficerNo2()?.text?.toString()?.takeIf { it.isNotEmpty() }
            } else null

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

            DataUploadManager.trackEventWithParams(100352, mapOf("source" to "2"))
        }else{
            ToastUtils.show()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave the previous values unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQ_RESULT) {
            visitResultText = data?.getStringExtra("result_mark")
            visitResultText?.let {
                getTvDuration()?.text = it
                getTvDuration()?.let { view -> postAlignLeftIfMultiline(view) }
            }
        } else if (requestCode == REQ_REMIND) {
            contentText = data?.getStringExtra("reminder_content")
            selectedTags = data?.getStringArrayListExtra("reminder_tags")
            // getLongExtra gives 0 when the extra is absent, which the check below treats as no
            // reminder.
            customerId2 = data?.getLongExtra("reminder_time", 0L)

            // Tags are joined with "/", so ["a","b"] gives "a/b". An empty or null tag list gives
            // null.
            var content = selectedTags?.fold<String, String?>(null) { acc, tag ->
                if (acc.isNullOrEmpty()) tag else "$acc/$tag"
            }
            // With tags "a/b" and text "c" the content is "a/b-c". With no tags it is the text
            // alone.
            if (content.isNullOrEmpty()) {
                content = contentText
            } else if (!contentText.isNullOrEmpty()) {
                content = "$content-$contentText"
            }

            // The reminder is kept only with a positive time and non-empty content. Otherwise
            // every reminder field is cleared so no stale title is submitted.
            if (customerId2 != null && customerId2!! > 0 && !content.isNullOrEmpty()) {
                visitRecordTitle = content
                getTvRemind()?.text =
                    DateUtils2.formatDate(customerId2!!, DateUtils2.dateTimeMinuteSlash.get()) + "，" + content
            } else {
                contentText = null
                customerId2 = null
                selectedTags = null
                getTvRemind()?.text = ""
                visitRecordTitle = null
            }
        } else if (requestCode == REQ_PICTURE) {
            val uri = data?.data
            if (uri != null) {
                ImageLoaderUtils.loadUri(uri, getImageView())
                getImageContainer()?.visibility = View.VISIBLE
                presenter?.uploadImage(uri)
                // The uri is kept as a tag so that updateVisibility(false) can clear it together
                // with the image.
                getImageView()?.setTag(TAG_IMAGE_PATH, uri)
            }
        }
    }


    override fun onBackPressed() {
        DataUploadManager.trackEvent(100351)
        // When none of these hold, the dirty check is skipped: a notification is shown and the
        // screen closes at once.
        if (pendingRemindId > 0 || createTime > 0 || !isLoading) {
            // Any pending presenter data, or text in a visible officer or remark field, asks for
            // confirmation instead of closing.
            if (presenter?.hasPendingData(visitResultText, getTvRemind()?.text?.toString()) == true
                || listOf<Pair<View?, EditText?>>(
                    getRlOfficerName1() to getOfficerName1Input(),
                    getRlOfficerNo1() to getEtOfficerNo1(),
                    getHiddenOptionView() to getEtOfficerName2(),
                    getOfficerNo2Layout() to getEtOfficerNo2()
                ).any { (container, input) ->
                    container?.visibility == View.VISIBLE && !input?.text.isNullOrEmpty()
                }
                || (getRemarkNameContainer()?.visibility == View.VISIBLE && !(getTvRemarkName()?.text.isNullOrEmpty()))
            ) {
                showFinishDialog()
            } else {
                finish()
            }
        } else {
            showNotification()
            finish()
        }
    }


}
