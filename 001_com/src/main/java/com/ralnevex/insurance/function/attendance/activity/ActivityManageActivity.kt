/*
 * Edits one sign-in activity in a form. initView reads the id and limits from the intent and wires
 * the pickers and the save button. initData loads an existing activity's fields when the id is not
 * 0, and save checks the form before sending it. startTime and endTime hold the picked times in
 * milliseconds, with 0 meaning not set; the pickers, the loaded data and the checks all share
 * them. A successful save posts a DataHolder notice on EventBus and closes the screen.
 */
package com.ralnevex.insurance.function.attendance.activity

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.ralnevex.common.base.activity.BaseActivity
import com.ralnevex.insurance.R
import com.ralnevex.insurance.customer.ApiCallback
import com.ralnevex.insurance.customer.ApiResponse
import com.ralnevex.insurance.customer.ClickGuard
import com.ralnevex.insurance.customer.DataHolder
import com.ralnevex.insurance.customer.DialogViewModel
import com.ralnevex.insurance.customer.InsuranceApi
import com.ralnevex.insurance.customer.ScanInfoEntity
import com.ralnevex.insurance.customer.ToastUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotterknife.bindView
import org.greenrobot.eventbus.EventBus

/**
 * Creates (id 0) or modifies a sign-in activity: name, start and end time, minutes before the
 * start that signing opens, the agents' job numbers (at most the per-activity agent count) and,
 * where the list asks for one, a target number (at most the target limit). A save posts DataHolder
 * so the sign-in activity list reloads.
 */
class ActivityManageActivity : BaseActivity<DialogViewModel>() {
    private val mEtName by bindView<EditText>(R.id.et_activity_name)
    private val mTvStartTime by bindView<TextView>(R.id.tv_activity_start_time)
    private val mTvEndTime by bindView<TextView>(R.id.tv_activity_end_time)
    private val mEtMinutes by bindView<EditText>(R.id.et_activity_minutes)
    private val mEtJobNumbers by bindView<EditText>(R.id.et_activity_job_numbers)
    private val mTvAgentLimit by bindView<TextView>(R.id.tv_activity_agent_limit)
    private val mEtTarget by bindView<EditText>(R.id.et_activity_target_number)
    private val mTvSave by bindView<TextView>(R.id.tv_activity_save)

    /**
     * Shown times use the device locale and time zone; stored times are epoch milliseconds.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    /**
     * 0 means a new activity, and it is passed as is to modifyScanActivity.
     */
    private var activityId = 0L
    /**
     * A limit of 0 turns the agent count check off.
     */
    private var maxAgentCount = 0
    private var maxTargetCount = 0
    private var needTarget = false
    private var startTime = 0L
    private var endTime = 0L

    override fun getLayoutId2(): Int = R.layout.br_m_insurance_activity_activity_manage

    override fun createPresenter(): DialogViewModel = DialogViewModel(this)

    override fun initView() {
        activityId = intent.getLongExtra(KEY_ID, 0)
        maxAgentCount = intent.getIntExtra(KEY_MAX_AGENT_COUNT, 0)
        // Without the extra, the target limit is 99999.
        maxTargetCount = intent.getIntExtra(KEY_MAX_TARGET_COUNT, 99999)
        needTarget = intent.getBooleanExtra(KEY_TARGET_FLAG, false)
        titleBarView.setTitle(if (activityId == 0L) R.string.br_m_insurance_activity_create else R.string.br_m_insurance_activity_modify)
        // The limit text takes the per-activity agent limit first, then the total sign-in count.
        mTvAgentLimit.text = getString(R.string.br_m_insurance_activity_agent_limit, maxAgentCount,
            intent.getIntExtra(KEY_SIGN_IN_COUNT, 0))
        mEtTarget.visibility = if (needTarget) View.VISIBLE else View.GONE
        // Each picker starts at the current value; once a time is picked, it is stored and both
        // labels refresh.
        mTvStartTime.setOnClickListener { pickTime(startTime) { startTime = it; showTimes() } }
        mTvEndTime.setOnClickListener { pickTime(endTime) { endTime = it; showTimes() } }
        mTvSave.setOnClickListener { if (ClickGuard.allowClick()) save() }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // A new activity has nothing to load.
        if (activityId == 0L) return
        InsuranceApi.getScanInfo(activityId, object : ApiCallback<ApiResponse<ScanInfoEntity>>() {
            override fun onSuccess(data: ApiResponse<ScanInfoEntity>?) {
                // A reply without a result leaves the form empty.
                val info = data?.result ?: return
                mEtName.setText(info.name)
                startTime = info.startTime
                endTime = info.endTime
                mEtMinutes.setText(info.minutes)
                // Job numbers are shown comma separated, and a comma is one of the separators save
                // splits on.
                mEtJobNumbers.setText(info.jobNumbers?.joinToString(","))
                mEtTarget.setText(info.targetNumber)
                showTimes()
            }

            override fun onError(code: Int, message: String?) {
                ToastUtil.show(message)
            }
        })
    }

