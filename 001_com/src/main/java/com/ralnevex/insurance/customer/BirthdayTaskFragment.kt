/*
 * Shows one birthday task as a page in a set of today's tasks. newInstance stores the time, page
 * position and task on the fragment. onViewReady fills in the page number, the title, the customer
 * header, the age and the message, and collects the customer's phones. onClick sends each button
 * to the all-tasks screen, to copying, to dialing or to sending a greeting card. A flag kept in
 * saved state lets the title be spoken only on the first page of a fresh creation.
 */
package com.ralnevex.insurance.customer

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.ralnevex.insurance.InsuranceApplication
import com.ralnevex.insurance.R
import com.ralnevex.insurance.function.gsmessage.activity.GSMessageActivity
import com.ralnevex.insurance.function.gsmessage.activity.GreetingCardActivity
import com.ralnevex.widget.BrHeaderView
import com.google.gson.Gson
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotterknife.bindOptionalView

class BirthdayTaskFragment : BaseFragment<DialogViewModel>(), View.OnClickListener {
    companion object {
        fun newInstance(todayTime: Long, index: Int, total: Int, taskData: TodayTaskNormal?): BirthdayTaskFragment {
            val fragment = BirthdayTaskFragment()
            fragment.mTodayTime = todayTime
            fragment.mTaskData = taskData
            fragment.mIndex = index
            fragment.mTotal = total
            return fragment
        }
    }

    /**
     * Every view is optional, so each use goes through a safe call and a view missing from the
     * layout is skipped.
     */
    private val mLlIndex: LinearLayout? by bindOptionalView(R.id.ll_index)
    private val mTvIndex: TextView? by bindOptionalView(R.id.tv_index)
    private val mTvTotal: TextView? by bindOptionalView(R.id.tv_total)
    private val mTvTitle: TextView? by bindOptionalView(R.id.tv_title)
    private val mBrHead: BrHeaderView? by bindOptionalView(R.id.bhv_header)
    private val mTvName: TextView? by bindOptionalView(R.id.tv_name)
    private val mTvAge: TextView? by bindOptionalView(R.id.tv_age)
    private val mTvContent: TextView? by bindOptionalView(R.id.tv_content)
    private val mTvCopy: TextView? by bindOptionalView(R.id.tv_copy)
    private val mTvSendCard: TextView? by bindOptionalView(R.id.tv_send_card)
    private val mTvCall: TextView? by bindOptionalView(R.id.tv_call)
    private val mLlAllTask: LinearLayout? by bindOptionalView(R.id.ll_task_all)

    private var mTaskData: TodayTaskNormal? by argumentNullable()
    private var mTodayTime: Long by argumentOrNothing()
    /**
     * Customer id taken from the task in onViewReady; it stays 0 when the task has no customer or
     * no id, and it is passed to the dialer.
     */
    private var taskId: Long = 0L
    private var mIndex: Int by argumentOrNothing()
    private var mTotal: Int by argumentOrNothing()
    /**
     * Phone list handed to the dialer, rebuilt each time onViewReady runs with a customer.
     */
    private val items = arrayListOf<PhoneItem>()
    /**
     * True only when the fragment was not restored from saved state; see onCreate and
     * onSaveInstanceState.
     */
    private var isFirstLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // With no saved state this stays true; restored state always carries false, because
        // onSaveInstanceState writes only false.
        isFirstLoad = savedInstanceState?.getBoolean("is_first_load") ?: true
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Stops any speech started in onViewReady once the page is paused.
        TtsManager.stop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("is_first_load", false)
        super.onSaveInstanceState(outState)
    }

    override fun getLayoutId4(): Int = R.layout.br_m_insurance_fragment_task_birthday_v2

    override fun initViews() {
        super.initViews()
        mTvCall?.setOnClickListener(this)
        mTvCopy?.setOnClickListener(this)
        mTvSendCard?.setOnClickListener(this)
        mLlAllTask?.setOnClickListener(this)
    }

    override fun onViewReady() {
        super.onViewReady()
        // Without task data nothing is filled in, so items stays empty and taskId stays 0.
        val taskBase = mTaskData ?: return
        taskId = taskBase.custInfo?.custId ?: 0L

        mTvIndex?.text = mIndex.toString()
        mTvTotal?.text = getString(R.string.br_m_insurance_task_v2_total_page, mTotal)

        // Speaks only on page 1, only on a fresh creation and only with a non-empty short message;
        // the spoken text swaps each occurrence of one string resource for another, while the
        // title below shows the message unchanged.
        if (mIndex == 1 && isFirstLoad && taskBase.shortMsg.isNotEmpty()) {
            TtsManager.speakAlways(
                InsuranceApplication.application,
                taskBase.shortMsg.replace(
                    InsuranceApplication.application.getString(R.string.br_m_insurance_ta),
                    InsuranceApplication.application.getString(R.string.br_m_insurance_he)
                )
            )
        }

        mTvTitle?.text = taskBase.shortMsg

        taskBase.custInfo?.let { custInfo ->
            mTvName?.text = custInfo.name
            // The same daysBetween value fills both the age format and every {} in fullMsg, so a
            // value of 30 turns "{} today" into "30 today"; a null fullMsg leaves the content
            // null.
            mTvAge?.text = String.format(getString(R.string.br_m_insurance_today_task_age), AgeFormatter.daysBetween(custInfo.birth, mTodayTime))
            mTvContent?.text = taskBase.fullMsg?.replace("{}", AgeFormatter.daysBetween(custInfo.birth, mTodayTime).toString())
            mBrHead?.setHeaderUrl(custInfo.head, custInfo.custId, custInfo.name)

            // Cleared first so that repeated onViewReady calls do not duplicate numbers; the call
            // button is shown only when the customer has at least one phone.
            items.clear()
            if (custInfo.getAllPhones().isNotEmpty()) {
                mTvCall?.visibility = View.VISIBLE
                custInfo.getAllPhones().forEach {
                    // items is refilled here and is the list handed to the dialer.
                    items.add(PhoneItem(it.phone2, it.type))
                }
            } else {
                mTvCall?.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        // A rejected click is still tracked and then ignored; an accepted click is tracked after
        // its action runs.
        if (!ClickGuard.allowClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return
        }
        when (v) {
            mLlAllTask -> {
                activity?.let {
                    GSMessageActivity.start(it)
                }
            }
            mTvCopy -> {
                copyContent()
            }
            mTvCall -> {
                activity?.let {
                    // The fourth argument is 0 when msgType is 1 and 1 otherwise, including when
                    // the task is null; items and taskId come from the last onViewReady.
                    InsurancePhoneHelper.dialPhones(
                        it,
                        items,
                        100251,
                        if (mTaskData?.msgType != 1) 1 else 0,
                        taskId
                    )
                }
            }

            mTvSendCard -> {
                // The whole task, or null, is serialized to JSON for the greeting card screen.
                GreetingCardActivity.start(context, Gson().toJson(mTaskData))
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private fun copyContent() {
        // Copies whatever text the content view shows, and the success toast is shown through the
        // callback.
        ClipboardUtils.copyText(activity, mTvContent?.text.toString()) {
            ToastUtil.show(R.string.br_m_insurance_copy_success)
        }
    }

}
