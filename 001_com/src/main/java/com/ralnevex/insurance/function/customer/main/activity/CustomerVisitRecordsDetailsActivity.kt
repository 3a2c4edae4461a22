/*
 * Shows one visit record. The presenter is built from the intent's record id and create time and
 * started in initData, and it reports back through one of two view callbacks. showCustomerDetail
 * fills the screen from a CustomerVisitDetailsResult, including the contract and officer rows, the
 * talk time and the first photo. showUnUploadRecord fills it from a
 * CustomerVisitUnUploadRecordEntity and an optional ShareEventRecord, and adds a delete action.
 * Both callbacks store customerId, which the completeness lookup, the info-rate click and the
 * event-bus refresh then use.
 */
package com.ralnevex.insurance.function.customer.main.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.customer.detail.activity.CustomerDetailActivity
import com.ralnevex.insurance.function.customer.detail.activity.CustomerRecordActivity
import com.ralnevex.insurance.customer.ActiveCustomerPresenter
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.CompletenessChecker
import com.ralnevex.insurance.customer.CreateTime
import com.ralnevex.insurance.customer.CustomerDocumentChange
import com.ralnevex.insurance.customer.CustomerListHelper
import com.ralnevex.insurance.customer.CustomerVisitDetailsResult
import com.ralnevex.insurance.customer.CustomerVisitUnUploadRecordEntity
import com.ralnevex.insurance.customer.ActiveCustomerView as CustomerVisitView
import com.util.DateFormatUtils as DateUtils2
import com.ralnevex.insurance.customer.EventBusHelper
import com.evtelin.EventTracker
import com.ralnevex.insurance.customer.LocalStore
import com.ralnevex.insurance.customer.MessageDialog
import com.shared.PhotoPreviewer
import com.ralnevex.insurance.customer.ShareEventRecord
import com.ralnevex.insurance.customer.UserManager
import com.shared.bindCustomerTypeLabel
import com.ralnevex.insurance.customer.loadImagePlaceholder
import com.ralnevex.insurance.customer.startActivityIfReady
import com.ralnevex.insurance.customer.alignLeftIfMultiline as textFormatPlaceholder
import com.ralnevex.widget.BrHeaderView
import com.ralnevex.widget.flowlayout.FlowLayout
import com.ralnevex.widget.flowlayout.TagAdapter
import com.ralnevex.widget.flowlayout.TagFlowLayout
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the presenter's view interface so the presenter can push results in, and handles the
 * info-rate row tap itself through onClick.
 */