    private fun showTimes() {
        // A time of 0 shows as empty text.
        mTvStartTime.text = if (startTime > 0) timeFormat.format(startTime) else ""
        mTvEndTime.text = if (endTime > 0) timeFormat.format(endTime) else ""
    }

    private fun pickTime(time: Long, onPicked: (Long) -> Unit) {
        val calendar = Calendar.getInstance()
        // An unset time opens the pickers at the current moment.
        if (time > 0) calendar.timeInMillis = time
        // The date picker opens the time picker, and onPicked runs only after both are chosen, so
        // cancelling either leaves the stored time unchanged.
        DatePickerDialog(this, { _, year, month, day ->
            TimePickerDialog(this, { _, hour, minute ->
                calendar.set(year, month, day, hour, minute, 0)
                // Seconds and milliseconds are zeroed, so the stored time matches the minute
                // shown.
                calendar.set(Calendar.MILLISECOND, 0)
                onPicked(calendar.timeInMillis)
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    /**
     * An empty minutes field is sent as "0", and the target is sent as typed even when its field
     * is hidden.
     */
    private fun save() {
        val name = mEtName.text.toString().trim()
        // Splits on ASCII comma, full-width comma, space and newline and drops empty parts, e.g.
        // "A1, A2，A3\n" gives A1, A2 and A3.
        val jobNumbers = ArrayList(mEtJobNumbers.text.toString().split(',', '，', ' ', '\n')
            .map { it.trim() }.filter { it.isNotEmpty() })
        val target = mEtTarget.text.toString().trim()
        // Checks run in order, and only the first failure is shown.
        when {
            name.isEmpty() -> ToastUtil.show(R.string.br_m_insurance_activity_name_empty)
            // End must be strictly after start, so equal times fail.
            startTime <= 0 || endTime <= startTime -> ToastUtil.show(R.string.br_m_insurance_activity_time_invalid)
            // For example, a limit of 3 with four job numbers fails.
            maxAgentCount > 0 && jobNumbers.size > maxAgentCount ->
                ToastUtil.show(getString(R.string.br_m_insurance_activity_agent_over, maxAgentCount))
            // A target that is not a number counts as 0 and passes; only a number above the limit
            // fails.
            needTarget && (target.toIntOrNull() ?: 0) > maxTargetCount ->
                ToastUtil.show(getString(R.string.br_m_insurance_activity_target_over, maxTargetCount))
            else -> InsuranceApi.modifyScanActivity(activityId, name, startTime, endTime,
                mEtMinutes.text.toString().trim().ifEmpty { "0" }, jobNumbers, target, null, null,
                object : ApiCallback<ApiResponse<Any>>() {
                    override fun onSuccess(data: ApiResponse<Any>?) {
                        // A reply that is not successful shows its message and keeps the screen
                        // open for another try.
                        if (data?.isSuccess != true) {
                            ToastUtil.show(data?.message)
                            return
                        }
                        // The posted notice tells the sign-in list to reload and carries the saved
                        // message.
                        EventBus.getDefault().post(DataHolder(DataHolder.Notice(0, getString(R.string.br_m_insurance_activity_saved))))
                        finish()
                    }

                    override fun onError(code: Int, message: String?) {
                        ToastUtil.show(message)
                    }
                })
        }
    }

    companion object {
        private const val KEY_ID = "key_id"
        private const val KEY_SIGN_IN_COUNT = "key_sign_in_count"
        private const val KEY_MAX_AGENT_COUNT = "key_max_agent_count"
        private const val KEY_MAX_TARGET_COUNT = "key_max_target_count"
        private const val KEY_TARGET_FLAG = "key_target_flag"

        /**
         * id 0 creates an activity. The counts are the list's: all agents, agents per activity,
         * the target limit and whether a target number is asked for.
         */
        fun start(context: Context, id: Long, signInCount: Int, maxAgentCount: Int, maxTargetCount: Int, targetFlag: Boolean) {
            context.startActivity(Intent(context, ActivityManageActivity::class.java)
                .putExtra(KEY_ID, id)
                .putExtra(KEY_SIGN_IN_COUNT, signInCount)
                .putExtra(KEY_MAX_AGENT_COUNT, maxAgentCount)
                .putExtra(KEY_MAX_TARGET_COUNT, maxTargetCount)
                .putExtra(KEY_TARGET_FLAG, targetFlag))
        }
    }
}
