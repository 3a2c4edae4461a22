package com.ralnevex.insurance.function.customer.main.activity

import android.Manifest
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.ralnevex.common.R as CommonR
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerRecordActivity
import com.ralnevex.insurance.function.customer.main.presenter.CustomerVisitRecordsEditPresenter
import com.ralnevex.insurance.function.customer.managerecord.activity.CustomerReminderActivity
import com.ralnevex.widget.dialog.SelectDialog
import com.ralnevex.insurance.customer.BirthdayPickerDialog
import com.util.ClickGuard
import com.ralnevex.insurance.customer.DataUploadManager
import com.ralnevex.insurance.customer.DateUtils2
import com.ralnevex.insurance.customer.HabitusView
import com.ralnevex.insurance.customer.PermissionChecker
import com.ralnevex.insurance.customer.ToastUtils
import com.ralnevex.insurance.customer.ToastUtils2
import com.ralnevex.insurance.customer.ValidatorUtils
import kooterknife.bindView

// Screen for editing a customer visit record: bound views, selectable labels and click handling.
class CustomerVisitRecordsEditActivity : BaseActivity<CustomerVisitRecordsEditPresenter>(), HabitusView, View.OnClickListener {
    var customerId: Long? = null
    var remindTime: Long? = null

    // Earliest selectable meeting time
    var recordId: Long? = null
    var visitResultText: String? = null
    var selectedTags: ArrayList<String>? = null

    // Latest selectable meeting time
    var meetingEndTime: Long? = null
    var contentText: String? = null
    var customerName: String? = null

    private val customerContainer: View? by bindView(R.id.customerContainer)
    private val imageContainer: View? by bindView(R.id.imageContainer)
    private val bhvHeader: View? by bindView(R.id.bhv_header)
    private val submit: View? by bindView(R.id.submit)
    private val tflType: View? by bindView(R.id.tfl_type)
    private val tvActionName: TextView? by bindView(R.id.tv_action_name)
    private val mTvTimeTag: TextView? by bindView(R.id.tv_time_tag)
    private val tvPhone: TextView? by bindView(R.id.tv_phone)
    private val flowLayoutTimeTags: View? by bindView(R.id.flowLayout_time_tags)
    private val mTvNote: TextView? by bindView(R.id.note)
    private val mRlRemind: RelativeLayout? by bindView(R.id.rl_remind)
    private val mTvRemind: TextView? by bindView(R.id.tv_remind)
    private val informationRateContainer: View? by bindView(R.id.rl_information_rate)
    private val informationRateText: TextView? by bindView(R.id.tv_information_rate)
    private val contactResultView: TextView? by bindView(R.id.contact_result)
    private val mRlMeetingIntent: RelativeLayout? by bindView(R.id.rl_meeting_intent)
    private val mRlMeetingTime: RelativeLayout? by bindView(R.id.rl_meeting_time)
    private val mTvMeetingTime: TextView? by bindView(R.id.meeting_time)
    private val mTvNetErrorRetry: TextView? by bindView(R.id.tv_retry)
    private val mRlOfficerNo1: RelativeLayout? by bindView(R.id.rl_officer_no_1)

    var isEditable: Boolean? = null

    val callStatusLabels: Map<String, Int>

    val meetingIntentLabels: Map<String, Int>

    val rateColorMap: Map<String, Int>

    companion object {
        // The mark and reminder screens get distinct request codes so their results can be told
        // apart when they return.
        private const val REQUEST_CODE_MARK = 800
        private const val REQUEST_CODE_REMIND = 801
    }