class CustomerVisitRecordsDetailsActivity :
    BaseActivity<ActiveCustomerPresenter>(),
    CustomerVisitView,
    View.OnClickListener {
    /**
     * Set from the customer in whichever display callback ran and passed unchanged to
     * CompletenessChecker; null or a value of 0 or less also hides the note, remind and info-rate
     * rows.
     */
    private var customerId: Long? = null
    /**
     * Holds entity.phone from showCustomerDetail and serves only as the last name fallback in
     * showUnUploadRecord and onCustomerDocumentChange; it stays null if showCustomerDetail never
     * ran.
     */
    private var customerName: String? = null

    private val mTime: TextView by bindView(R.id.time)
    private val mNote: TextView by bindView(R.id.note)
    private val mImage: ImageView by bindView(R.id.image)
    private val mBrHeader: BrHeaderView by bindView(R.id.bhv_header)
    private val mName: TextView by bindView(R.id.name)
    private val mIvGender: ImageView by bindView(R.id.iv_gender)
    private val mTflType: TagFlowLayout by bindView(R.id.tfl_type)
    private val mContent: TextView by bindView(R.id.content)
    private val mContainer: NestedScrollView by bindView(R.id.container)
    private val mIvNoActivate: ImageView by bindView(R.id.iv_no_activate)
    private val mTvActionName: TextView by bindView(R.id.tv_action_name)
    private val mTvRemind: TextView by bindView(R.id.tv_remind)
    private val mTvInfoRate: TextView by bindView(R.id.tv_information_rate)
    private val mTvStatus: TextView by bindView(R.id.tv_status)
    private val mRlInfoRate: RelativeLayout by bindView(R.id.rl_information_rate)
    private val mRlNote: RelativeLayout by bindView(R.id.rl_note)
    private val mRlRemind: RelativeLayout by bindView(R.id.rl_remind)
    private val mRlContactResult: RelativeLayout by bindView(R.id.rl_contact_result)
    private val mTvContactResult: TextView by bindView(R.id.contact_result)
    private val mRlMeetingIntent: RelativeLayout by bindView(R.id.rl_meeting_intent)
    private val mTvMeetingIntent: TextView by bindView(R.id.meeting_intent)
    private val mRlMeetingTime: RelativeLayout by bindView(R.id.rl_meeting_time)
    private val mTvMeetingTime: TextView by bindView(R.id.meeting_time)
    private val mRlBillResult: RelativeLayout by bindView(R.id.rl_bill_result)
    private val mTvBillResult: TextView by bindView(R.id.tv_bill_result)

    private val mRlOfficerName1: RelativeLayout by bindView(R.id.rl_officer_name_1)
    private val mTvOfficerName1: TextView by bindView(R.id.tv_officer_name_1)
    private val mVOfficerNameLine1 by bindView<View>(R.id.v_officer_name_1)
    private val mRlOfficerNo1: RelativeLayout by bindView(R.id.rl_officer_no_1)
    private val mTvOfficerNo1: TextView by bindView(R.id.tv_officer_no_1)
    private val mVOfficerNoLine1 by bindView<View>(R.id.v_officer_no_1)

    private val mRlOfficerName2: RelativeLayout by bindView(R.id.rl_officer_name_2)
    private val mTvOfficerName2: TextView by bindView(R.id.tv_officer_name_2)
    private val mVOfficerNameLine2 by bindView<View>(R.id.v_officer_name_2)
    private val mRlOfficerNo2: RelativeLayout by bindView(R.id.rl_officer_no_2)
    private val mTvOfficerNo2: TextView by bindView(R.id.tv_officer_no_2)

    /**
     * Read from the intent in initData. The default of -1 hides the status label in
     * showUnUploadRecord, and the same value is the key that deleteRecord removes and posts.
     */
    private var recordCreateTime = -1L

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_visit_records_details

    override fun getContentView(): View? = mContainer

    /**
     * Keys are the entity's contact codes; a code with no entry gives a null label, which hides
     * the contact-result row.
     */
    private val contactResultNames = mapOf(
        1 to "未接通",
        2 to "已接通",
        3 to "拒绝行销",
        4 to "非邀约到会",
        5 to "空号"
    )

    /**
     * There is no key 4, so meeting code 4, like any unmapped code, hides both the meeting-intent
     * row and the meeting-time row.
     */
    private val meetingIntentNames = mapOf(
        1 to "不参会",
        2 to "有意向参会",
        3 to "预参会",
        5 to "已参会"
    )

    /**
     * Only signRes 1 and 2 produce a label; any other value hides the bill-result row.
     */
    private val billResultNames = mapOf(
        1 to "成功签单",
        2 to "签单失败"
    )

    /**
     * Missing extras default to record id 0 and create time -1; -1 is also what start writes when
     * its createTime argument is left out.
     */
    override fun createPresenter(): ActiveCustomerPresenter =
        ActiveCustomerPresenter(this, intent.getLongExtra("record_id", 0),intent.getLongExtra(
            KEY_CREATE_TIME, -1))

    /**
     * Visibility is decided in layers: every contract row first follows showContract, then a row
     * is hidden again when its own value is missing. Text setters never re-show a row.
     */
    override fun showCustomerDetail(entity: CustomerVisitDetailsResult) {
        //是否展示与合同相关的内容
        val visibility = if(entity.showContract == true) View.VISIBLE else View.GONE
        mRlContactResult?.visibility = visibility
        mRlMeetingIntent?.visibility = visibility
        mRlMeetingTime?.visibility = visibility
        mRlBillResult?.visibility = visibility
        mRlOfficerName1?.visibility = visibility
        mRlOfficerNo1?.visibility = visibility
        mRlOfficerName2?.visibility = visibility
        mRlOfficerNo2?.visibility = visibility

        // Stored before the name fallbacks so that later callbacks can still show something when
        // the customer has neither a remark name nor a name.
        customerName = entity.phone
        //联系结果
        val contactText = contactResultNames[entity.contact]
        if(!contactText.isNullOrEmpty()){
            mTvContactResult?.text = contactText
        }else{
            mRlContactResult?.visibility = View.GONE
        }
        //到会意向
        val meetingText = meetingIntentNames[entity.meeting]
        if(!meetingText.isNullOrEmpty()){
            mTvMeetingIntent?.text = meetingText
        }else{
            // The meeting time is hidden along with the intent, so it never appears without a
            // recognised intent, even when meetingTime is set.
            mRlMeetingTime?.visibility = View.GONE
            mRlMeetingIntent?.visibility = View.GONE
        }
        //到会时间
        entity.meetingTime?.let {
            mTvMeetingTime?.text = DateUtils2.formatMillis(it, DateUtils2.date.get())
        }?:run {
            mRlMeetingTime?.visibility = View.GONE
        }
        //签单结果
        val billText = billResultNames[entity.signRes]
        if (!billText.isNullOrEmpty()){
            mTvBillResult?.text = billText
        }else{
            mRlBillResult?.visibility = View.GONE
        }
        //所属理财
        mTvOfficerName1?.text = entity.saleName
        mTvOfficerNo1?.text = entity.saleJb
        mTvOfficerName2?.text = entity.subName
        mTvOfficerNo2?.text = entity.subJb

        // These assignments replace the showContract-based visibility set above, so each officer
        // row depends only on whether its own field is empty.
        mRlOfficerName1?.visibility = if (entity.saleName.isNullOrEmpty()) GONE else VISIBLE
        mRlOfficerNo1?.visibility = if (entity.saleJb.isNullOrEmpty()) GONE else VISIBLE
        mRlOfficerName2?.visibility = if (entity.subName.isNullOrEmpty()) GONE else VISIBLE
        mRlOfficerNo2?.visibility = if (entity.subJb.isNullOrEmpty()) GONE else VISIBLE

        // Hides the divider under whichever officer row ends up last when the second officer
        // number is absent. Example: with only saleName set, No2, Name2 and No1 are hidden, so the
        // else branch runs, and because Name1 is visible, mVOfficerNameLine1 is hidden. When No2
        // is visible, none of the dividers are changed here.
        if (mRlOfficerNo2?.visibility != VISIBLE) {
            when {
                mRlOfficerName2?.visibility == VISIBLE -> {
                    mVOfficerNameLine2?.visibility = GONE
                }

                mRlOfficerNo1?.visibility == VISIBLE -> {
                    mVOfficerNameLine2?.visibility = VISIBLE
                    mVOfficerNoLine1?.visibility = GONE
                }

                else -> {
                    mVOfficerNameLine2?.visibility = VISIBLE
                    mVOfficerNoLine1?.visibility = VISIBLE

                    if (mRlOfficerName1?.visibility == VISIBLE) {
                        mVOfficerNameLine1?.visibility = GONE
                    } else {
                        mVOfficerNameLine1?.visibility = VISIBLE
                    }
                }
            }
        }

        val customer = entity.customer
        val name: String? = when {
            // The display name prefers remarkName, then name, then the phone. The header label
            // below uses the same order but ends with the "unknown" string instead of the phone.
            customer?.remarkName.isNullOrEmpty() -> if (customer?.name.isNullOrEmpty()) entity.phone else customer?.name
            else -> customer?.remarkName
        }
        mBrHeader?.setHeaderUrl(customer?.head, customer?.getEffectiveCustId(), when {
            customer?.remarkName.isNullOrEmpty() -> if (customer?.name.isNullOrEmpty()) InsuranceApplication.application.getString(
                R.string.br_m_insurance_un_know) else customer?.name
            else -> customer?.remarkName
        })

        mName?.text = name
        // 设置性别
        if (customer?.sex.isNullOrEmpty()) {
            mIvGender?.visibility = GONE
        } else {
            mIvGender?.visibility = VISIBLE
            mIvGender?.setImageResource(genderIconRes(customer?.sex))
        }
        // 设置跟进信息
        mContent?.text = getString(R.string.br_m_insurance_customer_visit_records_edit_content,
            DateUtils2.formatMillis(entity.createTime ?: System.currentTimeMillis(), DateUtils2.dateTimeSecondSlash.get()))
        setVisitTypes(customer?.custTypes, customer?.goldCustomer)

        // Uses the same getEffectiveCustId value that was given to the header. The completeness
        // callback only replaces the percent text.
        customerId = customer?.getEffectiveCustId()
        CompletenessChecker.checkCompleteness(customerId) { _, percent ->
            mTvInfoRate?.text = percent
        }

        // -1 means no conclusion label. conclusionType 1 or 2 picks the good or bad result string;
        // any other value leaves -1.
        var result = -1
        if (entity.conclusionType == 1) {
            result = R.string.br_m_insurance_customer_visit_records_edit_result_good
        } else if (entity.conclusionType == 2) {
            result = R.string.br_m_insurance_customer_visit_records_edit_result_bad
        }

        // A non-empty talkTime is shown as it is; otherwise talkTimeType is mapped to a duration
        // string. Both paths append "/" plus the result when a conclusion exists. Example:
        // talkTimeType 2 with conclusionType 1 gives the medium string, "/", then the good string.
        if (entity.talkTime.isNullOrEmpty()) {
            var time = -1
            if (entity.talkTimeType == 3) {
                time = R.string.br_m_insurance_customer_visit_records_edit_time_long
            } else if (entity.talkTimeType == 2) {
                time = R.string.br_m_insurance_customer_visit_records_edit_time_medium
            } else if (entity.talkTimeType == 1) {
                time = R.string.br_m_insurance_customer_visit_records_edit_time_short
            } else if (entity.talkTimeType == 0) {
                time = R.string.br_m_insurance_customer_visit_records_edit_time_no
            } else if (entity.talkTimeType == -5) {
                time = R.string.br_m_insurance_customer_visit_records_edit_time_morethan_10_min
            } else if (entity.talkTimeType == -4) {
                time = R.string.br_m_insurance_customer_visit_records_edit_time_within_10_min
            } else if (entity.talkTimeType == -3) {
                time = R.string.br_m_insurance_customer_visit_records_edit_time_within_3_min
            } else if (entity.talkTimeType == -2) {
                time = R.string.br_m_insurance_customer_visit_records_edit_time_within_1_min
            } else if (entity.talkTimeType == -1) {
                time = R.string.br_m_insurance_customer_visit_records_edit_time_within_30_sec
            }
            // When neither a duration nor a conclusion is known, for example talkTimeType 4 with
            // conclusionType 0, the text is set to null and the field shows empty.
            if (time != -1) {
                mTime?.text = if (result != -1) {
                    resources.getString(time) + "/" + resources.getString(result)
                } else {
                    resources.getString(time)
                }
            } else {
                mTime?.text = if (result != -1) resources.getString(result) else null
            }
        } else {
            if (result != -1) {
                mTime?.text = entity.talkTime + "/" + resources.getString(result)
            } else {
                mTime?.text = entity.talkTime
            }
        }

        // Only the first photo is used. Its path is also stored as a view tag, which the image
        // click listener in initView reads to open the preview; the default image gets no tag
        // here.
        val imgPaths = entity.photos?.firstOrNull()
        if (imgPaths.isNullOrEmpty()) {
            mImage?.setImageResource(R.mipmap.br_m_insurance_bg_visit_record_img_def)
        } else {
            mImage?.loadImagePlaceholder(imgPaths, com.ralnevex.common.R.drawable.br_bg_transparent)
            mImage?.setTag(R.id.br_m_insurance_tag_image_path, imgPaths)
        }

        // 设置跟进信息
        if (entity.content.isNullOrEmpty()) {
            // Empty content shows a default hint instead of text; the remind row below follows the
            // same rule.
            mNote?.hint = resources.getString(R.string.br_m_insurance_customer_visit_records_details_note_def)
        } else {
            mNote?.text = entity.content
            mNote?.textFormatPlaceholder()
        }
        // 下次提醒
        if (entity.remindContent.isNullOrEmpty()) {
            mTvRemind?.hint = resources.getString(R.string.br_m_insurance_customer_visit_records_details_remind_def)
        } else {
            mTvRemind?.text = entity.remindContent
        }
        // 添加提醒销售名称
        if (!entity.actName.isNullOrEmpty()) {
            mTvActionName?.visibility = View.VISIBLE
            mTvActionName?.text = entity.actName
        }

        mIvNoActivate?.visibility =
            if (customer?.activeStatus == 1) View.VISIBLE else View.GONE
        // An inactive customer (activeStatus 1), or a customer id that is missing or not positive,
        // loses the title action and the note, remind and info-rate rows; a null id counts as 0.
        // Otherwise the title action opens the customer detail screen.
        if (customer?.activeStatus == 1 || (customerId ?: 0L) <= 0) {
            titleBarView.hideTextAction()
            mRlNote?.visibility = View.GONE
            mRlRemind?.visibility = View.GONE
            mRlInfoRate?.visibility = View.GONE
        } else {
            // The lambda reads customerId when tapped, so it uses the value current at that
            // moment.
            titleBarView.setActionTextRes(R.string.br_m_insurance_customer_visit_records_details_customer) {
                customerId?.let {
                    CustomerDetailActivity.start7(this, it, false, false, this)
                }
            }
            mRlNote?.visibility = View.VISIBLE
            mRlRemind?.visibility = View.VISIBLE
            mRlInfoRate?.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike showCustomerDetail, this path does not touch the contract or officer rows, always
     * shows the default image and hints, and always installs a delete action in the title bar,
     * whatever the customer's status.
     */
    override fun showUnUploadRecord(
        entity: CustomerVisitUnUploadRecordEntity,
        event: ShareEventRecord?
    ) {

        // The status label is visible only when the screen was opened with a create time of 0 or
        // more.
        mTvStatus?.visibility = if (recordCreateTime > -1) {
            View.VISIBLE
        } else {
            View.GONE
        }

        mBrHeader?.setHeaderUrl(entity.head, entity.getCustomerId(), when {
            entity.remarkName.isNullOrEmpty() -> if (entity.name.isNullOrEmpty()) InsuranceApplication.application.getString(
                R.string.br_m_insurance_un_know) else entity.name
            else -> entity.remarkName
        })

        mName?.text = when {
            // Falls back to customerName, which is set only if showCustomerDetail ran earlier on
            // this screen; otherwise the name is null.
            entity.remarkName.isNullOrEmpty() -> if (entity.name.isNullOrEmpty()) customerName else entity.name
            else -> entity.remarkName
        }

        // 设置性别
        if (entity.sex.isNullOrEmpty()) {
            mIvGender?.visibility = GONE
        } else {
            mIvGender?.visibility = VISIBLE
            mIvGender?.setImageResource(genderIconRes(entity.sex))
        }
        // 设置跟进信息
        mContent?.text = getString(R.string.br_m_insurance_customer_visit_records_edit_content,
            DateUtils2.formatMillis(
                event?.duration ?: System.currentTimeMillis(),
                DateUtils2.dateTimeSecondSlash.get()
            ))
        setVisitTypes(entity.custTypes, entity.goldCustomer)

        customerId = entity.getCustomerId()

        // Without an event code, the time field shows the "unknown" string and no result is added.
        // Otherwise attempts 1 or 2 choose the good or bad result string. A positive code is
        // formatted with the pattern, and 0 or less shows the no-time string; for example,
        // attempts 2 with code 0 gives the no-time string, "/", then the bad string.
        if (event?.code == null) {
            mTime?.text = resources.getString(R.string.br_m_insurance_un_know)
        } else {
            val result: Int = when (event?.attempts) {
                1 -> R.string.br_m_insurance_customer_visit_records_edit_result_good
                2 -> R.string.br_m_insurance_customer_visit_records_edit_result_bad
                else -> -1
            }

            val time = when {
                event.code > 0 -> {
                    DateUtils2.formatWithPattern(event.code.toLong(), "h时m分s秒")
                }

                else -> {
                    resources.getString(R.string.br_m_insurance_customer_visit_records_edit_time_no)
                }
            }
            if (result != -1) {
                mTime?.text = time + "/" + resources.getString(result)
            } else {
                mTime?.text = time
            }
        }

        mImage?.setImageResource(R.mipmap.br_m_insurance_bg_visit_record_img_def)

        // 设置跟进信息
        mNote?.hint = resources.getString(R.string.br_m_insurance_customer_visit_records_details_note_def)
        // 下次提醒
        mTvRemind?.hint = resources.getString(R.string.br_m_insurance_customer_visit_records_details_remind_def)

        mIvNoActivate?.visibility = if (entity.activeStatus == 1) View.VISIBLE else View.GONE
        // Same rule as in showCustomerDetail, but the title action is not hidden here, because the
        // delete action is installed right after.
        if (entity.activeStatus == 1 || (customerId ?: 0L) <= 0) {
            mRlNote?.visibility = View.GONE
            mRlRemind?.visibility = View.GONE
            mRlInfoRate?.visibility = View.GONE
        } else {
            mRlNote?.visibility = View.VISIBLE
            mRlRemind?.visibility = View.VISIBLE
            mRlInfoRate?.visibility = View.VISIBLE
        }
        // The delete dialog opens only when ClickGuard.allowClick() returns true, so quick
        // repeated taps are filtered.
        titleBarView.setActionTextRes(R.string.br_delete) {
            if (ClickGuard.allowClick()) {
                showDeleteDialog()
            }
        }
        CompletenessChecker.checkCompleteness(customerId) { _, percent ->
            mTvInfoRate?.text = percent
        }

    }

    /**
     * Only the info-rate row goes through onClick; the image gets its own listener below.
     */
    override fun initView() {
        mRlInfoRate?.setOnClickListener(this)
        titleBarView.setTitle(R.string.br_m_insurance_customer_visit_records_details_title)

        // Opens the preview only when the image carries a String tag, which showCustomerDetail
        // sets when a photo path exists; the preview loader uses the same transparent placeholder.
        mImage?.setOnClickListener {
            if (ClickGuard.allowClick()) {
                val o = mImage?.getTag(R.id.br_m_insurance_tag_image_path)
                if (o != null && o is String) {
                    mImage?.let { image ->
                        PhotoPreviewer.instance
                            .prepare(o, image)
                            .setLoader(object : PhotoPreviewer.LoadCallback {
                                override fun load(iv: ImageView, url: String) {
                                    iv.loadImagePlaceholder(url, com.ralnevex.common.R.drawable.br_bg_transparent)
                                }
                            })
                            .show(this)
                    }
                }
            }
        }
    }

    /**
     * recordCreateTime is read before the presenter starts, so it is already set whenever
     * showUnUploadRecord checks it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        recordCreateTime = intent.getLongExtra(KEY_CREATE_TIME, -1)
        presenter?.start()
    }

    /**
     * Ignores the tap unless ClickGuard allows it. A tap on the info-rate row with a known
     * customerId opens the record screen and records a tracking event with source "2"; with a null
     * id, nothing happens.
     */
    override fun onClick(v: View?) {
        if (!ClickGuard.allowClick()) {
            return
        }
        when (v) {
            mRlInfoRate -> customerId?.let {
                CustomerRecordActivity.launch(this, it)

                EventTracker.trackEventMap(
                    100346, mapOf(
                        "source" to "2"
                    )
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordChanged(event: CustomerListHelper) {
        throw NullPointerException()
    }

    /**
     * Re-runs the completeness lookup for the stored customerId and refreshes both the percent and
     * the displayed name, using the same remarkName, name, customerName order as
     * showUnUploadRecord.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCustomerDocumentChange(event: CustomerDocumentChange) {
        // 资料变更后更新客户信息及完整度
        CompletenessChecker.checkCompleteness(customerId) { customer, percent ->
            mTvInfoRate?.text = percent
            val name: String? = when {
                customer?.remarkName.isNullOrEmpty() -> if (customer?.name.isNullOrEmpty()) customerName else customer?.name
                else -> customer?.remarkName
            }
            mName?.text = name
        }
    }

    /**
     * Copies the list so the caller's list is not changed, then puts 10 first for a gold customer;
     * for example, [2, 3] with goldCustomer 1 becomes [10, 2, 3]. Type 10 is drawn as the gold
     * icon and every other type as a text label. An empty result, such as a null list with no gold
     * flag, hides the flow layout.
     */
    private fun setVisitTypes(list: ArrayList<Int>?, goldCustomer: Int?) {
        // 贵宾客户在首位插入type为10的一项
        val usedList = arrayListOf<Int>()
        list?.let { usedList.addAll(it) }
        goldCustomer?.let {
            if (it == 1) {
                usedList.add(0, 10)
            }
        }
        if (usedList.isEmpty()) {
            mTflType?.visibility = GONE
        } else {
            mTflType?.visibility = VISIBLE
            mTflType?.adapter = object : TagAdapter<Int>(usedList) {
                override fun getView(parent: FlowLayout, position: Int, type: Int): View {
                    val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.br_m_insurance_item_customer_type, parent, false)
                    val tvType = itemView.findViewById<TextView>(R.id.tv_type)
                    val ivGoldType = itemView.findViewById<ImageView>(R.id.iv_gold_type)
                    if (type == 10) {
                        ivGoldType.visibility = View.VISIBLE
                        tvType.visibility = View.GONE
                    } else {
                        ivGoldType.visibility = View.GONE
                        tvType.visibility = View.VISIBLE
                        bindCustomerTypeLabel(tvType, type, false)
                    }
                    return itemView
                }

            }
        }
    }

    companion object {
        private const val KEY_CREATE_TIME = "key_create_time"

        /**
         * A null context does nothing. A createTime left at its default of -1 keeps the status
         * label hidden on the opened screen.
         */
        fun start(context: Context?, id: Long, createTime: Long = -1L) {
            context?.let {
                val intent = Intent(context, CustomerVisitRecordsDetailsActivity::class.java)
                    .putExtra("record_id", id)
                    .putExtra(KEY_CREATE_TIME, createTime)
                context.startActivityIfReady(intent)
            }
        }

        // 根据性别返回对应的图标
        fun genderIconRes(sex: String?): Int {
            // Only "M" and "F" get gender icons; any other value gets the default customer icon.
            // Both callers hide the view for empty values before calling.
            return when (sex) {
                "M" -> R.mipmap.br_m_insurance_ic_my_qr_code_gender_male
                "F" -> R.mipmap.br_m_insurance_ic_my_qr_code_gender_female
                else -> R.mipmap.br_m_insurance_ic_customer_def
            }
        }

        /** The number a text field holds; text that is no number counts as 0. */
        fun parseValue(text: String): Int = text.trim().toIntOrNull() ?: 0

    }

    /**
     * Returns at once when the activity is finishing. The dialog can be dismissed by touching
     * outside it; only the OK button leads to deleteRecord.
     */
    private fun showDeleteDialog() {
        if (isFinishing) {
            return
        }
        MessageDialog.MessageDialogBuilder(this@CustomerVisitRecordsDetailsActivity)
            .setCancelLayoutMode(MessageDialog.DEFAULT_MESSAGE_STYLE)
            .setTitleVisibility(View.GONE)
            .setMessageText(getString(R.string.br_m_insurance_customer_visit_records_untreated_delete_dialog_content))
            .setCancelText(getString(com.ralnevex.common.R.string.br_cancel))
            .setOkText(getString(com.ralnevex.common.R.string.br_sure))
            .setOkClickListener { v -> deleteRecord(v) }
            .create().apply {
                setCanceledOnTouchOutside(true)
            }.show()
    }

    /**
     * The local entry is found by the current user's id and recordCreateTime. The same create time
     * is posted as a CreateTime event for other subscribers, and then the screen closes.
     */
    private fun deleteRecord(v: View) {
        // 从本地删除该跟进记录
        LocalStore.getInstance().removeVisitRecord(
            UserManager.currentUser.userId,
            recordCreateTime
        )
        // 发送记录删除事件
        EventBusHelper.post(CreateTime(recordCreateTime))
        finish()
    }
}