    override fun onClick(v: View?) {
        // Rapid repeat taps are dropped before any branch runs, so one tap cannot open two dialogs
        // or submit twice.
        if (!ClickGuard.allowClick()) return
        when {
            v == submit -> {
                if (remarkNameContainer?.visibility == View.VISIBLE) {
                    val name = tvRemarkName?.text?.toString()
                    if (name.isNullOrEmpty()) {
                        ToastUtils2.show(this, R.string.br_m_insurance_add_meet_name_hint)
                        return
                    }
                    // The remark name must be 2 to 16 characters inclusive; this check runs only
                    // while the remark name row is shown.
                    if (name.length !in 2..16) {
                        ToastUtils2.show(
                            this,
                            R.string.br_m_insurance_customer_visit_records_edit_name_error_tip
                        )
                        return
                    }
                }

                val callType = presenter?.getCallType()

                // A missing call type blocks submit only when the presenter reports it is not
                // editing; an existing record may be saved without one.
                if (callType == null) {
                    if (presenter?.isEditing() == false) {
                        ToastUtils2.show(
                            this,
                            R.string.br_m_insurance_customer_visit_records_select_contact_duration
                        )
                        return
                    }
                }

                val visitType = presenter?.getVisitType()

                if (visitType == null) {
                    ToastUtils2.show(
                        this,
                        R.string.br_m_insurance_customer_visit_records_select_communication_result
                    )
                    return
                }

                // The per-row checks below run only when isEditable is true; false or null skips
                // them all.
                if (isEditable == true) {
                    if (rlContactResult?.visibility == View.VISIBLE) {
                        val contactResult = presenter?.getContactResultLiveData()?.value
                        if (contactResult.isNullOrEmpty()) {
                            ToastUtils2.show(
                                this,
                                R.string.br_m_insurance_customer_visit_records_select_contact_result
                            )
                            return
                        }
                    }

                    if (rlMeetingIntent?.visibility == View.VISIBLE) {
                        val meetingIntent = presenter?.getMeetingIntentLiveData()?.value
                        if (meetingIntent.isNullOrEmpty()) {
                            ToastUtils2.show(
                                this,
                                R.string.br_m_insurance_customer_visit_records_select_meeting_intent
                            )
                            return
                        }
                    }

                    if (rlMeetingTime?.visibility == View.VISIBLE) {
                        val time = presenter?.getTimeLiveData()?.value
                        if (time == null) {
                            ToastUtils2.show(
                                this,
                                R.string.br_m_insurance_customer_visit_records_select_meeting_time
                            )
                            return
                        }
                    }

                    if (rlOfficerName1?.visibility == View.VISIBLE) {
                        // Officer names are optional, so an empty field passes and only filled-in
                        // text is validated.
                        if (!officerName1Input?.text.isNullOrEmpty()) {
                            if (!ValidatorUtils.isValidChineseName(officerName1Input?.text.toString())) {
                                ToastUtils.show(R.string.br_m_insurance_card_name_error_hint)
                                return
                            }
                        }
                    }

                    if (rlOfficerNo1?.visibility == View.VISIBLE) {
                        if (!etOfficerNo1?.text.isNullOrEmpty()) {
                            val officerNo1Length = etOfficerNo1?.text?.length
                            // A filled-in officer number is accepted only at 6, 8 or 14
                            // characters; 7, for example, is rejected.
                            if (officerNo1Length == null || (officerNo1Length != 6 && officerNo1Length != 8 && officerNo1Length != 14)) {
                                ToastUtils.show(R.string.br_m_insurance_input_correct_gs_code)
                                return
                            }
                        }
                    }

                    if (hiddenOptionView?.visibility == View.VISIBLE) {
                        if (!etOfficerName2?.text.isNullOrEmpty()) {
                            if (!ValidatorUtils.isValidChineseName(etOfficerName2?.text.toString())) {
                                ToastUtils.show(R.string.br_m_insurance_card_name_error_hint)
                                return
                            }
                        }
                    }

                    if (officerNo2Layout?.visibility == View.VISIBLE) {
                        if (!etOfficerNo2?.text.isNullOrEmpty()) {
                            val officerNo2Length = etOfficerNo2?.text?.length
                            if (officerNo2Length == null || (officerNo2Length != 6 && officerNo2Length != 8 && officerNo2Length != 14)) {
                                ToastUtils.show(R.string.br_m_insurance_input_correct_gs_code)
                                return
                            }
                        }
                    }
                }

                // The confirm dialog is shown before the tracking event is sent.
                showSubmitDialog(callType, visitType)
                DataUploadManager.trackEventMap(
                    100352,
                    mapOf(
                        "source" to "1"
                    )
                )
            }
            v == secondOptionView -> {
                PermissionChecker.with(this)
                    .create()
                    .add(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .onGranted { onStorageGranted(this, it) }
                    .onDenied { onStorageDenied(this, it) }
                    .start()
            }
            v == deleteView -> {
                presenter?.dismissCommit()
            }
            v == rlNote -> {
                CustomerMarkAddActivity.start(this, REQUEST_CODE_MARK, visitResultText)
                DataUploadManager.trackCode(100344)
            }
            v == fifthOptionView -> {
                // An unset name is passed as an empty string rather than null.
                CustomerReminderActivity.launch(
                    this, REQUEST_CODE_REMIND,
                    contentText,
                    selectedTags,
                    remindTime,
                    name?.text?.toString() ?: ""
                )
                DataUploadManager.trackCode(100345)
            }
            v == rlInformationRate -> {
                // Without a customer id, tapping this row does nothing.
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
            v == tvRetry -> {
                presenter?.retrySubmit()
            }
            v == rlContactResult -> {
                val builder: SelectDialog.Builder = SelectDialog.Builder(this)
                builder.setItems(
                    ArrayList(callStatusLabels.keys).filter {
                        // With call type 0, statuses mapped to 2 and 3 are hidden; any other call
                        // type hides 1 and 5. With no call type, a new record shows every status,
                        // while an edited one hides 1 and 5.
                        when {
                            presenter?.getCallTypeLiveData()?.value != null -> {
                                val callType = presenter?.getCallTypeLiveData()?.value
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
            v == rlMeetingIntent -> {
                val builder: SelectDialog.Builder = SelectDialog.Builder(this)
                builder.setItems(
                    ArrayList(meetingIntentLabels.keys).filter {
                        when {
                            // Because && binds tighter than ||, this reads A || (B && C): intents
                            // mapped to 3 and 5 are hidden only when the chosen contact result
                            // maps to 1 or 5. A contact result missing from the map gives null, so
                            // every intent stays.
                            presenter?.getContactResultLiveData()?.value != null -> {
                                (callStatusLabels[presenter?.getContactResultLiveData()?.value] != 1 && callStatusLabels[presenter?.getContactResultLiveData()?.value] != 5) || meetingIntentLabels[it] != 3 && meetingIntentLabels[it] != 5
                            }
                            else -> {
                                true
                            }
                        }
                    }
                )
                    .setSelectedItemColor(CommonR.color.br_color_1ba2ec)
                    .setItemClickCallback { item, _ ->
                        mTvTimeTag?.text = item
                        presenter?.setMeetingIntent(item)
                        // Switching intent clears a chosen time that no longer fits: "已参会" drops a
                        // time later than now, "预参会" drops one before the start of today. An unset
                        // time counts as 0 here.
                        if (item == "已参会") {
                            if ((presenter?.getTimeLiveData()?.value ?: 0) > System.currentTimeMillis()) {
                                mTvMeetingTime?.text = ""
                                presenter?.setTimeValue(null)
                            }
                        } else if (item == "预参会") {
                            if ((presenter?.getTimeLiveData()?.value ?: 0) < DateUtils2.getTodayStartMillis()) {
                                mTvMeetingTime?.text = ""
                                presenter?.setTimeValue(null)
                            }
                        }
                    }
                    .build()
                    ?.show()
            }
            v == rlMeetingTime -> {
                // When both bounds are set, the picker only opens while now lies between them
                if ((recordId ?: 0) > 0 && (meetingEndTime ?: 0) > 0) {
                    val now = System.currentTimeMillis()
                    // Both bounds are inclusive, so now equal to either one still opens the
                    // picker.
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

                BirthdayPickerDialog.show(
                    context = this,
                    minValue =  when(presenter?.getMeetingIntentLiveData()?.value) {
                                    "预参会" -> {
                                        System.currentTimeMillis()
                                    }
                                    else -> {
                                        // 1000 * 60 * 60 * 24 is 86,400,000 and fits in an Int;
                                        // multiplying by 365.toLong() moves the product to Long,
                                        // so two years is 63,072,000,000 ms without Int overflow.
                                        recordId ?: (System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 365.toLong() * 2)
                                    }
                                },
                    maxValue =  when(presenter?.getMeetingIntentLiveData()?.value) {
                                    "已参会" -> {
                                        System.currentTimeMillis()
                                    }
                                    else -> {
                                        meetingEndTime ?: (System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 365.toLong() * 2)
                                    }
                                },
                    onDateSet = { _, timeStr ->
                        val millis = DateUtils2.parseToMillis(timeStr, DateUtils2.dateCnNoPad.get())
                        val formattedTime = DateUtils2.formatMillis(millis, DateUtils2.date.get())

                        when(presenter?.getMeetingIntentLiveData()?.value) {
                            "已参会" -> {
                                // For "已参会" the parsed time must be strictly before now; otherwise
                                // the pick is dropped with no message and the previous time stays.
                                if (millis < System.currentTimeMillis()) {
                                    mTvMeetingTime?.text = formattedTime
                                    presenter?.setTimeValue(millis)
                                }
                            }
                            "预参会" -> {
                                // For "预参会" any time from the start of today is kept, so a time
                                // earlier today passes here even though the picker's lower bound
                                // is now.
                                if (millis >= DateUtils2.getTodayStartMillis()) {
                                    mTvMeetingTime?.text = formattedTime
                                    presenter?.setTimeValue(millis)
                                }
                            }
                            else -> {
                                // With no intent chosen, or any other intent, the picked time is
                                // kept unchecked.
                                mTvMeetingTime?.text = formattedTime
                                presenter?.setTimeValue(millis)
                            }
                        }
                    }
                )
            }
            v == rlBillResult -> {
                val builder: SelectDialog.Builder = SelectDialog.Builder(this)
                // Bill results list every key of rateColorMap unfiltered, in the map's own
                // iteration order.
                val dialog = builder.setItems(ArrayList(rateColorMap.keys))
                    .setSelectedItemColor(CommonR.color.br_color_1ba2ec)
                    .setItemClickCallback { item, _ ->
                        informationRateText?.text = item
                        presenter?.setSignRes(item)
                    }
                    .build()
                dialog?.show()
            }
        }
    }

}
